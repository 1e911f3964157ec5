/*
 * Dialog with a title, a message and either one button or a pair of buttons. The choice depends on
 * whether button1txt is null. Button fields are set only in onCreate, so they are null until the
 * dialog has been created, usually on its first show.
 */
package com.garneno.b2b.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.b2b.android.R;

public class AppDialogModel extends Dialog {
	private Context context;
	private String title ;
	private String message ;
	private String button1txt;
	private String button2txt;
	private String button3txt;
	public Button button1;
	public Button button2;
	public Button button3;
	public AppDialogModel(Context context, String title ,String message ,String button1txt ,String button2txt, String button3txt) {
		super(context, R.style.MyDialogStyle);
		this.context = context ;
		this.title = title;
		this.message = message;
		this.button1txt = button1txt;
		this.button2txt = button2txt;
		this.button3txt = button3txt;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_model);
		//标题
		TextView titleTextView = (TextView ) findViewById(R.id.title_text);
		titleTextView.setText(title);
		//消息
		TextView messageTextView = (TextView ) findViewById(R.id.message_text);
		messageTextView.setText(message);
		//单按钮组
		LinearLayout button1Layout = (LinearLayout) findViewById(R.id.DialogButton1Layout);
		//双按钮组
		LinearLayout button2Layout = (LinearLayout) findViewById(R.id.DialogButton2Layout);
		// A non-null button1txt shows the single button, and button2 and button3 stay null. A null
		// button1txt shows the pair labelled with button2txt and button3txt, and button1 stays
		// null. For example, (ctx, "t", "m", null, "Cancel", "OK") shows two buttons.
		if(button1txt!=null){
			//显示单按钮组
			button1Layout.setVisibility(View.VISIBLE);
			button2Layout.setVisibility(View.GONE);
			button1 = (Button) findViewById(R.id.dialogButton1);
			button1.setText(button1txt);
		}else{
			//显示双按钮组
			button1Layout.setVisibility(View.GONE);
			button2Layout.setVisibility(View.VISIBLE);
			button2 = (Button) findViewById(R.id.dialogButton2);
			button2.setText(button2txt);
			button3 = (Button) findViewById(R.id.dialogButton3);
			button3.setText(button3txt);
		}
	}
	/**
	 * Null before onCreate has run or when the two-button group is used.
	 */
	public Button getButton1(){
		return button1;
	}
	/**
	 * Null before onCreate has run or when the single-button group is used.
	 */
	public Button getButton2(){
		return button2;
	}
}
