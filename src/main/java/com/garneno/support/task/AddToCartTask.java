/*
 * Builds a one-item cart add from a bundle and reports the outcome in a toast. inBackground turns
 * the bundle's "ypId" and "ypslNum" into a single AddToCart, sends it through CartService.AddCart
 * and stores the reply in cartAddResult. postExecute reads that field later.
 */
package com.garneno.support.task;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 加入购物车
 * 
 * 
 */
public class AddToCartTask extends NetRetryTask {
	private Context context;
	private final static long serialVersionUID = -6229871253634542091L;
	private CartService cartService;
	private CartAddResult cartAddResult;

	/**
	 * The activity is kept as the Context for the toasts in postExecute.
	 */
	public AddToCartTask(BaseActivity activity) {
		super(activity);
		context = activity;
		cartService = new CartServiceImp(AppContext.getInstance());
	}

	@Override
	protected TaskResult inBackground(Bundle args) {
		List<AddToCart> list = new ArrayList<AddToCart>();
		AddToCart ac = new AddToCart();
		ac.setMerchandiseId(args.getLong("ypId"));
		// ypslNum must be decimal text such as "2.0", which is what AddToCartValidateTask sends
		// for a quantity of 2. Null or non-numeric text throws here.
		ac.setMerchandiseNumber(new BigDecimal(args.getString("ypslNum")));
		list.add(ac);
		cartAddResult = cartService.AddCart(list);
		// OK is returned whatever AddCart gives back. A null reply is handled in postExecute.
		return TaskResult.OK;
	}

	@Override
	protected void postExecute(TaskResult result) {
		if (result == TaskResult.OK) {
			if (cartAddResult != null) {
				// A conditionone of "permission", in any letter case, shows the permission text
				// instead of the message.
				if ("permission".equalsIgnoreCase(cartAddResult
						.getConditionone())) {
					Toast.makeText(context, cartAddResult.getPermission(),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, cartAddResult.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				// A null reply shows this fixed text.
				Toast.makeText(context, "\u52a0\u5165\u8d2d\u7269\u8f66\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
			}
		}
	}

}
