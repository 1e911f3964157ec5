/*
 * Holds the server endpoint URLs the Android client calls and two local storage paths for a cached
 * picture. Every endpoint is URL_API_HOST plus a server-relative path. URL_API_HOST is built from
 * HTTP and HOST, so those constants must be declared above it, and every endpoint must be declared
 * below it. The storage paths are resolved once, when the class loads.
 */
package com.garneno.b2b.android;

import android.os.Environment;

import com.garneno.support.common.ConfigUtils;

import java.io.Serializable;

/**
 * Only static members are declared, so a serialized instance of this class carries no field
 * values.
 */
public class URLs implements Serializable {
	
	private static final long serialVersionUID = 6995366793506202996L;
	/**
	 * The target server comes from ConfigUtils.WEB_SERVER, so changing it there moves every
	 * endpoint built from URL_API_HOST at once.
	 */
	public static final String HOST = ConfigUtils.WEB_SERVER;
	/**
	 * HOST_TEST and URL_HOST are bare host names with no scheme and no trailing slash, unlike
	 * URL_API_HOST. A path appended to them needs HTTP in front and URL_SPLITTER between host and
	 * path.
	 */
	public static final String HOST_TEST = "b2b.wholesale.example";//测试版接口调用地址
	public static final String URL_HOST = "wholesale.example";
	public static final String HTTP = "http://";
	public static final String URL_API_HOST = HTTP+HOST+"/";
	/**
	 * Separator strings for composing URL or path segments.
	 */
	public static final String URL_SPLITTER = "/";
	public static final String URL_UNDERLINE = "_";
	
	/**
	 * Endpoint path used as it stands, under the name BRUNCH_LIST.
	 */
	public static final String BRUNCH_LIST = URL_API_HOST+"mobile/basic/mobileGetBranch.json";
	
	//登录
	public static final String LOGIN = URL_API_HOST+"mobile/user/mobileLogin.json";
	
	//购物车
	public static final String CART_GET = URL_API_HOST+"mobile/member/cart/mobile_cart.json";
	
	//历史采购清单
	public static final String HISTORY_PURCHAGE_GET = URL_API_HOST+"mobile/member/purchase/history/mobile_history_purchase.json";
	// 搜索
	public static final String SEARCH = URL_API_HOST+"mobile/search/mobilePhone.json";
    //加入购物车
	public static final String CART_ADD = URL_API_HOST+"mobile/cartCommon/checkNewCartMobile.json";
    // 我的订单
	public static final String OrderInfo_GET = URL_API_HOST+"mobile/member/mobileIndex.json";
	// 首页
	public static final String HOME_INFO_GET = URL_API_HOST+"mobile/index.json";
	// 产品详细信息
	public static final String SHOW_PRODUCT_DETAIL = URL_API_HOST+"mobile/search/mobile_detail.json";
	// 获取药品分类
	public static final String CATEGORY_TREE = URL_API_HOST+"mobile/category/categoryVoForFile.json";
	
	// 删除购物车商品
	public static final String CART_DELETE = URL_API_HOST+"mobile/member/cart/mobileDelete.json";
	// 提交购物车
	public static final String ORDER_SURE = URL_API_HOST+"mobile/member/cart/MobileNextCart.json";
	// 生成订单
	public static final String ORDER_PRODUCE = URL_API_HOST+"mobile/member/cart/mobileLastCart.json";
	
	// 模板列表
	public static final String TEMPLATELIST = URL_API_HOST+"mobile/member/purchase/mobile_template_index.json";
	//模板详情
	public static final String TEMPLATEDETAIL = URL_API_HOST+"mobile/member/purchase/template_merchandise.json";

	// 订单详情
	public static final String ORDER_DETAIL = URL_API_HOST+"mobile/member/order/mobileOrderDetail.json";
	//订单确认
	public static final String SUER_ORDER_DETAIL = URL_API_HOST+"mobile/member/order/mobileSubmitGoods.json";

	// 订单详情小图标信息
	public static final String ORDER_DETAIL_GET = URL_API_HOST+"mobile/member/order/mobileOrderDetail.json";
	// 订单详情
	public static final String ORDER_DETAIL_NEW_GET = URL_API_HOST+"mobile/member/order/mobileIndex.json";
	// 用户信息
	public static final String USER_INFO_GET = URL_API_HOST+"mobile/member/mobileIndex.json";
	// 退出登录
	public static final String USER_LOGIN_OUT = URL_API_HOST+"mobile/user/mobileLogout.json";
	// 头像
	public static String FILEPATH =  Environment.getExternalStorageDirectory()+"/jointown_pic/jzt_face.png";
	/**
	 * Directory under the external storage root that also holds the file named by FILEPATH. It is
	 * computed at class load, so the storage root is read only once per process.
	 */
	public static final String BASEPATH = Environment
			.getExternalStorageDirectory() + "/jointown_pic/";
	//刷新新的产品详情
	public static final String REFRESH_COLUMNDETAIL = URL_API_HOST+"mobile/info/columnInfo/mobileColumnDetailByKey.json";
	//热销
	public static final String HOT_SALE = URL_API_HOST+"mobile/search/hotsaleMerchandise.json";
	//新品上架/促销
	public static final String NEW_CX = URL_API_HOST+"mobel/sale/activity/mobileIndex.json";
	// 我的收藏
	public static final String MY_COLLECT = URL_API_HOST+"mobile/purchase/mobileAttention.json";
	/**
	 * Shares the mobile/user prefix with LOGIN and USER_LOGIN_OUT and has no label comment of its
	 * own.
	 */
	public static final String MY_ACCOUNT = URL_API_HOST+"mobile/user/mobileLicenseEdit2.json";
	//加入收藏
	public static final String ADD_TO_COLLECT = URL_API_HOST+"mobile/purchase/add_attention.json";
	// 消息历史
	public static final String MESSAGE_INFO = URL_API_HOST+"mobile/purchase/mobileDbasketItem.json?daohuo=1";
	//设置已读消息
	public static final String MESSAGE_INFO_SET = URL_API_HOST+"mobile/purchase/mobileDbasketItemToRead.json";
	
	//检测更新
    public static final String UPDATE_APK = URL_API_HOST+ConfigUtils.UPDATE_APK_URL;
    
    //检查是否申请退货
    public static final String IS_RETURNED_PURCHASE = URL_API_HOST+"mobile/cartCommon/getInfoByID.json";
    
    /**
	 * 是否超限购
	 */
	public static final String IS_QUOTA =URL_API_HOST+"mobile/cartCommon/checkLimitByMerchandise.json";
    
    /**
	 * 购物车结算是否超限购
	 */
	public static final String IS_QUOTA_CART =URL_API_HOST+"mobile/cartCommon/checkLimit.json";
	
	// 获取推送消息
	public static final String APP_PUSH_MESSAGE = URL_API_HOST+"/mobile/message/push/get.json";
}
