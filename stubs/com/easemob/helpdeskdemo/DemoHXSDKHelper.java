// Stand-in for the EaseMob customer-service demo: com.easemob.helpdeskdemo.DemoHXSDKHelper
// (chat service not rebuilt).
package com.easemob.helpdeskdemo;

import android.app.Activity;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.helpdeskdemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the contact list and the stack of activities in the foreground to HXSDKHelper.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    private Map<String, User> contactList = new HashMap<>();
    private final List<Activity> activityList = new ArrayList<>();

    public synchronized Map<String, User> getContactList() {
        return contactList;
    }

    public synchronized void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
