package com.garneno.b2b.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.domain.CartResult;
import com.garneno.domain.CartVo;
import com.garneno.support.widget.QuantityInputDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Around the Me-tab tests: more data for paging, the toast, the server's cart. */
class MeData {

	/**
	 * Before AppHost.backend(): the stand-in's data plus 24 products (加品1.., ids 20001..) that demo
	 * follows, awaits and ordered today, so that its lists run to more than one page.
	 */
	static void morePages() throws Exception {
		morePages(24);
	}

	/** As morePages, with extra products (加品1..加品extra). */
	static void morePages(int extra) throws Exception {
		JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
		JsonArray products = data.getAsJsonArray("products");
		JsonObject demo = data.getAsJsonArray("accounts").get(0).getAsJsonObject();
		JsonArray orders = demo.getAsJsonArray("orders"), lines = new JsonArray();
		for (int id = 20001; id <= 20000 + extra; id++) {
			JsonObject p = products.get(0).getAsJsonObject().deepCopy();
			p.addProperty("id", id);
			p.addProperty("code", "JP" + id);
			p.addProperty("name", "加品" + (id - 20000));
			products.add(p);
			demo.getAsJsonArray("attentions").add(id);
			demo.getAsJsonArray("notices").add(JsonParser.parseString("{basketId:" + id + ",merchandiseId:" + id + "}"));
			lines.add(JsonParser.parseString("{id:" + id + ",qty:10}"));
		}
		orders.add(JsonParser.parseString("{daysAgo:0,state:2,dispatch:1,pay:1,remark:''}"));
		orders.get(2).getAsJsonObject().add("lines", lines);
		Files.writeString(Path.of("target/me-data.json"), data.toString());
		System.setProperty("stub.data", "target/me-data.json");
	}

	/** The Me tab, then its row: the screen it opens. */
	static <T extends Activity> T open(AppHost host, int row, Class<T> screen) {
		ActivityMain main = host.waitFor(ActivityMain.class);
		main.findViewById(R.id.home_footer_linearlayout).findViewWithTag(3).performClick();
		main.findViewById(row).performClick();
		T top = host.waitFor(screen);
		host.settle();
		return top;
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	static String row(ListView list, int row, int id) {
		return text(list.getAdapter().getView(row, null, list), id);
	}

	static void rows(AppHost host, ListView list, int rows) {
		host.until(rows + " rows", () -> list.getCount() - list.getFooterViewsCount() == rows);
	}

	/** The user drags the list to its end and lets go. */
	static void scrollToTheEnd(AppHost host, ListView list) {
		list.setSelection(list.getCount() - 1);
		host.settle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		host.settle();
	}

	/**
	 * The user lets go at the list's end twice before the next page arrives; returns the footer's
	 * text once the load is over.
	 */
	static String letGoTwice(AppHost host, ListView list) {
		list.setSelection(list.getCount() - 1);
		host.settle();
		OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		scroll.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		String loading = list.getContext().getString(R.string.load_ing);
		host.until("the page", () -> !loading.equals(row(list, list.getCount() - 1, R.id.listview_foot_more)));
		host.settle();
		return row(list, list.getCount() - 1, R.id.listview_foot_more);
	}

	/** The quantity dialog, once the add-to-cart check has brought it up. */
	static Dialog quantity(AppHost host) {
		host.until("the quantity dialog", () -> ShadowDialog.getLatestDialog() instanceof QuantityInputDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	static void toast(AppHost host, String text) {
		host.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The server's cart: its products, "= total". */
	static String cart() {
		CartResult cart = new CartServiceImp(AppContext.getInstance()).getCart();
		StringBuilder s = new StringBuilder();
		for (CartVo line : cart.getList())
			s.append(line.getMerchandiseId()).append(' ');
		return s.append("= ").append(cart.getTotalPrice()).toString();
	}
}
