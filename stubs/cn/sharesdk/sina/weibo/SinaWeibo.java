// Stand-in for ShareSDK's Weibo platform: cn.sharesdk.sina.weibo.SinaWeibo (sign-in service not
// rebuilt).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
