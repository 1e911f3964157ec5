package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in data and rules for the wholesale-ordering backend (see BackendServer): the catalogue,
 * accounts, carts, orders, favourites, arrival notices and templates, all held in memory and
 * seeded from stubs/backend/data.json. Every reply is built from this state; the maps it returns
 * are written as JSON with the key names the app binds (its Java field names).
 */
final class Shop {

    static final String[] STATES = {"待总店审核", "订单已提交", "订单已确认", "正在炼货",
            "订单已出库", "订单已完成", "订单已删除", "订单已取消"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The app's cause separator: it numbers the causes at each occurrence. */
    static final String CAUSE_SEP = "</span></p><p><span>";

    // ---- data.json shapes ----
    static final class Data {
        String imagePath;
        List<JsonObject> branches, pics;
        JsonObject push, update;
        List<Cat> categories;
        List<Product> products;
        List<Account> accounts;
    }

    static final class Cat {
        String name;
        List<Cat> child;
    }

    static final class Product {
        long id, manufacturerId;
        String code, name, mnemonic, spec, unit, category, manufacturer, producingName;
        String validity, nearExpiry, passfileNumber, chuffl, promotionText;
        BigDecimal retailPrice, memberPrice, stock, limit;
        int middlingPacking, packingNumber, isDecimal, sales, yibao;
        boolean returnable, promotion, isNew;
    }

    static final class Account {
        long id;
        String user, password, branchId, level;
        int userType;
        JsonObject customer, credits;
        List<Long> attentions;
        List<Notice> notices;
        List<SeedOrder> orders;
        List<Template> templates;
        transient List<CartLine> cart;
        transient List<Order> placed;
    }

    static final class Notice {
        long basketId, merchandiseId;
        boolean read;
    }

    static final class SeedOrder {
        int daysAgo, state, dispatch, pay;
        String remark;
        List<SeedLine> lines;
    }

    static final class SeedLine {
        long id;
        BigDecimal qty;
    }

    static final class Template {
        long templateId;
        String templateName;
        List<Long> items;
    }

    // ---- run-time state ----
    static final class CartLine {
        long cartId;
        Product p;
        BigDecimal qty;
    }

    static final class Order {
        long id;
        String code, remark;
        int state, dispatch, pay;
        LocalDateTime created, modified;
        List<OrderLine> lines = new ArrayList<>();
    }

    static final class OrderLine {
        long detailId;
        Product p;
        BigDecimal qty, price, retail;
    }

    final Data data;
    private final Map<Long, Product> products = new LinkedHashMap<>();
    private long nextCartId = 1, nextOrderId = 1, nextDetailId = 1, nextOrderSeq = 1;

    Shop(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        }
        for (Product p : data.products) {
            if (p.limit == null) p.limit = BigDecimal.ZERO;
            products.put(p.id, p);
        }
        for (Account a : data.accounts) {
            a.cart = new ArrayList<>();
            a.placed = new ArrayList<>();
            if (a.attentions == null) a.attentions = new ArrayList<>();
            if (a.notices == null) a.notices = new ArrayList<>();
            if (a.templates == null) a.templates = new ArrayList<>();
            if (a.orders == null) continue;
            for (SeedOrder s : a.orders) {
                Order o = newOrder(LocalDateTime.now().minusDays(s.daysAgo).withHour(10).withMinute(30).withSecond(0).withNano(0));
                o.state = s.state;
                o.dispatch = s.dispatch;
                o.pay = s.pay;
                o.remark = s.remark;
                for (SeedLine l : s.lines) addLine(o, product(l.id), l.qty);
                a.placed.add(o);
            }
        }
    }

    Product product(long id) {
        return products.get(id);
    }

    Account account(String user) {
        for (Account a : data.accounts) if (a.user.equals(user)) return a;
        return null;
    }

    JsonObject branch(String branchId) {
        for (JsonObject b : data.branches) if (b.get("branchId").getAsString().equals(branchId)) return b;
        return null;
    }

    // ---- product shapes ----
    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal m2(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static String stockText(Product p) {
        return String.valueOf(p.stock.doubleValue());
    }

    static String level3(Product p) {
        return p.category.substring(p.category.lastIndexOf('/') + 1);
    }

    /** The ShowMerchandiseVo fields (base of the cart, detail and order-line classes). */
    static Map<String, Object> show(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseId", p.id);
        m.put("merchandiseName", p.name);
        m.put("merchandiseCode", p.code);
        m.put("orgmerchandiseCode", p.code);
        m.put("orgMerchandiseCode", p.code);
        m.put("currencyName", p.name + "/" + p.spec);
        m.put("merchandiseSpec", p.spec);
        m.put("merchandiseUnit", p.unit);
        m.put("manufacturer", p.manufacturer);
        m.put("manufacturerId", p.manufacturerId);
        m.put("producingName", p.producingName);
        m.put("middlingPacking", p.middlingPacking);
        m.put("packingNumber", p.packingNumber);
        m.put("retail", p.isDecimal > 0 ? 1 : 0);
        m.put("isDecimal", p.isDecimal);
        m.put("retailPrice", m2(p.retailPrice));
        m.put("mermberPrice", m2(p.memberPrice));
        m.put("formatRetailPrice", money(p.retailPrice));
        m.put("formatMermberPrice", money(p.memberPrice));
        m.put("showTactics", stockText(p));
        m.put("sf_dzjg", p.nearExpiry);
        m.put("fvalidity", p.validity);
        m.put("level3Name", level3(p));
        m.put("chuffl", p.chuffl);
        m.put("passfileNumber", p.passfileNumber);
        return m;
    }

    /** SearchResultItem: snake_case keys plus the camelCase fallbacks the list adapter reads. */
    static Map<String, Object> searchItem(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandise_id", p.id);
        m.put("merchandiseId", p.id);
        m.put("merchandiseName", p.name);
        m.put("merchandiseCode", p.code);
        m.put("member_price", m2(p.memberPrice));
        m.put("memberPrice", m2(p.memberPrice));
        m.put("retail_price", m2(p.retailPrice));
        m.put("retailPrice", m2(p.retailPrice));
        m.put("currency_name", p.name + "/" + p.spec);
        m.put("currencyName", p.name + "/" + p.spec);
        m.put("middling_packing", p.middlingPacking);
        m.put("packing_number", p.packingNumber);
        m.put("retail", p.isDecimal > 0 ? 1 : 0);
        m.put("showTactics", stockText(p));
        m.put("fvalidity", p.validity);
        m.put("sf_dzjg", p.nearExpiry);
        m.put("manufacturer", p.manufacturer);
        m.put("ispromotion", p.promotion ? 1 : 0);
        m.put("is_ybsp", 0);
        m.put("iszhanxiaohui", 0);
        m.put("isyibao", p.yibao);
        m.put("activityPolicy", p.promotion ? p.promotionText : "");
        return m;
    }

    /** PurchaseMerchandiseVO (favourites, template lines, arrival notices). */
    static Map<String, Object> purchaseItem(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseId", p.id);
        m.put("merchandiseName", p.name);
        m.put("merchandiseCode", p.code);
        m.put("merchandiseSpec", p.spec);
        m.put("merchandiseUnit", p.unit);
        m.put("manufacturer", p.manufacturer);
        m.put("middlingPacking", p.middlingPacking);
        m.put("packingNumber", p.packingNumber);
        m.put("isDecimal", p.isDecimal);
        m.put("storage_number", p.stock);
        m.put("showTactics", stockText(p));
        m.put("retailPrice", m2(p.retailPrice));
        m.put("memberPrice", m2(p.memberPrice));
        m.put("p1", money(p.memberPrice));
        return m;
    }

    /** HistoryOrderVo as a row of the purchase history. */
    static Map<String, Object> historyItem(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseId", p.id);
        m.put("merchandiseName", p.name);
        m.put("merchandiseSpec", p.spec);
        m.put("currencyName", p.name + "/" + p.spec);
        m.put("manufacturer", p.manufacturer);
        m.put("isDecimal", p.isDecimal);
        m.put("middlingPacking", p.middlingPacking);
        m.put("packingNumber", p.packingNumber);
        m.put("showTactics", stockText(p));
        m.put("retailPrice", m2(p.retailPrice));
        m.put("memberPrice", m2(p.memberPrice));
        m.put("merchandiseUnit", p.unit);
        m.put("formatMermberPrice", money(p.memberPrice));
        return m;
    }

    /** The home page's hand-read items. */
    static Map<String, Object> homeItem(Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("merchandiseId", p.id);
        m.put("merchandiseName", p.name);
        m.put("orgMerchandiseCode", p.code);
        m.put("formatMermberPrice", money(p.memberPrice));
        m.put("formatRetailPrice", money(p.retailPrice));
        return m;
    }

    // ---- catalogue ----
    List<Map<String, Object>> categoryTree() {
        List<Map<String, Object>> l1s = new ArrayList<>();
        for (Cat c1 : data.categories) {
            List<Map<String, Object>> l2s = new ArrayList<>();
            for (Cat c2 : c1.child) {
                List<Map<String, Object>> l3s = new ArrayList<>();
                for (Cat c3 : c2.child) {
                    Map<String, Object> l3 = new LinkedHashMap<>();
                    l3.put("categoryName", c3.name);
                    l3.put("categoryLink", "/mobile/search/mobilePhone.json?level1_name=" + c1.name
                            + "&level2_name=" + c2.name + "&level3_name=" + c3.name);
                    l3s.add(l3);
                }
                l2s.add(Map.of("categoryName", c2.name, "child", l3s));
            }
            l1s.add(Map.of("categoryName", c1.name, "child", l2s));
        }
        return l1s;
    }

    /** Units sold: the catalogue's figure plus every ordered line. */
    long popularity(Product p) {
        long n = p.sales;
        for (Account a : data.accounts)
            for (Order o : a.placed)
                if (o.state < 7) for (OrderLine l : o.lines) if (l.p == p) n += l.qty.longValue();
        return n;
    }

    List<Product> search(String keyword, String l1, String l2, String l3, String sortField, String sortOrder) {
        List<Product> out = new ArrayList<>();
        String[] path = {l1, l2, l3};
        for (Product p : data.products) {
            if (keyword != null && !keyword.isEmpty() && !matches(p, keyword)) continue;
            String[] cat = p.category.split("/");
            boolean ok = true;
            for (int i = 0; i < 3; i++) if (path[i] != null && !path[i].isEmpty() && !path[i].equals(cat[i])) ok = false;
            if (ok) out.add(p);
        }
        Comparator<Product> c = null;
        if ("priceToSort".equals(sortField)) c = Comparator.comparing(p -> p.memberPrice);
        else if ("storageToSort".equals(sortField)) c = Comparator.comparing(p -> p.stock);
        else if ("popularityToSort".equals(sortField)) c = Comparator.comparingLong(this::popularity);
        if (c != null) out.sort("desc".equals(sortOrder) ? c.reversed() : c);
        return out;
    }

    static boolean matches(Product p, String kw) {
        String k = kw.trim().toUpperCase();
        return p.name.contains(k) || p.code.toUpperCase().contains(k) || p.manufacturer.contains(k)
                || (p.mnemonic != null && p.mnemonic.contains(k)) || p.spec.toUpperCase().contains(k);
    }

    List<Product> hotSale(int max) {
        List<Product> out = new ArrayList<>(data.products);
        out.sort(Comparator.comparingLong(this::popularity).reversed());
        return out.subList(0, Math.min(max, out.size()));
    }

    List<Product> newAndPromoted() {
        List<Product> out = new ArrayList<>();
        for (Product p : data.products) if (p.isNew || p.promotion) out.add(p);
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    // ---- limits ----
    /** The reasons a quantity cannot be bought, joined with the app's separator; null when none. */
    static String limitCause(Product p, BigDecimal qty) {
        if (p == null) return "商品不存在或已下架";
        List<String> causes = new ArrayList<>();
        if (qty == null || qty.signum() <= 0) causes.add("采购数量必须大于0");
        else {
            if (p.isDecimal <= 0 && qty.remainder(BigDecimal.valueOf(p.middlingPacking)).signum() != 0)
                causes.add("该商品不可拆零，采购数量须为中包装" + p.middlingPacking + "的整数倍");
            if (p.limit.signum() > 0 && qty.compareTo(p.limit) > 0)
                causes.add("超出限购数量，每次限购" + p.limit.stripTrailingZeros().toPlainString() + p.unit);
            if (p.stock.signum() <= 0) causes.add("该商品暂时缺货");
            else if (qty.compareTo(p.stock) > 0)
                causes.add("库存不足，当前库存" + p.stock.stripTrailingZeros().toPlainString() + p.unit);
        }
        return causes.isEmpty() ? null : String.join(CAUSE_SEP, causes);
    }

    // ---- cart ----
    CartLine cartLine(Account a, long productId) {
        for (CartLine l : a.cart) if (l.p.id == productId) return l;
        return null;
    }

    /** Sets the line's quantity (adds the line when new). */
    CartLine setCart(Account a, Product p, BigDecimal qty) {
        CartLine l = cartLine(a, p.id);
        if (l == null) {
            l = new CartLine();
            l.cartId = nextCartId++;
            l.p = p;
            a.cart.add(l);
        }
        l.qty = qty;
        return l;
    }

    List<CartLine> cartLines(Account a, List<Long> ids) {
        List<CartLine> out = new ArrayList<>();
        for (CartLine l : a.cart) if (ids.contains(l.cartId)) out.add(l);
        return out;
    }

    static BigDecimal rowPrice(CartLine l) {
        return m2(l.p.memberPrice.multiply(l.qty));
    }

    static BigDecimal total(List<CartLine> lines) {
        BigDecimal t = BigDecimal.ZERO;
        for (CartLine l : lines) t = t.add(rowPrice(l));
        return m2(t);
    }

    static Map<String, Object> cartRow(CartLine l) {
        Map<String, Object> vo = show(l.p);
        vo.put("purchaseAmount", l.qty);
        Map<String, Object> m = show(l.p);
        m.put("cartId", l.cartId);
        m.put("purchaseAmount", l.qty);
        m.put("rowPrice", rowPrice(l));
        m.put("bjStatus", "0");
        m.put("cartState", "0");
        m.put("merchandiseVo", vo);
        return m;
    }

    Map<String, Object> cart(Account a) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CartLine l : a.cart) rows.add(cartRow(l));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("level", a.level);
        m.put("msgInfo", "");
        m.put("size", (double) a.cart.size());
        m.put("fxTotalPrice", 0.0);
        m.put("totalPrice", total(a.cart));
        m.put("cartState", "0");
        m.put("list", rows);
        return m;
    }

    // ---- orders ----
    private Order newOrder(LocalDateTime at) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.code = "DD" + at.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", nextOrderSeq++);
        o.created = at;
        o.modified = at;
        return o;
    }

    private void addLine(Order o, Product p, BigDecimal qty) {
        OrderLine l = new OrderLine();
        l.detailId = nextDetailId++;
        l.p = p;
        l.qty = qty;
        l.price = m2(p.memberPrice);
        l.retail = m2(p.retailPrice);
        o.lines.add(l);
    }

    /** Makes an order of the given cart lines, takes them out of the cart and off the stock. */
    Order placeOrder(Account a, List<CartLine> lines, int dispatch, int pay, String remark) {
        Order o = newOrder(LocalDateTime.now().withNano(0));
        o.state = 2;
        o.dispatch = dispatch;
        o.pay = pay;
        o.remark = remark;
        for (CartLine l : lines) {
            addLine(o, l.p, l.qty);
            l.p.stock = l.p.stock.subtract(l.qty);
            a.cart.remove(l);
        }
        a.placed.add(o);
        return o;
    }

    Order order(Account a, String code) {
        for (Order o : a.placed) if (o.code.equals(code)) return o;
        return null;
    }

    static BigDecimal orderTotal(Order o) {
        BigDecimal t = BigDecimal.ZERO;
        for (OrderLine l : o.lines) t = t.add(l.price.multiply(l.qty));
        return m2(t);
    }

    static BigDecimal orderQty(Order o) {
        BigDecimal t = BigDecimal.ZERO;
        for (OrderLine l : o.lines) t = t.add(l.qty);
        return t;
    }

    /** The account's orders, newest first, within [from, to] (null = open) and of the state (0 = any). */
    List<Order> orders(Account a, LocalDateTime from, LocalDateTime to, int state) {
        List<Order> out = new ArrayList<>();
        for (Order o : a.placed) {
            if (from != null && o.created.isBefore(from)) continue;
            if (to != null && o.created.isAfter(to)) continue;
            if (state > 0 && o.state != state) continue;
            out.add(o);
        }
        out.sort(Comparator.comparing((Order o) -> o.created).reversed().thenComparing(o -> -o.id));
        return out;
    }

    /** OrderDetail: a row of the order list. */
    Map<String, Object> orderRow(Account a, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.id);
        m.put("orderCode", o.code);
        m.put("branchId", a.branchId);
        m.put("custId", a.customer.get("custId"));
        m.put("custName", a.customer.get("custName"));
        m.put("createTime", o.created.format(TIME));
        m.put("modifyTime", o.modified.format(TIME));
        m.put("createTimeWord", o.created.format(TIME));
        m.put("orderState", String.valueOf(o.state));
        m.put("orderStateWord", STATES[o.state - 1]);
        m.put("memberPrice", orderTotal(o));
        m.put("purchaseAmount", orderQty(o));
        m.put("pz", o.lines.size());
        m.put("pg", o.lines.size());
        m.put("notes", o.remark);
        return m;
    }

    /** OrderMain: the order's head in the detail reply. */
    Map<String, Object> orderMain(Account a, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.id);
        m.put("orderCode", o.code);
        m.put("branchId", a.branchId);
        m.put("custId", a.customer.get("custId"));
        m.put("purchaseAmount", orderQty(o));
        m.put("memberPrice", orderTotal(o));
        m.put("dispatchWays", o.dispatch);
        m.put("payWays", o.pay);
        m.put("notes", o.remark);
        m.put("orderState", String.valueOf(o.state));
        m.put("createTimeString", o.created.format(TIME));
        m.put("modifyTimeString", o.modified.format(TIME));
        return m;
    }

    /** OrderDetailPartitionVo: an order line. */
    static Map<String, Object> orderLine(Order o, OrderLine l) {
        Map<String, Object> m = show(l.p);
        m.put("mermberPrice", l.price);
        m.put("formatMermberPrice", money(l.price));
        m.put("retailPrice", l.retail);
        m.put("formatRetailPrice", money(l.retail));
        m.put("orderDetailId", l.detailId);
        m.put("orderId", o.id);
        m.put("purchaseAmount", l.qty);
        m.put("rowPrice", m2(l.price.multiply(l.qty)));
        m.put("orderState", String.valueOf(o.state));
        m.put("orderStateWord", STATES[o.state - 1]);
        m.put("createTimeString", o.created.format(TIME));
        return m;
    }

    /** The distinct products of the account's live orders in the range, newest first. */
    List<Product> history(Account a, LocalDateTime from, LocalDateTime to, String codeName) {
        List<Product> out = new ArrayList<>();
        for (Order o : orders(a, from, to, 0)) {
            if (o.state >= 7) continue;
            for (OrderLine l : o.lines)
                if (!out.contains(l.p) && (codeName == null || codeName.isEmpty() || matches(l.p, codeName))) out.add(l.p);
        }
        return out;
    }

    /** Unread notices whose product has come back into stock. */
    List<Notice> arrived(Account a) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : a.notices) {
            Product p = product(n.merchandiseId);
            if (!n.read && p != null && p.stock.signum() > 0) out.add(n);
        }
        return out;
    }

    /** Reads a date from any of the forms the app may send (digits in y, M, d[, H, m, s] order). */
    static LocalDateTime parseTime(String s, boolean end) {
        if (s == null || s.isBlank()) return null;
        Matcher m = Pattern.compile("\\d+").matcher(s);
        List<Integer> n = new ArrayList<>();
        while (m.find()) n.add(Integer.parseInt(m.group()));
        if (n.size() < 3) return null;
        if (n.size() >= 6) return LocalDateTime.of(n.get(0), n.get(1), n.get(2), n.get(3), n.get(4), n.get(5));
        LocalDateTime day = LocalDateTime.of(n.get(0), n.get(1), n.get(2), 0, 0);
        return end ? day.withHour(23).withMinute(59).withSecond(59) : day;
    }
}
