/*
 * Checks with the cart service whether merchandise can go ahead, in one of three modes chosen by
 * the bundle's operateType. inBackground runs the matching CartService check, keeps its reply in
 * the field for that mode and copies the bundle values that later steps need. postExecute then
 * uses the same operateType to pick a handler. Depending on the mode and the reply, that handler
 * shows a warning dialog, opens a quantity dialog, starts an AddToCartTask, or asks for
 * confirmation before starting OrderSureActivity.
 */
package com.garneno.support.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.b2b.android.ui.FragmentCart;
import com.garneno.b2b.android.ui.OrderSureActivity;
import com.garneno.domain.CartAddResult;
import com.garneno.domain.CartVo;
import com.garneno.support.ui.BaseActivity;
import com.garneno.support.widget.QuantityInputDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从商品页面点击[立即订购]按钮后弹出订购商品页面效验
 * 
 * 
 */
public class AddToCartValidateTask extends NetRetryTask {
	private Context context;
	private BaseActivity activity;
	private final static long serialVersionUID = -6229871253634542091L;
	private CartService cartService;
	private int operateType;// 操作类型
	private long merchandiseId;// 商品ID
	private double num;// 效验数量
	public boolean result;
	/**
	 * Only the field for the current operateType is set. The other two stay null, and postExecute
	 * relies on that for its null check.
	 */
	private CartAddResult cartAddResult;// 操作类型为1
	private CartVo cartVo;// 操作类型为2
	private List<CartVo> list_cartVo;// 操作类型为3
	private String remark;
	private String cartIds;

	/**
	 * These are read only in mode 3 and are passed unchanged to OrderSureActivity.
	 */
	private Serializable checkList;
	private String totalPrice;

	public AddToCartValidateTask(BaseActivity activity) {
		super(activity);
		this.context = activity;
		this.activity = activity;
		cartService = new CartServiceImp(AppContext.getInstance());
	}

	@Override
	protected TaskResult inBackground(Bundle args) {
		// Any other operateType leaves all three results null, so postExecute shows the fixed
		// failure text.
		operateType = args.getInt("operateType"); // 1：商品描述页；2：加入购物车；3：下订单
		switch (operateType) {
		case 1:
			merchandiseId = args.getLong("merchandiseId");// 商品ID
			cartAddResult = cartService.CartAddValidate(merchandiseId);
			break;
		case 2:
			merchandiseId = args.getLong("merchandiseId");// 商品ID
			num = args.getDouble("num");// 下单数量
			cartVo = cartService.CartAddValidateNum(merchandiseId, num);
			break;
		case 3:
			cartIds = args.getString("cartIds");
			checkList = args.getSerializable("checkList");
			totalPrice = args.getString("totalPrice");
			list_cartVo = cartService.CartAddValidateNumCart(cartIds);
			remark = args.getString("remark");
			break;
		}
		return TaskResult.OK;
	}

	@Override
	protected void postExecute(TaskResult result) {
		if (result == TaskResult.OK) {
			// This is true when the check for the chosen mode returned null, or when operateType
			// was not 1, 2 or 3.
			if (cartAddResult == null && cartVo == null && list_cartVo == null) {
				Toast.makeText(context, "\u52a0\u5165\u8d2d\u7269\u8f66\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
			} else {
				switch (operateType) {
				case 1:
					AddCartValidate();// 加入购物车
					break;
				case 2:
					AddCartValidateNum();// 下单
					break;
				case 3:
					AddCartValidateNumCart();// 下订单
					break;
				}
			}
		}
	}

	/**
	 * 加入购物车 1
	 */
	private void AddCartValidate() {
		// A flagged item needs the positive button before the quantity dialog opens. The negative
		// button has no listener, so it only closes the dialog.
		if (cartAddResult.getIsNotReturnType() == true) {// 提示该药品
			new AlertDialog.Builder(context).setTitle("\u63d0\u793a")
					.setMessage("\u8be5\u836f\u54c1\u4e0d\u652f\u6301\u9000\u8d27\uff0c\u662f\u5426\u7ee7\u7eed\u8d2d\u4e70")
					.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								super.clone();
							} catch (CloneNotSupportedException e) {
								e.printStackTrace();
							}
							AddCart(activity, merchandiseId);// 加入购物车
						}
					}).setNegativeButton("\u5426", null).show();
		} else {
			AddCart(activity, merchandiseId);// 加入购物车
		}
	}

	/**
	 * 下单 2
	 */
	private void AddCartValidateNum() {
		result = false;
		// A non-null xgState stops the order, and the dialog's button only closes it. Otherwise
		// the item and quantity go to AddToCartTask.
		if (cartVo.getXgState() != null) {// 不可降价/禁售/不可下单/不可加入购物车/不可选择/涨价
			// Example: the cause "<p><span>a</span></p><p><span>b</span></p>" becomes
			// "<p><span>a\n2.b</span></p>" in getMessage. The tag strips then leave "a\n2.b",
			// which gives "1.a\n2.b". The fixed phrases are removed, and "!," is shortened to "!".
			new AlertDialog.Builder(context)
					.setTitle("\u63d0\u793a")
					.setMessage(
							"1."
									+ getMessage(cartVo.getXgCause(),
											"</span></p><p><span>")
									.replace(
											",\u6216\u79fb\u5230\u9694\u79bb\u533a,\u6216\u8005\u5220\u9664\u8d2d\u7269\u8f66",
											"")
									.replace("!,", "!").replace("</span></p>",
											"").replace("<p><span>", "")
									.replace(
											",\u73b0\u53ef\u79fb\u5230\u9694\u79bb\u533a,\u6216\u8005\u5220\u9664\u8d2d\u7269\u8f66",
											""))
					.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {// 点击确定按钮后隐藏dialog
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								super.clone();
							} catch (CloneNotSupportedException e) {
								e.printStackTrace();
							}
						}
					}).show();
		} else {
			AddToCartTask task = new AddToCartTask(activity);
			Bundle bundle = new Bundle();
			bundle.putLong("ypId", merchandiseId);
			// num + "" turns 2 into "2.0". remark is set only in mode 3, so here it holds null.
			bundle.putString("ypslNum", num + "");
			bundle.putString("remark", remark);
			task.execute(bundle);
		}
	}

	/**
	 * 下订单 3
	 */
	private void AddCartValidateNumCart() {
		result = false;
		// A non-empty list shows each returned item with its numbered causes and starts no order.
		// An empty list asks the user to confirm before going to OrderSureActivity.
		if (list_cartVo.size() > 0) {
			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			String tempCartId = "";
			for (CartVo cartvo : list_cartVo) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("merchandise_name", cartvo.getMerchandiseName());// 名称
				map.put(
						"err_message",
						"1."
								+ getMessage(cartvo.getXgCause(),
										"</span></p><p><span>")
										.replace(",\u73b0\u53ef\u79fb\u5230\u9694\u79bb\u533a,\u6216\u8005\u5220\u9664\u8d2d\u7269\u8f66",
												"").replace("!,", "!")
										.replace(
												",\u6216\u79fb\u5230\u9694\u79bb\u533a,\u6216\u8005\u5220\u9664\u8d2d\u7269\u8f66",
												"").replace("</span></p>", "")
										.replace("<p><span>", ""));// 说明
				// Every id gets a trailing comma, and the next statement adds a leading one. So
				// ids 12 and 34 give ",12,34,", with each id between commas.
				tempCartId += cartvo.getMerchandiseId() + ",";
				listItem.add(map);
			}
			// This is a static field, shared with FragmentCart and overwritten each time this
			// runs.
			FragmentCart.cartMid = "," + tempCartId;

			LayoutInflater factory = LayoutInflater.from(context);
			View layout = factory.inflate(R.layout.dialog_list_message, null);
			// Each row binds merchandise_name and err_message to the two matching views in
			// dialog_list_message_item.
			SimpleAdapter listItemAdapter = new SimpleAdapter(context, listItem,// 数据源
					R.layout.dialog_list_message_item,// ListItem 的 XML 实现
					// 动态数组与 ListItem 对应的子项
					new String[] { "merchandise_name", "err_message" },
					new int[] { R.id.merchandise_name, R.id.err_message });
			ListView list = (ListView) layout.findViewById(R.id.err_message_view);
			list.setAdapter(listItemAdapter);// 添加并且显示
			new AlertDialog.Builder(context).setTitle("\u63d0\u793a").setView(layout)
					.setPositiveButton("\u786e\u5b9a",
							new DialogInterface.OnClickListener() {// 点击确定按钮后隐藏dialog
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// If a listener is registered, it is asked to refresh when
										// the dialog's button is pressed.
										if (FragmentCart.listen != null) {
											FragmentCart.listen.refshCat();
										}
										super.clone();
									} catch (CloneNotSupportedException e) {
										e.printStackTrace();
									}
								}
							}).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("\u63d0\u793a");
			builder.setMessage("\u662f\u5426\u751f\u6210\u8ba2\u5355?");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(activity,
							OrderSureActivity.class);
					intent.putExtra("checkList", checkList);
					intent.putExtra("totalPrice", totalPrice);
					intent.putExtra("remark", remark);
					// Request code 0 brings the result back to activity's onActivityResult.
					activity.startActivityForResult(intent, 0);
					dialog.dismiss();
				}

			});

			builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Opens a QuantityInputDialog for the item instead of adding it to the cart here.
	 */
	private void AddCart(BaseActivity baseActivity, Long id) {
		QuantityInputDialog dialog;
		dialog = new QuantityInputDialog(baseActivity, id);
		dialog.show();
	}

	/**
	 * 禁售/不可下单/不可选择/不可加入购物车 无货的多个提醒信息修改成序号及换行
	 * 
	 * @param text
	 *            原始字符串
	 * @param separator
	 *            截取字符
	 * @return 操作结果
	 */
	private String getMessage(String text, String separator) {
		// Each occurrence of separator becomes a newline plus the next number, starting at 2,
		// because callers prefix "1.". For example, "a" + separator + "b" + separator + "c" becomes
		// "a\n2.b\n3.c". text must not be null. separator is used as a regular expression by
		// replaceFirst, so it must not contain regex metacharacters.
		int count = 2;
		int index = text.indexOf(separator);
		while (index != -1) {
			// replaceFirst changes the same leftmost match that indexOf found. The inserted "\nN."
			// can never hold the separator, so the loop makes one pass per occurrence.
			text = text.replaceFirst(separator, "\n" + count + ".");
			index = text.indexOf(separator);
			count++;
		}
		return text;
	}
}
