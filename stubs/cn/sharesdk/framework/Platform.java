// Stand-in for ShareSDK: cn.sharesdk.framework.Platform (share/sign-in service not rebuilt). No
// third-party site is reached: authorizing makes a local account for the platform on this device.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * A sign-in platform. Results reach the listener on the main thread.
 *
 * The local account: user id = "{name}_{32 hex digits}", made once per platform and device; access
 * token = "local-{name}-{user id}". The backend replacement takes the token (and for WeChat the
 * user id as openid) as the account's key.
 */
public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** What to share. No platform site is reached: a share completes once it has something to show. */
    public static class ShareParams {
        private int shareType;
        private String url;
        private String title;
        private String text;
        private String imageUrl;
        private android.graphics.Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            this.imageData = imageData;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform() {
        db = new PlatformDb(getName());
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true turns single sign-on through the platform's own app off; the local account uses none either way. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        ensureAccount();
        report(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** user == null asks for the authorized account itself, authorizing first when needed. */
    public void showUser(String user) {
        ensureAccount();
        HashMap<String, Object> info = new HashMap<>();
        info.put("id", user == null ? db.getUserId() : user);
        report(ACTION_USER_INFOR, info);
    }

    /**
     * Following an account needs the platform's own site, which is not reached: nothing is done and
     * nothing reported, so the listener hears only of the authorizing that follows.
     */
    public void followFriend(String account) {
    }

    /**
     * A web page needs its link, any other share its text; without it the share fails. The share
     * itself is kept in the result under "url", "title" and "text".
     */
    public void share(ShareParams params) {
        String content = params.shareType == SHARE_WEBPAGE ? params.url : params.text;
        if (content == null || content.isEmpty()) {
            reportError(ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("url", params.url);
        result.put("title", params.title);
        result.put("text", params.text);
        report(ACTION_SHARE, result);
    }

    private void reportError(final int action, final Throwable error) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, error);
            }
        });
    }

    private void ensureAccount() {
        if (!db.isValid()) {
            String userId = getName() + "_" + UUID.randomUUID().toString().replace("-", "");
            db.put(userId, "local-" + getName() + "-" + userId);
        }
    }

    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, result);
            }
        });
    }
}
