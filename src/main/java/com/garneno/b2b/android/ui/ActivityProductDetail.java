/*
 * Shows one product's details, fetched by the id passed in the launching intent. onCreate finds
 * the views, then initData builds the services, the handler and the image options, and only then
 * starts loading, since the loading thread needs mHandler. The thread posts start,
 * success-or-error and end messages to ProductDetailHandler on the main thread, which drives the
 * progress dialog and fills in either the detail views or the error panel. The add-to-cart and
 * collect buttons go through CartValidate and CollectTask, and both back paths notify the shared
 * static catListen once and then clear it.
 */
package com.garneno.b2b.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.b2b.android.AppContext;
import com.garneno.b2b.android.CartValidate;
import com.garneno.b2b.android.R;
import com.garneno.b2b.android.service.CartService;
import com.garneno.b2b.android.service.CartServiceImp;
import com.garneno.b2b.android.service.MyCollectService;
import com.garneno.b2b.android.service.MyCollectServiceImpl;
import com.garneno.b2b.android.service.ProductDetailService;
import com.garneno.b2b.android.service.ProductDetailServiceImpl;
import com.garneno.domain.AddToCart;
import com.garneno.domain.CartAddResult;
import com.garneno.domain.CollectAddResult;
import com.garneno.domain.MerchandiseDetailVo;
import com.garneno.support.common.StringUtils;
import com.garneno.support.task.NetRetryTask;
import com.garneno.support.task.TaskResult;
import com.garneno.support.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: ActivityProductDetail
 * @Description:药品详情页面
 */
public class ActivityProductDetail extends BaseActivity{

    /**
     * Created in onCreate on the main thread, so messages posted from the loading thread are
     * handled on the UI thread, where views can be touched.
     */
    private Handler mHandler;

    private ProductDetailService productDetailService;
    private CartService cartService;
    private TextView marketPrice;
    private TextView vipPrice;
    private TextView addToCart;
    private TextView collect;
    private TextView promotionTv;//优惠内容
    private TextView currencyName;
    private ImageView promotionsImg;//优惠图标
    private TextView merchandiseCode;//产品编码
    private TextView middlePackaging;//中包装
    private TextView packaging;//大包装
    private TextView specifications;
    private TextView manufacturer;
    private TextView showTactics;
    private TextView youxiaoqi;
    private TextView fvalidity;
    private TextView level3Name;
    private TextView chuffl;
    private TextView retail;
    private TextView passfileContent;
    private TextView productName;
    private TextView commonName;
    private TextView placeOfProduction;
    private TextView producer;
    private ImageView productImg;
    /**
     * Set to the same application object as context; only the cart service is built from this one.
     */
    private AppContext appContext;
    private AppContext context;
    private View loadingErrorTips;
    private View productDetailData;
    /**
     * First holds the base returned by parseToImgUrl, then is overwritten with the full image path
     * built from the merchandise code.
     */
    private String imgUrl;
    private DisplayImageOptions options;
    private View errorBtn;
    /**
     * Read once in onCreate and reused by the retry button and CollectTask, so both act on the
     * product this page was opened for.
     */
    private long id;

    public final static int DIALOG_PRODUCT_ID_INVALID = 65284;
    public final static int DIALOG_PROGRESS = 65285;
    /**
     * Each load posts START, then exactly one of SUCCESS or ERROR, then END.
     */
    private static final int MSG_LOADING_START = 1 ;
    private static final int MSG_LOADING_END = 2 ;
    private static final int MSG_LOADING_SUCCESS = 3 ;
    private static final int MSG_LOADING_ERROR = 4 ;
    private Button back;
    private MyCollectService collectService;
    /**
     * Static, so it outlives this activity; it is set outside this file and cleared after one
     * refshCat call so the cart refresh fires only once per listener.
     */
    public static FragmentCartListen catListen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        appContext = (AppContext) getApplication();
        cartService = new CartServiceImp(appContext);
        initView();
        initData();
        // A missing extra gives -1, so both a missing id and an id of zero or less take the
        // invalid-id dialog branch instead of loading.
        id = this.getIntent().getLongExtra("PRODUCT_ID", -1);
        if(id<=0){
            showDialog(DIALOG_PRODUCT_ID_INVALID, null);//药品Id读取错误
        }else {
            showProductDetailData(id);//显示药品详细信息
        }
    }

    private void initView() {
        marketPrice=(TextView)findViewById(R.id.product_marketprice_content);
        // The market price is shown struck through, alongside the member price below it.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中间横线
        vipPrice=(TextView)findViewById(R.id.vip_price);
        addToCart=(TextView)findViewById(R.id.add_to_cart);
        collect=(TextView)findViewById(R.id.collect);
        promotionTv=(TextView)findViewById(R.id.promotion_tv);
        currencyName=(TextView)findViewById(R.id.currency_name_content);
        merchandiseCode=(TextView)findViewById(R.id.merchandise_code_content);
        middlePackaging=(TextView)findViewById(R.id.middle_packaging_content);
        packaging=(TextView)findViewById(R.id.packaging_content);
        specifications=(TextView)findViewById(R.id.specifications_content);
        manufacturer=(TextView)findViewById(R.id.manufacturer_content);
        showTactics=(TextView)findViewById(R.id.show_tactics_content);
        youxiaoqi=(TextView)findViewById(R.id.youxiaoqi_content);
        fvalidity=(TextView)findViewById(R.id.fvalidity_content);
        level3Name=(TextView)findViewById(R.id.level3_name_content);
        chuffl=(TextView)findViewById(R.id.chuffl_content);
        retail=(TextView)findViewById(R.id.retail_content);
        passfileContent=(TextView)findViewById(R.id.passfile_content);
        productName=(TextView)findViewById(R.id.merchandise_name_content);
        commonName=(TextView)findViewById(R.id.common_name_content);
        placeOfProduction=(TextView)findViewById(R.id.place_of_production_content);
        producer=(TextView)findViewById(R.id.producer_content);
        productImg=(ImageView)findViewById(R.id.product_detail_img);
        promotionsImg=(ImageView)findViewById(R.id.promotions_img);
        loadingErrorTips=findViewById(R.id.loading_error_tips_layout);
        productDetailData=findViewById(R.id.product_detail_scrollview);
        back=(Button)findViewById(R.id.backButton);
        errorBtn=findViewById(R.id.loading_error_but);
        errorBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries the same load; a second failure shows the error panel again.
                showProductDetailData(id);//显示药品详细信息

            }
        });
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
			    CartValidate cv = new CartValidate();
				AddCartTash addCartTash = new AddCartTash();
				// Hands the product id, this activity and the class name of a quantity input
				// dialog to CartValidate; this listener makes no cart request itself.
				cv.AddCartValidate(v.getContext(), "com.garneno.support.widget.QuantityInputDialog", ActivityProductDetail.this, id);
			}
		});
        collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click starts a new task, so repeated taps send repeated collect requests.
				new CollectTask(ActivityProductDetail.this).execute();
			}
		});
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityProductDetail.this.finish();
				// Checked and cleared after finish so the refresh runs once, and onKeyDown will
				// not repeat it for this same listener.
				if(catListen!=null){
					catListen.refshCat();
					catListen=null;
				}
			}
		});
    }

    @Override
    protected Dialog onCreateDialog2(int id, Bundle args) {
        switch (id) {
        case DIALOG_PRODUCT_ID_INVALID:
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
           builder.setMessage("不存在该药品");
           builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
                   finish();
               }
           });
           builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            dialog.dismiss();
                            finish();
                            break;
                        }
                        // Returns true for every key, not just back, so no key event reaches the
                        // dialog's default handling.
                        return true;
                    }
            });
           return builder.create();
        case DIALOG_PROGRESS:
            Dialog progressDialog = new Dialog(this, R.style.DialogNoFrame);
            progressDialog.setContentView(R.layout.widgit_progress_dialog);
            // Together with the key listener, this stops the progress dialog being dismissed while
            // leaving the page open.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                dialog.dismiss();
                                finish();
                                break;
                            }
                            return true;
                        }
                });
            return progressDialog;
        }
        return null;
   }

    private void initData() {

        context=(AppContext) getApplication();
        productDetailService=new ProductDetailServiceImpl();
        collectService = new MyCollectServiceImpl(context);
        mHandler = new ProductDetailHandler();
        // A failed load shows the nophoto drawable. Resetting before loading clears the old bitmap
        // from the view, and RGB_565 uses two bytes per pixel instead of four, with a 300 ms
        // fade-in.
        options = new DisplayImageOptions.Builder()
        .showImageOnFail(R.drawable.nophoto)
        .resetViewBeforeLoading(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
    }

    /**
     * Starts a new thread for each call. END is sent from finally, so the progress dialog is
     * dismissed after both success and failure, and any exception from the service becomes an
     * ERROR message.
     */
    private void showProductDetailData(final long id) {
        new Thread(new Runnable() {
            public void run() {
                mHandler.sendEmptyMessage(MSG_LOADING_START);
                try {
                    Map<Object, Object> map = productDetailService.showProductDetail(context, id);
                    mHandler.sendMessage(Message.obtain(mHandler, MSG_LOADING_SUCCESS, map));
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(MSG_LOADING_ERROR);
                } finally {
                    mHandler.sendEmptyMessage(MSG_LOADING_END);
                }
            }
        }).start();

    };
    private class ProductDetailHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING_START:
                    // Skips the dialog calls once the activity is finishing, which happens when
                    // back is pressed during a load.
                    if(!isFinishing())
                    showDialog(DIALOG_PROGRESS);//显示加载中对话框
                    break;
                case MSG_LOADING_END:
                    if(!isFinishing())
                    dismissDialog(DIALOG_PROGRESS);//关闭加载中对话框
                    break;
                case MSG_LOADING_SUCCESS:
                    loadingErrorTips.setVisibility(View.GONE);
                    productDetailData.setVisibility(View.VISIBLE);
                    // The object is the map returned by showProductDetail in the loading thread.
                    Map<Object, Object> map = (Map<Object, Object>) msg.obj;
                    MerchandiseDetailVo mdv=productDetailService.parseToMerchandiseDetailVo(map);
                    imgUrl=productDetailService.parseToImgUrl(map);

                    // If either parse returns null, no field is filled, but the detail panel has
                    // already been made visible with its layout defaults.
                    if(mdv!=null && imgUrl!=null){
                        String nameString;
                        // The promotion icon is only ever made visible here, never hidden again.
                        if(! StringUtils.isEmpty(mdv.getPreferentialContent()))promotionsImg.setVisibility(View.VISIBLE);
                        marketPrice.setText(mdv.getRetailPrice()!=null?"￥"+mdv.getRetailPrice().toString():"");
                        vipPrice.setText(mdv.getFormatMermberPrice()!=null?"￥"+mdv.getFormatMermberPrice():"");
                        nameString=mdv.getCurrencyName()!=null?mdv.getCurrencyName():"";
                        // Strips a trailing "/null", so "Aspirin/null" becomes "Aspirin" while
                        // "Aspirin/box" stays unchanged; the result is also shown as the common
                        // name below.
                        if(nameString.endsWith("/null")){
                            nameString=nameString.substring(0, nameString.lastIndexOf("/null"));
                        }
                        currencyName.setText(nameString);
                        merchandiseCode.setText(mdv.getMerchandiseCode()!=null?mdv.getMerchandiseCode():"");

                        String promotionText=mdv.getPreferentialContent()!=null?mdv.getPreferentialContent():"";
                        if(!StringUtils.isEmpty(promotionText)){
                        	promotionTv.setVisibility(View.VISIBLE);
                        	promotionTv.setText(promotionText);
                        }else {
                        	promotionTv.setVisibility(View.GONE);
						}

                        // Joins count and unit only when both exist, so 10 and "box" give "10box";
                        // otherwise the text is left empty.
                        String mp="";
                        Integer mn=mdv.getMiddlingPacking();
                        String unit=mdv.getMerchandiseUnit();
                        if(mn!=null&&unit!=null){
                            mp=mn+unit;
                        }
                        middlePackaging.setText(mp);
                        Integer pkg=mdv.getPackingNumber();
                        packaging.setText(pkg!=null?String.valueOf(pkg):"");
                        // A spec holding the literal string "null", in any case, is shown as
                        // empty, just like a real null.
                        if (mdv.getMerchandiseSpec()==null||"null".equalsIgnoreCase(mdv.getMerchandiseSpec()))
                            specifications.setText("");
                        else
                            specifications.setText(mdv.getMerchandiseSpec());
                        manufacturer.setText(mdv.getManufacturer()!=null?mdv.getManufacturer():"");
                        showTactics.setText(mdv.getShowTactics()!=null?mdv.getShowTactics():"");

                        String youxiaoqiString=mdv.getSf_dzjg()!=null?mdv.getSf_dzjg():"";
                        // A value read back as the text "null" is blanked the same way as a null
                        // one.
                        youxiaoqi.setText(youxiaoqiString.equalsIgnoreCase("null")?"":youxiaoqiString);

                        String favlidityString=mdv.getFvalidity()!=null?mdv.getFvalidity():"";
                        fvalidity.setText(favlidityString.equalsIgnoreCase("null")?"":favlidityString);

                        level3Name.setText((mdv.getLevel3Name()!=null)?mdv.getLevel3Name():"");

                        String cff=mdv.getChuffl();
                        // Calling equals on the literal keeps a null code from throwing; null and
                        // any other code show "否".
                        if("AB".equals(cff)||"AC".equals(cff)||"AD".equals(cff)){
                            chuffl.setText("是");
                        }else{
                            chuffl.setText("否");
                        }


                        // Only 1 and 0 set the text; null or any other value leaves whatever the
                        // view already shows.
                        Integer ret=mdv.getRetail();
                        if(ret!=null){
                            if(ret==1){
                                retail.setText("是");
                            }else if(ret==0){
                                retail.setText("否");
                            }
                        }
                        passfileContent.setText(mdv.getPassfileNumber());
                        productName.setText(mdv.getMerchandiseName()!=null?mdv.getMerchandiseName():"");
                        commonName.setText(nameString);
                        placeOfProduction.setText(mdv.getProducingName()!=null?mdv.getProducingName():"");
                        // Shows the same manufacturer value as the manufacturer field above.
                        producer.setText(mdv.getManufacturer()!=null?mdv.getManufacturer():"");
                        // For a base B and merchandise code 1001 this gives B1001/1001.JPG.
                        imgUrl=imgUrl+mdv.getMerchandiseCode()+"/"+mdv.getMerchandiseCode()+".JPG";
                        imageLoader.displayImage(imgUrl, productImg, options);
                    }
                    break;

                case MSG_LOADING_ERROR:
                    loadingErrorTips.setVisibility(View.VISIBLE);
                    productDetailData.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				if(catListen!=null){
					catListen.refshCat();
					catListen=null;
				}
				break;
        }
    	return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Sends a single-item cart request from a bundle holding "ypId" and "ypslNum". inBackground
     * stores the service result in a field that postExecute reads afterwards.
     */
    private class AddCartTash extends NetRetryTask {

        public AddCartTash () {
            super(ActivityProductDetail.this);

        }
        private CartAddResult cartAddResult;
        @Override
        protected TaskResult inBackground(Bundle bundle) {

            List<AddToCart> merchandiseList = new ArrayList<AddToCart>();
            AddToCart atc = new AddToCart();
            atc.setMerchandiseId(bundle.getLong("ypId"));
            // The quantity is parsed from its string form, so "2.5" is kept exactly; a null or
            // non-numeric string makes the BigDecimal constructor throw before the cart call.
            atc.setMerchandiseNumber(new BigDecimal(bundle.getString("ypslNum")));
            merchandiseList.add(atc);
            cartAddResult = cartService.AddCart(merchandiseList);
            // Always reports OK, so postExecute tells success from failure only by whether
            // cartAddResult is null.
            return TaskResult.OK;

        }

        @Override
        protected void postExecute(TaskResult result) {
            if (result == TaskResult.OK) {
                if (cartAddResult != null) {
                    // Shows the message text returned in the result rather than a fixed success
                    // text.
                    Toast.makeText(ActivityProductDetail.this, cartAddResult.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ActivityProductDetail.this, "加入购物车失败！", Toast.LENGTH_LONG).show();
                }
            }

        }

}

    /**
     * Adds this page's product to the collection list. Any non-null result is reported as success,
     * without looking at what it contains.
     */
    private class CollectTask extends NetRetryTask {

        public CollectTask(BaseActivity context) {
            super(context);
        }
        public CollectAddResult collectAddResult;
        @Override
        protected TaskResult inBackground(Bundle bundle) {

            collectAddResult = collectService.addToCollect(id);
            return TaskResult.OK;

        }


		@Override
		protected void postExecute(TaskResult result) {
			if (result == TaskResult.OK) {
				if (collectAddResult != null) {
					Toast.makeText(ActivityProductDetail.this, "收藏成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ActivityProductDetail.this, "收藏失败", Toast.LENGTH_LONG).show();
				}
			}

		}
	}
}
