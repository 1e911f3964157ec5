/*
 * Hosts the order list fragment under a tag and adds a search popup that filters it by a date
 * range and an order state. The search button fills in a default range and shows the popup. The
 * date fields open a date dialog, and the state field opens a list dialog that stores the chosen
 * state's code as the field's tag. OK checks that the start is not after the end, closes the
 * popup, changes the title and passes both date strings and the code to the fragment found by tag;
 * the code is null when no state was picked.
 */
package com.garneno.b2b.android.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.R;
import com.garneno.support.common.StringUtils;
import com.garneno.support.ui.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @desc 类描述：订单信息界面
 *
 */
public class ActivityMyOrderList extends BaseActivity {
	
	private RelativeLayout order_back_layout;
	private Button order_back_button;
	private TextView headTittle;
	private Button searchButton;

	private Button okButton;
	private Button cancelButton;
	private TextView orderState;
	private EditText startTime;
	private EditText endTime;
	private PopupWindow popupWindow;
	/**
	 * onCreate adds the fragment under this tag, and OK looks it up again by the same tag.
	 */
	private static final String FRAGMENT_TAG_ORDERLIST = "ORDERLIST";
	
	/**
	 * These labels fill the state dialog; StringUtils.getOrderStateCode turns the picked label
	 * into the code that is sent with the search.
	 */
	private String[] orderZl= new String[]{"待总店审核","订单已提交","订单已确认","正在炼货","订单已出库","订单已完成","订单已删除","订单已取消",};

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		FragementOrderList fragment = new FragementOrderList();
		// Added to the orderList container here, so findFragmentByTag can return it when OK is
		// tapped.
		ft.add(R.id.orderList, fragment, FRAGMENT_TAG_ORDERLIST);
		ft.commit();
		initView();
		initPopupWindow();
	}

	private void initView() {
		order_back_layout = (RelativeLayout)findViewById(R.id.order_back);
		order_back_button=(Button)order_back_layout.findViewById(R.id.order_head_back);
		searchButton = (Button )order_back_layout.findViewById(R.id.searchButton);
		headTittle=(TextView)order_back_layout.findViewById(R.id.head_title);
		headTittle.setText(R.string.custom_title_text);
		order_back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {			
				finish();
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();  
				// Both fields are reset together when either one is empty: end becomes today, and
				// start becomes one month earlier through Calendar.add on the month.
				if(StringUtils.isEmpty(endTime.getText().toString()) || StringUtils.isEmpty(startTime.getText().toString())){
					endTime.setText(StringUtils.formatDateToString(c.getTime()));
					c.add(Calendar.MONTH, -1);
					startTime.setText(StringUtils.formatDateToString(c.getTime()));
				}
				popupWindow.showAtLocation(searchButton,Gravity.CENTER,0,0);	
			}
		});
		
	}
	
	private void initPopupWindow() {
		
		View view=LayoutInflater.from(this).inflate(R.layout.all_order_search, null);
		// Focusable and touchable outside, with a background drawable set, so touching outside the
		// popup or pressing back dismisses it.
		popupWindow=new PopupWindow(view,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
		popupWindow.setAnimationStyle(R.style.AnimBottom);  
		
		okButton = (Button)view.findViewById(R.id.okButton);
		cancelButton = (Button)view.findViewById(R.id.cancelButton);
		orderState = (TextView)view.findViewById(R.id.orderState);
		startTime = (EditText)view.findViewById(R.id.startTime);
		endTime = (EditText)view.findViewById(R.id.endTime);
		// 限制用户输入
		startTime.setInputType(InputType.TYPE_NULL);
		Calendar c = Calendar.getInstance();  
		c.add(Calendar.MONTH, -1);
		startTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 setDatePicker(startTime);
				
			}
		});
		endTime.setInputType(InputType.TYPE_NULL);
		c = Calendar.getInstance();  
		endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDatePicker(endTime);
			}
		});
		orderState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
				initPopupWindowOrderState();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Same pattern that setDatePicker reads and writes, so dates picked in the
					// dialog parse here.
					SimpleDateFormat dateformat=new SimpleDateFormat("yyyy年MM月dd日");
					try {
						Date dStarTime = dateformat.parse(startTime.getText().toString());
						Date dEndTime = dateformat.parse(endTime.getText().toString());
						// A start equal to the end is accepted; only a start strictly later shows
						// the toast and keeps the popup open.
						if(dStarTime.after(dEndTime)){
							Toast.makeText(ActivityMyOrderList.this, "开始时间不能大于结束时间！", Toast.LENGTH_LONG).show();
							return;
						}
					} catch (ParseException e) {
							e.printStackTrace();
					}
				
				popupWindow.dismiss();
				headTittle.setText(R.string.custom_title_text1);
				FragementOrderList fragment = (FragementOrderList) 
						getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ORDERLIST);
				// The state tag stays null until a state is picked; after that, its string form is
				// passed.
				fragment.loadOrderListViewData(startTime.getText().toString(), endTime.getText().toString(),
						(orderState).getTag()==null?null:String.valueOf(orderState.getTag()));
			}
		});
	}
	/**
	 * 系统根据android不同版本提供的日期选择控件
	 */
	private DatePicker findDatePicker(ViewGroup group) {  
        // Searches depth-first and returns the first DatePicker in child order, or null when the
        // group is null or holds none.
        if (group != null) {  
            for (int i = 0, j = group.getChildCount(); i < j; i++) {  
                View child = group.getChildAt(i);  
                if (child instanceof DatePicker) {  
                    return (DatePicker) child;  
                } else if (child instanceof ViewGroup) {  
                    DatePicker result = findDatePicker((ViewGroup) child);  
                    if (result != null)  
                        return result;  
                }  
            }  
        }  
        return null;  
    }  
	/**
	 * 定义日期控件
	 * @param editText
	 */
	private void setDatePicker(final EditText editText){

		// Starts at today; if the field's text does not parse, the dialog opens on today.
		Calendar cal=Calendar.getInstance();
		  SimpleDateFormat dateformat=new SimpleDateFormat("yyyy年MM月dd日");
		  try {
			Date date = dateformat.parse(editText.getText().toString());
			cal.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 DatePickerDialog mDialog = new DatePickerDialog(ActivityMyOrderList.this,
		   new DatePickerDialog.OnDateSetListener() {
		    @Override
		    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		     // monthOfYear starts at 0, hence the +1. The numbers are not zero-padded, so month 0
		     // gives "1月", which the yyyy年MM月dd日 parser still reads because a non-digit character
		     // follows each number.
		     editText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
		    }
		   }, cal.get(Calendar.YEAR),
		   cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		 mDialog.show();
		 findDatePicker((ViewGroup) mDialog.getWindow() .getDecorView());
	}
	/**
	 * 初始化订单状态
	 */
	private void initPopupWindowOrderState(){

		// The dialog is shown first, then setContentView on its window replaces the AlertDialog's
		// own content with the state list layout.
		final AlertDialog dlg = new AlertDialog.Builder(ActivityMyOrderList.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.popup_userset);
		ListView fg_infos = (ListView) window.findViewById(R.id.bsfwt_infos);
		ArrayAdapter <String> adapter = new ArrayAdapter<String>(
				ActivityMyOrderList.this, R.layout.pop_item_fg, R.id.zlmcText, orderZl);
		//为ListView 设置相应的adapter
		fg_infos.setAdapter(adapter);
		//设置ItemListener
		fg_infos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The code goes into the tag for OK to read, and the label is the text the user
				// sees.
				orderState.setTag(StringUtils.getOrderStateCode(orderZl[position]));
				orderState.setText(orderZl[position]);
				dlg.cancel();
			}
		});	
	
	}

}
