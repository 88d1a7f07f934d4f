package com.bridalia.o2bra;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * These are keys for Intent extras and actions shared across screens. Both ends read the same
 * constant, so a changed value still compiles but the data is lost at runtime. The cache paths are
 * read once, when the class first loads, and end with "/" so file names can be appended directly.
 */
public class Config {
	/** 服务器域名 */
	public static final String SERVER_HOST_NAME = "";
	/** 服务器端口 */
	public static final String SERVER_PORT = "";
	/** 图片缓存 */
	public static final String BASE_IMAGE_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bridalia/o2/cache/images/";
	/** 文件缓存 */
	public static final String BASE_FILE_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bridalia/o2/cache/";
	/** 压缩图片缓存 */
	public static final String BASE_COMPRESSED_CACHE = BASE_FILE_CACHE + "compressed/";
	public static final String _METHOD = "put";
	
	/** data type 基本信息参入跳转 联系我们*/
	public static final String INTENT_PARAMS10 = "yt.intent.params10";
	/** data type 基本信息参入跳转 常见问题*/
	public static final String INTENT_PARAMS11 = "yt.intent.params11";
	/** data type 基本信息参入跳转 意见反馈*/
	public static final String INTENT_PARAMS12 = "yt.intent.params12";
	

	/**
	 * data type INTENT_ISLOGIN表示是否跳转到登录界面1.登录界面,0 主界面 2.背景选择界面
	 * 3.个人御衣柜 4.游客浏览 5.注册界面
	 * */
	public static final String INTENT_ISLOGIN = "yt.intent.islogin";

	public static final String GUANZHU_ACTIVITY_ISLOGIN = "feedbra.intent.activity.islogin";
	public static final String GUANZHU_ACTIVITY_ISREGIST = "feedbra.intent.activity.isregist";

	/**
	 * Each value here must stay distinct: two keys with the same string would overwrite each other
	 * in one Bundle.
	 */
	public static final String INTENT_PARAMS_ORDER = "yt.intent.params_order";
	

	/** data type 用于不同模块数据传递 */
	public static final String INTENT_PARAMS_BAR = "yt.intent.params1_bar";
	
	/** data type 用于不同模块数据传递 */
	public static final String INTENT_PARAMSSIZE = "yt.intent.paramssize";

	/** data type 押金数据传递 */
	public static final String INTENT_USERINFOLIST = "yt.intent.userinfolist";

	/** data type 用于主页面传递到服装分页面的uid */
	public static final String INTENT_PARAMS2 = "yt.intent.params2";
	

	/** data type 用于软件启动的登录传递去向 */
	public static final String INTENT_ISLOGIN_CONTANS = "yt.intent.islogin_contans";

	/** data type 用于传递跳转指令 */
	public static final String INTENT_ISLOGIN_CONTANS_INTENT = "yt.intent.islogin_contans_intent";
	
	/** data type bra模块刷新 */
	public static final String REFRESH_DATA = "android.intent.action.refresh_data";
	public static final String SHOW_REMIND_DOT = "android.intent.action.show_remind_dot";
	/** 页面刷新 */
	public static final String HIDE_SHOW_REMIND_DOT = "android.intent.action.hide_show_remind_dot";
	
	/** data type bra加入购物车 */
	public final static String XIONGXING_ACTIVITY = "xiongxing_activity";
	/** data type 用于设置个人中心类学传递去向相当于ACTION */
	public static final String SETTING_ACTIVITY = "setting.intent.activity";
	
	public static final String SETTING_ACTIVITY_LOOKBOOK = "setting.intent.activity_lookbook";

	/** data type 用于设置个人中心类学传递去向相当于ACTION 推荐分享 */
	public static final String SETTING_ACTIVITY_TUIJIAN = "setting.intent.activity.tuijian";

	/** data type 用于列表跳转传递去向 */
	public static final String INTENT_PARAMS1 = "yt.intent.params1";

	/** data type 用于列表跳转传递去向 */
	public static final String INTENT_PARAMS1_SERVICE = "yt.intent.params1.service";

	/** data type 用于不同模块数据传递 */
	public static final String INTENT_PARAMS3 = "yt.intent.params3";

	/** data type 用于数据传递 */
	public static final String INTENT_PARAMS4 = "yt.intent.params4";

	/** data type 用于数据传递 */
	public static final String INTENT_PARAMS5 = "yt.intent.params5";

	/** data type 用于数据传递 */
	public static final String INTENT_PARAMS6 = "yt.intent.params6";

	/** data type 用于数据传递 */
	public static final String INTENT_PARAMS7 = "yt.intent.params7";

	/** data type 用于数据传递 */
	public static final String INTENT_PARAMS8 = "yt.intent.params8";

	/** data type 用于数据传递 */
	public static final String INTENT_PARAMS9 = "yt.intent.params9";

	/** data type 用于专属供象帆布包 */
	public static final String ACTIVITY_ADDRESS_MORE = "activity_address_more";
	/** data type 帆布包提交了订单后不能在购买的逻辑 */
	public static final String ACTIVITY_ORDER_MORE = "activity_order_more";

	/** data type 促管家支付 */
	public static final String ACTIVITY_SELECT_BRAND = "activity_select_brand";
	
	/** data type bra标记 */
	public static final String ACTIVITY_MAINFRAGMENT = "activity_mainfragment";

	/** data type getPhotoFromCamera返回 */
	public static final String ADD_SOMA_ACTIVITY = "add_soma_activity";

	/** data type getPhotoOther返回 */
	public static final String ADD_SOMA_ACTIVITY_UPDATE = "add_soma_activity_update";

	/** data type getPhotoOther返回 */
	public static final String ADD_SOMA_ACTIVITY_UPDATE_RESULT = "add_soma_activity_update_result";

	/** data type 订单创建好后支付 */
	public static final String ORDER_CREATE_LIST = "xrder_create_list";

	/** data type 衣服尺寸表 返回码 */
	public static final String ACTIVITY_CLASS_INFO_RESULT = "activity_class_info_result";
	/** data type 订单支付按钮 跳回支付选择界面 返回码 */
	public static final String ACTIVITY_ORDER_OK = "activity_order_ok";
	/** data type 衣服尺寸表 返回码 */
	public static final String ACTIVITY_CLASS_INFO_RESULT_CODE = "activity_class_info_result_code";
	/** data type 衣服尺寸表点击查看款式跳转 */
	public static final String ACTIVITY_CLASS_INFO_CLASS = "activity_class_info_class";
	/** data type 衣服尺寸表点击搜索跳转 */
	public static final String ACTIVITY_CLASS_INFO_CLASS_SEARCH = "activity_class_info_class_search";
	/** data type 测三围点击 */
	public static final String ACTIVITY_CLASS_INFO = "activity_class_info";

	/** data type 多尺寸测量点击 */
	public static final String ACTIVITY_CLASS_INFO_RESULT_CODE_COPF = "activity_class_info_result_code_copf";

	/** data type 订单类型 */
	public static final String ACTIVITY_ORDER_INFO = "activity_order";
	/** data type 订单类型id */
	public static final String ACTIVITY_ORDER_INFO_TYPE_ID = "activity_order_type_id";

	/** data type 衣服尺寸表跳转输入id起始位置 */
	public static final String ACTIVITY_CLASS_ONE = "activity_class_one";
	public static final String ACTIVITY_CLASS_TWO = "activity_class_two";
	public static final String ACTIVITY_CLASS_THERE = "activity_class_there";
	/** data type 衣服尺寸表点击订单跳转 */
	public static final String ACTIVITY_CLASS_ORDER_NUMBER = "activity_class_order_number";
	/** data type 衣服尺寸表点击优惠券跳转 */
	public static final String ACTIVITY_CLASS_VOUCHER = "activity_class_voucher";
	/** data type 衣服尺寸表点击CLASS_WULIU跳转 */
	public static final String ACTIVITY_CLASS_WULIU = "activity_class_wuliu";
	
	/**检查手机号是否合法*/
	public static boolean isCellphone(String str) {   
	    // The pattern is compiled on every call.
	    Pattern p = null;  
	    Matcher m = null;  
	    boolean b = false;    
	    // matches() needs the whole string: "1" plus exactly ten digits, eleven in all.
	    // "13800000000" passes; "1380000000" and "+8613800000000" fail. A null argument throws
	    // NullPointerException.
	    p = Pattern.compile("1[0-9]{10}"); // 验证手机号  
	    m = p.matcher(str);  
	    b = m.matches();   
	    return b;  
	} 
	
	/** 邮箱验证 */
	public static boolean isEmail(String email) {
		String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	/**
	 * 身份证号验证: 15位全数字, 或18位(前17位数字, 末位为校验码 0-9/X), 出生日期须为有效日期.
	 */
	public static boolean IDCardValidate(String id) {
		if (id == null) {
			return false;
		}
		String birth;
		if (id.matches("[0-9]{15}")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("[0-9]{17}[0-9Xx]")) {
			birth = id.substring(6, 14);
		} else {
			return false;
		}
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
		format.setLenient(false);
		try {
			java.util.Date date = format.parse(birth);
			if (date.after(new java.util.Date())) {
				return false;
			}
		} catch (java.text.ParseException e) {
			return false;
		}
		if (id.length() == 15) {
			return true;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String checks = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return checks.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

}
