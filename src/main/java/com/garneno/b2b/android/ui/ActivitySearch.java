/*
 * Search screen that submits a keyword from the text box, the Enter or search key, the search
 * button or a tapped history row. Submitting a non-empty keyword saves it to history. Every submit
 * hands the keyword back to the caller inside a Pageation with result code 2 and then finishes.
 * While resumed, the screen listens for keyword-list changes and asks HistoryKeywordManager to
 * refresh. Keyboard visibility follows text-box focus, which is why each submit path clears focus
 * first.
 */
package com.garneno.b2b.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.adapter.SearchHistoryAdapter;
import com.garneno.b2b.android.bean.Pageation;
import com.garneno.b2b.android.manager.HistoryKeywordManager;
import com.garneno.b2b.android.ui.listener.OnHistoryKeywordChangeListener;
import com.garneno.support.common.StringUtils;
import com.garneno.support.ui.BaseActivity;

import java.util.List;

public class ActivitySearch extends BaseActivity implements OnHistoryKeywordChangeListener{
	private AutoCompleteTextView autoCompleteTextView;
	private Button delHistoryButton;
	private ImageButton searchButton;
	private Button backButton;
	private View emptyView;
	private View historyView;
	
	private ListView listView;
	private SearchHistoryAdapter adapter;
	private InputMethodManager imm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registration lasts only from onResume to onPause, so keyword-list callbacks reach this
		// screen only while it is in the foreground.
		AppContext.getInstance().addUIListener(OnHistoryKeywordChangeListener.class, this);
		HistoryKeywordManager.getInstance().refresh();
	}
	@Override
	protected void onPause() {
		super.onPause();
		AppContext.getInstance().removeUIListener(OnHistoryKeywordChangeListener.class, this);
	}
	private void initView(){
		// Used only by the focus listener below to show or hide the soft keyboard.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		backButton = (Button) findViewById(R.id.backButton);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.auto_complete_tv);
		emptyView = findViewById(R.id.search_empty_layout);
		delHistoryButton = (Button) findViewById(R.id.del_history_button);
		historyView = findViewById(R.id.product_list_search_float_layout);
		
		adapter = new SearchHistoryAdapter(this);
		listView = (ListView) findViewById(R.id.search_result_list);
		listView.setAdapter(adapter);
		
		// Every focus loss hides the keyboard, including the clearFocus calls made just before
		// each searchSubmit.
		autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
				    //显示输入法
					imm.showSoftInput(v, 0);
				}else{
					//关闭输入法
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				
			}
		});
		
		autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Enter and the search key both submit, once, on key down. Clearing focus first
				// lets the focus listener hide the soft keyboard. Returning true consumes both
				// halves.
				if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH){
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						autoCompleteTextView.clearFocus();
						searchSubmit(autoCompleteTextView.getText().toString());
					}
					result = true;
				}
				return result;
			}
		});
		// A touch requests focus, which shows the keyboard through the focus listener. Returning
		// false still lets the text view handle the touch itself, such as placing the cursor.
		autoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				autoCompleteTextView.requestFocus();
				return false;
			}
		});
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				autoCompleteTextView.clearFocus();
				searchSubmit(autoCompleteTextView.getText().toString());
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		// History rows are cast to String and submitted as the keyword, exactly like typed text.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				autoCompleteTextView.clearFocus();
				searchSubmit((String)adapter.getItem(position));
			}
		});
		
		delHistoryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delHistory();
			}
		});
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		// A caller may pass the current keyword under "keyword". With "abc", the box shows abc and
		// the cursor sits at 3, and the empty and history views are hidden. Without the extra,
		// both views keep their layout visibility.
		String currentKeyword = getIntent().getStringExtra("keyword");
		if(currentKeyword != null){
			autoCompleteTextView.setText(currentKeyword);
			autoCompleteTextView.setSelection(currentKeyword.length());
			emptyView.setVisibility(View.INVISIBLE);		
			historyView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void searchSubmit(String keyWord){
		// A keyword StringUtils treats as empty is not stored in history, but it is still returned
		// to the caller below.
		if(!StringUtils.isEmpty(keyWord)){
			HistoryKeywordManager.getInstance().saveHistory(keyWord);
		}
		// The launching Intent is reused as the result data, so its original extras, such as
		// "keyword", go back together with "PAGER_FOR_SEARCH" under result code 2.
		Intent intent = getIntent();
		//精简分页对象设置
		Pageation pager = new Pageation();
		pager.setKeyword(keyWord);
		intent.putExtra("PAGER_FOR_SEARCH", pager);
		setResult(2, intent);
		finish();
	}
	
	private void delHistory(){
		HistoryKeywordManager.getInstance().deleteSavedKeywords();
	}
	@Override
	public void onKeywordListChange(List<String> keywordList) {
		// A null or empty list shows the empty view and hides history. A non-empty list changes
		// neither view here. The list itself is not given to the adapter; the adapter is only told
		// to redraw.
		if(keywordList == null || keywordList.size() <= 0){
			emptyView.setVisibility(View.VISIBLE);
			historyView.setVisibility(View.INVISIBLE);
		}
		adapter.notifyDataSetChanged();
	}
}
