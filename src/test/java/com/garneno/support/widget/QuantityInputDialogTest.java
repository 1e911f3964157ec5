package com.garneno.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.garneno.b2b.android.R;
import com.garneno.support.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuantityInputDialogTest {

	@Test
	public void plusAndMinusFollowTheQuantity() {
		QuantityInputDialog dialog = new QuantityInputDialog(Robolectric.setupActivity(BaseActivity.class), 10001L);
		dialog.show();
		EditText num = dialog.findViewById(R.id.edt_num);
		View minus = dialog.findViewById(R.id.imgbtn_num_minus), plus = dialog.findViewById(R.id.imgbtn_num_add);
		assertEquals("1", num.getText().toString());
		assertFalse(minus.isEnabled());
		plus.performClick();
		assertEquals("2", num.getText().toString());
		assertTrue(minus.isEnabled());
		minus.performClick();
		assertFalse(minus.isEnabled());
		num.setText("0");
		assertFalse(minus.isEnabled());
		assertTrue(plus.isEnabled());

		num.setText("");
		assertFalse(minus.isEnabled() || plus.isEnabled());
	}
}
