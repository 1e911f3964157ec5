package com.garneno.b2b.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.b2b.android.R;

import java.math.BigDecimal;

/**
 * Quantity editor for a cart or template row. Built through its Builder; the edited quantity is
 * read back with Builder.getMessage(), and confirm passes only a number.
 */
public class CartDialog extends Dialog {

	public CartDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private int isDecimal;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private EditText editText;

		/**
		 * @param isDecimal
		 *            above 0 the quantity may have decimals, otherwise whole numbers only
		 */
		public Builder(Context context, int isDecimal) {
			this.context = context;
			this.isDecimal = isDecimal;
		}

		/** The starting quantity. */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/** The quantity as edited; valid once create() has run. */
		public String getMessage() {
			return editText.getText().toString();
		}

		public CartDialog create() {
			final CartDialog dialog = new CartDialog(context, R.style.MyDialogStyle);
			dialog.setContentView(R.layout.dialog_cart_quantity);
			((TextView) dialog.findViewById(R.id.cart_dialog_title)).setText(title);
			editText = (EditText) dialog.findViewById(R.id.cart_dialog_edit);
			if (isDecimal <= 0) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			editText.setText(message);
			if (message != null) {
				editText.setSelection(message.length());
			}
			Button positive = (Button) dialog.findViewById(R.id.cart_dialog_positive);
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// An empty or unreadable quantity (such as a lone ".") keeps the dialog open,
					// since the confirm listeners parse it.
					try {
						new BigDecimal(getMessage());
					} catch (NumberFormatException e) {
						return;
					}
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negative = (Button) dialog.findViewById(R.id.cart_dialog_negative);
			negative.setText(negativeButtonText);
			negative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}
}
