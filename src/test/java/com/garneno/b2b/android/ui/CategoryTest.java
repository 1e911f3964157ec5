/*
 * Walks the category screens: three levels on the main screen's pager down to a product list, the
 * menu popup's rows, the CategorySecondeActivity and CategoryThreeActivity path, and a recreate of
 * the main screen while the categories load. tap() collects the names a list shows and clicks a
 * row. found() reads the product list that the click opened and closes it. list() finds a list
 * either in an activity or in a pager page. Calls must follow the order in which the levels open,
 * because each tap() leads to the next page or screen.
 */
package com.garneno.b2b.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.AppHost;
import com.garneno.b2b.android.R;
import com.garneno.domain.CategoryLevelVoForJsonView;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	private final AppHost host = new AppHost();

	private ListView list(Activity screen, int page, int id) {
		// A negative page means the list is in the activity's own layout. Otherwise the list comes
		// from the fragment tagged "android:switcher:" + pager id + ":" + page, the tag
		// FragmentPagerAdapter gives its pages.
		return (ListView) (page < 0 ? screen.findViewById(id) : ((ActivityMain) screen).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.mainpager + ":" + page).getView().findViewById(id));
	}

	/** The names a category list shows; then taps its row. */
	private String tap(ListView list, int row) {
		host.until("the categories", () -> list.getCount() > 0);
		String names = "";
		for (int i = 0; i < list.getCount(); i++)
			names += ((CategoryLevelVoForJsonView) list.getAdapter().getItem(i)).getCategoryName() + " ";
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		host.settle();
		return names.trim();
	}

	/** The one product the list shows for the category tapped; back to the screen below. */
	private String found() {
		ListView list = (ListView) host.waitFor(ActivityProductSearchList.class).findViewById(R.id.product_list);
		// The screen is finished once the count reaches 2, and the name is read from the list view
		// afterwards.
		host.until("the products", () -> list.getCount() == 2);
		host.top().finish();
		return Rows.name(list, 0);
	}

	@Test
	public void browsesThreeLevelsToProductsAndOpensTheMenuRows() {
		AppHost.backend();
		ActivityMain main = host.logIn();
		Rows.categoryTab(main);
		// Row 1 of the top level fills page 1, and row 0 there fills page 2.
		assertEquals("西药 中成药 中药饮片 医疗器械 保健食品", tap(list(main, 0, R.id.category_list), 1));
		assertEquals("感冒用药 清热剂", tap(list(main, 1, R.id.category_list_right), 0));
		assertEquals("感冒退热 止咳化痰", tap(list(main, 2, R.id.category_list_right), 0));
		assertEquals("感冒清热颗粒", found());
		// Another entry on the left of page three, then back to page two and the same entry again.
		tap(list(main, 2, R.id.category_list_left), 1);
		((ViewPager) main.findViewById(R.id.mainpager)).setCurrentItem(1);
		tap(list(main, 1, R.id.category_list_right), 0);
		assertEquals("感冒退热 止咳化痰", tap(list(main, 2, R.id.category_list_right), 0));
		assertEquals("感冒清热颗粒", found());

		Class<?>[] screens = {ActivityHistoryPurchaseNew.class, ActivityMyOrderList.class, ActivityMyCollect.class};
		int[] rows = {R.id.linearlayout01, R.id.linearlayout02, R.id.linearlayout03};
		// Menu rows 01, 02 and 03 open the purchase history, the order list and the collect
		// screen; each is awaited and finished before the next menu click.
		for (int i = 0; i < 3; i++) {
			host.waitFor(ActivityMain.class).findViewById(R.id.menuButton).performClick();
			shadowOf(host.application()).getLatestPopupWindow().getContentView().findViewById(rows[i]).performClick();
			host.waitFor(screens[i].asSubclass(Activity.class)).finish();
		}

		Bundle data = new Bundle();
		// The second-level screen gets the whole category list from the fragment tagged "category"
		// and position 3, the fourth top entry; its right list then shows that entry's children.
		data.putSerializable("categoryList",
				(Serializable) ((FragmentCategory) main.getSupportFragmentManager().findFragmentByTag("category")).getCategoryList());
		data.putInt("position", 3);
		host.waitFor(ActivityMain.class).startActivity(new Intent(main, CategorySecondeActivity.class).putExtra("data", data));
		assertEquals("检测器械 医用耗材", tap(list(host.waitFor(CategorySecondeActivity.class), -1, R.id.category_list_right), 1));
		Activity third = host.waitFor(CategoryThreeActivity.class);
		assertEquals("医用耗材", ((TextView) third.findViewById(R.id.title)).getText().toString());
		assertEquals("口罩敷料 消毒用品", tap(list(third, -1, R.id.category_list_right), 0));
		assertEquals("医用外科口罩", found());

		// The main screen is made again (a setting changed) while the categories load: the new one
		// lists them.
		third.finish();
		host.waitFor(CategorySecondeActivity.class).finish();
		((LinearLayout) host.waitFor(ActivityMain.class).findViewById(R.id.home_footer_linearlayout)).getChildAt(0).performClick();
		Rows.categoryTab(main);
		// The recreate comes right after the category tab is chosen. host.waitFor then returns the
		// new ActivityMain, whose list must still show all five top categories.
		main.recreate();
		host.settle();
		ActivityMain again = host.waitFor(ActivityMain.class);
		Rows.categoryTab(again);
		assertEquals("西药 中成药 中药饮片 医疗器械 保健食品", tap(list(again, 0, R.id.category_list), 1));
	}
}
