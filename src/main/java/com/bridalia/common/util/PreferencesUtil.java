/*
 * Keeps the app's flags, counters and small text values in one private SharedPreferences file.
 * Most keys get a static save/get pair that opens the file on every call and writes with commit(),
 * so the new value is stored before the save method returns. Four keys (PREF_KEY_USER_JSON,
 * PREF_KEY_USER_SHOUC, PREF_KEY_USER_NOTIFY and PREF_KEY_USER_SHOUCLOOK) each hold a whole JSON
 * object as text. Their save method parses that object, changes one entry and rewrites it; their
 * get method parses it and returns one entry. When a key was never written, getters fall back to
 * fixed defaults. The user id and header stored here are read by LoveUtils to build its requests.
 */
package com.bridalia.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only silences lint's API-level check for the class; it has no effect on behaviour at runtime.
 */
@SuppressLint("NewApi")
public final class PreferencesUtil {
	
	/**
	 * Every method opens the same file by this name, and being public it lets other classes open
	 * that file too; renaming it starts an empty file, so values saved under the old name are no
	 * longer read.
	 */
	public static final String SHAREDPREFERENCES_NAME = "yangqi";
	private static final String PREF_KEY_BANNER = "Banner";
	private static final String PREF_KEY_CONTAST = "Contast";
	private static final String PREF_KEY_USER_ID = "Login_id";
	/**
	 * Holds the text of a JSON object whose entries are written by saveGuanZhu and read by
	 * getGuanZhu.
	 */
	private static final String PREF_KEY_USER_JSON = "Login_set_json";
	private static final String PREF_KEY_USER_JSON_INFO = "Login_set_json_info";
	/**
	 * JSON object text shared by saveShouc and getShouc.
	 */
	private static final String PREF_KEY_USER_SHOUC = "Login_set_shouc";
	/**
	 * JSON object text shared by saveShoucLook and getShoucLook.
	 */
	private static final String PREF_KEY_USER_SHOUCLOOK = "Login_set_shouc_look";
	/**
	 * JSON object text shared by saveNotify and getNotify.
	 */
	private static final String PREF_KEY_USER_NOTIFY = "Login_set_notify";
	private static final String PREF_KEY_USER_HEADER = "Login_id_header";
	private static final String PREF_KEY_HONG = "Hong";	
	private static final String PREF_KEY_BANNER_DAN = "Banner_dan";
	private static final String PREF_KEY_LOGIN = "Login";
	/**
	 * The key text itself is what identifies the stored flag, so changing this string makes
	 * getWelcome return false again on devices that already saved the old key.
	 */
	private static final String PREF_KEY_WELCOME = "Welcome_1.4.0";
	private static final String PREF_KEY_NEW = "New";
	private static final String PREF_KEY_LOGIN_SION = "Login_Sion";
	private static final String PREF_KEY_ABOUT = "About";
	
    private static final String PREF_KEY_LOGINNAME = "LoginName";
    private static final String PREF_KEY_LOGINIMG = "LoginImg";
	/**
	 * Private so the class is used only through its static methods.
	 */
	private PreferencesUtil() {}
	
	/**
	 * 以key-value形式保存到关注json字符串中
	 * @param context
	 * @param UserKey
	 * @param UserJson
	 */
	public static void saveGuanZhu(Context context,String UserKey, String UserJson){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE); //通过上下文获取保存的数据的实例
		JSONObject jsonObject = null;
		// On the first save there is no stored text, so a new object is built from a one-entry
		// map; later saves parse the stored object and put the entry into it, replacing any
		// earlier value under the same key. Example: stored {"a":"1"}, saveGuanZhu(ctx,"b","2")
		// gives {"a":"1","b":"2"}, then saveGuanZhu(ctx,"a","3") gives {"a":"3","b":"2"}.
		if(preference.getString(PREF_KEY_USER_JSON, null)==null){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put(UserKey, UserJson);
			jsonObject=new JSONObject(map);
		}else{
			try {
				jsonObject = new JSONObject(preference.getString(PREF_KEY_USER_JSON, null));
				jsonObject.put(UserKey, UserJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
				 
		// The whole object is written back as one string, so every save rewrites all entries, not
		// just the changed one.
		preference.edit().putString(PREF_KEY_USER_JSON, jsonObject.toString()).commit();
	}
	/**
	 * 根据key获取关注json字符串中的值，没有则返回空字符串
	 * @param context
	 */
	public static String getGuanZhu(Context context,String myKey){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE); //通过上下文获取保存的数据的实例

		String storedJson	=  preference.getString(PREF_KEY_USER_JSON, null);
		// With nothing stored, or when the stored text does not parse, the method ends at the
		// final return of an empty string.
		if(storedJson!=null){
			try {
				JSONObject jsonObject=new JSONObject(storedJson);
				Iterator  iterator = jsonObject.keys();
			    // Walks all keys and returns the first one equal to myKey, which has the same
			    // result as a direct lookup; a null myKey never matches, so it yields an empty
			    // string.
			    while(iterator.hasNext()){
	                String json_key = (String) iterator.next();
	                if(myKey!=null && myKey.equals(json_key)){
	                	return jsonObject.getString(json_key);
	                }
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}
	/**
	 * 以key-value形式保存到收藏json字符串中
	 * @param context
	 * @param UserKey
	 * @param UserJson
	 */
	public static void saveShouc(Context context,String UserKey, String UserJson){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE); //通过上下文获取保存的数据的实例
		JSONObject jsonObject = null;
		// Same read-modify-write as saveGuanZhu, applied to the PREF_KEY_USER_SHOUC object.
		if(preference.getString(PREF_KEY_USER_SHOUC, null)==null){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put(UserKey, UserJson);
			jsonObject=new JSONObject(map);
		}else{
			try {
				jsonObject = new JSONObject(preference.getString(PREF_KEY_USER_SHOUC, null));
				jsonObject.put(UserKey, UserJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
				 
		preference.edit().putString(PREF_KEY_USER_SHOUC, jsonObject.toString()).commit();
	}
	/**
	 * 根据key获取收藏json字符串中的值，没有则返回空字符串
	 * @param context
	 */
	public static String getShouc(Context context,String myKey){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE); //通过上下文获取保存的数据的实例

		String storedJson	=  preference.getString(PREF_KEY_USER_SHOUC, null);
		// Same lookup as getGuanZhu on the PREF_KEY_USER_SHOUC object: empty string when nothing
		// is stored, the key is absent or myKey is null.
		if(storedJson!=null){
			try {
				JSONObject jsonObject=new JSONObject(storedJson);
				Iterator  iterator = jsonObject.keys();
			    while(iterator.hasNext()){
	                String json_key = (String) iterator.next();
	                if(myKey!=null && myKey.equals(json_key)){
	                	return jsonObject.getString(json_key);
	                }
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}
	/**
	 * 以key-value形式保存到提醒json字符串中
	 * @param context
	 * @param UserKey
	 * @param UserJson
	 */
	public static void saveNotify(Context context,String UserKey, String UserJson){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE); //通过上下文获取保存的数据的实例
		JSONObject jsonObject = null;
		// Same read-modify-write as saveGuanZhu, applied to the PREF_KEY_USER_NOTIFY object.
		if(preference.getString(PREF_KEY_USER_NOTIFY, null)==null){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put(UserKey, UserJson);
			jsonObject=new JSONObject(map);
		}else{
			try {
				jsonObject = new JSONObject(preference.getString(PREF_KEY_USER_NOTIFY, null));
				jsonObject.put(UserKey, UserJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
				 
		preference.edit().putString(PREF_KEY_USER_NOTIFY, jsonObject.toString()).commit();
	}

	/**
	 * 根据key获取提醒json字符串中的值，没有则返回空字符串
	 * @param context
	 */
	public static String getNotify(Context context,String myKey){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE); //通过上下文获取保存的数据的实例
		JSONObject stored	=  null;
		String storedJson	=  preference.getString(PREF_KEY_USER_NOTIFY, null);
		// Unlike the other getters this one collects the match in value and breaks out of the
		// loop, so a missing store, a missing key or a parse failure all return this starting
		// empty string.
		String value="";
		try {
			if(storedJson!=null){
				stored = new JSONObject(storedJson);
				Iterator  iterator = stored.keys();
				while(iterator.hasNext()){
					String json_key = (String) iterator.next();
					if(myKey!=null && myKey.equals(json_key)){
						value = stored.getString(json_key);
						break;
					}
					// Runs once for every key that does not match before the match is found,
					// printing myKey to standard output.
					System.out.println(myKey);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * 以key-value形式保存到最近查看json字符串中
	 * @param context
	 * @param UserKey
	 * @param UserJson
	 */
	public static void saveShoucLook(Context context,String UserKey, String UserJson){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE); //通过上下文获取保存的数据的实例
		JSONObject jsonObject = null;
		// Same read-modify-write as saveGuanZhu, applied to the PREF_KEY_USER_SHOUCLOOK object.
		if(preference.getString(PREF_KEY_USER_SHOUCLOOK, null)==null){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put(UserKey, UserJson);
			jsonObject=new JSONObject(map);
		}else{
			try {
				jsonObject = new JSONObject(preference.getString(PREF_KEY_USER_SHOUCLOOK, null));
				jsonObject.put(UserKey, UserJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
				 
		preference.edit().putString(PREF_KEY_USER_SHOUCLOOK, jsonObject.toString()).commit();
	}
	/**
	 * 根据key获取最近查看json字符串中的值，没有则返回空字符串
	 * @param context
	 */
	public static String getShoucLook(Context context,String myKey){
		SharedPreferences preference=context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE); //通过上下文获取保存的数据的实例

		String storedJson	=  preference.getString(PREF_KEY_USER_SHOUCLOOK, null);
		// Same lookup as getGuanZhu on the PREF_KEY_USER_SHOUCLOOK object.
		if(storedJson!=null){
			try {
				JSONObject jsonObject=new JSONObject(storedJson);
				Iterator  iterator = jsonObject.keys();
			    while(iterator.hasNext()){
	                String json_key = (String) iterator.next();
	                if(myKey!=null && myKey.equals(json_key)){
	                	return jsonObject.getString(json_key);
	                }
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * 保存用户的id
	 * @param context
	 * @param id
	 */
	public static void saveUserId(Context context, int id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putInt(PREF_KEY_USER_ID, id).commit();
	}
	/**
	 * 保存请求头信息
	 * @param context
	 * @param id
	 */
	public static void saveHeader(Context context, String id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putString(PREF_KEY_USER_HEADER, id).commit();
	}
	/**
	 * 获取保存的请求头信息
	 * @param context
	 */
	public static String getHeader(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		// Returns null, not an empty string, when no header was saved; LoveUtils passes this value
		// straight into its follow requests.
		return preference.getString(PREF_KEY_USER_HEADER, null);
	}
	/**
	 * 获取保存的用户id
	 * @param context
	 * @return id
	 */
	public static int getUserId(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		// Returns 0 when no id was saved or after removeUserinfo; LoveUtils appends this to build
		// the "user_id" parameter, so it then sends "0".
		return preference.getInt(PREF_KEY_USER_ID, 0);
	}
	/**
	 * 保存是否通讯录
	 * @param context
	 * @param id
	 */
	public static void saveConatst(Context context, boolean id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putBoolean(PREF_KEY_CONTAST, id).commit();
	}
	/**
	 * 获取保存的通讯录
	 * @param context
	 */
	public static boolean getConatst(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		// Like the other boolean getters here, an unwritten key reads as false.
		return preference.getBoolean(PREF_KEY_CONTAST, false);
	}
	/**
	 * 保存红点
	 * @param context
	 * @param huong
	 */
	public static void saveHong(Context context, String huong) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putString(PREF_KEY_HONG, huong).commit();
	}
	/**
	 * 获取红点
	 * @param context
	 */
	public static String getHong(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		// Defaults to an empty string when unset, unlike getHeader and getBindPhond, which default
		// to null.
		return preference.getString(PREF_KEY_HONG, "");
	}
	/**
	 * 保存banner加号
	 * @param context
	 * @param id
	 */
	public static void saveBannerDan(Context context, boolean id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putBoolean(PREF_KEY_BANNER_DAN, id).commit();
	}
	/**
	 * 获取banner加号
	 * @param context
	 */
	public static boolean getBannerDan(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		return preference.getBoolean(PREF_KEY_BANNER_DAN, false);
	}
	/**
	 * 保存是否登录
	 * @param context
	 * @param id
	 */
	public static void saveLogin(Context context, boolean id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putBoolean(PREF_KEY_LOGIN, id).commit();
	}
	/**
	 * 获取是否登录
	 * @param context
	 */
	public static boolean getLogin(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		return preference.getBoolean(PREF_KEY_LOGIN, false);
	}
	
	/**
	 * 保存欢迎页标记
	 * @param context
	 * @param id
	 */
	public static void saveWelcome(Context context, boolean id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putBoolean(PREF_KEY_WELCOME, id).commit();
	}
	/**
	 * 获取欢迎页标记
	 * @param context
	 */
	public static boolean getWelcome(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		return preference.getBoolean(PREF_KEY_WELCOME, false);
	}
	
	/**
	 * 保存New标记
	 * @param context
	 * @param id
	 */
	public static void saveNew(Context context, boolean id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putBoolean(PREF_KEY_NEW, id).commit();
	}
	/**
	 * 获取New标记
	 * @param context
	 */
	public static boolean getNew(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		return preference.getBoolean(PREF_KEY_NEW, false);
	}
	
	/**
	 * 保存Login_Sion标记
	 * @param context
	 * @param id
	 */
	public static void saveSino(Context context, boolean id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putBoolean(PREF_KEY_LOGIN_SION, id).commit();
	}
	/**
	 * 获取Login_Sion标记
	 * @param context
	 */
	public static boolean getSino(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		return preference.getBoolean(PREF_KEY_LOGIN_SION, false);
	}
	
	
	/**
	 * 保存是否显示关于我们
	 * @param context
	 * @param id
	 */
	public static void saveAbout(Context context, boolean id) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		preference.edit().putBoolean(PREF_KEY_ABOUT, id).commit();
	}
	/**
	 * 获取是否显示关于我们
	 * @param context
	 */
	public static boolean getAbout(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		
		return preference.getBoolean(PREF_KEY_ABOUT, false);
	}
	
	
    public static void setIsGuided(Context context, String activityName){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Null and empty names are ignored; comparing with "" ignoring case is the same as an
        // emptiness check.
        if(activityName != null && ! "".equalsIgnoreCase(activityName)){
            String activityNames = preference.getString(KEY_GUIDE_ACTIVITY, "");
            // Each call appends a "|" separator and the name to the stored list. Starting from
            // nothing, "Home" then "Card" gives "|Home|Card". Repeating a name appends it again.
            StringBuilder sb = new StringBuilder(activityNames).append("|").append(activityName);
            preference.edit().putString(KEY_GUIDE_ACTIVITY, sb.toString()).commit();
        }
    }
    
    public static void saveUserInfo(Context context, String name, String img) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		// The two keys are written by two separate commits, one after the other, rather than in a
		// single edit.
		preference.edit().putString(PREF_KEY_LOGINNAME, name).commit();
		preference.edit().putString(PREF_KEY_LOGINIMG, img).commit();
	}
    public static void removeUserinfo(Context context) {
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
		// Clears the name, the image and the user id, each with its own commit; the login flag,
		// header and bound phone number stay stored.
		preference.edit().remove(PREF_KEY_LOGINNAME).commit();
		preference.edit().remove(PREF_KEY_LOGINIMG).commit();
		preference.edit().remove(PREF_KEY_USER_ID).commit();
	}
	/**
	 * 获取保存的用户名和头像
	 * @param context
	 */
    public static ArrayList<String> getUserInfo(Context context) {
    	ArrayList<String> list=new ArrayList<String>();
		SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				context.MODE_PRIVATE);
		// Index 0 is the name and index 1 the image; the literal texts "name" and "img" come back
		// when nothing was saved, so callers cannot tell them apart from a value saved with that
		// exact text.
		list.add(preference.getString(PREF_KEY_LOGINNAME, "name"));
        list.add(preference.getString(PREF_KEY_LOGINIMG, "img"));
		return list;
	}
    /**
     * These are compile-time constants, so setIsGuided can use KEY_GUIDE_ACTIVITY even though it
     * is declared further down.
     */
    private static final String 
    KEY_GUIDE_HOME = "guide_home", 
    KEY_GUIDE_FILTRATE = "guide_filtrate",
    KEY_GUIDE_CARD = "guide_card",
    KEY_GUIDE_ACTIVITY = "guide_activity",
    KEY_GUIDE_COLLECT = "guide_collect",
    KEY_DAY_RED_DOT = "day_red_dot",
    SHOPPING_NUM = "shopping_num" ,
    REMIND_DOT = "remind_dot",
    BIND_PHOND = "bind_phone";
    
   
    public static void saveHomeGuide(Context context,boolean isShow){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        preference.edit().putBoolean(KEY_GUIDE_HOME, isShow).commit();
    }
    public static boolean getHomeGuide(Context context){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        return preference.getBoolean(KEY_GUIDE_HOME, false);
    }
    public static void saveFiltrateGuide(Context context,boolean isShow){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        preference.edit().putBoolean(KEY_GUIDE_FILTRATE, isShow).commit();
    }
    public static boolean getFiltrateGuide(Context context){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        return preference.getBoolean(KEY_GUIDE_FILTRATE, false);
    }
    public static void saveCardGuide(Context context,boolean isShow){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        preference.edit().putBoolean(KEY_GUIDE_CARD, isShow).commit();
    }
    public static boolean getCardGuide(Context context){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        return preference.getBoolean(KEY_GUIDE_CARD, false);
    }
    /**
     * Stores an int count; getShoppingNum reads it back with 0 as the default.
     */
    public static void saveShoppingNumId(Context context, int shoppingNum) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
        preference.edit().putInt(SHOPPING_NUM, shoppingNum).commit();
    }
    public static int getShoppingNum(Context context) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                context.MODE_PRIVATE);
        return preference.getInt(SHOPPING_NUM, 0);
    }
    /**
     * 保存提醒红点
     * @param context
     * @param id
     */
    public static void saveRemindDot(Context context, boolean id) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
        preference.edit().putBoolean(REMIND_DOT, id).commit();
    }
    /**
     * 获取提醒红点
     * @param context
     */
    public static boolean getRemindDot(Context context) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                context.MODE_PRIVATE);
        
        return preference.getBoolean(REMIND_DOT, false);
    }
    public static void saveCollectGuide(Context context,boolean isShow){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        preference.edit().putBoolean(KEY_GUIDE_COLLECT, isShow).commit();
    }
    public static boolean getCollectGuide(Context context){
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        return preference.getBoolean(KEY_GUIDE_COLLECT, false);
    }
    /**
     * 记录日的红点
     * @param context
     * @param id
     */
    public static void saveDayRedDot(Context context, boolean id) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
        preference.edit().putBoolean(KEY_DAY_RED_DOT, id).commit();
    }
    /**
     * 获取记录日的红点
     * @param context
     */
    public static boolean getDayRedDot(Context context) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                context.MODE_PRIVATE);
        
        return preference.getBoolean(KEY_DAY_RED_DOT, false);
    }
    /**
     * 保存绑定的手机号
     * @param context
     * @param phone
     */
    public static void saveBindPhone(Context context, String phone) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, context.MODE_PRIVATE);
        preference.edit().putString(BIND_PHOND, phone).commit();
    }
    /**
     * 绑定的手机号
     * @param context
     */
    public static String getBindPhond(Context context) {
        SharedPreferences preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                context.MODE_PRIVATE);
        // Returns null when no phone number was saved.
        return preference.getString(BIND_PHOND, null);
    }
   
}
