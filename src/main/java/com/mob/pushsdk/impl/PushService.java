/*
 * Keeps a long-lived TCP push channel open to a server chosen from a fetched domain list, and
 * handles the control messages sent to this worker. dispatchMessage switches on msg.what to update
 * PushConfig, the local notification store, pending notifications and plugins. onStart registers a
 * receiver for notification open and delete broadcasts, then calls connectAsync. That spawns a
 * thread which runs connectSocket under socketLock; connectSocket applies the node config, and
 * selectServerAddress picks a host:port that startTcpConnection connects to. TcpConnection
 * callbacks drive the rest: onReady starts the ping and IP-check alarms, onHeartbeat rearms the
 * ping alarm, and onDisconnected retries.
 */
package com.mob.pushsdk.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.LockAction;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.util.PushIntents;
import com.mob.pushsdk.base.PLog;
import com.mob.pushsdk.biz.PushConfig;
import com.mob.pushsdk.biz.PushRequester;
import com.mob.pushsdk.plugins.helper.AliasPluginHelper;
import com.mob.pushsdk.plugins.helper.TagPluginHelper;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.FileLocker;
import com.mob.tools.utils.ResHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("unchecked")
public class PushService extends ServiceWorker implements TcpConnection.ConnectionListener {
    private TcpConnection tcpConnection;
    private Handler handler;
    /**
     * -1 means no type recorded yet, which onNetworkChanged treats as a first sighting; 0 means
     * getNetworkType2 saw no recognised network, and that stops any connect attempt.
     */
    private int lastNetworkType = -1;
    /**
     * Baseline address for checkIpChanged; it is refreshed on each real network change.
     */
    private String lastIp = null;
    /**
     * elapsedRealtime of the last PING alarm, or 0 after resetConnection; the what == 8 health
     * check skips the staleness test while it is 0.
     */
    private long lastPingTime;
    /**
     * Default only; selectServerAddress overwrites it from the chosen domain entry, using 80 when
     * the entry has no port.
     */
    private int serverPort = 9999;
    private String serverIp = null;
    /**
     * Seconds between heartbeat alarms, overwritten from node config "heartSpaceTime"; 180 gives
     * an alarm 180000 ms ahead.
     */
    private int pingInterval = 180;                //s
    /**
     * Read from node config "serverCloseSpace"; this class only logs it.
     */
    private int pingTimeoutCount = 11;            //主动ping断线后的检测次数
    private int pingMissCount = 0;
    /**
     * Seconds between IP checks; 3600 gives an alarm 3600000 ms ahead.
     */
    private int ipCheckInterval = 3600;            //s    每小时检测ip
    /**
     * Read from node config "reportAckTime" and handed to MessageAckRecorder.setReportInterval in
     * connectSocket.
     */
    private int reportAckInterval = 60;            //s
    /**
     * Retries made since the last resetConnection; retryConnect stops retrying once it reaches 10.
     */
    private int connectCount = 0;
    /**
     * Read from node config "reConnectTime" and passed to TcpConnection.setSoTimeout before each
     * connect.
     */
    private int reConnectInterval = 30;
    /**
     * Holds the persisted stopped flag, not a running state: while true, connectAsync and
     * connectSocket return without connecting.
     */
    private boolean running = false;
    private BroadcastReceiver pingReceiver;
    private PendingIntent pingIntent;
    private PendingIntent checkIpIntent;
    /**
     * Lets only one connect thread at a time run connectSocket; threads that cannot get it within
     * 120 s give up.
     */
    private Lock socketLock = new ReentrantLock();
    /**
     * Set by onConnected, cleared by onDisconnected and resetConnection; connectSocket returns at
     * once while it is true.
     */
    private boolean connected = false;

    @Override
    protected int getWorkerType() {
        return 1;
    }

    public PushService() {
        super();
        // Taken from PushConfig so that a push stopped earlier stays stopped when this worker is
        // created again.
        running = isAvailable();
        // Bound to the looper inherited from ServiceWorker, so ping and health-check messages run
        // on that thread, not on the receiver's or the connect thread.
        handler = new Handler(looper, createPingCallback());

    }

    private Handler.Callback createPingCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 3 is sent by the PING alarm receiver and just sends a ping over the
                // existing connection.
                if (msg.what == 3) {
                    PLog.getInstance().d("pushService receive ping action");
                    if (tcpConnection != null) {
                        tcpConnection.ping();
                    }
                } else if (msg.what == 8) {
                    if (tcpConnection != null) {
                        if (!tcpConnection.isConnected()) {
                            resetConnection();
                        } else {
                            // Example: pingInterval 180, last alarm at 1000000 ms, now 1200000 ms
                            // gives 200000 > 180000, so the connection is reset; a lastPingTime of
                            // 0 skips this test.
                            if (((SystemClock.elapsedRealtime() - lastPingTime) > pingInterval * 1000) && lastPingTime > 0) {
                                resetConnection();
                            }
                        }
                    }
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        };
    }


    /**
     * Returns the stopped flag, so true means the worker must not connect.
     */
    public boolean isAvailable() {
        return PushConfig.isStopped();
    }

    @Override
    protected void dispatchMessage(Message msg, Handler.Callback callback) {
        // Checks whether a cached message already exists for this notification id; it replies code
        // 0 if one exists, otherwise it saves the notification and replies code 1.
        if (msg.what == 2114) {
            Bundle data = msg.getData();
            if (null != data) {
                MobPushLocalNotification notification = (MobPushLocalNotification) data.getSerializable("notification");
                if (null != notification) {
                    //判断是否存在该 id 的消息缓存
                    MobPushNotifyMessage msgs = LocalNotifyStore.getInstance().find(notification.getNotificationId());
                    Bundle bundle = new Bundle();
                    if (null != msgs) {
                        bundle.putInt("code", 0);
                    } else {
                        LocalNotifyStore.getInstance().save(notification);
                        bundle.putInt("code", 1);
                    }
                    // The reply carries only the bundle, and its what stays 0, so the caller must
                    // read "code" rather than what.
                    Message message = new Message();
                    message.setData(bundle);
                    callback.handleMessage(message);
                }
            }

        } else if (msg.what == 2113) {
            int res = msg.getData().getInt("icon");
            PendingNotifyManager.getInstance().setIcon(res);
        } else if (msg.what == 2112) {
            PushConfig.setNotifyHidden(msg.getData().getBoolean("hidden"));
        } else if (msg.what == 2111) {
            PushConfig.setShowInForeground(msg.getData().getBoolean("show"));
            PendingNotifyManager.getInstance().refresh();
        } else if (msg.what == 2001) {
            // Stop only sets and persists the flag; later calls to connectAsync and connectSocket
            // then refuse to connect.
            if (!running) {
                running = true;
                PushConfig.setStopped(true);
            }
        } else if (msg.what == 2002) {
            // Resume works only if the worker was stopped, so a repeated resume does not start
            // extra connect threads.
            if (running) {
                running = false;
                PushConfig.setStopped(false);
                connectAsync();
            }
        } else if (msg.what == 2004) {
            Bundle data = msg.getData();
            if (data != null) {
                PushConfig.setDisabled(data.getBoolean("disable"));
            }
        } else if (msg.what == 1003) {
            // what 1003 is handed unchanged to the caller's callback.
            callback.handleMessage(msg);
        } else if (msg.what == 2003) {
            Bundle data = msg.getData();
            if (data != null) {
                // Marks the given message id as acknowledged, passing true, in MessageAckRecorder.
                MessageAckRecorder.getInstance().ack(data.getString("messageId"), true);
            }
        } else if (msg.what == 2102) {//接收 保存一条本地通知
            Bundle data = msg.getData();
            if (data != null) {
                MobPushLocalNotification notification = (MobPushLocalNotification) data.getSerializable("notification");
                if (notification != null) {
                    //保存或更新消息
                    LocalNotifyStore.getInstance().save(notification);
                }
            }
        } else if (msg.what == 2103) {//删除所有本地通知
            LocalNotifyStore.getInstance().clear();
        } else if (msg.what == 2101) {//取消本地通知
            Bundle data = msg.getData();
            if (data != null) {
                int notificationId = data.getInt("notificationId");
                //删除一条消息
                LocalNotifyStore.getInstance().remove(notificationId);
            }
        } else if (msg.what == 2104) {
            try {
                // A fresh Message is built because Android will not post a Message that is still
                // being dispatched; only its what and data are copied.
                Message m = new Message();
                m.setData(msg.getData());
                m.what = msg.what;
                PluginHub.getInstance().getPluginWorker().postMessage(m);
            } catch (Throwable t) {
                PLog.getInstance().d("MobPush plugin receiver ServerWorker error:" + t);
            }
        } else if (msg.what == 2106) {//alias / tag 操作结果
            boolean result = msg.getData().getBoolean("result");
            // Any operation other than "alias" is treated as a tag result, whose affected tags
            // come from the "extra" list.
            if ("alias".equals(msg.getData().getString("operation"))) {
                AliasPluginHelper.getInstance().onResult(result, null);
            } else {
                List<String> list = (List<String>) msg.getData().getSerializable("extra");
                TagPluginHelper.getInstance().onResult(result, list);
            }
        } else if (msg.what == 2105) {// 分发应用内通知到插件
            Bundle data = msg.getData();
            if (data == null) return;

            MobPushNotifyMessage message = (MobPushNotifyMessage) data.getSerializable("msg");
            // PluginHub sees the in-app message first; an "action" of -1 in the bundle then stops
            // it from being forwarded to the plugin worker.
            PluginHub.handleInAppMessage(message);
            int action = data.getInt("action");
            if (action == -1) {
                //插件被拦截，没有分发
                return;
            }

            Message m = new Message();
            m.setData(msg.getData());
            // Re-posted as 2104 so the plugin worker handles it the same way as a direct 2104.
            m.what = 2104;
            try {
                PluginHub.getInstance().getPluginWorker().postMessage(m);
            } catch (Throwable t) {
                PLog.getInstance().d("pushService plugin_show_notify error:" + t);
            }
        } else if (msg.what == 2109) {
            Bundle data = msg.getData();
            if (data != null) {
                String tailorNotification = data.getString("tailorNotification");
                PushConfig.setTailorNotification(tailorNotification);
                PendingNotifyManager.getInstance().setTailorNotification(tailorNotification);
            }
        } else if (msg.what == 2110) {
            // Clearing stores an empty string in the config but null in PendingNotifyManager.
            PushConfig.setTailorNotification("");
            PendingNotifyManager.getInstance().setTailorNotification((String) null);
        } else {
            // Any code not matched above goes to a PluginMessageHandler, which is created on first
            // use and then kept in pluginHandler.
            if (pluginHandler == null) {
                pluginHandler = new PluginMessageHandler();
            }
            pluginHandler.handle(msg, callback);
        }

    }

    private PluginMessageHandler pluginHandler;

    @Override
    protected final void onStart() {
        // Steps run in order: the notification receiver is registered, the local store is created,
        // this worker is registered with PluginHub, and only then is a connection attempted.
        super.onStart();
        PLog.getInstance().d("pushService ServerWorker run");
        //注册缺省的消息处理代码
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mob.push.intent.NOTIFICATION_OPENED");
        intentFilter.addAction("com.mob.push.intent.NOTIFICATION_DELETE");
        registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The whole handler is wrapped so that a missing extra or a bad cast is only
                // logged and never reaches the caller.
                try {
                    String action = intent.getAction();
                    if (action.equals("com.mob.push.intent.NOTIFICATION_OPENED")) {
                        Bundle bundle = intent.getExtras();
                        // A missing "type" counts as 1; only 2 goes through the link extras, and
                        // every other value goes through launchActivity.
                        int type = 1;
                        if (bundle.containsKey("type")) {
                            type = bundle.getInt("type");
                        }
                        if (type == 2) {
                            MobPushNotifyMessage msg = ResHelper.forceCast(bundle.getSerializable("msg"), null);
                            HashMap<String, String> extrasMap = msg.getExtrasMap();
                            if (null != extrasMap && !extrasMap.isEmpty()) {
                                String key = "";
                                if (extrasMap.containsKey("mobpush_link_k")) {
                                    key = extrasMap.get("mobpush_link_k");
                                }
                                String pkg = "";
                                if (extrasMap.containsKey("mobpush_link_pkg")) {
                                    pkg = extrasMap.get("mobpush_link_pkg");
                                }
                                String url = "";
                                if (extrasMap.containsKey("mobpush_link_url")) {
                                    url = extrasMap.get("mobpush_link_url");
                                }
                                // Choosing the link: if the package is set and installed, the
                                // "mobpush_link_k" URI opens; if it is set but not installed,
                                // "mobpush_link_url" is used; if it is empty, the url is used too.
                                // An empty chosen value opens nothing.
                                Intent mIntent = null;
                                if (!TextUtils.isEmpty(pkg)) {
                                    if (PushIntents.isAppInstalled(context, pkg)) {
                                        if (!TextUtils.isEmpty(key)) {
                                            mIntent = new Intent("android.intent.action.VIEW", Uri.parse(key));
                                        }

                                    } else {
                                        if (!TextUtils.isEmpty(url)) {
                                            mIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(url)) {
                                        mIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                    }
                                }

                                if (mIntent != null) {
                                    PushIntents.startActivity(mIntent);
                                }
                            }

                            // Opening a type-2 notification is always reported by message id; in
                            // the else branch the report is sent only for channel 0.
                            if (msg != null) {
                                String msgId = msg.getMessageId();
                                PushRequester.reportMessages(new String[]{msgId}, null);
                            }
                        } else {
                            int requestCode = bundle.getInt("requestCode");
                            bundle.remove("requestCode");
                            MobPushNotifyMessage msg = ResHelper.forceCast(bundle.getSerializable("msg"), null);
                            launchActivity(context, msg);
                            if (msg != null && msg.getChannel() == 0) {
                                String msgId = msg.getMessageId();
                                PushRequester.reportMessages(new String[]{msgId}, null);
                            }

                            // Drops the pending-notification record tied to this requestCode once
                            // the user has opened it.
                            PendingNotifyManager.getInstance().remove(requestCode);
                        }

                    } else if (action.equals("com.mob.push.intent.NOTIFICATION_DELETE")) {
                        Bundle bundle = intent.getExtras();
                        int requestCode = bundle.getInt("requestCode");
                        // A dismissed notification drops its pending record by requestCode in the
                        // same way as an opened one.
                        PendingNotifyManager.getInstance().remove(requestCode);
                    }

                } catch (Throwable t) {
                    PLog.getInstance().d(t);
                }
            }
        }, intentFilter);

        // Called only to create the singleton store before connecting starts.
        LocalNotifyStore.getInstance();

        PluginHub.getInstance().register(this);

        connectAsync();
    }

    private static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = MobSDK.getContext();
        // RECEIVER_NOT_EXPORTED exists from API 33. Below it, the signature permission that only
        // this app holds (declared in the manifest) keeps other apps' broadcasts from reaching
        // these receivers.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Builds an intent from the "mobpush_link_k" URI, adding "mobpush_link_v" as a "data" extra.
     * If there is none and default launch is enabled, it falls back to the app's launch intent
     * carrying the message.
     */
    private void launchActivity(Context context, MobPushNotifyMessage msg) {
        Intent intent = null;
        String pkg = null;
        try {
            if (null != msg && null != msg.getExtrasMap() && msg.getExtrasMap().containsKey("mobpush_link_k")) {
                HashMap<String, String> extrasMap = msg.getExtrasMap();
                pkg = extrasMap.get("mobpush_link_pkg");
                String key = extrasMap.get("mobpush_link_k");
                if (!TextUtils.isEmpty(key)) {
                    intent = new Intent();
                    Uri uri = Uri.parse(key);
                    intent.setData(uri);
                    if (extrasMap.containsKey("mobpush_link_v")) {
                        String v = extrasMap.get("mobpush_link_v");
                        Bundle b = new Bundle();
                        b.putString("data", v);
                        intent.putExtras(b);
                    }
                }
            }

            // The fallback applies only when no link intent was built, so an explicit link always
            // takes precedence over the default launch.
            if (!PushConfig.isDefaultLaunchDisabled()) {
                if (null == intent) {
                    intent = getLaunchIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msg", msg);
                    intent.putExtras(bundle);
                }
            }

            if (null != intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Package rules: "2" aborts without launching, "1" leaves the package unset, and
                // any other value restricts the intent to that package.
                if (null != pkg && !TextUtils.isEmpty(pkg.trim())) {
                    if (pkg.trim().equals("2")) {//2不跳转应用内
                        return;
                    } else if (!pkg.trim().equals("1")) {//1表示跳转到当前应用内
                        intent.setPackage(pkg.trim());
                    }
                } else {
                    // With no package given, which includes every non-link fallback, the intent is
                    // pinned to this app.
                    intent.setPackage(context.getPackageName());
                }

                PushIntents.startActivity(intent);
            }
        } catch (Throwable t) {
            PLog.getInstance().d("MobPush launchActivity error: " + t);
        }
    }

    /**
     * Prefers an intent with action "<package>.default.MAIN" if the app can resolve it, and
     * otherwise uses the package manager's launcher intent. CLEAR_TOP is added to whichever is
     * used, and the result is null if neither exists.
     */
    private Intent getLaunchIntent() {
        Intent intent = null;
        Context context = MobSDK.getContext();
        String pkgName = context.getPackageName();

        intent = new Intent(pkgName + ".default.MAIN");
        if (!PushIntents.canResolve(context, pkgName, intent)) {
            intent = null;
        }

        if (intent == null) {
            PackageManager pkgMgr = context.getPackageManager();
            intent = pkgMgr.getLaunchIntentForPackage(pkgName);
        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }

    @Override
    protected void requestPing() {
        handler.sendEmptyMessage(8);
    }

    /**
     * 重新建立tcp连接的方式
     */
    private void resetConnection() {
        // Cancels the PING alarm by building a PendingIntent equal to the one it scheduled (same
        // request code 0, action and package). It clears connected and connectCount so that
        // connectSocket does not return early and retries start from zero.
        pingMissCount = 0;
        lastPingTime = 0;
        AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.mob.push.intent.PING");
        intent.setPackage(MobSDK.getContext().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pendingIntent);
        connected = false;
        connectCount = 0;
        connectAsync();
    }

    private void connectAsync() {
        // These cheap checks run on the caller's thread; connectSocket repeats them because the
        // state can change while a thread waits for the lock.
        if (running || MobPush.isForb) {
            return;
        }
        lastNetworkType = getNetworkType2();
        if (lastNetworkType == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // If another connect holds the lock for more than 120 s, this attempt is
                    // dropped silently.
                    if (socketLock.tryLock(120, TimeUnit.SECONDS)) {
                        try {
                            connectSocket();
                        } finally {
                            socketLock.unlock();
                        }
                    }
                } catch (Throwable t) {
                    PLog.getInstance().d("pushService start new udp socket error:" + t);
                }

            }
        }.start();
    }

    /**
     * 获取节点配置并启动通道连接
     */
    private void connectSocket() {
        // Re-checked here because a stop, a ban or a connected socket may have arrived while this
        // thread waited on socketLock.
        if (running || MobPush.isForb || PushRequester.isPushForbidden()) {
            PLog.getInstance().d("pushService newUdpSocket isStopped");
            return;
        }

        if (connected) {
            return;
        }

        lastNetworkType = getNetworkType2();
        if (lastNetworkType == 0) {
            PLog.getInstance().d("pushService lastNetworkType is 0");
            return;
        }

        // The node config must contain "nodes"; without it nothing is applied and no connection
        // starts.
        HashMap<String, Object> resHashMap = PushRequester.getTokenConfig(false);
        if (resHashMap != null && resHashMap.containsKey("nodes")) {
            Object obj = resHashMap.get("nodes");
            // Applied before setReportInterval so that the recorder gets the server's
            // "reportAckTime" and not the default.
            applyServerConfig(obj);
            MessageAckRecorder.getInstance().setReportInterval(reportAckInterval);
            try {
                Message msg = new Message();
                msg.what = 1004;
                postMessage(msg);
                MessageAckRecorder.getInstance();
            } catch (Throwable e) {
                PLog.getInstance().d("pushService reconnet socket error:" + e);
            }

            PluginHub.getInstance().setConnectionState(TcpConnection.getConnectionState());
            // Passing null makes selectServerAddress pick a random domain rather than the one
            // after the current server.
            selectServerAddress(null);
        } else {
            PLog.getInstance().d("pushService newUdpSocket nodes is null");

        }
    }

    /**
     * With an empty argument a random entry is picked; otherwise the entry after the given address
     * is used, wrapping around. Example with [a:1, b:2, c:3]: "b:2" gives c:3, "c:3" gives a:1,
     * and an address not in the list gives index -1+1 = 0, so a:1.
     */
    private void selectServerAddress(String serverAdress) {
        HashMap<String, Object> resHashMap = PushRequester.getTokenConfig(false);
        if (resHashMap != null && !resHashMap.isEmpty() && resHashMap.containsKey("domainList")) {
            ArrayList<String> adressList = (ArrayList<String>) resHashMap.get("domainList");
            if (adressList == null || adressList.size() == 0) {
                PLog.getInstance().d("pushService tokenconfig domainList is null");
                return;
            }
            String tempAdress = null;
            if (TextUtils.isEmpty(serverAdress)) {

                int randomNum = new Random().nextInt(adressList.size());
                tempAdress = adressList.get(randomNum);
            } else {
                int index = adressList.indexOf(serverAdress);
                if (index >= (adressList.size() - 1)) {
                    tempAdress = adressList.get(0);
                } else {
                    index = index + 1;
                    tempAdress = adressList.get(index);
                }
            }
            if (TextUtils.isEmpty(tempAdress)) {
                PLog.getInstance().d("pushService Socket serverIp is null");
                return;
            }
            // "h:8080" splits into host h and port 8080. An entry with no colon gets port 80. A
            // non-numeric part after the first colon throws NumberFormatException, which is caught
            // by the connect thread or by retryConnect.
            if (tempAdress.contains(":")) {
                serverIp = tempAdress.substring(0, tempAdress.indexOf(":"));
                serverPort = Integer.valueOf(tempAdress.substring(tempAdress.indexOf(":") + 1));
            } else {
                serverIp = tempAdress;
                serverPort = 80;
            }
            if (TextUtils.isEmpty(serverIp)) {
                PLog.getInstance().d("pushService Socket serverIp is null");
                return;
            }
            //使用serverIp
            startTcpConnection();
        } else {
            PLog.getInstance().d("pushService tokenconfig domainList is null");
            return;
        }

    }

    /**
     * 启动tcp连接
     */
    private void startTcpConnection() {
        PLog.getInstance().d("pushService ip = " + serverIp + ":" + serverPort + ", pingInterval = " + pingInterval + ", pingTimeoutCounts = " + pingTimeoutCount + ", linkSoTimeout = " + reConnectInterval);
        // A single TcpConnection is created once and reused, and each connect applies the current
        // timeout and address.
        if (tcpConnection == null) {
            tcpConnection = new TcpConnection(this);
        }
        tcpConnection.setSoTimeout(reConnectInterval);
        tcpConnection.connect(serverIp, serverPort);
    }


    /**
     * Called after each disconnect. Calls 1 to 8 rotate to the next server, call 9 re-runs
     * connectSocket with fresh config, call 10 does nothing, and later calls return at once until
     * resetConnection clears the count.
     */
    private void retryConnect() {
        //断开次数过多，停止连接
        if (connectCount >= 10) {
            return;
        }
        try {
            // The delays stack: with connectCount 7 it sleeps 200 + 800 = 1000 ms on the calling
            // thread, then becomes 8 and rotates the server.
            if (connectCount > 3) {
                Thread.sleep(200);// 重连太频繁，先缓冲0.2s
            }
            if (connectCount > 6) {
                Thread.sleep(800);// 重连太频繁，先缓冲0.8s
            }
            if (connectCount > 10) {
                Thread.sleep(2000); // 重连太频繁，先缓冲2s
            }
            connectCount++;
            PLog.getInstance().d("pushService connect failed, start new tcp connectCount:" + connectCount);
            PLog.getInstance().d("pushService connect failed, current server:" + serverIp + ":" + serverPort);
            if (connectCount <= 8) {
                selectServerAddress(serverIp + ":" + serverPort);
            } else if (connectCount < 10) {
                connectSocket();
            }
        } catch (Throwable t) {
            PLog.getInstance().d("pushService tcp connect failed, start new tcp connect error:" + t);
        }
    }

    /**
     * Reads only the first node entry; each missing value keeps the default given to forceCast. A
     * list of the wrong shape fails the cast and is only logged.
     */
    private void applyServerConfig(Object obj) {
        try {
            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) obj;
            if (list != null && !list.isEmpty()) {
                HashMap<String, Object> map = list.get(0);
                pingInterval = (ResHelper.forceCast(map.get("heartSpaceTime"), 180));
                pingTimeoutCount = (ResHelper.forceCast(map.get("serverCloseSpace"), 11));
                reportAckInterval = (ResHelper.forceCast(map.get("reportAckTime"), 60));
                reConnectInterval = (ResHelper.forceCast(map.get("reConnectTime"), 30));
                // "relevanceActive" defaults to 1, so a node without it adds this package to the
                // shared list.
                updateRelevanceList(ResHelper.forceCast(map.get("relevanceActive"), 1) == 1);
            }
        } catch (Throwable t) {
            PLog.getInstance().d(t);
        }
    }

    /**
     * 更新关联进程列表
     */
    private void updateRelevanceList(final boolean enable) {
        try {
            synchronizeProcess(new File(ResHelper.getCacheRoot(MobSDK.getContext()), ".sl"),
                    new LockAction() {
                        @Override
                        public boolean run(FileLocker locker) {
                            try {
                                String dataFile = new File(ResHelper.getCacheRoot(MobSDK.getContext()), ".slc").getPath();
                                ArrayList<String> list = (ArrayList<String>) ResHelper.readObjectFromFile(dataFile);
                                if (list == null) {
                                    list = new ArrayList<String>();
                                }

                                String pkgName = MobSDK.getContext().getPackageName();
                                if (enable) {
                                    // Here "contains" means "should add": it turns false when the
                                    // package is already listed or the device maker is excluded.
                                    boolean contains = true;
                                    for (String tempPkgName : list) {
                                        if (pkgName.equals(tempPkgName)) {
                                            contains = false;
                                            break;
                                        }
                                    }
                                    // OPPO、VIVO 设备不加入列表
                                    if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("VIVO")) {
                                        contains = false;
                                    }
                                    if (contains) {
                                        list.add(pkgName);
                                    }
                                } else {
                                    list.remove(pkgName);
                                }
                                ResHelper.saveObjectToFile(dataFile, list);
                            } catch (Throwable t) {
                                PLog.getInstance().d(t);
                            }
                            // Returning false makes synchronizeProcess release the file lock
                            // straight away.
                            return false;
                        }
                    });
        } catch (Throwable t) {
            PLog.getInstance().d(t);
        }
    }


    @Override
    protected final void onNetworkChanged(final int networkType) {
        super.onNetworkChanged(networkType);
        if (networkType == lastNetworkType) {
            requestPing();
            return;
        }
        lastIp = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();
        PLog.getInstance().d("onNetworkChanged type = " + networkType + ", lastNetworkType = " + lastNetworkType);
        // connectAsync also stores lastNetworkType, so this first-sighting path applies only
        // before any connect attempt.
        if (-1 == lastNetworkType) {
            this.lastNetworkType = networkType;
            return;
        } else {
            this.lastNetworkType = networkType;
        }
        //网络变化后关闭socket重新连接
        this.resetConnection();
    }
    /**
     * 每隔3600秒检测自己的ip是否发生变化
     */
    private void checkIpChanged() {
        String nowIp = DeviceHelper.getInstance(MobSDK.getContext()).getIPAddress();
        if (lastIp == null || "0.0.0.0".equals(lastIp)) {
            lastIp = nowIp;
            return;
        }
        PLog.getInstance().d("checkIpChanged lastIp = " + lastIp + ", now = " + nowIp);
        if (!lastIp.equals(nowIp)) {
            lastIp = nowIp;
            this.resetConnection();
        }
    }

    private BroadcastReceiver createPingReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handles only intents aimed at this app's package, or any intent when the SDK
                // context is null.
                if (intent != null && (MobSDK.getContext() == null || MobSDK.getContext().getPackageName().equals(intent.getPackage()))) {
                    String action = intent.getAction();
                    PLog.getInstance().d("tcp receiver PING Broadcast action");
                    if ("com.mob.push.intent.PING".equals(action)) {
                        lastPingTime = SystemClock.elapsedRealtime();
                        handler.sendEmptyMessage(3);
                    } else if ("com.mob.push.intent.CHECK_IP".equals(action)) {
                        checkIpChanged();
                        // The CHECK_IP alarm is one-shot, so it is rearmed after each check to
                        // keep the hourly cycle.
                        startIpCheckAlarm();
                    }

                }
            }
        };
    }

    /**
     * Schedules a one-shot wakeup alarm one pingInterval ahead, replacing the previous one. On API
     * 23+ it may fire in Doze, and on API 19 to 22 setExact keeps it exact.
     */
    private void startHeartAlarm() {
        PLog.getInstance().d("pushService tcp start heart");
        AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        if (pingIntent != null) {
            am.cancel(pingIntent);
        }
        Intent intent = new Intent("com.mob.push.intent.PING");
        intent.setPackage(MobSDK.getContext().getPackageName());
        pingIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long triggerTime = SystemClock.elapsedRealtime() + pingInterval * 1000L;
        if (Build.VERSION.SDK_INT >= 23) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pingIntent);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pingIntent);
        }
    }

    /**
     * 每小时检测ip
     */
    private void startIpCheckAlarm() {
        AlarmManager am = (AlarmManager) MobSDK.getContext().getSystemService(Context.ALARM_SERVICE);
        if (checkIpIntent != null) {
            am.cancel(checkIpIntent);
        }
        Intent intent = new Intent("com.mob.push.intent.CHECK_IP");
        intent.setPackage(MobSDK.getContext().getPackageName());
        // Also uses request code 0, but the action differs from PING, so the two PendingIntents
        // stay distinct and do not replace each other.
        checkIpIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long triggerTime = SystemClock.elapsedRealtime() + ipCheckInterval * 1000L;
        if (Build.VERSION.SDK_INT >= 23) {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, checkIpIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, checkIpIntent);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, checkIpIntent);
        }
    }

    /**
     * Maps wifi to 1 and 4G, 3G and 2G to 4, 3 and 2. Any other string, including an empty one,
     * gives 0, which stops connecting.
     */
    private int getNetworkType2() {
        String type = DeviceHelper.getInstance(MobSDK.getContext()).getNetworkType();
        int nt = 0;
        if ("wifi".equalsIgnoreCase(type)) {
            nt = 1;
        } else if ("4G".equalsIgnoreCase(type)) {
            nt = 4;
        } else if ("3G".equalsIgnoreCase(type)) {
            nt = 3;
        } else if ("2G".equalsIgnoreCase(type)) {
            nt = 2;
        }
        return nt;
    }


    @Override
    protected final void onStop() {
        // Plugins are released before the base class stops or destroys the worker.
        releasePlugins();
        super.onStop();
    }

    @Override
    protected final void onDestroy() {
        releasePlugins();
        super.onDestroy();
    }

    @Override
    protected final void onWakeUp() {
        super.onWakeUp();
        // Waking up only asks for a health check; the what == 8 branch then decides whether to
        // reconnect.
        requestPing();
    }

    @Override
    protected final void onNetworkStateChanged(int newNetworkType) {
        super.onNetworkStateChanged(newNetworkType);
        requestPing();

    }

    private void releasePlugins() {
        PluginHub.getInstance().release();
    }

    /**
     * Creates the lock file and its parent directories if needed, locks it, and runs the action.
     * If the action returns true, the lock stays held and belongs to the action. Any failure,
     * including a failed lock, is only logged.
     */
    public static final void synchronizeProcess(File lockFile, LockAction action) {
        try {
            if (!lockFile.getParentFile().exists()) {
                lockFile.getParentFile().mkdirs();
            }
            if (!lockFile.exists()) {
                lockFile.createNewFile();
            }
            FileLocker locker = new FileLocker();
            locker.setLockFile(lockFile.getAbsolutePath());

            if (locker.lock(true)) {
                if (!action.run(locker)) {
                    locker.release();
                }
            }
        } catch (Throwable e) {
            PLog.getInstance().d("pushService synchronizeProcess error:" + e);
        }
    }

    @Override
    public void onDisconnected() {//客户端与服务器断开连接监听
        // The ping receiver is unregistered only if a connection had been up; errors, such as an
        // already unregistered receiver, are ignored.
        if (pingReceiver != null && connected) {
            try {
                MobSDK.getContext().unregisterReceiver(pingReceiver);
            } catch (Throwable t) {
            }
        }
        connected = false;
        // Clearing connected first lets the connectSocket reached from retryConnect actually
        // reconnect.
        retryConnect();
    }

    @Override
    public void onConnected() {//客户端与服务器连接成功监听
        connected = true;
    }

    @Override
    public void onReady() {
        //客户端与服务器连接成功，开始 发送心跳，
        if (pingReceiver == null) {
            // The ping receiver is created once and registered again on each ready connection,
            // since onDisconnected unregisters it.
            pingReceiver = createPingReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mob.push.intent.PING");
        intentFilter.addAction("com.mob.push.intent.CHECK_IP");
        registerLocalReceiver(pingReceiver, intentFilter);
        // Both alarms are restarted from now, so each new connection starts a fresh ping interval
        // and a fresh hourly IP check.
        startHeartAlarm();
        startIpCheckAlarm();
    }

    @Override
    public void onHeartbeat() {
        // Each heartbeat pushes the next PING alarm a full pingInterval ahead.
        startHeartAlarm();
    }
}
