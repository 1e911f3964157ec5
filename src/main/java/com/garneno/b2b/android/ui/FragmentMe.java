/*
 * Builds the "me" tab: the user's name, two credit totals and avatar, rows that open orders,
 * purchase history, account, messages and favourites, and a logout button. onCreateView looks up
 * the views and attaches their listeners. User data is loaded by UserInfoTask each time
 * onClickExecute is called, and clearDatas blanks it again. Changing the avatar chains activity
 * results: request 1 (camera) or 2 (gallery) leads to request 3 (crop), whose bitmap is saved and
 * shown. The static imageFileUrl is shared by every instance and is reset when the view is
 * created.
 */
package com.garneno.b2b.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.service.BasicService;
import com.garneno.b2b.android.service.BasicServiceImp;
import com.garneno.b2b.android.service.UserService;
import com.garneno.b2b.android.service.UserServiceImpl;
import com.garneno.b2b.android.util.AbImageUtil;
import com.garneno.domain.Credits;
import com.garneno.domain.CustManagerVO;
import com.garneno.domain.UserAgent;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class FragmentMe extends FragmentWrap {

	private View view;
	private CustManagerVO  mycount;
	/**
	 * Created at field initialisation from the application singleton, before onCreateView runs.
	 */
	private BasicService service = new BasicServiceImp(AppContext.getInstance());
	private TextView userRealNameView,userCoinView,userScoreView;
	private UserService userService;
	private AppContext appContext;
	private RelativeLayout personalAllOrderRelativeLayout,historyPurchaseRelativeLayout,account,message,collect;

	private ImageView imageView;
	/**
	 * Static, so the path is shared across instances; UserInfoTask rebuilds it only when it is
	 * non-empty.
	 */
	public static String imageFileUrl;
	/**
	 * Evaluated once when the fragment is constructed, so later mounting or removal of storage is
	 * not seen by the camera option.
	 */
	private boolean hasSDCard  = Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED);
	private Button loginOutButton;
	private boolean isRefesh = true;
	
	public static FragmentMe newInstance() {
        return new FragmentMe();
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_main_person, container, false);
        appContext = (AppContext) getActivity().getApplication();
        userService = new UserServiceImpl(appContext);
        // Clears the shared avatar path each time the view is rebuilt.
        imageFileUrl="";
        init();
        initPersonalAllOrder();
        initHistoryPurchase();
        initAccount();
        initMessage();
        initCollect();
        isRefesh = true;
        return view;
    }
	
	private void initCollect() {
		collect = (RelativeLayout) view
				.findViewById(R.id.personel_collect);
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						ActivityMyCollect.class));
			}
		});
	}

	private void initAccount() {
		account = (RelativeLayout) view
				.findViewById(R.id.personel_account);
		account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						ActivityMyAccount.class));
			}
		});
	}

	private void initMessage() {
		message = (RelativeLayout) view
				.findViewById(R.id.personel_message);
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MessageActivity.class);
				intent.putExtra("state", 1);
				startActivity(intent);
			}
		});
	}

	private void init() {
		// Makes sure the folder for the camera's image.jpg exists; mkdir creates only the last
		// directory level.
		File file = new File(URLs.BASEPATH);
		if (!file.exists()) {
			file.mkdir();
		}

		imageView = (ImageView) view.findViewById(R.id.user_img_view);
		// Registering the avatar for a context menu, plus calling showContextMenu on click, makes
		// a plain tap open the avatar menu.
		registerForContextMenu(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.showContextMenu();
			}
		});
		userRealNameView = (TextView) view.findViewById(R.id.userRealName);
		userCoinView = (TextView) view.findViewById(R.id.userCoin);
		userScoreView = (TextView) view.findViewById(R.id.userScore);

		loginOutButton = (Button) view
				.findViewById(R.id.personel_logout_but);
		loginOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task is created on each tap, because an AsyncTask-style task can only be
				// executed once.
				UserLogOutTask userLogOutTask = new UserLogOutTask();
				userLogOutTask.execute();
			}
		});
	}
	
	@Override
	public void onClickExecute() {
		// Starts a fresh user-info load on every call.
		UserInfoTask userInfoTask = new UserInfoTask();
		userInfoTask.execute();
		isRefesh = false;
	}
	
	/**
	 * 创建修改头像的菜单Menu
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Menu title "change avatar", with items "take photo" (id 0) and "choose from device" (id
		// 1); these ids are the cases in onContextItemSelected.
		menu.setHeaderTitle("修改图像");
		menu.add(0, 0, 0, "拍照上传");
		menu.add(0, 1, 0, "本地上传");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可用，存储照片文件
			if (hasSDCard) {
				// The camera writes the full image to BASEPATH/image.jpg; result code 1 then reads
				// that file instead of the returned intent.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(URLs.BASEPATH, "image.jpg")));
				startActivityForResult(intentFromCapture, 1);

			} else {
				Toast.makeText(getActivity(), "没有找到内存卡", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case 1:
			Intent intent = new Intent();
			/* 开启Pictures画面Type设定为image */
			intent.setType("image/*");
			// Lets the user pick any image; the result comes back as request 2 with a content Uri.
			intent.setAction(Intent.ACTION_GET_CONTENT);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 2);
			break;
		}
		// Every item is reported as handled, including ids outside the two cases.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				File tempFile = new File(URLs.BASEPATH, "image.jpg");

				// The camera image is passed to a crop intent, whose result returns as request 3.
				Intent intent = AbImageUtil.startPhotoZoom(Uri.fromFile(tempFile));
				startActivityForResult(intent, 3);
				break;
			case 2:
				if (data != null && !"".equals(data)) {
					Uri uri = data.getData();
					Intent intent1 = AbImageUtil.startPhotoZoom(uri);
					startActivityForResult(intent1, 3);
				}
				break;
			case 3:
				if (data != null) {
					if (data != null) {
						if (!"".equals(data)) {
							Bundle extras = data.getExtras();
							if (extras != null) {
								// The crop result carries the bitmap in the "data" extra.
								Bitmap photo = extras.getParcelable("data");
								// The cropped avatar is saved as PNG and then set as the view
								// background, not as its image source.
								AbImageUtil.saveBitmapToSDCard(photo, Bitmap.CompressFormat.PNG);
								Drawable drawable = AbImageUtil
										.bitmapToDrawable(photo);
								imageView.setBackgroundDrawable(drawable);
							}
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * 异步用户退出
	 * 
	 */
	class UserLogOutTask extends NetRetryTask {
		private static final long serialVersionUID = 1L;

		public UserLogOutTask() {
			// The host activity must be a BaseActivity, because the cast happens when the task is
			// constructed.
			super((BaseActivity) getActivity());
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			userService.logOut();
			// Reports OK whatever the logout call did, so postExecute always moves to the login
			// screen.
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			// Unregisters the token, then opens the login screen with a logOut flag;
			// FLAG_ACTIVITY_CLEAR_TOP removes activities above it if it is already on the stack.
			AppContext.getInstance().unRegistToken();
			Intent intent = new Intent();
			intent.putExtra("logOut", true);
			intent.setClass(appContext, ActivityLogin.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	private void initPersonalAllOrder() {
		personalAllOrderRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.personel_all_order);
		personalAllOrderRelativeLayout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								ActivityMyOrderList.class));
					}
				});
	}

	private void initHistoryPurchase() {
		historyPurchaseRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.personel_history_purchase);
		historyPurchaseRelativeLayout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								ActivityHistoryPurchaseNew.class));
					}
				});
	}

	
	/**
	 * 清空显示的用户数据，以便重新刷新
	 */
	public void clearDatas() {
		// Also resets the avatar to the default drawable and empties the shared path, so the next
		// load starts clean.
		isRefesh = true;
		userRealNameView.setText("");
		userCoinView.setText("");
		userScoreView.setText("");
		imageView.setBackgroundResource(R.drawable.jzt_person_no_image);
		imageFileUrl = "";
	}
	
	/**
	 * 异步查询用户信息
	 * 
	 */
	class UserInfoTask extends NetRetryTask {	
		private static final long serialVersionUID = 1L;
		/**
		 * Replaced in the background step; postExecute reads it on the UI thread.
		 */
		private Map<String, Object> map = new HashMap<String, Object>();
		
		public UserInfoTask() {
			super((BaseActivity) getActivity());
		}

		@Override
		protected TaskResult inBackground(Bundle args) {
			// Both calls fill fields that postExecute reads afterwards, so the order of these two
			// steps does not matter.
			map = userService.getUserInfo();
			mycount = service.getAccount();
			return TaskResult.OK;
		}

		@Override
		protected void postExecute(TaskResult result) {
			Credits credits = (Credits) map.get("credits");
			if (credits != null) {
				// The first credit sum goes to the coin view and the second to the score view;
				// concatenating with "" turns the numbers into text.
				userCoinView.setText(credits.getSumCredits() + "");
				userScoreView.setText(credits.getSumCredits2() + "");
			}

			UserAgent user = (UserAgent) map.get("user");
			if (user != null) {
				// The name comes from the account's customer name, but it is set only when the
				// user info contained a "user" entry.
				userRealNameView.setText(mycount.getCustName());
			}
			if (imageFileUrl != null && imageFileUrl.length() > 0) {
				// Cuts the shared FILEPATH at its last ".png" and appends the login name. Example:
				// "/a/head.png" with login "bob" becomes "/a/headbob.png", stored in both
				// URLs.FILEPATH and imageFileUrl.
				imageFileUrl = URLs.FILEPATH = URLs.FILEPATH
						.substring(0, URLs.FILEPATH.lastIndexOf(".png"))
						+ user.getLoginName() + ".png";
			}
			File mfile = new File(imageFileUrl);
			// The avatar is replaced only when a file exists at that path; otherwise the current
			// background stays.
			if (mfile.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(imageFileUrl);
				Drawable drawable = AbImageUtil.bitmapToDrawable(bm);
				imageView.setBackgroundDrawable(drawable);
			}
		}
	}

}
