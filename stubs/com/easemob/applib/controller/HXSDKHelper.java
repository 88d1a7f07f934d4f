// Stand-in for the EaseMob demo helper library: com.easemob.applib.controller.HXSDKHelper
// (chat service not rebuilt).
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.chat.EMChatManager;

/**
 * The one chat helper of the app: the last helper built is the one getInstance returns. Holds the
 * chat account in use and the notifier for new messages.
 */
public class HXSDKHelper {

    private static HXSDKHelper me;

    protected Context appContext;
    private HXNotifier notifier;
    private String hxId;
    private String password;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public synchronized void onInit(Context context) {
        appContext = context.getApplicationContext();
        HXPreferenceUtils.init(appContext);
        getNotifier().init(appContext);
    }

    public synchronized HXNotifier getNotifier() {
        if (notifier == null) {
            notifier = new HXNotifier();
        }
        return notifier;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Ends the chat session, forgets the password and answers through callback. */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        setPassword(null);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
