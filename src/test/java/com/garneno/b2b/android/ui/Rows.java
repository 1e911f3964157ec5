package com.garneno.b2b.android.ui;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.b2b.android.R;

/** What the product lists' rows show, and the main screen's category tab. */
final class Rows {
	/** The product's name as a row shows it (its name_spec text up to the "/" before the spec). */
	static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.name_spec)).getText().toString().split("/")[0];
	}

	static void categoryTab(ActivityMain main) {
		((LinearLayout) main.findViewById(R.id.home_footer_linearlayout)).getChildAt(1).performClick();
	}
}
