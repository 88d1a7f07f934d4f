/*
 * Holds the app's server addresses and build settings as static constants. The API and page URLs
 * are built from baseUrl(), which reads the o2bra.server system property, while the share links
 * are fixed to RELEASE_URL and API_NEW to NEW_RELEASE_URL, so the property never changes them.
 * BuildType lists the numeric modes described above, and Config.BUILD_TYPE selects RELEASE.
 */
package com.bridalia.o2bra;

/**
 * 0：调试模式（连接本地服务器）<br>
 * 1：测试模式（连接测试服务器）<br>
 * 2：正式模式（连接发布服务器）
 */
public class Constants {


    /**
     * Private codes that Config can still read, because nested classes of Constants share private
     * access.
     */
    static class BuildType {
        private static final int DEBUG = 0;
        private static final int TEST = 1;
        private static final int RELEASE = 2;
        private static final int OTHER_TEST = 3;
        private static final int STAGE = 4;
    }

    public static final class Url {
        private static final String TEST_URL = "http://test.app-service.example";
        private static final String STAGE_URL = "http://stage.shop-service.example";
        private static final String OTHER_TEST_URL = "http://other.test.app-service.example";
        private static final String DEBUG_URL = "http://edge.app-service.example";
        private static final String RELEASE_URL = "https://api.app-service.example";
        //  新的正式服务器
        public static final String NEW_RELEASE_URL = "https://api2.shop-service.example";
        public static final String API_NEW = NEW_RELEASE_URL + "/api/v1/";
        
        public static final String IMAGE_API = "http://img.shop-service.example";

        /**
         * baseUrl() returns RELEASE_URL unless the o2bra.server system property names another
         * server, so API, URL and every page URL below point at that host whatever BUILD_TYPE is.
         */
        public static final String API = baseUrl() + "/api";
        public static final String URL = baseUrl();

        public static final String FIGHT_GROUPS_DETAILS = Url.URL + "/mobile/product_fight_groups/details"; // 拼团产品详情
        public static final String PRODUCTS_PROBLEMS = Url.URL + "/mobile/products/problems"; // 试身减少退货率
        public static final String EXPERIENCE_DIVISION_ATTENTIONS = Url.URL + "/mobile/blogs/apply"; // 申请事项
        public static final String EXPERIENCE_DIVISION_NOTICE = Url.URL + "/mobile/blogs/portrait"; // 分组系数说明
        public static final String FUND_RULE = Url.URL + "/fund_rule"; // 小金库规则
        public static final String HOW_GET_FUND = Url.URL + "/fund_card/rule.html"; // 怎样获取订单小金库

        /**
         * product_channels 映射表名称
         */
        public static final String SHARE_URL_PRODUCT_CHANNELS = RELEASE_URL + "/product_channels/";
        /**
         * Each share prefix ends in a slash, so callers append only an identifier, as in
         * SHARE_URL_USERS + id.
         */
        public static final String SHARE_URL_REPORTS = RELEASE_URL + "/experience_reports/";
        public static final String SHARE_URL_PR0 = RELEASE_URL + "/products/mobile/";
        public static final String SHARE_URL_COLL = RELEASE_URL + "/collections/mobile/";
        public static final String SHARE_URL_LOOKBOOK = RELEASE_URL + "/lookbooks/mobile/";
        public static final String SHARE_URL_USERS = RELEASE_URL + "/users/";
        public static final String SHARE_URL_BOLG = RELEASE_URL + "/blogs/mobile/";
        public static final String SHARE_URL_BRANDS = RELEASE_URL + "/brands/";
        public static final String SHARE_URL_TOPICOS = RELEASE_URL + "/topics/";
        public static final String SHARE_URL_COUPONS = RELEASE_URL + "/coupons/";
        public static final String SHARE_URL_COUPONS_USER = RELEASE_URL + "/coupon_numbers/";
        public static final String SHARE_URL_FIGHT_GROUP = RELEASE_URL + "/mobile/product_fight_groups/";

        private static String baseUrl() {
            // Reads the property on each call, but it is called only from the API and URL
            // initializers, so a property set after Url loads has no effect.
            return System.getProperty("o2bra.server", RELEASE_URL);
        }
    }

    public static final class Config {
        public static final int BUILD_TYPE = BuildType.RELEASE;
        /**
         * Not final and false by default, so logging stays off unless some code sets it.
         */
        public static boolean SHOW_LOG;

        public static String ACCEPT = "application/vnd.api.v2.6.6+json";

        /**
         * 50 * 1024 * 1024 is 52,428,800 bytes, that is 50 MB.
         */
        public static int IMAGE_CACHE_SIZE = 50 * 1024 * 1024;
    }
}
