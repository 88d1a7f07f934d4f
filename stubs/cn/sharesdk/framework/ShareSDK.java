// Stand-in for ShareSDK: cn.sharesdk.framework.ShareSDK (share/sign-in service not rebuilt).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

public class ShareSDK {

    /** Gives the stand-ins a context to keep authorized accounts under, unless MobSDK has one. */
    public static void initSDK(Context context) {
        if (MobSDK.getContext() == null) {
            MobSDK.init(context);
        }
    }

    /** Nothing runs in the background, so there is nothing to stop. */
    public static void stopSDK() {
    }

    /** A platform by its NAME, or null for a platform the stand-in lacks. */
    public static Platform getPlatform(String name) {
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }

    public static Platform getPlatform(Context context, String name) {
        initSDK(context);
        return getPlatform(name);
    }
}
