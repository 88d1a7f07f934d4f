/*
 * Wraps one private SharedPreferences file, named by SHAREDPREFERENCES_NAME, in static save/get
 * pairs that each open the file through the given Context and read or write a single key. Most
 * writers use commit(), which writes synchronously, while the notification-push, receive-push and
 * search-history writers use apply(), which queues the disk write. Four keys (notify, GuanZhu,
 * Shouc, ShoucLook) hold a JSON object of name-to-id pairs: saving parses the stored object, adds
 * or replaces one pair and writes the whole object back, and reading scans its keys for an exact
 * match. A few keys are built from the app version name, so their values start over whenever that
 * name changes.
 */
package com.bridalia.o2bra.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bridalia.o2bra.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class cannot be instantiated, because its constructor is private, and it holds no fields
 * besides key constants, so every value lives only in the preferences file.
 */
@SuppressLint("NewApi")
public final class PreferencesUtil {
	/**
	 * These keys are public so code outside this class can use the same keys in the same file;
	 * NOTIC_NEW_IS_SHOW and NOTIC_NEW_ID are also used by the notice-dot and notice-id helpers
	 * below.
	 */
	public static final String SHOW_ANSWER = "show_answer";
	public static final String SING_STATUS = "sing_status";
	public static final String USER_SIGN = "user_sign";
	public static final String SHOPPING_NOTIC = "shopping_notic";
	public static final String NOTIC_NEW_IS_SHOW = "notic_new_is_show";
	public static final String NOTIC_NEW_ID = "notic_new_id";

	/**
	 * Every method opens the preferences file with this name, so changing it makes all values
	 * stored earlier unreachable, since a different file would be read.
	 */
	public static final String SHAREDPREFERENCES_NAME = "yangqi";
	private static final String PREF_KEY_WELCOME = "Welcome_1.4.0";

	private static final String SHOPPING_NUM = "shopping_num";

	private static final String PREF_KEY_LOGIN_DATE = "Login_date";
	private static final String PREF_KEY_LOGIN_SION = "Login_Sion";

	private static final String BIND_PHOND = "bind_phone";

	private static final String PREF_KEY_LOGINNAME = "LoginName";
	private static final String PREF_KEY_LOGINIMG = "LoginImg";
	private static final String PREF_KEY_LOGIN = "Login";

	private static final String PREF_KEY_USER_ID = "Login_id";
	private static final String PREF_KEY_USER_HEADER = "Login_id_header";
	/**
	 * The values under PREF_KEY_USER_SHOUC, PREF_KEY_USER_SHOUCLOOK, PREF_KEY_USER_JSON and
	 * PREF_KEY_USER_NOTIFY are JSON object text, always rewritten whole by the matching save
	 * method.
	 */
	private static final String PREF_KEY_USER_SHOUC = "Login_set_shouc";
	private static final String PREF_KEY_USER_SHOUCLOOK = "Login_set_shouc_look";
	private static final String PREF_KEY_USER_JSON = "Login_set_json";
	private static final String PREF_KEY_USER_NOTIFY = "Login_set_notify";
	private static final String PREF_KEY_USER_JSON_INFO = "Login_set_json_info";
	private static final String PREF_KEY_BANNER_DAN = "Banner_dan";
	private static final String PREF_KEY_BANNER = "Banner";
	private static final String PREF_KEY_PUSH_ID = "push_id";
	private static final String PREF_KEY_CONTAST = "Contast";
	private static final String PREF_KEY_HONG = "Hong";
	private static final String PREF_KEY_NEW = "New";

	private static final String PREF_KEY_ABOUT = "About";

	public static final String PREF_KEY_VERSION_NAME = "version_name";

	public static final String PREF_KEY_SHOW_FIRST_LOGIN_FUND_ALERT = "show_first_login_fund_alert";

	/**
	 * This key holds guide ids joined by "|". setIsGuided appends each id after a separator, so
	 * the stored text begins with "|".
	 */
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

	public static final String SEARCH_NEW = "search_new";
	/**
	 * Search history is stored as opaque text; getSearchHistory falls back to "[]", an empty JSON
	 * array, when nothing has been saved.
	 */
	public static final String SEARCH_HISTORY = "SEARCH_HISTORY";
	public static final String KEY_HOME_SHADE_SHOW = "key_home_shade_show";
	public static final String KEY_NOTIC_STATUS = "key_notic_status";
	public static final String KEY_FIGHT_GROUP_NOTIC = "key_fight_group_notic";
	public static final String KEY_SPECIAL_FIRST = "key_special_first";
	public static final String KEY_REWARD_SHADE_SHOW = "key_reward_shade_show";

	private PreferencesUtil() {
	}

	/**
	 * Adds or replaces the pair name -> id inside the JSON object under PREF_KEY_USER_NOTIFY and
	 * commits the whole object back. On the first save nothing is stored, so a new object is built
	 * from a one-entry map. After that the stored text is parsed and put() overwrites an existing
	 * value for the same name. For example, saving ("a","1") then ("a","2") leaves {"a":"2"}.
	 */
	public static void saveNotify(Context context, String name, String id) {
		JSONObject jsonObject = null;
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		// A null read means this key was never written, and only the else branch needs stored text
		// to parse.
		if (preferences.getString(PREF_KEY_USER_NOTIFY, null) == null) {
			Map<String, String> mp = new HashMap<String, String>();
			mp.put(name, id);
			jsonObject = new JSONObject(mp);

		} else {
			try {
				jsonObject = new JSONObject(preferences.getString(
						PREF_KEY_USER_NOTIFY, null));
				jsonObject.put(name, id);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// The serialized object replaces the previous text entirely, so every earlier pair must
		// already be in jsonObject at this point.
		preferences.edit()
				.putString(PREF_KEY_USER_NOTIFY, jsonObject.toString())
				.commit();
	}

	/**
	 * Looks up jsonid in the stored notify object by walking its keys and returning the value of
	 * the first exact, case-sensitive match. It returns "" when nothing is stored, when jsonid is
	 * null, when no key matches, or when parsing throws JSONException.
	 */
	public static String getNotify(Context context, String jsonid) {
		SharedPreferences preferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		String storedJson = preferences.getString(PREF_KEY_USER_NOTIFY, null);
		String value = "";
		JSONObject jsonObject = null;
		if (storedJson != null) {
			try {
				jsonObject = new JSONObject(storedJson);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					// A null jsonid never matches, so the loop visits every key and value keeps
					// its "" default.
					if (jsonid != null && jsonid.equals(key)) {
						value = jsonObject.getString(key);
						break;
					} else {
						System.out.println(jsonid);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return value;
	}

	/**
	 * Uses the same read-merge-commit steps as saveNotify, applied to the JSON object under
	 * PREF_KEY_USER_JSON, which getGuanZhu reads back.
	 */
	public static void saveGuanZhu(Context context, String name, String id) {
		JSONObject jsonObject = null;
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		if (preferences.getString(PREF_KEY_USER_JSON, null) == null) {
			Map<String, String> mp = new HashMap<String, String>();
			mp.put(name, id);
			jsonObject = new JSONObject(mp);

		} else {
			try {
				jsonObject = new JSONObject(preferences.getString(
						PREF_KEY_USER_JSON, null));
				jsonObject.put(name, id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		preferences.edit()
				.putString(PREF_KEY_USER_JSON, jsonObject.toString()).commit();
	}

	/**
	 * Scans keys over PREF_KEY_USER_JSON the same way getNotify does, without printing. The result
	 * "" covers not stored, not found, null jsonid and unparsable text alike.
	 */
	public static String getGuanZhu(Context context, String jsonid) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		String storedJson = preferences.getString(PREF_KEY_USER_JSON, null);
		String value = "";

		JSONObject jsonObject = null;
		if (storedJson != null) {
			try {
				jsonObject = new JSONObject(storedJson);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					if (jsonid != null && jsonid.equals(key)) {
						value = jsonObject.getString(key);
						break;
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return value;
	}

	/**
	 * Merges name -> id into the PREF_KEY_USER_SHOUC object, which getShouc reads; the separate
	 * PREF_KEY_USER_SHOUCLOOK object is not touched.
	 */
	public static void saveShouc(Context context, String name, String id) {
		JSONObject jsonObject = null;
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		if (preferences.getString(PREF_KEY_USER_SHOUC, null) == null) {
			Map<String, String> mp = new HashMap<String, String>();
			mp.put(name, id);
			jsonObject = new JSONObject(mp);

		} else {
			try {
				jsonObject = new JSONObject(preferences.getString(
						PREF_KEY_USER_SHOUC, null));
				jsonObject.put(name, id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		preferences.edit()
				.putString(PREF_KEY_USER_SHOUC, jsonObject.toString())
				.commit();
	}

	/**
	 * Reads from PREF_KEY_USER_SHOUCLOOK, the object filled by saveShoucLook, with the same key
	 * scan and the same "" result on a miss.
	 */
	public static String getShoucLook(Context context, String jsonid) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		String storedJson = preferences.getString(PREF_KEY_USER_SHOUCLOOK, null);
		String value = "";

		JSONObject jsonObject = null;
		if (storedJson != null) {
			try {
				jsonObject = new JSONObject(storedJson);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					if (jsonid != null && jsonid.equals(key)) {
						value = jsonObject.getString(key);
						break;
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return value;
	}

	/**
	 * Uses the same merge steps as saveShouc, but under PREF_KEY_USER_SHOUCLOOK, so the two
	 * objects keep separate pairs even for equal names.
	 */
	public static void saveShoucLook(Context context, String name, String id) {
		JSONObject jsonObject = null;
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		if (preferences.getString(PREF_KEY_USER_SHOUCLOOK, null) == null) {
			Map<String, String> mp = new HashMap<String, String>();
			mp.put(name, id);
			jsonObject = new JSONObject(mp);

		} else {
			try {
				jsonObject = new JSONObject(preferences.getString(
						PREF_KEY_USER_SHOUCLOOK, null));
				jsonObject.put(name, id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		preferences.edit()
				.putString(PREF_KEY_USER_SHOUCLOOK, jsonObject.toString())
				.commit();
	}

	/**
	 * Reads the PREF_KEY_USER_SHOUC object written by saveShouc; "" is returned when the key is
	 * missing or no name matches jsonid.
	 */
	public static String getShouc(Context context, String jsonid) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		String storedJson = preferences.getString(PREF_KEY_USER_SHOUC, null);
		String value = "";

		JSONObject jsonObject = null;
		if (storedJson != null) {
			try {
				jsonObject = new JSONObject(storedJson);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					if (jsonid != null && jsonid.equals(key)) {
						value = jsonObject.getString(key);
						break;
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return value;
	}

	/**
	 * The id is stored as an int; removeUserinfo deletes it, after which getUserId returns 0
	 * again.
	 */
	public static void saveUserId(Context context, int id) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_KEY_USER_ID, id)
				.commit();
	}

	/**
	 * When context is null it falls back to App.context, so callers without a Context can still
	 * read the id. It returns 0 when the key is absent.
	 */
	public static int getUserId(Context context) {
		if (null == context) {

			context = App.context;
		}
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getInt(PREF_KEY_USER_ID, 0);
	}

	/**
	 * Stores the count under SHOPPING_NUM; getShoppingNum reads the same key and returns 0 when it
	 * was never saved.
	 */
	public static void saveShoppingNumId(Context context, int id) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(SHOPPING_NUM, id)
				.commit();
	}

	public static int getShoppingNum(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getInt(SHOPPING_NUM, 0);
	}

	/**
	 * getHeader returns null, not "", until this has been called.
	 */
	public static void saveHeader(Context context, String url) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(PREF_KEY_USER_HEADER, url).commit();
	}

	public static String getHeader(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getString(
				PREF_KEY_USER_HEADER, null);
	}

	/**
	 * Stores the value under BIND_PHOND; getBindPhond reads the same key and returns null when it
	 * is absent.
	 */
	public static void saveBindPhone(Context context, String url) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(BIND_PHOND, url).commit();
	}

	public static String getBindPhond(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getString(BIND_PHOND, null);
	}

	public static void saveAbout(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PREF_KEY_ABOUT, isFirst).commit();
	}

	/**
	 * getPushId returns "" rather than null when no id was stored, so callers can use the result
	 * without a null check.
	 */
	public static void savePushId(Context context, String id) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(PREF_KEY_PUSH_ID, id).commit();
	}

	public static String getPushId(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getString(PREF_KEY_PUSH_ID,
				"");
	}

	/**
	 * Returns false until saveAbout stores true.
	 */
	public static boolean getAbout(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(PREF_KEY_ABOUT,
				false);
	}

	/**
	 * The key is the current version name from BaseUtils.getVersionName, not a fixed constant. A
	 * flag saved under one version name is therefore not found after that name changes, and
	 * getWelcome falls back to false.
	 */
	public static void saveWelcome(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(BaseUtils.getVersionName(context), isFirst).commit();
	}

	public static boolean getWelcome(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(
				BaseUtils.getVersionName(context), false);
	}

	/**
	 * The key is the version name with "push" appended; for example, a version name "1.0" gives
	 * the key "1.0push". It defaults to true, so each new version name reads as enabled until
	 * saveNotificationPush stores false.
	 */
	public static boolean getNotificationPush(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(
				BaseUtils.getVersionName(context) + "push", true);
	}

	/**
	 * apply() updates the in-memory value at once and writes to disk in the background, unlike the
	 * commit() used by most other writers here.
	 */
	public static void saveNotificationPush(Context context, boolean isPush) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(BaseUtils.getVersionName(context) + "push", isPush).apply();
	}

	private static final String RECEIVE_PUSH = "RECEIVE_PUSH";

	/**
	 * This flag uses a fixed key, unlike the version-based push flag above, so it survives version
	 * changes. It defaults to false.
	 */
	public static void saveReceivePush(Context context, boolean isPush) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit().putBoolean(RECEIVE_PUSH, isPush)
				.apply();
	}

	public static boolean getReceivePush(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(RECEIVE_PUSH, false);
	}

	/**
	 * getHong returns "" when no value was stored.
	 */
	public static void saveHong(Context context, String id) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(PREF_KEY_HONG, id).commit();
	}

	public static String getHong(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getString(PREF_KEY_HONG, "");
	}

	/**
	 * This is a boolean flag under a fixed key; getBannerDan reads it back and returns false until
	 * true is saved.
	 */
	public static void saveBannerDan(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PREF_KEY_BANNER_DAN, isFirst).commit();
	}

	public static boolean getBannerDan(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(PREF_KEY_BANNER_DAN, false);

	}

	/**
	 * Stores under PREF_KEY_CONTAST; getConatst returns false until this stores true.
	 */
	public static void saveConatst(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PREF_KEY_CONTAST, isFirst).commit();
	}

	public static boolean getConatst(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(PREF_KEY_CONTAST, false);

	}

	/**
	 * Stores under PREF_KEY_NEW; getNew returns false when unset.
	 */
	public static void saveNew(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PREF_KEY_NEW, isFirst).commit();
	}

	public static boolean getNew(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(PREF_KEY_NEW, false);

	}

	/**
	 * Passing true also stamps the current time with saveLoginDate before setting the flag.
	 * Passing false only sets the flag and leaves the last login date in place. The date and the
	 * flag are written in two separate commits.
	 */
	public static void saveLogin(Context context, boolean isFirst) {
		if (isFirst) {
			saveLoginDate(context, System.currentTimeMillis());
		}
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PREF_KEY_LOGIN, isFirst).commit();
	}

	public static void saveLoginDate(Context context, long time) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putLong(PREF_KEY_LOGIN_DATE, time).commit();
	}

	/**
	 * Returns 0 when no login date was saved; the overload below lets the caller choose that
	 * default. getLong's primitive result is boxed into a Long.
	 */
	public static Long getLoginDate(Context context) {
		return getLoginDate(context, 0L);
	}

	public static Long getLoginDate(Context context, long defaultValue) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getLong(PREF_KEY_LOGIN_DATE, defaultValue);
	}

	/**
	 * Stores under PREF_KEY_LOGIN_SION, which getSino reads with a default of false.
	 */
	public static void saveSino(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PREF_KEY_LOGIN_SION, isFirst).commit();
	}

	public static boolean getSino(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(PREF_KEY_LOGIN_SION, false);

	}

	/**
	 * Returns false until saveLogin(context, true) is called; removeUserinfo does not reset this
	 * flag.
	 */
	public static boolean getLogin(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(PREF_KEY_LOGIN, false);

	}

	/**
	 * Writes the name and the image url in two separate commits. getUserInfo reads both values,
	 * and getUserNike reads only the name.
	 */
	public static void saveUserInfo(Context context, String name, String url) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(PREF_KEY_LOGINNAME, name).commit();
		sharedPreferences.edit().putString(PREF_KEY_LOGINIMG, url).commit();
	}

	/**
	 * Returns null when no name is stored, whereas getUserInfo substitutes "name" for the same
	 * missing key.
	 */
	public static String getUserNike(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getString(PREF_KEY_LOGINNAME, null);
	}

	private static final String KEY_DAY_RED_DOT = "day_red_dot";

	private static final String KEY_GUIDE_HOME = "guide_home";

	/**
	 * This pair and the filtrate, collect and card guide pairs below each keep one boolean under a
	 * fixed key, read as false until the matching save method stores true.
	 */
	public static boolean getHomeGuide(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(KEY_GUIDE_HOME, false);
	}

	public static void saveHomeGuide(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_GUIDE_HOME, isFirst).commit();
	}

	/**
	 * The day, remind and update dot pairs all follow the same pattern: a fixed key with a default
	 * of false.
	 */
	public static boolean getDayRedDot(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(KEY_DAY_RED_DOT, false);
	}

	public static void saveDayRedDot(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_DAY_RED_DOT, isFirst).commit();
	}

	private static final String KEY_GUIDE_FILTRATE = "guide_filtrate";

	public static boolean getFiltrateGuide(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(KEY_GUIDE_FILTRATE, false);
	}

	public static void saveFiltrateGuide(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_GUIDE_FILTRATE, isFirst).commit();
	}

	private static final String KEY_GUIDE_COLLECT = "guide_collect";

	public static boolean getCollectGuide(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(KEY_GUIDE_COLLECT, false);
	}

	public static void saveCollectGuide(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_GUIDE_COLLECT, isFirst).commit();
	}

	private static final String KEY_GUIDE_CARD = "guide_card";

	public static boolean getCardGuide(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(KEY_GUIDE_CARD, false);
	}

	public static void saveCardGuide(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_GUIDE_CARD, isFirst).commit();
	}

	private static final String REMIND_DOT = "remind_dot";

	public static boolean getRemindDot(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(REMIND_DOT, false);
	}

	public static void saveRemindDot(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(REMIND_DOT, isFirst).commit();
	}

	private static final String UPDATE_DOT = "update_dot";

	public static boolean getUpdateDot(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(UPDATE_DOT, false);
	}

	public static void saveUpdateDot(Context context, boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(UPDATE_DOT, isFirst).commit();
	}

	/**
	 * Returns a list of exactly two elements in a fixed order: index 0 is the login name ("name"
	 * if absent) and index 1 is the image url ("img" if absent).
	 */
	public static ArrayList<String> getUserInfo(Context context) {

		ArrayList<String> mList = new ArrayList<String>();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
		mList.add(sharedPreferences.getString(PREF_KEY_LOGINNAME, "name"));
		mList.add(sharedPreferences.getString(PREF_KEY_LOGINIMG, "img"));

		return mList;
	}

	/**
	 * Deletes the name, the image and the user id in three separate commits. The login flag, login
	 * date and header are left untouched.
	 */
	public static void removeUserinfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit().remove(PREF_KEY_LOGINNAME).commit();
		sharedPreferences.edit().remove(PREF_KEY_LOGINIMG).commit();
		sharedPreferences.edit().remove(PREF_KEY_USER_ID).commit();
	}

	/**
	 * getShowFirstLoginFundAlert reads this flag back and returns false until true is stored.
	 */
	public static void saveShowFirstLoginFundAlert(Context context,
			boolean isFirst) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putBoolean(PREF_KEY_SHOW_FIRST_LOGIN_FUND_ALERT, isFirst)
				.commit();
	}

	public static boolean isShowFirstLoginFundAlert(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(
				PREF_KEY_SHOW_FIRST_LOGIN_FUND_ALERT, false);
	}

	/**
	 * 存储version_name
	 * 
	 * @param context
	 */
	public static void saveVersionName(Context context) {
		// Records the version name current at the time of the call; getVersionName returns ""
		// until this has run once.
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE)
				.edit()
				.putString(PREF_KEY_VERSION_NAME,
						BaseUtils.getVersionName(context)).commit();
	}

	/**
	 * 查询version_name当前值
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getString(PREF_KEY_VERSION_NAME, "");
	}

	/**
	 * 存储activity指引id
	 * 以"|"为分隔符连接字符串
	 * 
	 * @param context
	 */
	public static void setIsGuided(Context context, String guide_id) {
		// Appends "|" and then guide_id to the stored text. Starting from nothing, saving "a" and
		// then "b" gives "|a|b". Null or empty ids are skipped, and a repeated id is appended
		// again.
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		if (null != guide_id && !"".equalsIgnoreCase(guide_id)) {
			String guide_activity = preferences.getString(
					PreferencesUtil.KEY_GUIDE_ACTIVITY, "");
			StringBuilder guide = new StringBuilder(guide_activity);
			guide.append("|");
			guide.append(guide_id);

			preferences
					.edit()
					.putString(PreferencesUtil.KEY_GUIDE_ACTIVITY,
							guide.toString()).commit();
		}
	}

	/**
	 * Returns false until saveIsShowNoticDot stores true.
	 */
	public static boolean getIsShowNoticDot(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getBoolean(NOTIC_NEW_IS_SHOW, false);
	}

	public static void saveIsShowNoticDot(Context context, boolean show) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit()
				.putBoolean(NOTIC_NEW_IS_SHOW, show).commit();
	}

	public static void saveNoticId(Context context, String show) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).edit().putString(NOTIC_NEW_ID, show)
				.commit();
	}

	/**
	 * Returns null when no notice id has been saved.
	 */
	public static String getNoticId(Context context) {

		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getString(NOTIC_NEW_ID, null);
	}

	public static String getSearchHistory(Context context) {
		return context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).getString(SEARCH_HISTORY, "[]");
	}

	/**
	 * Stores the given text as it is, with no check that it is a JSON array, and uses apply(), so
	 * the disk write happens in the background.
	 */
	public static void saveSearchHistory(Context context, String history) {
		context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Activity.MODE_PRIVATE).edit().putString(SEARCH_HISTORY, history)
				.apply();
	}

}
