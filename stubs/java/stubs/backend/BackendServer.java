/*
 * STAND-IN. This is not the app's backend. The app talks to a wholesale-ordering backend over
 * HTTP/JSON (URLs.java, all GET) that cannot be had; this small server stands in for it on this
 * machine so the app can be run and checked. It answers every path in URLs.java the way the app
 * reads it, from the catalogue and accounts in stubs/backend/data.json (path overridable with
 * -Dstub.data=...) and the state each session builds up (cart, orders, favourites, notices).
 * Product and banner pictures are plain solid-colour placeholders drawn at run time; the release
 * package that the update notice offers is placeholder bytes.
 * Start: java -cp <classes>:gson.jar stubs.backend.BackendServer [port, default 8080]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import stubs.backend.Shop.Account;
import stubs.backend.Shop.CartLine;
import stubs.backend.Shop.Notice;
import stubs.backend.Shop.Order;
import stubs.backend.Shop.OrderLine;
import stubs.backend.Shop.Product;
import stubs.backend.Shop.Template;

public final class BackendServer {

    /**
     * The app's ConfigUtils.UPDATE_APK_URL. The notice's versionCode (1) is never above an installed
     * build's, so the app's update check (versionCode greater than the installed one) offers nothing
     * until a newer release is published (publishRelease).
     */
    static final String UPDATE_PATH = "/mobile/apk/mobileUpdateApk.json";
    static final String LOGIN_PATH = "/mobile/user/mobileLogin.json";
    static final int HISTORY_PAGE = 10, COLLECT_PAGE = 20, NOTICE_PAGE = 10, NEW_PAGE = 5, COLUMN_PAGE = 6;

    private interface Route {
        Object answer(Req r);
    }

    /** One request: its query (and posted form), its session (null before login) and the reply's cookie. */
    private static final class Req {
        final Map<String, String> q;
        Session s;
        String setCookie;

        Req(Map<String, String> q) {
            this.q = q;
        }

        String str(String k) {
            return q.get(k);
        }

        long num(String k, long def) {
            try {
                return new BigDecimal(q.get(k).trim()).longValue();
            } catch (RuntimeException e) {
                return def;
            }
        }

        BigDecimal dec(String k) {
            try {
                return new BigDecimal(q.get(k).trim());
            } catch (RuntimeException e) {
                return null;
            }
        }

        List<Long> ids(String k) {
            List<Long> out = new ArrayList<>();
            String v = q.get(k);
            if (v != null) for (String s : v.split(",")) if (s.trim().matches("\\d+")) out.add(Long.parseLong(s.trim()));
            return out;
        }
    }

    private static final class Session {
        final Account account;
        List<Long> chosen = new ArrayList<>();

        Session(Account account) {
            this.account = account;
        }
    }

    /** A reply that is written as it is (for the exact framings the app strips). */
    private record Raw(String body) {
    }

    private final Shop shop;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Route> open = new HashMap<>(), member = new HashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Each request's method and URI as it came, in order: what travelled in the URL. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private BackendServer(Shop shop, int port) throws IOException {
        this.shop = shop;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            String file = System.getProperty("stub.data", "stubs/backend/data.json");
            return new BackendServer(new Shop(Path.of(file)), port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend could not start: " + e, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** A newer release goes up: the update notice names it from now on. */
    public void publishRelease(int versionCode, String versionName) {
        synchronized (shop) {
            shop.data.update.addProperty("versionCode", versionCode);
            shop.data.update.addProperty("versionName", versionName);
        }
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---- transport ----
    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String uri = ex.getRequestURI().toString();
            if (ex.getRequestURI().getScheme() != null) uri = ex.getRequestURI().getRawPath()
                    + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
            requests.add(ex.getRequestMethod() + " " + uri);
            int qi = uri.indexOf('?');
            String path = qi < 0 ? uri : uri.substring(0, qi);
            if (path.startsWith("/img/")) {
                picture(ex, path);
                return;
            }
            synchronized (shop) {
                if (new JsonPrimitive(path).equals(shop.data.update.get("downloadUrl"))) {
                    // Stands in for the release's package: plain placeholder bytes, not an APK.
                    send(ex, 200, "application/vnd.android.package-archive",
                            ("placeholder package " + shop.data.update.get("versionName").getAsString())
                                    .getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Req r = new Req(query(qi < 0 ? null : uri.substring(qi + 1)));
            // A POSTed form (the login's) is read as the query is.
            if ("POST".equals(ex.getRequestMethod()))
                r.q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            r.s = sessions.get(cookie(ex, "JSESSIONID") + "");
            Route route = open.get(path);
            if (route == null && member.containsKey(path)) {
                if (r.s == null) {
                    ex.getResponseHeaders().set("Location", LOGIN_PATH);
                    ex.sendResponseHeaders(302, -1);
                    return;
                }
                route = member.get(path);
            }
            if (route == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            synchronized (shop) {
                out = route.answer(r);
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            String body = out instanceof Raw raw ? raw.body() : gson.toJson(out);
            send(ex, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            if (e <= 0) continue; // e.g. the cart's cache-buster "?<random>1"
            q.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                int e = c.indexOf('=');
                if (e > 0 && c.substring(0, e).trim().equals(name)) return c.substring(e + 1).trim();
            }
        return null;
    }

    /** Solid-colour PNG placeholders: /img/product/CODE/CODE.JPG and the banners' pic.url. */
    private void picture(HttpExchange ex, String path) throws IOException {
        int w = 0, h = 0;
        String[] parts = path.split("/");
        if (path.startsWith(shop.data.imagePath) && parts.length == 5 && parts[4].equals(parts[3] + ".JPG")) {
            for (Product p : shop.data.products) if (p.code.equals(parts[3])) w = h = 160;
        } else {
            for (JsonObject pic : shop.data.pics) if (pic.get("url").getAsString().equals(path)) { w = 480; h = 160; }
        }
        if (w == 0) {
            send(ex, 404, "text/plain; charset=UTF-8", "no such picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final int fw = w, fh = h;
        byte[] png = pictures.computeIfAbsent(path, k -> {
            BufferedImage img = new BufferedImage(fw, fh, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((k.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
            g.fillRect(0, 0, fw, fh);
            g.dispose();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", b);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return b.toByteArray();
        });
        send(ex, 200, "image/png", png);
    }

    // ---- paths ----
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void routes() {
        // Called before login: never answered with 302.
        open.put("/mobile/basic/mobileGetBranch.json", r -> branches());
        open.put(LOGIN_PATH, this::login);
        open.put("//mobile/message/push/get.json", r -> shop.data.push);
        open.put(UPDATE_PATH, r -> shop.data.update);
        open.put("/mobile/user/mobileLogout.json", this::logout);

        member.put("/mobile/member/mobileIndex.json", this::memberIndex);
        member.put("/mobile/user/mobileLicenseEdit2.json", r -> obj("custMainVo", r.s.account.customer));
        member.put("/mobile/category/categoryVoForFile.json", r -> obj("categoryVoForJsonView", shop.categoryTree()));
        member.put("/mobile/search/mobilePhone.json", this::search);
        member.put("/mobile/search/mobile_detail.json", this::detail);
        member.put("/mobile/search/hotsaleMerchandise.json", r -> result(shop.hotSale(10), -1));
        member.put("/mobel/sale/activity/mobileIndex.json", this::newAndPromoted);
        member.put("/mobile/index.json", this::home);
        member.put("/mobile/info/columnInfo/mobileColumnDetailByKey.json", r -> obj(
                "merchandiseImagePath", shop.data.imagePath, "proxyList", homeItems(Shop.page(columns(), (int) r.num("page", 1), COLUMN_PAGE))));
        member.put("/mobile/cartCommon/getInfoByID.json", this::returnable);
        member.put("/mobile/cartCommon/checkLimitByMerchandise.json", this::checkOne);
        member.put("/mobile/cartCommon/checkNewCartMobile.json", this::addToCart);
        member.put("/mobile/member/cart/mobile_cart.json", r -> new Raw(gson.toJson(List.of(shop.cart(r.s.account)))));
        member.put("/mobile/member/cart/mobileDelete.json", this::deleteFromCart);
        member.put("/mobile/cartCommon/checkLimit.json", this::checkCart);
        member.put("/mobile/member/cart/MobileNextCart.json", this::checkout);
        member.put("/mobile/member/cart/mobileLastCart.json", this::submit);
        member.put("/mobile/member/order/mobileIndex.json", this::orderList);
        member.put("/mobile/member/order/mobileOrderDetail.json", this::orderDetail);
        member.put("/mobile/member/order/mobileSubmitGoods.json", this::confirmReceipt);
        member.put("/mobile/member/purchase/history/mobile_history_purchase.json", this::history);
        member.put("/mobile/member/purchase/mobile_template_index.json", this::templates);
        member.put("/mobile/member/purchase/template_merchandise.json", this::template);
        member.put("/mobile/purchase/mobileAttention.json", this::favourites);
        member.put("/mobile/purchase/add_attention.json", this::addFavourite);
        member.put("/mobile/purchase/mobileDbasketItem.json", this::notices);
        member.put("/mobile/purchase/mobileDbasketItemToRead.json", this::readNotice);
    }

    private List<Map<String, Object>> branches() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject b : shop.data.branches) {
            String name = b.get("branchName").getAsString();
            out.add(obj("branchId", b.get("branchId").getAsString(), "branchName", name, "name", name));
        }
        return out;
    }

    private Object login(Req r) {
        String branchId = r.str("branchId"), name = r.str("name"), password = r.str("password");
        Account a = name == null ? null : shop.account(name);
        String msg = null;
        if (branchId == null || shop.branch(branchId) == null) msg = "请选择分公司";
        else if (a == null || !a.password.equals(password)) msg = "用户名或密码错误";
        else if (!a.branchId.equals(branchId)) msg = "该账号不属于所选分公司";
        if (msg != null) return obj("success", false, "msg", msg, "userType", 0);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) id.append(String.format("%02X", x));
        sessions.put(id.toString(), new Session(a));
        r.setCookie = "JSESSIONID=" + id + "; Path=/";
        return userAgent(a, "登录成功");
    }

    private Map<String, Object> userAgent(Account a, String msg) {
        return obj("success", true, "msg", msg, "userType", a.userType, "id", a.id, "user", a.user,
                "loginName", a.user, "branch", a.branchId,
                "branchName", shop.branch(a.branchId).get("branchName").getAsString());
    }

    private Object logout(Req r) {
        sessions.values().remove(r.s);
        r.setCookie = "JSESSIONID=; Path=/; Max-Age=0";
        return obj("success", true, "msg", "已退出");
    }

    private Object memberIndex(Req r) {
        Account a = r.s.account;
        JsonObject credits = a.credits.deepCopy();
        credits.addProperty("fraction", LocalDateTime.now().withNano(0).format(Shop.TIME));
        List<Map<String, Object>> recent = new ArrayList<>();
        for (Order o : Shop.page(shop.orders(a, null, null, 0), 1, 5)) recent.add(shop.orderRow(a, o));
        long unread = a.notices.stream().filter(n -> !n.read).count();
        return obj("credits", credits, "user", userAgent(a, ""), "attentionCont", a.attentions.size(),
                "dbasketItemCont", unread, "dbasketItemContDao", shop.arrived(a).size(),
                "newProductCont", shop.data.products.stream().filter(p -> p.isNew).count(),
                "haveOrderResource", true, "haveCartResource", true, "list", recent,
                "branch", obj("branchId", a.branchId, "name", shop.branch(a.branchId).get("branchName").getAsString()),
                "bizTimestamp", LocalDateTime.now().withNano(0).format(Shop.TIME));
    }

    // catalogue
    private Map<String, Object> result(List<Product> items, int count) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : items) rows.add(Shop.searchItem(p));
        return obj("merchandiseImagePath", shop.data.imagePath, "resultCount", count < 0 ? items.size() : count,
                "resultBegin", items.isEmpty() ? 0 : 1, "resultEnd", items.size(), "result", rows);
    }

    private Object search(Req r) {
        String field = null, order = null;
        for (String f : new String[]{"priceToSort", "storageToSort", "popularityToSort"})
            if (r.str(f) != null) { field = f; order = r.str(f); }
        if (field == null && "true".equals(r.str("isHistory"))) { field = "popularityToSort"; order = "desc"; }
        List<Product> all = shop.search(r.str("keyword"), r.str("level1_name"), r.str("level2_name"), r.str("level3_name"), field, order);
        int page = (int) Math.max(1, r.num("page", 1)), size = (int) Math.max(1, r.num("page_size", 10));
        List<Product> rows = Shop.page(all, page, size);
        Map<String, Object> m = result(rows, all.size());
        m.put("resultBegin", rows.isEmpty() ? 0 : (page - 1) * size + 1);
        m.put("resultEnd", (page - 1) * size + rows.size());
        return m;
    }

    /** The detail goes through a Map round trip in the app, so every value is sent as text. */
    private Object detail(Req r) {
        Product p = shop.product(r.num("id", -1));
        Map<String, Object> m = null;
        if (p != null) {
            m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : Shop.show(p).entrySet())
                if (e.getValue() != null) m.put(e.getKey(), e.getValue() instanceof BigDecimal d ? d.toPlainString() : e.getValue().toString());
            m.put("preferentialContent", p.promotion ? p.promotionText : "");
        }
        return obj("merchandiseImagePath", shop.data.imagePath, "merchandise", m);
    }

    private Object newAndPromoted(Req r) {
        List<Product> all = shop.newAndPromoted();
        return result(Shop.page(all, (int) r.num("page", 1), NEW_PAGE), Math.max(1, Shop.pages(all.size(), NEW_PAGE)));
    }

    private List<Product> columns() {
        List<Product> out = new ArrayList<>();
        for (Product p : shop.data.products) if (p.isNew) out.add(p);
        return out;
    }

    private static List<Map<String, Object>> homeItems(List<Product> ps) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Product p : ps) out.add(Shop.homeItem(p));
        return out;
    }

    private Object home(Req r) {
        List<Product> promoted = new ArrayList<>();
        for (Product p : shop.data.products) if (p.promotion) promoted.add(p);
        return obj("merchandiseImagePath", shop.data.imagePath, "total", String.valueOf(r.s.account.cart.size()),
                "proxyList", homeItems(promoted), "columnInfoList", List.of(homeItems(Shop.page(columns(), 1, COLUMN_PAGE))),
                "picList", shop.data.pics);
    }

    // cart
    private Object returnable(Req r) {
        Product p = shop.product(r.num("merchandiseId", -1));
        return obj("isNotReturnType", p != null && !p.returnable, "message", p == null ? "商品不存在或已下架" : "");
    }

    private static Map<String, Object> limitReply(Product p, long id, String cause) {
        if (cause == null) return obj();
        return obj("xgState", 1, "xgCause", cause, "merchandiseId", id, "merchandiseName", p == null ? "" : p.name);
    }

    private Object checkOne(Req r) {
        long id = r.num("merchandiseId", -1);
        Product p = shop.product(id);
        return limitReply(p, id, Shop.limitCause(p, r.dec("buyNumber")));
    }

    private Object addToCart(Req r) {
        Account a = r.s.account;
        JsonArray lines;
        try {
            lines = gson.fromJson(r.str("array"), JsonArray.class);
        } catch (RuntimeException e) {
            lines = null;
        }
        if (lines == null) return obj("message", "加入购物车失败：参数有误", "success", "false", "totalRecord", a.cart.size());
        List<Long> added = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        int skipped = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            Product p = l.has("merchandiseId") ? shop.product(l.get("merchandiseId").getAsLong()) : null;
            BigDecimal qty = l.has("merchandiseNumber") ? l.get("merchandiseNumber").getAsBigDecimal() : null;
            if (p != null && (qty == null || qty.signum() <= 0)) { skipped++; continue; }
            String cause = Shop.limitCause(p, qty);
            if (cause != null) refused.add((p == null ? "商品" : p.name) + "：" + cause.replace(Shop.CAUSE_SEP, "，"));
            else added.add(shop.setCart(a, p, qty).p.id);
        }
        StringBuilder msg = new StringBuilder(added.isEmpty() ? "没有商品加入购物车" : "已加入购物车" + added.size() + "种商品");
        if (skipped > 0) msg.append("；").append(skipped).append("种商品数量为0，未加入");
        for (String s : refused) msg.append("；").append(s);
        return obj("message", msg.toString(), "success", String.valueOf(!added.isEmpty()), "totalRecord", a.cart.size(),
                "addCartSuccessIdList", added);
    }

    private Object deleteFromCart(Req r) {
        Account a = r.s.account;
        List<CartLine> gone = shop.cartLines(a, r.ids("cartId"));
        a.cart.removeAll(gone);
        return obj("success", true, "msg", "已删除" + gone.size() + "种商品", "totalRecord", a.cart.size());
    }

    private Object checkCart(Req r) {
        List<Long> ids = r.ids("cartId");
        List<CartLine> lines = shop.cartLines(r.s.account, ids);
        r.s.chosen = ids;
        List<Map<String, Object>> failing = new ArrayList<>();
        for (CartLine l : lines) {
            String cause = Shop.limitCause(l.p, l.qty);
            if (cause != null) {
                Map<String, Object> m = limitReply(l.p, l.p.id, cause);
                m.put("cartId", l.cartId);
                failing.add(m);
            }
        }
        return failing;
    }

    /** The checkout page: the lines last chosen for settlement (checkLimit), else the whole cart. */
    private Object checkout(Req r) {
        Account a = r.s.account;
        List<CartLine> lines = shop.cartLines(a, r.s.chosen);
        if (lines.isEmpty()) lines = a.cart;
        return obj("totalPrice", Shop.money(Shop.total(lines)), "custManager", a.customer, "size", lines.size());
    }

    private Object submit(Req r) {
        Account a = r.s.account;
        List<CartLine> lines = shop.cartLines(a, r.ids("cartIds"));
        if (lines.isEmpty()) return obj("custManager", a.customer, "msg", "没有可提交的商品");
        for (CartLine l : lines) {
            String cause = Shop.limitCause(l.p, l.qty);
            if (cause != null) return obj("custManager", a.customer, "msg", l.p.name + "：" + cause.replace(Shop.CAUSE_SEP, "，"));
        }
        BigDecimal total = Shop.total(lines);
        Order o = shop.placeOrder(a, lines, (int) r.num("dispatch", 1), (int) r.num("pay", 1), r.q.getOrDefault("remark", ""));
        r.s.chosen = new ArrayList<>();
        return obj("custManager", a.customer, "orderCode", List.of(o.code), "totalPrice", Shop.money(total));
    }

    // orders
    private Object orderList(Req r) {
        Account a = r.s.account;
        String select = r.str("select");
        int state = select != null && select.trim().matches("[1-8]") ? Integer.parseInt(select.trim()) : 0;
        List<Order> all = shop.orders(a, Shop.parseTime(r.str("startTime"), false), Shop.parseTime(r.str("endTime"), true), state);
        int page = (int) Math.max(1, r.num("page", 1)), size = (int) Math.max(1, r.num("page_size", 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : Shop.page(all, page, size)) rows.add(shop.orderRow(a, o));
        BigDecimal total = BigDecimal.ZERO;
        for (Order o : all) total = total.add(Shop.orderTotal(o));
        int pageCount = Shop.pages(all.size(), size);
        return obj("list", rows, "totalRecord", Shop.m2(total), "fxTotalRecord", Shop.m2(BigDecimal.ZERO),
                "orderState", select == null ? "" : select,
                "pagination", obj("pageSize", size, "pageCount", pageCount, "count", all.size(), "currentPage", page,
                        "begin", rows.isEmpty() ? 0 : (page - 1) * size + 1, "end", (page - 1) * size + rows.size(),
                        "lastPage", page >= pageCount));
    }

    private Object orderDetail(Req r) {
        Account a = r.s.account;
        Order o = shop.order(a, r.q.getOrDefault("orderCode", ""));
        if (o == null) return List.of();
        List<Map<String, Object>> lines = new ArrayList<>();
        for (OrderLine l : o.lines) lines.add(obj("orderDetailPartitionVo", Shop.orderLine(o, l)));
        return List.of(obj("custManagerVo", a.customer, "orderMain", shop.orderMain(a, o), "orderDetailPV", lines,
                "totalPrice", Shop.money(Shop.orderTotal(o))));
    }

    /** Confirm receipt: any order still open (states 1-5) becomes 订单已完成. */
    private Object confirmReceipt(Req r) {
        Order o = shop.order(r.s.account, r.q.getOrDefault("orderCode", ""));
        if (o == null) return obj("success", false, "msg", "订单不存在");
        if (o.state > 5) return obj("success", false, "msg", "该订单状态为" + Shop.STATES[o.state - 1] + "，不能确认收货");
        o.state = 6;
        o.modified = LocalDateTime.now().withNano(0);
        return obj("success", true, "msg", "确认收货成功");
    }

    // purchase helpers
    private Object history(Req r) {
        List<Product> all = shop.history(r.s.account, Shop.parseTime(r.str("startTime"), false),
                Shop.parseTime(r.str("endTime"), true), r.str("codeName"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Product p : Shop.page(all, (int) r.num("page", 1), HISTORY_PAGE)) rows.add(Shop.historyItem(p));
        return obj("list", rows);
    }

    private Object templates(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Template t : r.s.account.templates)
            out.add(obj("templateId", t.templateId, "templateName", t.templateName, "merchandiseCount", t.items.size()));
        return out;
    }

    private Object template(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Template t : r.s.account.templates)
            if (t.templateId == r.num("id", -1))
                for (long id : t.items) if (shop.product(id) != null) out.add(Shop.purchaseItem(shop.product(id)));
        return out;
    }

    private Object favourites(Req r) {
        List<Long> ids = new ArrayList<>(r.s.account.attentions);
        java.util.Collections.reverse(ids);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (long id : Shop.page(ids, (int) r.num("page", 1), COLLECT_PAGE)) rows.add(Shop.purchaseItem(shop.product(id)));
        return obj("attentions", rows, "merchandiseImagePath", shop.data.imagePath,
                "totalPage", Math.max(1, Shop.pages(ids.size(), COLLECT_PAGE)));
    }

    private Object addFavourite(Req r) {
        Account a = r.s.account;
        long id = r.num("merchandiseId", -1);
        if (shop.product(id) == null) return obj("success", false, "msg", "商品不存在或已下架");
        if (!a.attentions.contains(id)) a.attentions.add(id);
        return obj("success", true, "msg", "收藏成功", "attentionCont", a.attentions.size());
    }

    private Object notices(Req r) {
        List<Notice> all = shop.arrived(r.s.account);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice n : Shop.page(all, (int) r.num("page", 1), NOTICE_PAGE)) {
            Map<String, Object> m = Shop.purchaseItem(shop.product(n.merchandiseId));
            m.put("basketId", n.basketId);
            rows.add(m);
        }
        return obj("totalPage", Math.max(1, Shop.pages(all.size(), NOTICE_PAGE)), "merchandiseImagePath", shop.data.imagePath,
                "dbasketItems", rows);
    }

    private Object readNotice(Req r) {
        long id = r.num("id", -1);
        for (Notice n : r.s.account.notices)
            if (n.basketId == id) {
                n.read = true;
                return obj("success", true);
            }
        return obj("success", false, "msg", "消息不存在");
    }
}
