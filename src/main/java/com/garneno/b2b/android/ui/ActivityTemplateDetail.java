/*
 * Shows the merchandise of one purchase template and lets the user add checked rows to the cart.
 * onCreate passes the intent extras to ShowTemplateDetailTask, which loads the items by "id" in
 * the background. Its postExecute then builds the adapter and wires the select-all, row-toggle and
 * add-to-cart listeners. All three read and write the adapter's checkedMap and numMap, keyed by
 * row position. Add-to-cart turns the checked rows into AddToCart entries and hands them, inside a
 * Bundle, to AddCartTask, which calls the cart service and toasts its message.
 */
package com.garneno.b2b.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.TemplateListAdapter;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.b2b.android.service.TemplatePurchaseService;
import com.garneno.b2b.android.service.TemplatePurchaseServiceImpl;
import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ActivityTemplateDetail extends BaseActivity{
	private ListView lv;
	private ImageButton imageButton;
	private Button addCartButton;
	private TemplateListAdapter templateListAdapter;
	private TemplatePurchaseService templatePurchaseService;
	private CartService cartService;
	public AppContext appContext ;
	public static ActivityTemplateDetail newInstance() {
		return new ActivityTemplateDetail();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Application is cast to AppContext, and both services are built from it.
		appContext = (AppContext) getApplication();
		setContentView(R.layout.f_me_templatepurchase_list_layout);
		lv = (ListView) findViewById(R.id.shopping_cart_list);
		imageButton = (ImageButton) findViewById(R.id.product_select_all_button);
		addCartButton = (Button) findViewById(R.id.template_add_cart);
		templatePurchaseService = new TemplatePurchaseServiceImpl(appContext);
		cartService = new CartServiceImp(appContext);
		//传递模板id
		Intent intent = getIntent();
		// Launchers must put the template id under "id", as ActivityTemplatePurchase does. The
		// extras bundle goes to the task unchanged.
		Bundle args = intent.getExtras();
		ShowTemplateDetailTask task = new ShowTemplateDetailTask();
		task.execute(args);
	}

	class ShowTemplateDetailTask extends NetRetryTask{
		private static final long serialVersionUID = 1L;
		/**
		 * Filled in inBackground and read by postExecute and the listeners. Adapter row i
		 * corresponds to list.get(i).
		 */
		private List<PurchaseMerchandiseVO> list;
		public ShowTemplateDetailTask() {
			super(ActivityTemplateDetail.this);
		}
		@Override
		protected TaskResult inBackground(Bundle args) {
			String id = args.getString("id");
			list = templatePurchaseService.getDetailById(id);				
			// Returns OK whatever getDetailById returned.
			return TaskResult.OK;
		}
		@Override
		protected void postExecute(TaskResult result) {
			templateListAdapter = new TemplateListAdapter(list,ActivityTemplateDetail.this);
			lv.setAdapter(templateListAdapter);
			lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);//解决点击事件与onItemClick事件冲突问题
			//全选
			imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The select-all state is read from the button's current background. If it
					// matches the "on" drawable, the button switches to "off" and every row is
					// unchecked; otherwise every row is checked. For example, with 3 rows and the
					// button on, rows 0 to 2 all become false.
					if(imageButton.getBackground().getConstantState()  
					        .equals(ActivityTemplateDetail.this.getResources()  
					                .getDrawable(R.drawable.jzt_cart_product_all_select_on).getConstantState())){
						imageButton.setBackground(ActivityTemplateDetail.this.getResources().getDrawable(R.drawable.jzt_cart_product_all_select_off));
						for(int i=0; i < templateListAdapter.getCount(); i++){
							templateListAdapter.checkedMap.put(i, false);
							templateListAdapter.notifyDataSetChanged();
						}
					}else{
						imageButton.setBackground(ActivityTemplateDetail.this.getResources().getDrawable(R.drawable.jzt_cart_product_all_select_on));
						for(int i=0; i < templateListAdapter.getCount(); i++){
							templateListAdapter.checkedMap.put(i, true);
							templateListAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			//ListView子项单选
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// checkedMap.get(position) is unboxed, so it expects an entry for every
					// position. Toggling a single row does not change the select-all button.
					if(templateListAdapter.checkedMap.get(position)){
						templateListAdapter.checkedMap.put(position, false);
						
					}else{
						templateListAdapter.checkedMap.put(position, true);
					}
					templateListAdapter.notifyDataSetChanged();
				}
			});
			//添加购物车按钮
			addCartButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<AddToCart> listCart = new ArrayList<AddToCart>();	
					// Quantity comes from numMap at the same position as the checked flag. For
					// example, if rows 0 and 2 are checked, the list gets two entries with those
					// rows' merchandise ids and numbers.
					for(int i = 0; i < templateListAdapter.getCount(); i++){
						PurchaseMerchandiseVO pvo = list.get(i);
						if(templateListAdapter.checkedMap.get(i) == true){
							BigDecimal num = templateListAdapter.numMap.get(i);
							AddToCart addToCart = new AddToCart();
							addToCart.setMerchandiseId(pvo.getMerchandiseId());
							addToCart.setMerchandiseNumber(num);
							listCart.add(addToCart);
						}
					}
					// When no row is checked, an empty list is still sent to AddCartTask.
					Bundle args = new Bundle();
					args.putSerializable("list", (Serializable)listCart);
					AddCartTask addCartTask = new AddCartTask();
					addCartTask.execute(args);
				}
			});
		}
	}
	class AddCartTask extends NetRetryTask{

		private static final long serialVersionUID = 1L;
		private CartAddResult cartAddResult;
		private AddToCart cart;
		public AddCartTask() {
			super(ActivityTemplateDetail.this);
		}
		@Override
		protected TaskResult inBackground(Bundle args) {
			List<AddToCart> list = new ArrayList<AddToCart>();
			// The fresh ArrayList is immediately replaced by the list taken from the Bundle.
			list= (List<AddToCart>) args.getSerializable("list");
			cartAddResult = cartService.AddCart(list);
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			// A toast appears only when the task result is OK and the service returned a result.
			// Otherwise nothing is shown.
			if(result == TaskResult.OK){
				if(cartAddResult!=null){
					Toast.makeText(ActivityTemplateDetail.this, cartAddResult.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
