/*
 * Sets up the application process: onCreate installs crash capture first, then analytics, Fresco,
 * the chat helper, the app's own synchronous init, and finally the upgrade dialog and Bugly.
 * Results are published through static fields, so instance, context and hxSDKHelper are
 * process-wide state that other code reads directly. The account and contact methods add no logic
 * and forward to hxSDKHelper, so they rely on its onInit call in onCreate having run. The upgrade
 * dialog listener fills in the dialog text and records an update flag in preferences.
 */
package com.bridalia.o2bra;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.helpdeskdemo.DemoHXSDKHelper;
import com.easemob.helpdeskdemo.domain.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.wanjian.cockroach.Cockroach;
import com.bridalia.o2bra.common.entity.SomatoTypes;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate only after the analytics and Fresco setup, so it is null before then,
     * including for anything those earlier calls run.
     */
    public static App instance;

    public final String PREF_USERNAME = "username";

    public static HashMap<String, String> map = new HashMap<>();

    public static int ADD_DRESS_POS = -1;

    public static byte[] datas;
    public static boolean MORE_ISTRUE;
    public static boolean isSomaBack = false; //线下体型释放是否删除（true为获取服务器最新数据）

    public static SomatoTypes smSomatoTypes; //单例模式让小程序调用线下体型数据

    public static String TOKEN = "";
    public static boolean isBack = false;

    public static Activity BASE_EXIT_ACTIVITY = null;
    public static Context context;
    public static String currentUserNick = "";
    /**
     * Created when the class loads, but handed the application only by onInit in onCreate; every
     * contact and account method below forwards to it.
     */
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first so the Cockroach handler is in place before any later setup in this method.
        install();
        MobSDK.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);//设置开启日志记录
        Fresco.initialize(this);
        instance = this;
        // Depends on instance being assigned on the line above.
        hxSDKHelper.onInit(instance);
        init();
        // Assigned after init(), so App.context is still null while InitManager runs; init
        // therefore passes getApplicationContext() directly.
        context = getApplicationContext();

        // Upgrade prompts are limited to MainActivity, and these Beta settings are made before
        // Bugly.init at the end of onCreate.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {

            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                // The view comes from the upgrade_dialog layout set above, so these ids must exist
                // there or setText throws.
                TextView mTitle = (TextView) view.findViewById(R.id.umeng_update_content);
                TextView vConfirm = (TextView) view.findViewById(R.id.umeng_update_id_ok);
                TextView vCancel = (TextView) view.findViewById(R.id.umeng_update_id_cancel);
                mTitle.setText(upgradeInfo.newFeature);
                vConfirm.setText("立即更新");
                vCancel.setText("下次再说");
                // Marks an update as pending each time the dialog is built.
                PreferencesUtil.saveUpdateDot(getApplicationContext(), true);

            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {

            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

            }
        };
        // The last argument turns Bugly's debug mode off.
        Bugly.init(getApplicationContext(), "BUGLY_APP_ID", false);

    }

    private void init() {
        InitManager.intSync(getApplicationContext());
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 获取内存中好友user list
     *
     * @return
     */
    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    /**
     * 设置好友user list到内存中
     *
     * @param contactList
     */
    public void setContactList(Map<String, User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    /**
     * 获取当前登陆用户名
     *
     * @return
     */
    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    /**
     * 获取密码
     *
     * @return
     */
    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * 设置用户名
     *
     * @param username
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    /**
     * 设置密码
     *
     * @param pwd
     */
    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * 退出登录
     */
    public void logout(final EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    private void install() {
        Cockroach.install(new Cockroach.ExceptionHandler() {

            @Override
            public void handlerException(final Thread thread, final Throwable e) {
                // If posting the exception fails, the posting failure itself is reported instead;
                // a second failure escapes the handler.
                try {
                    CrashReport.postCatchedException(e);
                } catch (Throwable throwable) {
                    CrashReport.postCatchedException(throwable);
                }
            }
        });
    }

}
