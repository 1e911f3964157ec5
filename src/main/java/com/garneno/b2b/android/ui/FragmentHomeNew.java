/*
 * Builds the home tab: a pull-to-refresh scroll view holding a paged banner of at most three
 * pictures with a dot indicator, three shortcut buttons that open other screens, and two product
 * grids. onCreateView creates the pager adapter and shows a single loading placeholder page.
 * onActivityCreated runs afterwards and hands the adapter its image display options. On the first
 * resume after login, an AsyncTask fetches the home data off the main thread, and onPostExecute
 * fills the banner and both grids. The refreshed flag stops later resumes from fetching again
 * until clearDatas resets it.
 */
package com.garneno.b2b.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.FragmentWrap;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.URLs;
import com.garneno.b2b.android.adapter.HomeGridAdapter;
import com.garneno.b2b.android.service.HomeService;
import com.garneno.b2b.android.service.HomeServiceImpl;
import com.garneno.b2b.android.bean.HomeBean;
import com.garneno.b2b.android.util.AbImageDownloader;
import com.garneno.domain.Pic;
import com.garneno.support.common.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentHomeNew extends FragmentWrap {

	private Context mContext;
    private DisplayImageOptions options;

	protected FragmentHomePagerAdapter madapter;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	private ViewPager mPager;
	private CirclePageIndicator mIndicator;
	private boolean refreshed = false;
	private AppContext application;
	private AbImageDownloader abImageDownloader;

	public static FragmentHomeNew newInstance() {
        return new FragmentHomeNew();
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		application = ((AppContext) getActivity().getApplication());
		// Images are cleared before each load, cached on disk, scaled to the exact view size,
		// decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), oriented by EXIF data
		// and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		    .resetViewBeforeLoading(true)
		    .cacheOnDisc(true)
		    .imageScaleType(ImageScaleType.EXACTLY)
		    .bitmapConfig(Bitmap.Config.RGB_565)
		    .considerExifParams(true)
		    .displayer(new FadeInBitmapDisplayer(300))
		    .build();
		// onCreateView, which built the adapter, ran before this.
		madapter.options = options;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_main_home_new, container, false);
        mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mPager = (ViewPager) view.findViewById(R.id.home_pager);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mContext = view.getContext();
        // options is still null at this point; the adapter only gets the built options when
        // onActivityCreated assigns its field.
        madapter = new FragmentHomePagerAdapter(mContext, imageLoader,mIndicator,options);
		mPager.setAdapter(madapter);
		// Binds the indicator to the pager so its dot count follows the adapter's getCount;
		// setPicList also notifies the indicator for this reason.
		mIndicator.setViewPager(mPager);
		abImageDownloader = new AbImageDownloader(mContext);
		abImageDownloader.setLoadingImage(R.drawable.image_loading);
		abImageDownloader.setErrorImage(R.drawable.image_error);
		abImageDownloader.setNoImage(R.drawable.image_no);
		// Each shortcut view, when tapped, starts the activity class passed with it.
		openOnClick(view, R.id.home_hot, HotProductActivity.class);
		openOnClick(view, R.id.home_new_cx, NewCxActivity.class);
		openOnClick(view, R.id.home_template, ActivityTemplatePurchase.class);
		initLoadingPager();
        return view;
    }
	
	private void openOnClick(View view, int id, final Class<?> screen) {
		view.findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, screen));
			}
		});
	}

	/** The home reply's products in a grid; an item opens its product detail. */
	private void showGrid(int id, final List<HomeBean> list) {
		// Uses getView(), so this must run while the fragment's view exists; it is called from
		// onPostExecute after the home data arrives.
		GridView grid = (GridView) getView().findViewById(id);
		grid.setAdapter(new HomeGridAdapter(mContext, list, abImageDownloader));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long itemId) {
				Intent i = new Intent(mContext, ActivityProductDetail.class);
				// position indexes the same list the grid adapter was given, so the tapped
				// product's merchandise id is passed to the detail screen.
				i.putExtra(AppContext.PARAM_NAME_PRODUCT_ID, list.get(position).getMerchandiseId());
				startActivity(i);
			}
		});
	}

	// Shows a single placeholder page until the home data is loaded
	private void initLoadingPager() {
		// The Pic carries only a drawable resource id; instantiateItem checks that id before the
		// URL, so this page shows the loading drawable.
		Pic p = new Pic();
		p.setLoadingPicResourceId(R.drawable.image_loading);
		List<Pic> picList = new ArrayList<Pic>();
		picList.add(p);
		madapter.setPicList(picList);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The load runs only after login, and at most once until clearDatas. The flag is set
		// as soon as the task starts, so a failed load is not retried on later resumes.
		if (application.isLogin() && !refreshed) {
			showHome();
			refreshed = true;
		}
	}

	/**
	 * Called through ActivityMain.fragmentUIChanged when a login follows a logout: back to the
	 * placeholder page, and the next resume after login loads the home data again.
	 */
	public void clearDatas() {
		refreshed = false;
		initLoadingPager();
	}

	private void showHome() {
		AsyncTask<Void, Void, Map<Object,Object>> showHomeTask = new AsyncTask<Void, Void, Map<Object,Object>>() {

			@Override
			protected Map<Object, Object> doInBackground(Void... params) {
				// Stays null if the service call throws; onPostExecute treats null as a failure
				// and shows a toast.
				Map<Object,Object> homeMessage = null;
				try {
					HomeService  homeService = new HomeServiceImpl(application);
					homeMessage = homeService.getHomeMessage();
				} catch (Exception e) {
					Log.e("FragmentHomeNew", String.valueOf(e.getMessage()));
				}
				return homeMessage;
			}

			@Override
			protected void onPostExecute(Map<Object, Object> result) {
				super.onPostExecute(result);
				if (result != null) {
					Gson gson = new Gson();
					//get data main pic
					String jsonstr = gson.toJson(result.get("picList"));
					List<Pic> picList = gson.fromJson(jsonstr, new TypeToken<List<Pic>>(){}.getType());
					madapter.setPicList(picList);
					
					//get data goods detail
					@SuppressWarnings("unchecked")
					List<HomeBean> columnInfoList = (List<HomeBean>) result.get("columnList");
					showGrid(R.id.home_column_grid, columnInfoList);
					@SuppressWarnings("unchecked")
					List<HomeBean> proxyList = (List<HomeBean>) result.get("proxyList");
					showGrid(R.id.home_proxy_grid, proxyList);
				} else {
					// Shows a toast saying the data failed to load and asking the user to check
					// the network.
					UIHelper.ToastMessage(getActivity(), "加载数据失败， 请检查一下您的网络");
				}
			}
			
		};
		showHomeTask.execute();
	}
	
	/**
	 * Backs the banner pager; its options field starts as whatever the constructor received and is
	 * replaced from onActivityCreated.
	 */
	private class FragmentHomePagerAdapter extends PagerAdapter {

		private Context mContext;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		
		private List<Pic> picList = new ArrayList<Pic>();
		private CirclePageIndicator mIndicator;

		public FragmentHomePagerAdapter(Context context, ImageLoader imageLoader, CirclePageIndicator indicator, DisplayImageOptions options) {
			mContext = context;
			this.imageLoader = imageLoader;
			this.mIndicator = indicator;
			this.options = options;
		}

		// At most three pages are shown
		@Override
		public int getCount() {
			// Example: 5 pictures give 3 pages, the single placeholder gives 1, and a null list
			// gives 0.
			return picList != null ? picList.size() > 3 ? 3 : picList.size() : 0 ;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// position is below getCount, so only the first three pictures are ever read.
			final Pic  p = picList.get(position);
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			iv.setAdjustViewBounds(true);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// A local resource id takes priority over a URL; if both are null the page is an empty
			// ImageView.
			if (p.getLoadingPicResourceId() != null) {
				iv.setBackgroundResource(p.getLoadingPicResourceId());
			} else if (p.getUrl() != null) {
				// getUrl() is expected to be a path that is appended to the server host.
				imageLoader.displayImage("http://" + URLs.HOST + p.getUrl(), iv, options);
			}
			((ViewPager) container).addView(iv);
			// The view itself is the page key, which is why isViewFromObject compares by identity.
			return iv;
		}

		/**
		 * 销毁组件
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			View v = (View) object;
			((ViewPager) container).removeView(v);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// Forces all pages to be recreated when the data changes
		@Override
		public int getItemPosition(Object object) {
			// Together with notifyDataSetChanged in setPicList, this removes the placeholder page
			// and rebuilds the pages from the new list.
			return POSITION_NONE;
		}
		
		public void setPicList(List<Pic> picList) {
			// Keeps the caller's list reference, then notifies both the pager and the indicator so
			// page count and dot count stay in step.
			this.picList = picList;
			notifyDataSetChanged();
			mIndicator.notifyDataSetChanged();
		}
		
	}
	  
}
