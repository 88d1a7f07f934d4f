package com.bridalia.o2bra.util;

import android.text.TextUtils;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.bridalia.o2bra.App;

/**
 * Adds the image-quality suffix to image URLs according to the user's choice in
 * ImgSettingActivity: "原图" keeps the original, "普清" always asks the image service (UpYun) for a
 * lower-quality version, and "智能切换" (also the default when nothing was chosen) keeps the
 * original on Wi-Fi and asks for the lower-quality version on other networks.
 */
public class GetQualityUtil {

    public static final String MODE_AUTO = "智能切换";
    public static final String MODE_NORMAL = "普清";
    public static final String MODE_ORIGINAL = "原图";

    /** UpYun processing suffix: JPEG quality 75. */
    private static final String SUFFIX_NORMAL = "!/quality/75";
    /** UpYun processing suffix for full-width report pictures: at most 750 px wide, quality 75. */
    private static final String SUFFIX_NORMAL_ED = "!/fw/750/quality/75";

    private static volatile GetQualityUtil instance;

    public static GetQualityUtil getInstance() {
        if (instance == null) {
            synchronized (GetQualityUtil.class) {
                if (instance == null) {
                    instance = new GetQualityUtil();
                }
            }
        }
        return instance;
    }

    /** true when the lower-quality version is to be loaded. */
    private boolean useNormalQuality() {
        String mode = HXPreferenceUtils.getInstance().getNetWorkImg();
        if (MODE_ORIGINAL.equals(mode)) {
            return false;
        }
        if (MODE_NORMAL.equals(mode)) {
            return true;
        }
        return !NetworkUtil.isWifi(App.context);
    }

    private String withSuffix(String url, String suffix) {
        if (TextUtils.isEmpty(url) || url.contains("!") || url.toLowerCase().contains(".gif")) {
            return url;
        }
        return useNormalQuality() ? url + suffix : url;
    }

    /** A product, feed or picture URL for the chosen quality. */
    public String getUrlQuality(String url) {
        return withSuffix(url, SUFFIX_NORMAL);
    }

    /** An experience-report picture URL for the chosen quality. */
    public String getUrlQualityEd(String url) {
        return withSuffix(url, SUFFIX_NORMAL_ED);
    }

    /**
     * An avatar URL for the chosen quality. Avatars on other sites (absolute URLs, e.g. from a
     * WeChat or Weibo sign-in) are returned unchanged.
     */
    public String getUserUrl(String url) {
        if (url != null && url.contains("://")) {
            return url;
        }
        return withSuffix(url, SUFFIX_NORMAL);
    }
}
