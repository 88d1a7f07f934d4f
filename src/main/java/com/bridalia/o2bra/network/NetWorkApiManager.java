/*
 * Builds the app's backend requests and returns the Request that VolleyRequestFactory creates for
 * each one. Each method appends a path to Constants.Url.API, or to STORE_API for account deletion,
 * illegality reports and member points. It then adds a query through
 * RequestParamsUtils.createRequestUrl or by hand, a params map, or a JSON body, and passes the
 * URL, a result class or TypeToken, and the caller's callback to the factory. Methods keep no
 * per-call state, so their order does not matter. The lazily created singleton is the only shared
 * state, apart from the store host read once at class load.
 */
package com.bridalia.o2bra.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.common.entity.FundDetail;
import com.bridalia.o2bra.common.entity.LookBookWrapper;
import com.bridalia.o2bra.common.entity.Love;
import com.bridalia.o2bra.common.entity.MonthFundRecordPage;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.PurchaseList;
import com.bridalia.o2bra.common.entity.Signature;
import com.bridalia.o2bra.common.entity.SubmitReportResult;
import com.bridalia.o2bra.model.AnswerDetail;
import com.bridalia.o2bra.model.ApplyBean;
import com.bridalia.o2bra.model.ArrivalNoticeBean;
import com.bridalia.o2bra.model.Banner;
import com.bridalia.o2bra.model.BannerWrapper;
import com.bridalia.o2bra.model.BaseResBean;
import com.bridalia.o2bra.model.BlogInfo;
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.model.CartWrapper;
import com.bridalia.o2bra.model.CartsData;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.model.CollectionBean;
import com.bridalia.o2bra.model.DailyFeed;
import com.bridalia.o2bra.model.DeviceWrapper;
import com.bridalia.o2bra.model.ExperienceDivisionDetailsBean;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.FilterCondition;
import com.bridalia.o2bra.model.FollowResultBean;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.model.Fund;
import com.bridalia.o2bra.model.FundOrder;
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.model.IntegralBean;
import com.bridalia.o2bra.model.IntegralListBean;
import com.bridalia.o2bra.model.LookbookDivision;
import com.bridalia.o2bra.model.NewComment;
import com.bridalia.o2bra.model.OrderAvailableFundBean;
import com.bridalia.o2bra.model.OrderBean;
import com.bridalia.o2bra.model.Preferential;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductChannel;
import com.bridalia.o2bra.model.ProductGirlWrapper;
import com.bridalia.o2bra.model.ProductWrapper;
import com.bridalia.o2bra.model.PromotionBean;
import com.bridalia.o2bra.model.PurchaseBean;
import com.bridalia.o2bra.model.ReportBean;
import com.bridalia.o2bra.model.ResultBean;
import com.bridalia.o2bra.model.RewardBean;
import com.bridalia.o2bra.model.SearchResult;
import com.bridalia.o2bra.model.ShoppingInfoProduct;
import com.bridalia.o2bra.model.SignMessageBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.model.SpecialActivitiesBean;
import com.bridalia.o2bra.model.SplashModel;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.TopicBean;
import com.bridalia.o2bra.model.TopicComment;
import com.bridalia.o2bra.model.TopicDetail;
import com.bridalia.o2bra.model.TopicRelationProduct;
import com.bridalia.o2bra.model.UpLoadExpReportBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.GetAndroidInfoUtil;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetWorkApi without per-call state. The private constructor means callers can only
 * obtain the object through getInstance.
 */
public class NetWorkApiManager implements NetWorkApi {

    /**
     * Holds the single shared instance. It is null until the first getInstance call and is never
     * reset afterwards.
     */
    private static NetWorkApi sNetWorkApi;

    /** The store host of the account, report and points calls; o2bra.server points it elsewhere. */
    private static final String STORE_API = System.getProperty("o2bra.server", "https://api.store.example") + "/api/v1";

    /**
     * Creates the instance lazily. Once it exists, the outer null test skips the lock. The second
     * test inside the lock on NetWorkApi.class stops a thread that was waiting for the lock from
     * building a second instance.
     */
    public static NetWorkApi getInstance() {
        if (sNetWorkApi == null) {
            synchronized (NetWorkApi.class) {
                if (sNetWorkApi == null) {
                    sNetWorkApi = new NetWorkApiManager();
                }
            }
        }

        return sNetWorkApi;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private NetWorkApiManager() {
    }

    /**
     * Fetches the girl entries of one lookbook. The anonymous TypeToken subclass keeps the
     * List<LookbookDivision> type argument at run time, so Gson can parse the reply into a typed
     * list instead of raw maps. The other list calls below depend on the same pattern.
     */
    @Override
    public Request lookbookDivision(String lookbookId, Callback<List<LookbookDivision>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/lookbooks/").append(lookbookId).append("/girls");
        TypeToken<List<LookbookDivision>> type = new TypeToken<List<LookbookDivision>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(sb.toString(), type, callback);
    }

    /**
     * Same shape as lookbookProduct but under /blogs/{blogId}/products. No page parameter is sent,
     * so the whole product list is requested in one call.
     */
    @Override
    public Request blogProduct(String blogId, Callback<List<Product>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/blogs/").append(blogId).append("/products");
        TypeToken<List<Product>> type = new TypeToken<List<Product>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(sb.toString(), type, callback);
    }

    /**
     * Uses the overload that takes an explicit Request.Method.GET and a plain class, which suits a
     * single object. The list calls pass a TypeToken and no method.
     */
    @Override
    public Request getBlogInfo(String blogId, Callback<BlogInfo> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/blogs/").append(blogId);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, sb.toString(), BlogInfo.class, callback);
    }

    @Override
    public Request lookbookProduct(String lookbookId, Callback<List<Product>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/lookbooks/").append(lookbookId).append("/products");
        TypeToken<List<Product>> type = new TypeToken<List<Product>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(sb.toString(), type, callback);
    }

    /**
     * Sends the phone number under the key username, together with password and validate, as the
     * params map of a POST. The reply is parsed into a User for the callback.
     */
    @Override
    public Request login(String tel, String password, String validate, Callback<User> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/login");
        Map<String, String> params = new HashMap<>();
        params.put("username", tel);
        params.put("password", password);
        params.put("validate", validate);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, sb.toString(), params, User.class, callback);
    }

    /**
     * page is turned to text with String.valueOf and put into the map that createRequestUrl joins
     * to /feeds. For page 3 the map holds page=3.
     */
    @Override
    public Request getDailyFeeds(int page, Callback<List<DailyFeed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds");
        TypeToken<List<DailyFeed>> type = new TypeToken<List<DailyFeed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = RequestParamsUtils.createRequestUrl(sb.toString(), params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    /**
     * Here activityId is a path segment, under /activities/activity_specials/{activityId}/feeds.
     * In getFeeds it is used only for type 14.
     */
    @Override
    public Request getSpecialActivitiesData(String activityId, int page, Callback<List<Feed>> callback) {

        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/activities/activity_specials/").append(activityId).append("/feeds");

        TypeToken<List<Feed>> type = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = RequestParamsUtils.createRequestUrl(sb.toString(), params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    /**
     * Maps a numeric feed type to a path, then adds page, plus selected=true for type 20 only. For
     * example, type 20 with page 2 gives /feeds/lookbooks with page=2 and selected=true. Type 4
     * gives the same path without selected.
     */
    @Override
    public Request getFeeds(int type, int activityId, int page, Callback<List<Feed>> callback) {
        String feedUitType;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds");
        switch (type) {
            case 1:
                sb.append("/collections");
                break;
            case 3:
                sb.append("/product_channels");
                break;
            case 4:
                sb.append("/lookbooks");
                break;
            case 5:
                sb.append("/topics");
                break;
            case 6:
                sb.append("/blogs");
                break;
            case 7:
                sb.append("/girls");
                break;
            case 8:
                sb.append("/buyers");
                break;
            // activityId is read only in this branch. setLength(0) discards the /feeds already
            // appended, so the rebuilt path starts again from the API base.
            case 14:
                // activity specials are not under /feeds
                sb.setLength(0);
                sb.append(Constants.Url.API).append("/activities/").append(activityId).append("/activity_specials");
                break;
            case 20:
                sb.append("/lookbooks");
                break;

            // Types 10 and 12 keep the bare /feeds path, so only the page param reaches the
            // server.
            case 10:
            case 12:
                break;

            // Any type not listed throws IllegalArgumentException before a request exists, so
            // callers must pass one of the handled values.
            default:
                throw new IllegalArgumentException("Wrong feed type = " + type);
        }

        feedUitType = sb.toString();
        TypeToken<List<Feed>> retType = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // selected=true is the only difference between type 20 and type 4, which share the
        // /feeds/lookbooks path.
        if (type == 20)
            params.put("selected", "true");

        String url = RequestParamsUtils.createRequestUrl(feedUitType, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }

    /**
     * Writes the user_id and page query by hand instead of using createRequestUrl, so uid goes
     * into the URL exactly as given. The finished URL is logged under the devuser tag.
     */
    @Override
    public Request getNewFollw(String uid, int page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/feeds?user_id=").append(uid).append("&page=").append(page);
        String type;
        type = sb.toString();
        TypeToken<List<Feed>> retType = new TypeToken<List<Feed>>() {
        };
        L.i("devuser", "type=" + type);
        return VolleyRequestFactory.newAuthGsonRequest(type, retType, callback);
    }

    /**
     * uid appears twice: as a path segment and again as the user_id query value. As in
     * getNewFollw, the query is written by hand and the URL is logged before the request is built.
     */
    @Override
    public Request getNewMe(String uid, int page, Callback<List<FollwMe>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(uid).append("/timelines").append("?user_id=").append(uid).append("&page=").append(page);
        String type;
        type = sb.toString();
        TypeToken<List<FollwMe>> retType = new TypeToken<List<FollwMe>>() {
        };
        L.i("devuser", "测试=" + type);
        return VolleyRequestFactory.newAuthGsonRequest(type, retType, callback);
    }

    /**
     * Lists the girls that uid follows, one page at a time. The reply is parsed into Feed items
     * rather than a girl-specific type.
     */
    @Override
    public Request getFollowedExperienceDivisionReports(String uid, int page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(uid).append("/follows/girls");
        String type;
        type = sb.toString();
        TypeToken<List<Feed>> retType = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = RequestParamsUtils.createRequestUrl(type, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }

    /**
     * Uses the same /users/feeds path as getMyFollowExperienceDivision. This call sends
     * type=topics and no user_id, while that one sends type=reports plus the stored user id.
     */
    @Override
    public Request getFollowedUserCommentFeeds(int page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/feeds");
        String type;
        type = sb.toString();
        TypeToken<List<Feed>> retType = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", "topics");
        String url = RequestParamsUtils.createRequestUrl(type, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }

    /**
     * Lists followed buyer blogs for uid under /users/{uid}/follows/buyer_blogs, paged through the
     * page param and parsed into Feed items.
     */
    @Override
    public Request getFollowedBuyerFeeds(String uid, int page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(uid).append("/follows/buyer_blogs");
        String type;
        type = sb.toString();
        TypeToken<List<Feed>> retType = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = RequestParamsUtils.createRequestUrl(type, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }

    /**
     * Likes a comment by posting type=comment, type_id and user_id to /likes/. The reply reaches
     * cb as raw text without parsing.
     */
    @Override
    public Request postTopicCommentSupport(String userId, String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/likes/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("type", "comment");
        params.put("type_id", id);
        params.put("user_id", userId);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);
    }

    /**
     * Undoes postTopicCommentSupport with a DELETE. The path segment is the fixed value 1, and
     * type, type_id and user_id travel in a hand-written query, because this DELETE overload takes
     * no params map.
     */
    @Override
    public Request deleteSupportTopicSupport(String userId, String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/likes/").append(1).append("?type=comment&type_id=").append(id).append("&user_id=").append(userId);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, cb);
    }

    /**
     * Sends a JSON body built with Gson's JsonObject. For id 42 the body is {"topic":{"id":"42"}},
     * and the id is a JSON string because addProperty receives a String.
     */
    @Override
    public Request postFeedTopicLike(String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/topics");
        url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject idJo = new JsonObject();
        idJo.addProperty("id", id);
        json.add("topic", idJo);
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, json.toString(), cb);
    }

    /**
     * Removing a topic like puts the id in the path instead of sending a body.
     */
    @Override
    public Request deleteFeedTopicLike(String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/topics/").append(id);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, cb);
    }

    /**
     * type sets the path segment after /feeds/likes/, but the body key is always blog. For type
     * blogs and id 7 the body is {"blog":{"id":"7"}}.
     */
    @Override
    public Request postFeedBlogTypeLike(String id, String type, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/").append(type);
        url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject idJo = new JsonObject();
        idJo.addProperty("id", id);
        json.add("blog", idJo);
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, json.toString(), cb);
    }

    /**
     * Mirrors postFeedBlogTypeLike, with both type and id as path segments and no body.
     */
    @Override
    public Request deleteFeedBlogTypeLike(String id, String type, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/").append(type).append("/").append(id);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, cb);
    }

    /**
     * Same pattern as postFeedTopicLike with the key lookbook, so id 5 gives
     * {"lookbook":{"id":"5"}}.
     */
    @Override
    public Request postFeedLookBookLike(String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/lookbooks");
        url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject idJo = new JsonObject();
        idJo.addProperty("id", id);
        json.add("lookbook", idJo);
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, json.toString(), cb);
    }

    /**
     * Deletes the lookbook like by putting its id in the path.
     */
    @Override
    public Request deleteFeedLookBookLike(String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/lookbooks/").append(id);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, cb);
    }

    /**
     * Posts {"product_channel":{"id":id}} to /feeds/likes/product_channels. The raw reply text
     * goes to cb.
     */
    @Override
    public Request postProductChannelLike(String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/product_channels");
        url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject idJo = new JsonObject();
        idJo.addProperty("id", id);
        json.add("product_channel", idJo);
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, json.toString(), cb);
    }

    /**
     * Removes a product-channel like with a DELETE that carries the id in the path.
     */
    @Override
    public Request deleteProductChannelLike(String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/likes/product_channels/").append(id);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, cb);
    }

    /**
     * Builds the path without the host and prepends Constants.Url.API only in the factory call,
     * which gives the same URL shape as the other methods. uId is the liking user and id is the
     * report.
     */
    @Override
    public Request deleteUserExperienceReportLike(String id, String uId, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append("/users/").append(uId).append("/likes/reports/").append(id);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, Constants.Url.API + url, cb);
    }

    /**
     * Posts {"report":{"id":id}} under the user's likes path. deleteUserExperienceReportLike
     * removes the like with the same two ids in the path.
     */
    @Override
    public Request postUserExperienceReportLike(String id, String uId, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(uId).append("/likes/reports");
        url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject idJo = new JsonObject();
        idJo.addProperty("id", id);
        json.add("report", idJo);
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, json.toString(), cb);
    }


    /**
     * 支付总接口
     */
    @Override
    public Request payOrder(String purchase_id, String channel, Callback<String> callback) {
        // Passes the raw int 1, which is Volley's Request.Method.POST value. purchase_id and
        // channel travel in a hand-written query, not in a params map.
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/payments/charge?purchase_id=").append(purchase_id).append("&channel=").append(channel);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(1, url, callback);
    }

    /**
     * 支付总接口
     */
    @Override
    public Request payPayments(HashMap<String, String> params, Callback<String> callback) {
        // The caller's map is passed straight through as the POST params. The method adds no keys
        // and does not check the map.
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/payments");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    /**
     * 购物车删除
     */
    @Override
    public Request deleteShoppingItem(HashMap<String, String> params, Callback<String> callback) {
        // Removes a cart item with a POST to /carts/delete_item rather than an HTTP DELETE. The
        // caller supplies every param.
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/carts/delete_item");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    /**
     * 获取购物车数据
     */
    @Override
    public Request getShoppingInfo(String userId, Callback<CartsData> callback) {
        // Reads one user's cart from /users/{userId}/carts and parses it into CartsData.
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/carts");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, CartsData.class, callback);
    }

    /**
     * 获取购物商品数据
     */
    @Override
    public Request getShoppingCommodityInfo(int page, String id, Callback<ShoppingInfoProduct> callback) {
        // id and page sit in the path and in a hand-written query. For id 5 and page 2 the path
        // ends in /product_binds/5/products?page=2.
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/product_binds/").append(id).append("/products").append("?page=").append(page);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, ShoppingInfoProduct.class, callback);
    }

    /**
     * 购物车更新
     *
     * @param params 入参
     */
    @Override
    public Request updateShopping(HashMap<String, String> params, Callback<String> callback) {
        // Posts the caller's map to /carts/update_item. Which keys are sent is decided entirely by
        // the caller.
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/carts/update_item");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    /**
     * 购物车提交
     */
    @Override
    public Request checkShoppingTotal(String userId, String productId, String productCount, String productSize, Callback<CartsData> callback) {

        // Concatenates the query by hand in the order product_id, product_count, product_size, so
        // each value lands in the URL exactly as passed. The reply is parsed into CartsData.
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/carts/check?product_id=").append(productId).append("&product_count=").append(productCount).append("&product_size=")
                .append(productSize);
        String url = sb.toString();

        return VolleyRequestFactory.newAuthGsonRequest(url, CartsData.class, callback);
    }

    /**
     * 收藏或取消收藏
     */
    @Override
    public Request postFeedCollectionLike(String productId, String userId, Callback<String> cb) {
        // Follows a collection by posting collection_id and user_id to /follows. postProductLike
        // posts to the same path and differs only in the key product_id.
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/follows");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("collection_id", productId);
        params.put("user_id", userId);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);
    }

    /**
     * 收藏或取消收藏
     */
    @Override
    public Request deleteFeedCollectionlLike(String productId, String userId, Callback<String> cb) {
        // Unfollowing goes through a POST to /follows/delete with type=collection.
        // deleteProductLike and getCancelLoveResult use the same endpoint with other type values.
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/follows/delete");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("type", "collection");
        params.put("type_id", productId);
        params.put("user_id", userId);

        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);
    }

    @Override
    public Request payFund(String virtualProductId, String userId, Callback<FundOrder> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/fund_purchases/fund_card_save");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("product_id", virtualProductId);
        params.put("customer_id", userId);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, params, FundOrder.class, cb);
    }


    /**
     * 获取广告
     */
    @Override
    public Request getBanners(int whichFragment, Callback<BannerWrapper> callback) {
        // 0 selects the feed notices, and 1 the products notices with its fixed version query. Any
        // other value falls to default and leaves only the API base as the URL.
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API);
        switch (whichFragment) {
            case 0:
                sb.append("/notices?position=feed");
                break;
            case 1:
                sb.append("/notices?position=products&version=4_4");
                break;
            default:
                break;
        }
        url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, BannerWrapper.class, callback);
    }

    @Override
    public Request getNewPackges(int userId, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/new_packages?user_id=").append(userId);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(url, cb);
    }

    /**
     * 获取专题广告
     */
    @Override
    public Request getSpecialBanners(int activityId, Callback<BannerWrapper> callback) {

        // Reads the notices of one activity from /activities/{activityId}/notices into a
        // BannerWrapper, like getBanners but keyed by activity.
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/activities/").append(activityId).append("/notices");

        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, BannerWrapper.class, callback);
    }

    @Override
    public Request getCurrencyBanners(int type, Callback<List<Banner>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API);
        switch (type) {
            case 0:
                sb.append("/girls/banners");
                break;

            default:
                break;
        }
        url = sb.toString();
        TypeToken<List<Banner>> retType = new TypeToken<List<Banner>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }


    @Override
    public Request getFundCards(Callback<List<Fund>> callback) {

        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/fund_cards");
        String url = sb.toString();
        TypeToken<List<Fund>> type = new TypeToken<List<Fund>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }


    @Override
    public Request getCategories(int type, Callback<List<Category>> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API);
        switch (type) {
            case 0:
                sb.append("/product_kinds");
                break;
            case 1:
                sb.append("/girls/tags");
                break;
            case 2:
                sb.append("/topics/tags");
                break;
        }
        url = sb.toString();
        TypeToken<List<Category>> retType = new TypeToken<List<Category>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, cb);
    }

    @Override
    public Request getSaleTags(Callback<List<Tag>> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/tags");
        url = sb.toString();
        TypeToken<List<Tag>> retType = new TypeToken<List<Tag>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, cb);
    }

    @Override
    public Request getProductTags(String kind_id, Callback<List<Tag>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/product_kinds/").append(kind_id).append("/tags");
        String url = sb.toString();
        TypeToken<List<Tag>> retType = new TypeToken<List<Tag>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }

    @Override
    public Request getProductChannels(int page, Callback<List<ProductChannel>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/product_channels");
        String url;
        TypeToken<List<ProductChannel>> type = new TypeToken<List<ProductChannel>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(sb.toString(), params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    /**
     * 获取搜索条件
     */
    @Override
    public Request getSearchFilterCondition(Callback<FilterCondition> callback) {
        // Fetches the filter options used by getSearchResult and parses them into FilterCondition.
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/products/searchCondition");
        url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, FilterCondition.class, callback);
    }

    @Override
    public Request getSearchResult(String title,
                                   String productKindId,
                                   String productChannelId,
                                   String page,
                                   String brandId,
                                   String priceMin,
                                   String priceMax,
                                   String tag, String size, String bandSize, String lSize,
                                   Callback<ProductWrapper> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/products/search");
        String url;

        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("product_kind_id", productKindId);
        params.put("product_channel_id", productChannelId);
        params.put("page", page);
        params.put("brand_id", brandId);
        params.put("price_min", priceMin);
        params.put("price_max", priceMax);
        params.put("tag", tag);
        params.put("bandsize", bandSize);
        params.put("size", size);
        params.put("l_size", lSize);
        url = RequestParamsUtils.createRequestUrl(sb.toString(), params);
        return VolleyRequestFactory.newAuthGsonRequest(url, ProductWrapper.class, callback);
    }

    @Override
    public Request getUserInfo(String userId, Callback<User> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, User.class, callback);
    }

    @Override
    public Request submitUserNickName(String user_id, String name, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/update_info/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("name", name);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request submitUserSign(String user_Id, String sign, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/update_info/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_Id);
        params.put("tweet", sign);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request submitUserSex(String user_id, String sex, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/update_info/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("gender", sex);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request submitBirth(String user_id, String brith, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/update_info/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("birthday", brith);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request submitCity(String user_id, String city, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/update_info/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("city", city);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request submitJob(String user_id, String job, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/update_info/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("job", job);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request submitFeedBack(String userId, String phoneNumber, String recall, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feedbacks");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("contact_way", phoneNumber);
        params.put("detail", recall);
        params.put("user_id", userId);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request getShoppingTrolleyOrderNum(String userId, Callback<CartWrapper> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/carts");
        String url = sb.toString();

        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url, CartWrapper.class, callback);
    }

    @Override
    public Request postLogOff(String userId, Callback<String> cb) {
        String url = STORE_API + "/users/delete_account";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);
    }

    /**
     * 获得收藏的测评
     */
    @Override
    public Request getFollowedExperienceDivisions(String userId, int page, Callback<List<GirlBean>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/reports");
        String url = sb.toString();
        TypeToken<List<GirlBean>> type = new TypeToken<List<GirlBean>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request followExperienceDivision(String userId, String girlId, Callback<GirlBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/girls");
        String url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject blogJson = new JsonObject();
        blogJson.addProperty("id", girlId);
        json.add("girl", blogJson);
        return VolleyRequestFactory.newAuthJsonGsonRequest(Request.Method.POST, url, json.toString(), GirlBean.class, callback);
    }

    @Override
    public Request cancelFollowExperienceDivision(String userId, String girlId, Callback<String> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/girls/").append(girlId);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, callback);
    }

    @Override
    public Request getFollowedUsers(String userId, int page, Callback<List<User>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/users");
        String url = sb.toString();
        TypeToken<List<User>> type = new TypeToken<List<User>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request followUser(String userId, String followedUserId, Callback<User> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/users");
        String url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject blogJson = new JsonObject();
        blogJson.addProperty("id", followedUserId);
        json.add("user", blogJson);
        return VolleyRequestFactory.newAuthJsonGsonRequest(Request.Method.POST, url, json.toString(), User.class, callback);
    }

    @Override
    public Request cancelFollowUser(String userId, String followedUserId, Callback<String> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/users/").append(followedUserId);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, callback);
    }

    @Override
    public Request getFollowedBrands(String userId, int page, Callback<List<Brand>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/brands");
        url = sb.toString();
        TypeToken<List<Brand>> type = new TypeToken<List<Brand>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request followBrand(String userId, String followedUserId, Callback<Brand> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/brands");
        String url = sb.toString();
        JsonObject json = new JsonObject();
        JsonObject couponIdJson = new JsonObject();
        couponIdJson.addProperty("id", followedUserId);
        json.add("brand", couponIdJson);
        return VolleyRequestFactory.newAuthJsonGsonRequest(Request.Method.POST, url, json.toString(), Brand.class, callback);
    }

    @Override
    public Request cancelFollowBrand(String userId, String followedUserId, Callback<String> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/follows/brands/").append(followedUserId);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, callback);
    }

    @Override
    public Request getFollowers(String userId, int page, Callback<List<User>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/fans");
        url = sb.toString();
        TypeToken<List<User>> type = new TypeToken<List<User>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request createLoadPurchasesRequest(String userId, String page, Callback<PurchaseList> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/purchases");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, PurchaseList.class, callback);
    }

    @Override
    public Request createCancelPurchaseRequest(String purchaseId, String reasonId, Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("purchase_id", purchaseId);
            json.put("reason", reasonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, Constants.Url.API + "/purchases/cancel", json.toString(), callback);

    }

    @Override
    public Request createLoadFundRecordRequest(int type, String fundId, int page, Callback<MonthFundRecordPage> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = Constants.Url.API;
        switch (type) {
            case 0:
                StringBuilder sb0 = new StringBuilder();
                sb0.append("/ecash/").append(fundId);
                url = url + RequestParamsUtils.createRequestUrl(sb0.toString(), params);
                break;
            case 1:
                StringBuilder sb1 = new StringBuilder();
                sb1.append("/girls/recharges");
                url = url + RequestParamsUtils.createRequestUrl(sb1.toString(), params);
                break;
            default:
                break;
        }
        return VolleyRequestFactory.newAuthGsonRequest(url, MonthFundRecordPage.class, callback);
    }

    @Override
    public Request createLoadFundDetailRequest(String userId, Callback<FundDetail> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/ecash/today_e_cash");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, FundDetail.class, callback);
    }

    @Override
    public Request createSubmitExperienceReportRequest(Map<String, String> params, Callback<SubmitReportResult> callback) {
        String url = Constants.Url.API + "/experience_reports";
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, params, SubmitReportResult.class, callback);
    }

    @Override
    public Request createLoadSignatureRequest(String policy, Callback<Signature> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/upyun/signature");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("policy", policy);
        url = RequestParamsUtils.createRequestUrl(url, params);
        Log.i("url", "createLoadSignatureRequest url = " + url);
        return VolleyRequestFactory.newAuthGsonRequest(url, Signature.class, callback);
    }

    @Override
    public Signature createSignatureSync(String policy) {
        String base64Policy = policy;
        Signature signature = null;
        try {
            String url = Constants.Url.API + "/upyun/signature?policy=" + base64Policy;
            OkHttpClient client = new OkHttpClient();
            // Sets the stored token as X-Auth-Token and the app's Accept value by hand, because
            // this request bypasses VolleyRequestFactory.
            okhttp3.Request request = new okhttp3.Request.Builder().get().addHeader("X-Auth-Token", PreferencesUtil.getHeader(App.context))
                    .header("Accept", Constants.Config.ACCEPT).url(url).build();
            // Parses the body text straight into Signature with a new Gson. The HTTP status is not
            // checked.
            String bodyStr = client.newCall(request).execute().body().string();
            Gson gson = new Gson();
            signature = gson.fromJson(bodyStr, Signature.class);

        } catch (IOException e) {
            // Only IOException is caught here. Any other exception propagates to the caller.
            e.printStackTrace();
            // After an IOException the caller still receives a Signature object, with its
            // signature field set to an empty string.
            signature = new Signature();
            signature.setSignature("");
        }
        return signature;
    }

    @Override
    public Request getLookBookDetail(String id, Callback<LookBookWrapper> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/lookbooks/").append(id);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, LookBookWrapper.class, callback);
    }

    @Override
    public Request getLoveResult(String id, String typxId, String diffType, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/follows/");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put(diffType, typxId);
        params.put("user_id", id);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, cb);

    }

    @Override
    public Request getCancelLoveResult(String id, String typxId, String diffType, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/follows/delete");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", id);
        params.put("type_id", typxId);
        params.put("type", diffType);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);

    }

    @Override
    public Request getLove(String id, String typxId, String diffType, Callback<Love> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/dynamic/favorites");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("type", diffType);
        params.put("type_id", typxId);
        params.put("user_id", id);

        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, Love.class, callback);
    }

    @Override
    public Request getRecommendBrand(String addressPath, String page, Callback<List<Brand>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        TypeToken<List<Brand>> type = new TypeToken<List<Brand>>() {
        };
        String url = RequestParamsUtils.createRequestUrl(Constants.Url.API + addressPath, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getMyTopic(String id, String page, Callback<List<TopicBean>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append("/users/").append(id).append("/topics");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        TypeToken<List<TopicBean>> type = new TypeToken<List<TopicBean>>() {
        };
        url = RequestParamsUtils.createRequestUrl(Constants.Url.API + url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getGirl(String addressUrl, String page, Callback<List<GirlBean>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(addressUrl);
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        TypeToken<List<GirlBean>> type = new TypeToken<List<GirlBean>>() {
        };
        url = RequestParamsUtils.createRequestUrl(Constants.Url.API + url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request cancelFollow(String addressUrl, Callback<String> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(addressUrl);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, Constants.Url.API + url, callback);
    }

    /**
     * @param parmasType 参数类别,添加或取消关注时上传,也可以取消关注后上传的参数是"brand",关注 "user"
     */
    @Override
    public Request addFollow(String addressUrl, String parmasType, String followId, Callback<FollowResultBean> callback) {
        String url;
        String requestJson = "";
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject tempObject = new JSONObject();
            tempObject.put("id", followId);
            jsonObject.put(parmasType, tempObject);
            requestJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(addressUrl);
        url = sb.toString();
        return VolleyRequestFactory.newAuthJsonGsonRequest(Request.Method.POST, Constants.Url.API + url, requestJson, FollowResultBean.class, callback);
    }

    @Override
    public Request getMyReport(String addressUrl, String page, Callback<List<ReportBean>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(addressUrl);
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        TypeToken<List<ReportBean>> type = new TypeToken<List<ReportBean>>() {
        };
        url = RequestParamsUtils.createRequestUrl(Constants.Url.API + url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getBuyers(String addressUrl, String page, Callback<List<User>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(addressUrl);
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        TypeToken<List<User>> type = new TypeToken<List<User>>() {
        };
        url = RequestParamsUtils.createRequestUrl(Constants.Url.API + url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getUserRecommendInfo(int type, String userId, int page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId);
        String typeUrl;
        switch (type) {
            case 7:
                sb.append("/girl_reports");
                break;
            case 3:
                sb.append("/recommend_products");
                break;
            case 5:
                sb.append("/topics");
                break;
        }
        typeUrl = sb.toString();
        TypeToken<List<Feed>> retType = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = RequestParamsUtils.createRequestUrl(typeUrl, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }

    @Override
    public Request getCancelReasons(Callback<List<String>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/purchases/cancel_reasons");
        String url = sb.toString();
        TypeToken<List<String>> retType = new TypeToken<List<String>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, retType, callback);
    }

    @Override
    public Request getShareFund(String userId, Callback<String> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/ecash/share_send_e_cash");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthStringRequest(url, callback);
    }

    @Override
    public Request getSplash(String couponKey, Callback<SplashModel> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/splashes");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, SplashModel.class, callback);
    }

    @Override
    public Request deleteArrives(String id, Callback<String> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/feeds/arrives/").append(id);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.DELETE, url, callback);
    }

    @Override
    public Request getDevice(Context context, Callback<DeviceWrapper> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/devices");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PreferencesUtil.getUserId(context) + "");
        params.put("osversion", GetAndroidInfoUtil.getAndroidSDKVersion());
        params.put("appversion", GetAndroidInfoUtil.getAppVersion(context, 0) + "");
        params.put("appidentifier", GetAndroidInfoUtil.getAppVersion(context, 1) + "");
        params.put("token", PreferencesUtil.getPushId(context));
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, params, DeviceWrapper.class, callback);
    }


    @Override
    public Request postProductLike(String productId, String userId, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/follows");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("user_id", userId);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);
    }


    @Override
    public Request deleteProductLike(String productId, String userId, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/follows/delete");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("type", "product");
        params.put("type_id", productId);
        params.put("user_id", userId);

        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);
    }

    @Override
    public Request getExperienceReportData(String oId, Callback<ReportBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/reports/").append(oId);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, ReportBean.class, callback);
    }

    @Override
    public Request postReport(String contact, String detail, String type, String reportId, String kind, Callback<String> callback) {
        String url = STORE_API + "/illegality_reports";
        Map<String, String> params = new HashMap<>();
        params.put("contact", contact);
        params.put("detail", detail);
        params.put("report_type", type);
        params.put("context_id", reportId);
        params.put("context_type", "GirlBlog");
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, callback);
    }

    @Override
    public Request getExperienceDivisionData(String oId, Callback<ExperienceDivisionDetailsBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/blog_reports/").append(oId);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, ExperienceDivisionDetailsBean.class, callback);
    }

    @Override
    public Request getBrandDetails(String brandId, Callback<Brand> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/brands/").append(brandId).append("/detail");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url, Brand.class, callback);
    }

    @Override
    public Request getBrandDetailsRelevantProduct(String brandId, String page, Callback<List<Product>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/brands/").append(brandId).append("/products");
        String url = sb.toString();
        TypeToken<List<Product>> type = new TypeToken<List<Product>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getDetailsReport(String type, String id, String page, Callback<List<Feed>> callback) {
        String url = "";
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        if (type.equals("users")) {
            StringBuilder sb = new StringBuilder();
            sb.append(Constants.Url.API).append("/").append(type).append("/").append(id).append("/user_reports");
            url = sb.toString();
            url = RequestParamsUtils.createRequestUrl(url, params);
        } else if (type.equals("brands")) {
            StringBuilder sb = new StringBuilder();
            sb.append(Constants.Url.API).append("/").append(type).append("/").append(id).append("/reports");
            url = sb.toString();
            url = RequestParamsUtils.createRequestUrl(url, params);
        } else if (type.equals("product")) {

            StringBuilder sb = new StringBuilder();
            sb.append(Constants.Url.API).append("/products/").append(id).append("/reports");
            url = sb.toString();
            url = RequestParamsUtils.createRequestUrl(url, params);

        }
        TypeToken<List<Feed>> listType = new TypeToken<List<Feed>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, listType, callback);
    }

    @Override
    public Request getBrandNews(String type, String brandId, String page, Callback<List<Feed>> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/brands/").append(brandId).append("/blogs");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        url = RequestParamsUtils.createRequestUrl(url, params);
        TypeToken<List<Feed>> listType = new TypeToken<List<Feed>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, listType, callback);
    }

    @Override
    public Request getTagExperienceDivision(boolean isCupSearch, String searchInput, int page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/blog_reports");
        String url;
        TypeToken<List<Feed>> type = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (isCupSearch) {
            if (!searchInput.equals("不限")) {
                params.put("cup", searchInput);
            }

        } else {
            params.put("tag", searchInput);

        }
        url = RequestParamsUtils.createRequestUrl(sb.toString(), params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getUserFeeds(String userId, String page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/").append(userId).append("/wrotes");
        String url = sb.toString();
        TypeToken<List<Feed>> type = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getAnswerDetail(String topicId, @NonNull String answerId, @Nullable String userId,
                                   @Nullable String page, Callback<AnswerDetail> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/topics/").append(topicId).append("/comments/").append(answerId);
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", page);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url,
                new TypeToken<AnswerDetail>() {
                }, callback);
    }

    @Override
    public Request postTopicComments(String topicId, NewComment comments, Callback<String> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/topics/").append(topicId).append("/comments");
        String url = sb.toString();

        HashMap<String, NewComment> params = new HashMap<>();
        params.put("comment", comments);

        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, new Gson().toJson(params), callback);
    }

    @Override
    public Request getTopicComment(String topicId, String userId, int page, boolean hot, Callback<List<TopicComment>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/topics/").append(topicId).append("/comments/");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", String.valueOf(page));
        if (hot)
            params.put("hot", "1");
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url,
                new TypeToken<List<TopicComment>>() {
                }, callback);
    }

    @Override
    public Request getTopicProducts(String tId, Callback<List<TopicRelationProduct>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/topics/").append(tId).append("/products");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url,
                new TypeToken<List<TopicRelationProduct>>() {
                }, callback);
    }

    @Override
    public Request getTopicDetail(String topicId, String userId, Callback<TopicDetail> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/topics/").append(topicId);
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url,
                new TypeToken<TopicDetail>() {
                }, callback);
    }

    @Override
    public Request getSearchHotTags(@Nullable String keyword, Callback<List<SearchResult>> callback) {
        String url = Constants.Url.API + "/hot_tags";
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword))
            params.put("kw", keyword);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url,
                new TypeToken<List<SearchResult>>() {
                }, callback);
    }

    @Override
    public Request getSearchProducts(int page, String kw, Callback<List<SearchResult>> callback) {
        String url = Constants.Url.API + "/products/product_search";
        Map<String, String> params = new HashMap<>();
        params.put("kw", kw);
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url,
                new TypeToken<List<SearchResult>>() {
                }, callback);
    }

    @Override
    public Request getSearchUsers(int page, String kw, Callback<List<SearchResult>> callback) {
        String url = Constants.Url.API + "/users/search";
        Map<String, String> params = new HashMap<>();
        params.put("kw", kw);
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url,
                new TypeToken<List<SearchResult>>() {
                }, callback);
    }

    @Override
    public Request getSearchHotResult(int page, String kw, Callback<List<SearchResult>> callback) {
        String url = Constants.Url.API + "/hot_tags/hot_search";
        Map<String, String> params = new HashMap<>();
        params.put("kw", kw);
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url,
                new TypeToken<List<SearchResult>>() {
                }, callback);
    }

    @Override
    public Request getCollectionDetails(String couponId, Callback<CollectionBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/collections/").append(couponId);
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, CollectionBean.class, callback);
    }

    @Override
    public Request getRlevantProduct(int type, String couponsId, Callback<List<Product>> callback) {
        String url = Constants.Url.API;
        switch (type) {

            case 1:
                url = Constants.Url.API + "/collections/" + couponsId + "/products";
                break;
        }
        TypeToken<List<Product>> listType = new TypeToken<List<Product>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, listType, callback);
    }

    @Override
    public Request getCollectionBrand(String couponsId, Callback<List<Brand>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/collections/").append(couponsId).append("/brands");
        String url = sb.toString();
        TypeToken<List<Brand>> type = new TypeToken<List<Brand>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getAwardProductDetail(String id, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/products/").append(id);
        url = sb.toString();
        return VolleyRequestFactory.newAuthStringRequest(url, cb);
    }

    @Override
    public Request getStock(String id, Callback<List<Skus>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/products/").append(id).append("/stocks");
        String url = sb.toString();
        TypeToken<List<Skus>> type = new TypeToken<List<Skus>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request postRemovePhone(String phone, String userId, Callback<String> cb) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/remove_bind");
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("user_id", userId);
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, url, params, cb);
    }

    @Override
    public Request getTopicListOfTag(String tag, int page, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/topics");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("page", String.valueOf(page));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, new TypeToken<List<Feed>>() {
        }, callback);
    }

    @Override
    public Request getProductGirl(String productId, Callback<ProductGirlWrapper> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/products/").append(productId).append("/reports/relevant");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, ProductGirlWrapper.class, callback);
    }

    @Override
    public Request addShopping(String productId, String size, String count, String stockId, String userId, Callback<ResultBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/carts/add");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("size", size);
        params.put("count", count);
        params.put("from", stockId);
        params.put("user_id", userId);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, ResultBean.class, callback);
    }

    @Override
    public Request getPromotion(String productId, Callback<PromotionBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/products/").append(productId).append("/is_bind");
        String url = sb.toString();
        return VolleyRequestFactory.newAuthGsonRequest(url, PromotionBean.class, callback);
    }

    @Override
    public Request sendArrivalNotice(String productId, String size, String userId, Callback<ArrivalNoticeBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/product_notices");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("size", size);
        params.put("user_id", userId);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, ArrivalNoticeBean.class, callback);
    }


    @Override
    public Request getOrderAvailableFund(String coupon_number_id, String total, String userId, String isfund, String addressId,
                                         StringBuilder productIdSb, StringBuilder productCountSb, Callback<OrderAvailableFundBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/ecash/check");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("coupon_number_id", coupon_number_id);
        params.put("total", total);
        params.put("is_fund", isfund);
        params.put("address_id", addressId);
        params.put("product_id", productIdSb.toString());
        params.put("product_count", productCountSb.toString());

        String reqUrl = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(reqUrl, OrderAvailableFundBean.class, callback);
    }

    @Override
    public AuthStringRequest postPurchases(String body, Callback<String> callback) {
        String url = Constants.Url.API + "/orders";
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, body, callback);
    }

    @Override
    public AuthStringRequest postFigthGroup(String body, Callback<String> callback) {
        String url = Constants.Url.API + "/orders/save_group_order";
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, body, callback);
    }

    @Override
    public Request postProductBuy(int type, String productId, String size, String count, String stockId, String userId, Callback<CartsData> callback) {
        String url;
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API);
        if (type == 1) {
            sb.append("/users/").append(userId).append("/carts/buy");
        } else {
            sb.append("/product_fight_group/buy");
        }
        url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("size", size);
        params.put("count", count);
        params.put("from", stockId);
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, params, CartsData.class, callback);
    }

    @Override
    public Request reportComment(int userId, String commentId, String reason, Callback<String> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/comment_reports/report");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("comment_id", commentId);
        params.put("type_id", reason);
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthStringRequest(url, callback);
    }

    @Override
    public Request productsActivity(Callback<Preferential> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/products/activity");
        String url = sb.toString();
        TypeToken<Preferential> type = new TypeToken<Preferential>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request productCategoryList(Callback<List<Category>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("/product_kinds").append("/lists");
        String url = sb.toString();
        TypeToken<List<Category>> type = new TypeToken<List<Category>>() {
        };

        url = Constants.Url.API + url;
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getExperienceDivsisonFragmenData(int position, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/girls/reports");
        String url = sb.toString();
        TypeToken<List<Feed>> type = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(position));
        url = RequestParamsUtils.createRequestUrl(url, params);

        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url, type, callback);
    }

    @Override
    public Request getExperienceDivsison(int position, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/blog_reports");
        String url = sb.toString();
        TypeToken<List<Feed>> type = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(position));
        url = RequestParamsUtils.createRequestUrl(url, params);

        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url, type, callback);
    }

    @Override
    public Request getExperienceDivsisonOrderList(int position, Callback<List<OrderBean>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/girls/purchases");
        String url = sb.toString();
        TypeToken<List<OrderBean>> type = new TypeToken<List<OrderBean>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(position));
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request postApplyExperienceDivision(boolean isNew, ApplyBean applyData, Callback<String> callback) {
        HashMap<String, ApplyBean> params = new HashMap<>();
        params.put("apply", applyData);
        if (isNew) {
            String url = Constants.Url.API + "/girls/applies";
            return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, new Gson().toJson(params), callback);
        } else {
            String url = Constants.Url.API + "/girls/applies/" + applyData.id;
            return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.PUT, url, new Gson().toJson(params), callback);
        }

    }

    @Override
    public Request postExpRepostData(UpLoadExpReportBean bean, Callback<String> callback) {
        HashMap<String, UpLoadExpReportBean> params = new HashMap<>();
        params.put("report", bean);
        String url = Constants.Url.API + "/girls/reports";

        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, new Gson().toJson(params), callback);
    }

    @Override
    public Request getMyFollowExperienceDivision(int position, Callback<List<Feed>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/users/feeds");
        String url = sb.toString();
        TypeToken<List<Feed>> type = new TypeToken<List<Feed>>() {
        };
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(position));
        params.put("type", "reports");
        params.put("user_id", PreferencesUtil.getUserId(App.context) + "");
        url = RequestParamsUtils.createRequestUrl(url, params);
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getRecommends(Callback<List<GirlBean>> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(Constants.Url.API).append("/girls/recommends");
        String url = sb.toString();
        TypeToken<List<GirlBean>> type = new TypeToken<List<GirlBean>>() {
        };
        return VolleyRequestFactory.newAuthGsonRequest(url, type, callback);
    }

    @Override
    public Request getApplyStatus(Callback<ApplyBean> callback) {
        String url = Constants.Url.API + "/girls/applies";
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url, ApplyBean.class, callback);
    }

    /**
     * 打赏
     */
    @Override
    public Request postReward(String to_user_id, String amount, String report_id, Callback<String> mListener) {
        String url = Constants.Url.API + "/users/" + PreferencesUtil.getUserId(App.context) + "/gratuity";
        Map<String, String> params = new HashMap<>();
        params.put("to_user_id", to_user_id);
        params.put("amount", amount);
        params.put("report_id", report_id);// 打赏的报告
        return VolleyRequestFactory.newAuthStringRequest(Request.Method.POST, RequestParamsUtils.createRequestUrl(url, params), params, mListener);
    }

    @Override
    public Request getRewardList(int page, String id, Callback<List<RewardBean>> callback) {
        String url = Constants.Url.API + "/blogs/" + id + "/ecashes";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        return VolleyRequestFactory.newAuthGsonRequest(RequestParamsUtils.createRequestUrl(url, params),
                new TypeToken<List<RewardBean>>() {
                }, callback);
    }

    @Override
    public Request getRewardDetails(String id, Callback<RewardBean> callback) {
        String url = Constants.Url.API + "/blogs/" + id + "/ecashes/gratuity";

        return VolleyRequestFactory.newAuthGsonRequest(url, RewardBean.class, callback);
    }

    @Override
    public Request getExperienceMall(int page, Callback<ProductWrapper> callback) {
        String url = Constants.Url.API + "/products/search";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        params.put("girl_product", "1");
        return VolleyRequestFactory.newAuthGsonRequest(RequestParamsUtils.createRequestUrl(url, params),
                ProductWrapper.class, callback);
    }

    @Override
    public Request postExperienceOrder(PurchaseBean bean, Callback<String> callback) {
        String url = Constants.Url.API + "/girls/purchases";
        HashMap<String, PurchaseBean> params = new HashMap<>();
        params.put("purchase", bean);
        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.POST, url, new Gson().toJson(params), callback);
    }

    @Override
    public Request postRechargeDeposit(Callback<FundOrder> callback) {
        String url = Constants.Url.API + "/girls/recharges";
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, FundOrder.class, callback);
    }

    @Override
    public Request getOredrDetails(String id, Callback<Order> callback) {
        String url = Constants.Url.API + "/users/0/purchases/" + id;
        return VolleyRequestFactory.newAuthGsonRequest(url, Order.class, callback);
    }

    @Override
    public Request getSingStatus(Callback<String> callback) {
        String url = Constants.Url.API + "/users/" + PreferencesUtil.getUserId(App.context) + "/user_login_day?read_only=true";
        return VolleyRequestFactory.newAuthStringRequest(url, callback);
    }

    @Override
    public Request getCouponProducts(int page, String couponId, Callback<List<Product>> callback) {
        String url = Constants.Url.API + "/coupons/" + couponId + "/products";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        return VolleyRequestFactory.newAuthGsonRequest(RequestParamsUtils.createRequestUrl(url, params),
                new TypeToken<List<Product>>() {
                }, callback);
    }

    @Override
    public Request getExpOrderDetails(String id, Callback<OrderBean> callback) {
        String url = Constants.Url.API + "/girls/purchases/" + id;
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.GET, url, OrderBean.class, callback);
    }

    @Override
    public Request postRollBack(String trace, String id, Callback<String> callback) {
        String url = Constants.Url.API + "/girls/returns/" + id;
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("express_code", trace);
            jsonObject.put("return", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return VolleyRequestFactory.newAuthJsonStringRequest(Request.Method.PUT, url, jsonObject.toString(), callback);
    }

    @Override
    public Request getSignMessage(Callback<SignMessageBean> callback) {
        String url = Constants.Url.API + "/users/" + PreferencesUtil.getUserId(App.context) + "/login_count";
        Map<String, String> params = new HashMap<>();
        params.put("device_type", "android");// 上传的设备类型

        params.put("osversion", GetAndroidInfoUtil.getAndroidSDKVersion());
        params.put("app_version", GetAndroidInfoUtil.getAppVersion(App.context, 2) + "");
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, params, SignMessageBean.class, callback);
    }

    @Override
    public Request getSpecialStatus(Callback<SpecialActivitiesBean> callback) {
        String url = Constants.Url.API + "/activities/activity_list";
        return VolleyRequestFactory.newAuthGsonRequest(url, SpecialActivitiesBean.class, callback);
    }

    @Override
    public Request createIntegralListRequest(int page, Callback<List<IntegralBean>> callback) {
        String url = STORE_API + "/" + "/member_points" + "?page=" + page;
        return VolleyRequestFactory.newAuthGsonRequest(url, new TypeToken<List<IntegralBean>>() {
        }, callback);
    }

    @Override
    public Request getIntegralRule(Callback<String> callback) {
        String url = STORE_API + "/member_points/rule";
        return VolleyRequestFactory.newAuthStringRequest(url, callback);
    }

    @Override
    public Request getMyIntegral(Callback<IntegralBean> callback) {
        String url = STORE_API + "/member_points/my_points";
        return VolleyRequestFactory.newAuthGsonRequest(url, IntegralBean.class, callback);
    }

    @Override
    public Request getIntegralList(Callback<List<IntegralListBean>> callback) {
        String url = STORE_API + "/member_points/default_coupons";
        return VolleyRequestFactory.newAuthGsonRequest(url, new TypeToken<List<IntegralListBean>>() {
                },
                callback);
    }

    @Override
    public Request postExchangeIntegral(int type, Callback<BaseResBean> callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(STORE_API);
        sb.append("/member_points").append("/change_coupon_with_points");
        String url = sb.toString();
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        return VolleyRequestFactory.newAuthGsonRequest(Request.Method.POST, url, params, BaseResBean.class, callback);
    }
}
