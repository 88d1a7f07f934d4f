package com.bridalia.o2bra.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享: a web page (link, title, text and image) to a WeChat chat (shareWX) or the WeChat friends
 * timeline (shareFriend), or a text to Weibo (shareSina), through ShareSDK. The outcome is shown
 * as a toast.
 */
public class ShareManager {

    private static ShareManager instance;

    private final Context context;

    private ShareManager(Context context) {
        this.context = context.getApplicationContext();
        ShareSDK.initSDK(this.context);
    }

    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    /**
     * 分享到微信好友. miniProgramPath names the mini-program page that shows the same content; the
     * share goes out as a web page, which WeChat opens when there is no mini program to open.
     */
    public void shareWX(String url, String imageUrl, String title, String text, String miniProgramPath) {
        shareWX(url, imageUrl, title, text);
    }

    /** 分享到微信好友. */
    public void shareWX(String url, String imageUrl, String title, String text) {
        share(Wechat.NAME, webPage(url, title, text, imageUrl, null));
    }

    /** 分享到微信好友, with the image given as a bitmap. */
    public void shareWX(String url, Bitmap image, String title, String text) {
        share(Wechat.NAME, webPage(url, title, text, null, image));
    }

    /** 分享到微信朋友圈. */
    public void shareFriend(String url, String imageUrl, String title, String text) {
        share(WechatMoments.NAME, webPage(url, title, text, imageUrl, null));
    }

    /** 分享到微信朋友圈, with the image given as a bitmap. */
    public void shareFriend(String url, Bitmap image, String title, String text) {
        share(WechatMoments.NAME, webPage(url, title, text, null, image));
    }

    /** 分享到新浪微博: text only (links go inside the text). */
    public void shareSina(String text) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        share(SinaWeibo.NAME, params);
    }

    private Platform.ShareParams webPage(String url, String title, String text, String imageUrl, Bitmap image) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setUrl(url);
        params.setTitle(title);
        params.setText(text);
        if (image != null) {
            params.setImageData(image);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        return params;
    }

    private void share(String platformName, Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int action, Throwable error) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
}
