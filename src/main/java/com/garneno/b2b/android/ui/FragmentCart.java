/*
 * Shows the shopping cart as a list with a footer of totals, select-all, delete and order buttons,
 * loading data through three background tasks on a cart service. ShowCartTask fetches the cart and
 * binds the footer buttons; AddCartTask and DeleteCartTask change the cart on the server, refetch
 * it and rebuild the list. Each task filters rows through getCartListWithoutZp, replaces the
 * static listItemAdapter and updates the footer through static view fields, which the static add,
 * get and cleanremark methods also use. onCreateView must run first, since it creates the service,
 * finds the views and registers this fragment as the static listen callback.
 */
package com.garneno.b2b.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.CartValidate;
import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.CartListAdapter;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.domain.CartResult;
import com.garneno.domain.CartVo;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面
 * 
 */
public class FragmentCart extends FragmentWrap implements FragmentCartListen {
	/**
	 * AddCartTask's constructor assigns this field again from the activity that task receives.
	 */
	public AppContext appContext;
	private ListView lv;  
	/**
	 * Filtered rows currently shown. Index i here matches row i of listItemAdapter and its
	 * checkedMap, and the delete and order handlers rely on that.
	 */
	private List<CartVo> list;
	private List<CartVo> checkList; //选中的产品列表
	/**
	 * Static, like the footer views below, so the static add method can read its totalNum and
	 * totalSize. Each task replaces it with a new adapter.
	 */
	private static CartListAdapter listItemAdapter;
	private View view;
	/**
	 * Last cart fetched by ShowCartTask or DeleteCartTask. The select-all and order handlers read
	 * its total.
	 */
	private CartResult cartResult;  
	private static TextView totalNum;  //药品总量
	private static TextView totalSize;   //药品种类
	private static TextView totalPriceView;
	private ImageButton imageButton; 
	private static Button deleteButton;
	private static Button orderButton;  //购物车提交订单按钮
	private CartService cartService;
	/**
	 * Set to this fragment in onCreateView. AddCartTask calls refshCat through it, and the order
	 * button hands it to OrderProduceActivity.
	 */
	public static FragmentCartListen listen ;
	/**
	 * Comma-delimited merchandise ids, reset to empty on view creation and in clearDatas. An entry
	 * is cut out by replacing ",id," with ",": for example, ",12,34," minus id 12 becomes ",34,".
	 */
	public static String cartMid;
	private static TextView remark;
	private Context mContext;
	
	public static FragmentCart newInstance() {
		return new FragmentCart();
	}

	/**
	 * Works only after onCreateView has set the static remark view.
	 */
	public static void cleanremark(){
		remark.setText("");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_main_cart_layout, container, false);
		appContext = (AppContext) getActivity().getApplication();
		
		// Registered before any task runs, so AddCartTask and the order flow find a callback.
		listen=this;
		cartMid="";
		
		// The service is created here, so tasks started before the view exists would have no
		// service.
		cartService = new CartServiceImp(appContext);  
		
		lv = (ListView) this.view.findViewById(R.id.shopping_cart_list);  
		lv.setSelected(true);
		lv.setItemsCanFocus(true);
		totalPriceView = (TextView) this.view.findViewById(R.id.cart_count_price_tv);
		totalNum = (TextView) this.view.findViewById(R.id.cart_num_view); //商品数量
		totalSize = (TextView) this.view.findViewById(R.id.cart_original_return_price_tv); //种类
		imageButton = (ImageButton) this.view.findViewById(R.id.cart_select_all_button);
		deleteButton = (Button) this.view.findViewById(R.id.shopping_cart_function_delete);
		orderButton = (Button)this.view.findViewById(R.id.cart_settle_accounts_but);

		mContext = view.getContext();
		remark = (TextView)this.view.findViewById(R.id.cart_remark_et);
		
		return view;
	}

	@Override
	public void onClickExecute() {
		ShowCartTask task = new ShowCartTask();
		task.execute();  
	}
	
	/**
	 * 更新总价、药品总量和药品种类的显示
	 * 
	 * @param str
	 *            总价
	 */
	public static void add(String str) {
		totalPriceView.setText("总计：￥" + str);
		totalNum.setText("药品总量:" + listItemAdapter.totalNum);
		totalSize.setText("药品种类:" + listItemAdapter.totalSize);
	}

	/**
	 * Returns the whole footer text including its 总计：￥ prefix, not just the number.
	 */
	public static String get() {
		return totalPriceView.getText().toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 triggers a reload; other codes reach only the superclass.
		if (requestCode == 0) {
			ShowCartTask task = new ShowCartTask();
			task.execute();  
		}
	}

	/**
	 * 清空购物车数据
	 */
	public void clearDatas()
	{
		// An empty CartResult supplies the level for the adapter and, when it has no total, makes
		// the footer show 0. No server call is made.
		CartResult cartResult = new CartResult();
		list = new ArrayList<CartVo>();
		cartMid="";
		listItemAdapter = new CartListAdapter(list, getActivity(), this.view,cartResult.getLevel());
		lv = (ListView) this.view.findViewById(R.id.shopping_cart_list);  
		lv.setAdapter(listItemAdapter); 
		add(cartResult.getTotalPrice() != null ? cartResult.getTotalPrice()
				.toString() : "0");
		
	}

	/**
	 * Adds one product with a given quantity, then refetches the whole cart and rebuilds the list
	 * from it.
	 */
	public class AddCartTask extends NetRetryTask {
		private static final long serialVersionUID = 1L;
		private AddToCart cart;
		private CartAddResult cartAddResult;
		private CartResult cartResult;
		private View view;
		private FragmentActivity activity;
		
		public AddCartTask(FragmentActivity activity, View view){
			super((BaseActivity) activity);
			this.activity = activity;
			this.view = view;
			// These assign the fragment's own appContext and cartService, not fields of the task.
			appContext = (AppContext)activity.getApplication();
			cartService = new CartServiceImp(appContext);  
		}
		@Override
		protected TaskResult inBackground(Bundle args) {
			List<AddToCart> list = new ArrayList<AddToCart>();
			cart = new AddToCart();
			// args needs medId as a long string and num as a decimal string, or the parse throws
			// in the background step.
			cart.setMerchandiseId(Long.parseLong(args.getString("medId")));
			cart.setMerchandiseNumber(new BigDecimal(args.getString("num")));
			
			list.add(cart);
			
			// The added id leaves cartMid: for example, ",7,9," with medId 9 becomes ",7,".
			cartMid=cartMid.replace(","+args.getString("medId")+",", ",");
			
			// The add result is kept only for its message. The cart is then fetched afresh so the
			// list reflects the server.
			cartAddResult = cartService.AddCart(list); 
			
			cartResult = cartService.getCart(); 
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			if(result == TaskResult.OK){
				// refshCat also starts a ShowCartTask, which fetches the cart again and rebinds
				// the footer buttons that this task leaves unchanged.
				listen.refshCat();
				list = getCartListWithoutZp(cartResult);
				listItemAdapter = new CartListAdapter(list, activity, view, cartResult.getLevel());
				// The list is looked up in the view given to the constructor, which must contain
				// shopping_cart_list.
				lv = (ListView) this.view.findViewById(R.id.shopping_cart_list);  
				lv.setAdapter(listItemAdapter);  
				add(cartResult.getTotalPrice() != null ? cartResult.getTotalPrice().toString(): "0");
				if (cartAddResult != null) 
					Toast.makeText((BaseActivity)activity, cartAddResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Loads the cart and rebinds every footer button. The listeners read the fragment's
	 * cartResult, which this task and DeleteCartTask set to the cart they last fetched.
	 */
	class ShowCartTask extends NetRetryTask {

		private static final long serialVersionUID = 1L;
		private CartResult cartResult;

		public ShowCartTask(){
			super((BaseActivity)getActivity());
		}
		
		@Override
		protected TaskResult inBackground(Bundle args) {

			cartResult = cartService.getCart();
			
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {

			if (result == TaskResult.OK) {
				// Published to the fragment only on success, so after a failure the button
				// listeners keep seeing the previous cart.
				FragmentCart.this.cartResult = cartResult;
				totalPriceView.setText("总计：￥"
						+ (cartResult.getTotalPrice() != null ? cartResult
								.getTotalPrice() : "0"));

				// Rows with bjStatus "1" are dropped here, before the adapter is built, so list
				// and adapter indices agree.
				list = getCartListWithoutZp(cartResult);  
				listItemAdapter = new CartListAdapter(list, getActivity(),
						view, cartResult.getLevel());

				// 商品总量
				totalNum.setText("药品总量:" + listItemAdapter.totalNum);
				// 种类总数
				totalSize.setText("药品种类:" + listItemAdapter.totalSize);

				/**
				 * 全选按钮
				 */
				imageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The current state is read from the button's image: its drawable constant
						// state is compared with that of the "on" image.
						if (imageButton.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.jzt_cart_product_all_select_on).getConstantState())) {
							imageButton.setBackgroundResource(R.drawable.jzt_cart_product_all_select_off);
							for (int i = 0; i < listItemAdapter.getCount(); i++) {
								// Unchecks every row; the totals are then zeroed both in the
								// footer and in the adapter.
								listItemAdapter.checkedMap.put(i, false);
								listItemAdapter.notifyDataSetChanged();
							}
							totalPriceView.setText("总计：￥0");  
							totalNum.setText("药品总量:0");
							totalSize.setText("药品种类:0");
							listItemAdapter.clearnTotalNumAndPrice();
							
						} else {
							imageButton.setBackgroundResource(R.drawable.jzt_cart_product_all_select_on);
							// Adapter totals are restored before the rows are rechecked. The
							// footer shows the whole cart's total from the last fetch, not a sum
							// of rows.
							listItemAdapter.setTotalNumAndPrice();
							for (int i = 0; i < listItemAdapter.getCount(); i++) {

								listItemAdapter.checkedMap.put(i, true);
								listItemAdapter.notifyDataSetChanged();
							}
							
							totalPriceView.setText("总计：￥"
									+ (FragmentCart.this.cartResult.getTotalPrice() != null ? FragmentCart.this.cartResult
											.getTotalPrice() : "0"));
         
							// 商品总量
							totalNum.setText("药品总量:"
									+ listItemAdapter.totalNum);
							// 种类总数
							totalSize.setText("药品种类:"
									+ listItemAdapter.totalSize);
						}
					}
				});

				
				// 删除选择商品
				deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Collects the checked rows' CartVo values, reading checkedMap by list
						// index.
						checkList = new ArrayList<CartVo>(); 

						for (int i = 0; i < list.size(); i++) {
							boolean checked = listItemAdapter.checkedMap.get(i);
							
							if (checked){
								checkList.add(list.get(i).getCartVo());
								
								// Ids leave cartMid here, when the rows are collected and before
								// the dialog is answered, so they stay removed even if the user
								// cancels.
								cartMid=cartMid.replace(","+list.get(i).getCartVo().getMerchandiseId()+",", ",");
								
								
							}
						}

						// With no checked row, no dialog opens and a toast asks for a selection.
						if (checkList.size() != 0) {
							// 添加AlertDialog对话框
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle("提示");
							builder.setMessage("是否确认删除选中的商品");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											// 以,分隔删除的id
											StringBuffer sb = new StringBuffer();
											// Rebuilds the id string from checkedMap at confirm
											// time. For example, checked rows with cart ids 5 and
											// 9 give "5,9,", which becomes "5,9" once the trailing
											// comma is cut.
											for (int i = 0; i < listItemAdapter
													.getCount(); i++) {
												if (listItemAdapter.checkedMap
														.get(i)) {
													long cartId = list.get(i)
															.getCartId();
													sb.append(cartId);
													sb.append(",");
												}
											}
											String str = sb.toString();
											str = str.substring(0,
													str.length() - 1);
											// 将cartIds传递到删除任务
											Bundle args = new Bundle();
											args.putString("cartIds", str);

											// DeleteCartTask reads the ids from the "cartIds" key.
											DeleteCartTask task = new DeleteCartTask();
											task.execute(args);
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.show();
						} else {
							Toast.makeText((BaseActivity) getActivity(),
									"请选择您要删除的药品!", Toast.LENGTH_LONG).show();
						}
					}
				}); 

				//提交订单
				orderButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//设置回调
						OrderProduceActivity.catListen = FragmentCart.listen;
						
						checkList = new ArrayList<CartVo>(); 
						for (int i = 0; i < list.size(); i++) {
							 boolean checked = listItemAdapter.checkedMap.get(i);
							 if (checked){
  
								checkList.add(list.get(i));   
							 }
						}
						
						// At least one checked row is needed before the price check and the id
						// building.
						if (checkList.size() == 0) {
							Toast.makeText((BaseActivity) getActivity(),
									"请选择您要购买的药品!", Toast.LENGTH_LONG).show();
							return;
						}
						
						// This compares the whole cart's total, not only the checked rows. An absent
						// total counts as 0, as in the footer.
						Double totalPrice = FragmentCart.this.cartResult.getTotalPrice();
						if(totalPrice == null || totalPrice <=0)
						{
							Toast.makeText((BaseActivity) getActivity(),
									"订单数据不正确", Toast.LENGTH_LONG).show();
							return;
						}
						
						// 以,分隔选中的id
						
						CartValidate cartValidate = new CartValidate();
						
						// Same id string format as for deletion, e.g. "5,9".
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < listItemAdapter
								.getCount(); i++) {
							boolean checked = listItemAdapter.checkedMap.get(i);
							if (checked) { 
								long cartId = list.get(i).getCartId();
								sb.append(cartId);
								sb.append(",");
							} 
						}
						String str = sb.toString();
						str = str.substring(0, str.length() - 1);
						// The validator gets the ids, the checked rows, the footer text with its
						// prefix and the remark. mContext must be a BaseActivity for the cast.
						cartValidate.AddCartValidateNumCart(mContext, null, (BaseActivity)mContext, str, (Serializable)checkList, totalPriceView
								.getText().toString(), remark.getText()
								.toString());  
					}
				});
				
				
				lv.setAdapter(listItemAdapter);
				// Children of the rows cannot take focus; the list itself keeps it.
				lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
				// Select-all is shown as on after each load, so its first tap takes the uncheck
				// branch.
				imageButton.setBackgroundResource(R.drawable.jzt_cart_product_all_select_on); // 全选按钮图片默认取中
			}

		}
	}

	/**
	 * Deletes the carts named by "cartIds", then refetches the cart. The listeners bound by
	 * ShowCartTask read the fragment's list and the static adapter, so they see the rows rebuilt
	 * here.
	 */
	class DeleteCartTask extends NetRetryTask {
		private static final long serialVersionUID = 1L;
		private CartResult cartResult;
		private String cartIds;

		public DeleteCartTask(){
			super((BaseActivity)getActivity());
		}
		
		@Override
		protected TaskResult inBackground(Bundle args) {

			cartIds = args.getString("cartIds");

			cartService.deleteCart(cartIds);

			cartResult = cartService.getCart();

			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			

			// A failed delete or fetch leaves the list as it was. Otherwise the list is rebuilt
			// from the cart fetched after the delete.
			if (result != TaskResult.OK)
				return;
			FragmentCart.this.cartResult = cartResult;
			list = getCartListWithoutZp(cartResult);
			listItemAdapter = new CartListAdapter(
					list, getActivity(), view, cartResult.getLevel());

			// Relies on lv having been set by onCreateView.
			lv.setAdapter(listItemAdapter);

			add(cartResult.getTotalPrice() != null ? cartResult.getTotalPrice()
					.toString() : "0");

		}
	}
	
	@Override
	public void refshCat()
	{
		ShowCartTask task = new ShowCartTask();
		task.execute(); 
		
		ActivityProductDetail.catListen = null;
		OrderProduceActivity.catListen = null;
	}
	
	/**
	 * Returns a new list of the cart's rows whose bjStatus is not "1". A null status is kept, and
	 * a null result or item list gives an empty list.
	 */
	public List<CartVo> getCartListWithoutZp(CartResult cartResult){
		List<CartVo> rst = new ArrayList<CartVo>(); 
		if (null != cartResult && null != cartResult.getList()) {  
			for (int i = 0; i < cartResult.getList().size(); i++) 
			{
				if(!"1".equals(cartResult.getList().get(i).getBjStatus()))
				{
					rst.add(cartResult.getList().get(i));
				}
			}
		}
		
		return rst;
	} 
	
	
}
