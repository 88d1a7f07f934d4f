/*
 * Hosts the app's bottom-tab home screen and connects it to chat, push, analytics and several
 * server requests. Tab taps go through setCurrentTab, which marks the bar and then hides or shows
 * tagged fragments. Login changes and new intents instead rebuild the container from scratch
 * through updateFragments. mainFragment, mCurrentTabPosition and mLastTabPosition are shared by
 * these paths and by the network callbacks, which send special-activity data and notice-dot state
 * to the main tab. Receivers and listeners added in onCreate and onResume are released in
 * onDestroy and onStop, and push payloads carried by the launch or new intent are routed to detail
 * screens by clickPush.
 */
package com.bridalia.o2bra.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.helpdeskdemo.DemoHXSDKHelper;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.broadcast.LoginStatusChangedBroadcastReceiver;
import com.bridalia.o2bra.broadcast.MessagePushBroadcastReceiver;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Cart;
import com.bridalia.o2bra.model.CartItem;
import com.bridalia.o2bra.model.CartWrapper;
import com.bridalia.o2bra.model.SignMessageBean;
import com.bridalia.o2bra.model.SpecialActivitiesBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.NoticeActivity;
import com.bridalia.o2bra.ui.activity.SplashActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.buy.OrderDetailsActivity;
import com.bridalia.o2bra.ui.activity.user.BindingActivity;
import com.bridalia.o2bra.ui.activity.user.MyIntegralActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.main.ExperienceDivisionFragment;
import com.bridalia.o2bra.ui.fragment.main.MainNavTabFragment;
import com.bridalia.o2bra.ui.fragment.main.MeNavTabFragment;
import com.bridalia.o2bra.ui.fragment.main.ProductNavTabFragment;
import com.bridalia.o2bra.ui.fragment.main.base.BaseNavigationTabPagerFragment;
import com.bridalia.o2bra.ui.fragment.notification.NotificationFragment;
import com.bridalia.o2bra.ui.widget.main.NavigationTabBar;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.UpdateDeviceUitl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationTabBar.OnNavigationTabItemClickListener,
        LoginStatusChangedBroadcastReceiver.LoginStatusChangedCallback,
        MessagePushBroadcastReceiver.MessagePushReceivedCallback, EMEventListener {

    /**
     * Chat events arrive here only between onResume, which registers this listener for new and
     * offline messages, and onStop, which unregisters it. Each case hands its payload to the
     * helper's notifier: one message for EventNewMessage, a list for EventOfflineMessage.
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: { // 普通消息
                EMMessage message = (EMMessage) event.getData();
                // 提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                break;
            }
            case EventOfflineMessage: {
                List<EMMessage> EMMessages = (List<EMMessage>) event.getData();
                HXSDKHelper.getInstance().getNotifier().onNewMesg(EMMessages);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registered in init and removed in onDestroy; it reacts only to the -1014 disconnect code.
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // The dialog is posted through runOnUiThread so it is built on the main thread,
            // whatever thread reports the disconnect.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == -1014) { // 下线后给出提示
                        showDialogExit(MainActivity.this);
                    }
                }
            });
        }
    }


    /**
     * Positions used by the navigation bar, createFragment and getTag. TAB_TOPIC has no case in
     * either switch, so createFragment throws for it and getTag returns null.
     */
    public static final class Tab {

        public static final int TAB_MAIN = 0;

        public static final int TAB_EXPERIENCE_DIVISION = 1;

        public static final int TAB_PRODUCT = 2;

        public static final int TAB_TOPIC = 3;

        public static final int TAB_ME = 4;
    }

    /** Number of main navigation tab positions. */
    private static final int TAB_COUNT = 4;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate on recreation.
     */
    private static final String STATE_CURRENT_TAB_POSITION = "state_current_position";

    private static final String STATE_LAST_TAB_POSITION = "state_last_tab_position";

    /**
     * Read by onCreate and onNewIntent to choose the starting tab; intentInto writes it.
     */
    public static final String EXTRA_CURRENT_TAB_POSITION = "extra_current_tab_position";

    private static final String REQUEST_SING = "request_sing";
    /**
     * Tag for special-status requests, distinct from REQUEST_SING so the two kinds of request can
     * be told apart in the queue.
     */
    private static final Object REQUEST_SPECIAL = "TEST" + REQUEST_SING;

    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and onPageEnd in onPause.
     */
    private final String mPageName = "AnalyticsHomeMingku";

    /** Current tab position. */
    private int mCurrentTabPosition = Tab.TAB_MAIN;

    /**
     * Position whose fragment showCurrentTabContent hides or removes next; -1 means no tab has
     * been shown yet, and getTag maps it to null.
     */
    private int mLastTabPosition = -1;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * only show the toast.
     */
    private long exitTime = 0;

    private NavigationTabBar navigationTabBar;

    private MessagePushBroadcastReceiver mMessagePushBroadcastReceiver;
    private LoginStatusChangedBroadcastReceiver mLoginStatusChangedBroadcastReceiver;

    /**
     * Starts this activity and asks for the given tab through EXTRA_CURRENT_TAB_POSITION, which
     * onCreate or onNewIntent then reads.
     */
    public static void intentInto(Activity activity, int tabPosition) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(EXTRA_CURRENT_TAB_POSITION, tabPosition);
        activity.startActivity(intent);
    }


    /**
     * Unlike onCreate, this path throws away every existing fragment and builds the chosen tab
     * anew through updateFragments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before getIntent and getIntentData below. Without it they would read
        // the intent the activity was first started with.
        setIntent(intent);
        dealPushResponse(intent);
        int currentTabPosition = getIntent().getIntExtra(EXTRA_CURRENT_TAB_POSITION, Tab.TAB_MAIN);
        updateFragments(getIntentData(currentTabPosition));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupTabBar and init look up their views.
        setContentView(R.layout.activity_main);
        // Push payload handling runs first, so a tapped notification opens its target screen while
        // the home screen is still being built.
        dealPushResponse(getIntent());
        setupTabBar();
        addMobPush();
        init();


        // On recreation the FragmentManager restores the fragments itself, so only the bar
        // selection is synced, the restored main fragment is picked up and stray visible tabs are
        // hidden. No new fragment is added.
        if (savedInstanceState != null) {
            mCurrentTabPosition = savedInstanceState.getInt(STATE_CURRENT_TAB_POSITION, Tab.TAB_MAIN);
            mLastTabPosition = savedInstanceState.getInt(STATE_LAST_TAB_POSITION, -1);
            mainFragment = (BaseNavigationTabPagerFragment) getSupportFragmentManager().findFragmentByTag(MainNavTabFragment.TAG);
            selectNavigationTabView(mCurrentTabPosition);
            fixExceptionCrashOrLowMemoryActivityRecreateFragmentVisibilityIssue();
        } else {
            // On a fresh start the tab comes from the intent extra, possibly overridden by a
            // "recommend" data host, and its fragment is added through setCurrentTab.
            setCurrentTab(getIntentData(getIntent().getIntExtra(EXTRA_CURRENT_TAB_POSITION, Tab.TAB_MAIN)));
        }
        // Runs after the tab setup so mainFragment is already set when the main tab was created or
        // restored; the callback skips a null mainFragment.
        getSpecialStatus();
        registerLoggedInBroadcastReceiver();
        registerMessagePushBroadcastReceiver();
        // Sessions expire after 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms (five days), which still
        // fits in an int. An older login is ended with a toast. Otherwise the cart count and sign
        // status are fetched and the login date is reset to now, so each launch within five days
        // restarts the window.
        if (PreferencesUtil.getLogin(getApplicationContext())) {
            if (System.currentTimeMillis() - PreferencesUtil.getLoginDate(getApplicationContext()) > 5 * 24 * 60 * 60 * 1000) {
                BaseUtils.loginOut();
                showToast("登录已过期，请重新登录");
            } else {
                getShoppingTrolleyNum();
                getSingStatus();
                PreferencesUtil.saveLoginDate(getApplicationContext(), System.currentTimeMillis());
            }
        }
    }

    private MobPushReceiver mobPushReceiver;

    /**
     * The receiver is kept in a field only so onDestroy can remove the same instance; its
     * callbacks do nothing. The registration id is stored through PreferencesUtil whenever the
     * push SDK reports it.
     */
    private void addMobPush(){
        MobPush.setShowBadge(true);
        mobPushReceiver = new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
            }

            @Override
            public void onTagsCallback(Context context, String[] strings, int i, int i1) {
            }

            @Override
            public void onAliasCallback(Context context, String s, int i, int i1) {
            }
        };
        MobPush.addPushReceiver(mobPushReceiver);
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String s) {
                PreferencesUtil.savePushId(MainActivity.this, s);
            }
        });
    }

    /**
     * Routes a tapped push to a screen using its extras "type" and "type_id". A null message opens
     * SplashActivity, and an empty type does nothing. Example: type "purchase" with type_id "42"
     * opens OrderDetailsActivity with extra_id "42".
     */
    private void clickPush(MobPushNotifyMessage message) {
        if (message == null) {
            Intent intent = new Intent(MainActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            HashMap<String, String> map = message.getExtrasMap();
            String type = map.get("type");
            String typeId = map.get("type_id");
            if (!StrUtils.isNullStr(type)) {
                // For url_scheme the type_id is handed to BaseUtils.statrUrl instead of opening an
                // activity here.
                if ("url_scheme".equals(type)) {
                    BaseUtils.statrUrl(typeId, this);
                } else {
                    Intent intent = null;
                    if ("product".equals(type)) {
                        intent = new Intent(MainActivity.this, BarInfoActivity.class);
                        intent.putExtra("extra_id", typeId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if ("purchase".equals(type)) {
                        intent = new Intent(MainActivity.this, OrderDetailsActivity.class);
                        intent.putExtra("extra_id", typeId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if ("openapp".equals(type)) {
                        intent = new Intent(MainActivity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if ("notice".equals(type) || "login".equals(type)) {//广播
                        BroadcastManager.sendMessagePushBroadcast(this);
                        intent = new Intent(MainActivity.this, NoticeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Unknown push types open nothing
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 通过data 修复跳转到线下跳转线上传递的intent值位
     **/
    private int getIntentData(int currentPosition) {
        // Returns the requested position unless the current intent's data has host "recommend",
        // which forces TAB_EXPERIENCE_DIVISION. The result is also stored in mCurrentTabPosition.
        // onNewIntent depends on that, because updateFragments does not set the field.
        if (getIntent().getData() != null) {
            if (getIntent().getData().getHost().equals("recommend")) {
                currentPosition = Tab.TAB_EXPERIENCE_DIVISION;
            }
        }
        mCurrentTabPosition = currentPosition;
        return currentPosition;
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. Example: a press at t=10,000 with exitTime 0
        // gives 10,000 > 2000, so it only shows the toast; a press at t=11,500 gives 1,500, which
        // falls through to super.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            showToast("再按一次退出");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoginStatusChanged() {
        // The container is rebuilt on the main tab. createFragment(TAB_MAIN), called inside
        // updateFragments, points mainFragment at the new instance before setNoticMenu(false)
        // below clears its notice dot.
        mCurrentTabPosition = Tab.TAB_MAIN;
        updateFragments(Tab.TAB_MAIN);
        // A logged-in user gets fresh cart and sign status; after logout the sign entry is hidden.
        if (PreferencesUtil.getLogin(this)) {
            getShoppingTrolleyNum();
            getSingStatus();
        } else {
            llSign.setVisibility(View.GONE);
        }
        mainFragment.setNoticMenu(false);
    }

    @Override
    public void onMessagePushReceived() {
        // Does nothing until a main fragment exists. The dot state is also saved through
        // PreferencesUtil, and the shade overlay is offered only while the main tab is current.
        if (mainFragment != null) {
            mainFragment.setNoticMenu(true);
            PreferencesUtil.saveIsShowNoticDot(App.instance, true);
            if (mCurrentTabPosition == Tab.TAB_MAIN) {
                setShadeShow();
            }
        }
    }


    private ImageView ivShade;
    private LinearLayout llSign;
    private ImageView ivSign;
    private TextView tvSign;

    private void init(){
        // subscribe() with no handler only triggers the permission prompt; the result is not read
        // here.
        RxPermissions.getInstance(this).request(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}).subscribe();
        PreferencesUtil.saveUpdateDot(getApplicationContext(), false);
        connectionListener = new MyConnectionListener();
        // The listener is kept in connectionListener so onDestroy can remove the same instance.
        EMChatManager.getInstance().addConnectionListener(connectionListener);

        /** 更新设备数据 */
        UpdateDeviceUitl.getInstance()
                .UpdateDeviceData(getApplicationContext(), new UpdateDeviceUitl.DeviceCallBack() {
                    @Override
                    public void CallBack(String result) {
                        L.i("lance", result);
                    }
                });

        ivShade = (ImageView) findViewById(R.id.ic_shade);
        // Tapping the shade hides it and records key_home_shade_show, after which setShadeShow
        // never shows it again.
        ivShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShade.setVisibility(View.GONE);
                SharedData.addBoolean(App.instance, "key_home_shade_show", true);
            }
        });

        llSign = (LinearLayout) findViewById(R.id.ll_sign);
        ivSign = (ImageView) findViewById(R.id.iv_sign);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        llSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign entry calls getFund only when isLogin passes.
                if(isLogin(getApplicationContext())){
                    getFund();
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These let onCreate restore the bar selection, and let the next showCurrentTabContent
        // find the restored tab's fragment to hide.
        outState.putInt(STATE_CURRENT_TAB_POSITION, mCurrentTabPosition);
        outState.putInt(STATE_LAST_TAB_POSITION, mLastTabPosition);
    }

    @Override
    protected void initView() {
        super.initView();
    }


    private void setupTabBar() {
        navigationTabBar = (NavigationTabBar) findViewById(R.id.navigation_tab_bar);
        navigationTabBar.setOnNavigationTabItemClickListener(this);
    }

    @Override
    public void navigationTabItemClick(int tabPosition) {

        // TAB_ME requires login. When isLogin fails the tap is dropped and the bar is left as it
        // was.
        if(tabPosition == Tab.TAB_ME){
            if(!isLogin(App.context)){
                return;
            }
        }

        // Tapping the current tab again does nothing.
        if (mCurrentTabPosition != tabPosition) {
            setCurrentTab(tabPosition);
        }
    }

    /**
     * 统一设置当前展示tab
     */
    public void setCurrentTab(int tabPosition) {
        // Records the position, marks the bar and swaps the visible fragment, in that order.
        mCurrentTabPosition = tabPosition;
        selectNavigationTabView(tabPosition);
        showCurrentTabContent(tabPosition);
    }

    private void selectNavigationTabView(int tabPosition) {
        // The null check covers calls made before setupTabBar has run.
        if (navigationTabBar != null) {
            navigationTabBar.setCurrentTab(tabPosition);
        }
    }

    private void showCurrentTabContent(int currentPosition) {

        // Fragments stay alive across tab switches. The previous one is hidden if visible (removed
        // if it exists but is not visible), and the new one is added once under its tag and later
        // only shown again. Example: main to product hides MainNavTabFragment and adds
        // ProductNavTabFragment; product back to main hides the product fragment and shows the
        // hidden main one.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Hide last fragment
        String lastTag = getTag(mLastTabPosition);
        // Advanced before the commit, so the next call hides the tab being shown now.
        mLastTabPosition = currentPosition;
        Fragment lastFragment = fragmentManager.findFragmentByTag(lastTag);
        if (lastFragment != null) {
            if (lastFragment.isVisible()) {
                fragmentTransaction.hide(lastFragment);
            }else{
                fragmentTransaction.remove(lastFragment);
            }
        }

        // Add current fragment
        String tag = getTag(currentPosition);
        Fragment currentFragment = fragmentManager.findFragmentByTag(tag);
        if (currentFragment == null) {
            currentFragment = createFragment(currentPosition);
            fragmentTransaction.add(R.id.container, currentFragment, tag);
        } else {
            if (currentFragment.isHidden()) {
                fragmentTransaction.show(currentFragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved; the
        // transaction still runs later, not immediately.
        fragmentTransaction.disallowAddToBackStack().commitAllowingStateLoss();
    }

    /**
     * Target of special-status and notice-dot updates. It is null until the main tab has been
     * created or restored.
     */
    BaseNavigationTabPagerFragment mainFragment;

    private void getSpecialStatus(){
        Request request = NetWorkApiManager.getInstance().getSpecialStatus(new NetWorkApi.Callback<SpecialActivitiesBean>() {
            @Override
            public void success(SpecialActivitiesBean bean) {
                // Special activities reach the main fragment with their is_show flag only when the
                // list is non-empty. A bean that fails the StrUtils check, an empty list or a
                // network failure all send callBack(false, null).
                if(!StrUtils.isNullStr(bean) && !ListUtils.isEmpty(bean.activities)){
                    if(mainFragment!=null){
                        mainFragment.callBack(bean.is_show,bean);
                    }
                }else{
                    if(mainFragment!=null){
                        mainFragment.callBack(false,null);
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if(mainFragment!=null){
                    mainFragment.callBack(false,null);
                }
            }
        });
        request.setTag(REQUEST_SPECIAL);
        VolleyRequestQueueManager.add(request);
    }

    private BaseFragment createFragment(int position) {
        // Every call builds a new instance. Positions other than 0, 1, 2 and 4 throw
        // IllegalArgumentException.
        switch (position) {
            case Tab.TAB_MAIN:
                BaseFragment baseFragment = MainNavTabFragment.newInstance();
                Bundle bundle = new Bundle();
                // The main tab receives the launch intent's "yt.intent.params1" extra, copied
                // under the same key.
                bundle.putSerializable("yt.intent.params1", getIntent().getSerializableExtra("yt.intent.params1"));
                // mainFragment is set here when the main tab is created, and in onCreate when it
                // is restored. Creating other tabs leaves it pointing at the last main instance.
                mainFragment = (BaseNavigationTabPagerFragment) baseFragment;
                baseFragment.setArguments(bundle);
                return mainFragment;
            case Tab.TAB_EXPERIENCE_DIVISION:
                return ExperienceDivisionFragment.newInstance();
            case Tab.TAB_PRODUCT:
                return ProductNavTabFragment.newInstance();
            case Tab.TAB_ME:
                return MeNavTabFragment.newInstance();
            default:
                throw new IllegalArgumentException("Illegal tab position!");
        }
    }

    private String getTag(int position) {
        // Must match createFragment's cases, because fragments are added and later found by these
        // tags. Unknown positions, including -1 and TAB_TOPIC, map to null.
        switch (position) {
            case Tab.TAB_MAIN:
                return MainNavTabFragment.TAG;
            case Tab.TAB_EXPERIENCE_DIVISION:
                return ExperienceDivisionFragment.TAG;
            case Tab.TAB_PRODUCT:
                return ProductNavTabFragment.TAG;
            case Tab.TAB_ME:
                return MeNavTabFragment.TAG;
            default:
                return null;
        }
    }

    private void updateFragments(int currentPosition) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Removes every fragment the manager holds, skipping null list entries, then adds only the
        // requested tab. Tabs that were hidden therefore lose their instances.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
        }
        fragmentTransaction.add(R.id.container, createFragment(currentPosition), getTag(currentPosition));
        // Committed now, so the new mainFragment has its views before any special-status answer
        // (an earlier request's too) reaches it.
        fragmentTransaction.commitNowAllowingStateLoss();
        // Only the bar is marked here; callers set mCurrentTabPosition themselves, through
        // getIntentData or onLoginStatusChanged.
        selectNavigationTabView(currentPosition);
        // Requested again so a main fragment created here receives special-status data.
        getSpecialStatus();
    }

    private void fixExceptionCrashOrLowMemoryActivityRecreateFragmentVisibilityIssue() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation, every tag from 0 to TAB_ME except the current tab is looked up, and
        // any restored fragment that is not hidden gets hidden. Position 3 maps to a null tag.
        for (int i = 0; i <= Tab.TAB_ME; i++) {
            if (i != mCurrentTabPosition) {
                Fragment fragment = fragmentManager.findFragmentByTag(getTag(i));
                if (fragment != null && !fragment.isHidden()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registrations using the same receiver and listener instances, and
        // cancels queued sign-status requests so their callbacks are not delivered.
        unRegisterLoggedInBroadcastReceiver();
        unRegisterMessagePushBroadcastReceiver();
        MobPush.removePushReceiver(mobPushReceiver);
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        VolleyRequestQueueManager.cancelAll(REQUEST_SING);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }


    @Override
    protected void onStop() {
        super.onStop();
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
        // Pairs with pushActivity and registerEventListener in onResume, so chat events stop
        // reaching onEvent once the activity stops.
        EMChatManager.getInstance().unregisterEventListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page and session that onResume starts.
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void findViews() {
        super.findViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        ((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
        // Sign status is refreshed on every resume, whether or not the user is logged in.
        getSingStatus();
    }

    private void getShoppingTrolleyNum() {
        String userId = String.valueOf(PreferencesUtil.getUserId(this));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getShoppingTrolleyOrderNum(userId, new NetWorkApi.Callback<CartWrapper>() {
            @Override
            public void success(CartWrapper result) {
                // The broadcast count is 0 when the result or cart is null or the request fails.
                // Preferences and shopping_notic are written only when a cart is present. Example:
                // 3 items saves 3 and true and broadcasts 3; a cart with null items saves 0 and
                // false.
                int number = 0;
                if (result != null) {
                    Cart cart = result.getCart();
                    if (cart != null) {
                        List<CartItem> carts = cart.getCartItems();
                        if (carts == null) {
                            number = 0;
                        } else {
                            number = carts.size();
                        }
                        PreferencesUtil.saveShoppingNumId(MainActivity.this, number);
                        SharedData.addBoolean(MainActivity.this, "shopping_notic", number > 0);
                    }
                }
                BroadcastManager.sendRefreshTrolleyOrderNumBroadcast(getApplicationContext(), number);
            }

            @Override
            public void failure(Exception e) {
                BroadcastManager.sendRefreshTrolleyOrderNumBroadcast(getApplicationContext(), 0);
                e.printStackTrace();
            }
        }));
    }

    /**
     * Holds the latest fund dialog; the close button built in showFundDialog dismisses whatever
     * this field holds.
     */
    private Dialog fundDialog;

    private void notificationPush() {
        // The flag is cleared before the dialog is shown, so the prompt appears at most once each
        // time the flag is set. "立即开启" saves receive-push as true, "下次再说" has no listener, and
        // setCancelable(false) blocks dismissal by back press or outside tap.
        if (!PreferencesUtil.getNotificationPush(this)) return;
        PreferencesUtil.saveNotificationPush(this, false);

        NotificationFragment fragment = NotificationFragment.instance(getString(R.string.notification_title_2), getString(R.string.notification_content_2))
                .setOnNegativeClickListener("下次再说", null).setOnPositiveClickListener("立即开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtil.saveReceivePush(getApplicationContext(), true);
            }
        });
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "NotificationFragment");
    }

    /**
     * 登录广播
     */
    private void registerLoggedInBroadcastReceiver() {
        // Created once and reused on later calls. It is registered with LocalBroadcastManager, so
        // only in-process local broadcasts with the logged_in action reach it.
        if (mLoginStatusChangedBroadcastReceiver == null) {
            mLoginStatusChangedBroadcastReceiver = new LoginStatusChangedBroadcastReceiver(this);
        }
        IntentFilter filter = new IntentFilter("com.bridalia.o2bra.intent.action.logged_in");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(mLoginStatusChangedBroadcastReceiver, filter);
    }

    private void unRegisterLoggedInBroadcastReceiver() {
        if (mLoginStatusChangedBroadcastReceiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.unregisterReceiver(mLoginStatusChangedBroadcastReceiver);
        }
    }

    /**
     * 消息推送广播
     */
    public void registerMessagePushBroadcastReceiver() {
        // Unlike the login receiver, this one is registered through the context's
        // registerReceiver, so it is released with unregisterReceiver in onDestroy.
        if (mMessagePushBroadcastReceiver == null) {
            mMessagePushBroadcastReceiver = new MessagePushBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter("com.bridalia.o2bra.intent.action.message_push");
        registerReceiver(mMessagePushBroadcastReceiver, filter);
    }

    public void unRegisterMessagePushBroadcastReceiver() {
        if (mMessagePushBroadcastReceiver != null) {
            unregisterReceiver(mMessagePushBroadcastReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 连接监听listener
     */
    private MyConnectionListener connectionListener;

    private void getFund() {
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getSignMessage(new NetWorkApi.Callback<SignMessageBean>() {
            @Override
            public void success(SignMessageBean bean) {
                // On a successful sign the entry shows success and hides itself 2000 ms later. The
                // reward dialog follows only when is_show is true. Failures and unsuccessful beans
                // leave the entry unchanged.
                if (bean != null && bean.success) {
                    ivSign.setImageResource(R.drawable.ic_sign_success);
                    tvSign.setText("签到成功");
                    llSign.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llSign.setVisibility(View.GONE);
                        }
                    }, 2000);

                    if (bean.is_show) {
                        showFundDialog(bean);
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        }));
    }


    private void showFundDialog(SignMessageBean bean) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_fund_reward, null);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvNote = (TextView) view.findViewById(R.id.tv_note);
        TextView tvMyFund = (TextView) view.findViewById(R.id.tv_my_fund);//绑定account 后 可一个领取按钮
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        RelativeLayout rlMoney = (RelativeLayout) view.findViewById(R.id.rl_money);
        RelativeLayout rlMyIntegral = (RelativeLayout) view.findViewById(R.id.rl_my_integral);
        rlMyIntegral.setVisibility(View.VISIBLE);
        tvMoney.setText(bean.amount + "");
        // With content present, the note and money row are shown, and desc gets its character at
        // index 5 styled, which needs desc to be at least six characters long. Without content
        // only the note is hidden.
        if (!StrUtils.isNullStr(bean.content)) {
            tvNote.setText(bean.content + "");
            rlMoney.setVisibility(View.VISIBLE);
            if(!StrUtils.isNullStr(bean.desc)){
                setSpannableContent(tvTitle,bean.desc,5,6);
            }
        } else {
            tvNote.setVisibility(View.GONE);
        }
        // The remind-dot flag decides both the button text and its target: the binding screen when
        // set, the integral screen otherwise.
        if (PreferencesUtil.getRemindDot(getApplicationContext())) {
            tvMyFund.setText("绑定手机号，才可以领取积分");
        }
        tvMyFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferencesUtil.getRemindDot(getApplicationContext())) {
                    BindingActivity.startBinding(MainActivity.this);
                } else {
                    MyIntegralActivity.intentInto(MainActivity.this);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.dismiss();
            }
        });
        fundDialog = new Dialog(this, R.style.FundAlertDialog);
        fundDialog.setCancelable(true);
        // show() runs before setContentView, so the view is set on a dialog that is already
        // showing.
        fundDialog.show();
        fundDialog.setContentView(view);
    }

    private void setSpannableContent(TextView tv, String contnt, int start, int end) {
        SpannableString spannableString = new SpannableString(contnt);
        // Colors the range [start, end) and enlarges it 1.4 times; INCLUSIVE_EXCLUSIVE means text
        // inserted at start joins the span. Example: start 5 and end 6 style only the character at
        // index 5.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#65c4aa")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.4f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getSingStatus() {
        Request request = NetWorkApiManager.getInstance().getSingStatus(new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                // Shows the sign entry when the JSON "can_check" is true and hides it when false.
                // An empty result, a missing key (getBoolean throws JSONException) or a failure
                // leaves its visibility as it was.
                if (!StrUtils.isNullStr(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        boolean canCheck = obj.getBoolean("can_check");
                        if (canCheck) {
                            llSign.setVisibility(View.VISIBLE);
                        } else {
                            llSign.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        // Tagged REQUEST_SING so the cancelAll in onDestroy drops it.
        request.setTag(REQUEST_SING);
        VolleyRequestQueueManager.add(request);
    }

    public void setShadeShow() {
        // Shows the shade unless its click listener in init has recorded a dismissal; the null
        // check covers calls made before init has found the view.
        if (!SharedData.readBoolean(App.instance, "key_home_shade_show")) {
            if (ivShade != null) {
                ivShade.setVisibility(View.VISIBLE);
            }
        }
    }

    private void dealPushResponse(Intent intent) {
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                // Only the "msg" extra is used; it is cast to MobPushNotifyMessage and handed to
                // clickPush. Intents without extras are ignored.
                for (String key : bundle.keySet()){
                    if(key.equals("msg")){
                        clickPush((MobPushNotifyMessage) bundle.get(key));
                    }
                }
            }

        }
    }

}
