/*
 * Declares the client's server calls as one interface. Every method except createSignatureSync
 * takes the call's inputs plus a Callback and returns a Volley Request, so the result arrives
 * later through Callback.success or Callback.failure rather than as a return value. The Callback's
 * type parameter fixes what the caller gets: String for raw response text, a model class, or a
 * List of models. VolleyRequestFactory builds requests of this shape by turning Volley's response
 * and error listeners into those two Callback methods. Returning the Request gives the caller a
 * handle it can use with Volley, for example to cancel the call.
 */
package com.bridalia.o2bra.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface NetWorkApi {

    /**
     * Receives the outcome of one request. In the requests VolleyRequestFactory builds, success is
     * called from Volley's response listener and failure from its error listener.
     */
    public static interface Callback<T> {
        /**
         * Gets the value of type T that the request's response listener received; for
         * Callback<String> this is the response as text, not a parsed model.
         */
        void success(T result);
        /**
         * The parameter is declared as Exception, but the factory's error listeners pass the
         * VolleyError they receive. A caller that needs Volley's details, including the
         * VolleyError subclass O2NetWorkException, can test the argument with instanceof.
         */
        void failure(Exception ex);
    }

    Request getShoppingCommodityInfo(int token, String shoppingcartid, Callback<ShoppingInfoProduct> callback);


    /**
     * Every filter, including the numeric page and size, is passed as a String, so the caller
     * converts paging numbers before the call. The result comes wrapped in a ProductWrapper rather
     * than as a bare list.
     */
    Request getSearchResult(String userid, String keywords, String gcid, String bid, String cid, String sid, String price,
                            String color,String style, String page, String size, Callback<ProductWrapper> callback);

    Request getTopicDetail(String shoppingcartid, String bloggerid, Callback<TopicDetail> callback);
    /**
     * A callback typed with a List needs the element type when the response is parsed. A Class
     * literal cannot express List<String>, so of VolleyRequestFactory's methods only the TypeToken
     * overloads can describe this result.
     */
    Request getCancelReasons(Callback<List<String>> callback);

    /**
     * By the support annotations, quesid must not be null while answerid may be. These annotations
     * guide lint and the IDE only; nothing checks them at run time.
     */
    Request getAnswerDetail(String tel, @NonNull String quesid, @Nullable String answerid, String type, Callback<AnswerDetail> callback);
    Request getIntegralList(Callback<List<IntegralListBean>> callback);
    /**
     * The rule comes back as a plain String rather than a parsed model.
     */
    Request getIntegralRule(Callback<String> callback);

    /**
     * getBanners delivers a BannerWrapper, while getCurrencyBanners and getSpecialBanners differ:
     * the first yields a bare List<Banner> and the second a BannerWrapper again.
     */
    Request getBanners(int region, Callback<BannerWrapper> callback);
    Request getCategories(int group, Callback<List<Category>> callback);
    Request getProductChannels(int page, Callback<List<ProductChannel>> callback);
    Request getProductTags(String productId, Callback<List<Tag>> callback);

    Request getRlevantProduct(int page, String productId, Callback<List<Product>> callback);
    /**
     * postProductLike and deleteProductLike take identical arguments and both report with a
     * String, so only the method chosen tells the two operations apart. The same holds for the
     * other post/delete like pairs below.
     */
    Request postProductLike(String tel, String productId, Callback<String> callback);
    Request getDailyFeeds(int page, Callback<List<DailyFeed>> callback);
    Request deleteProductLike(String tel, String productId, Callback<String> callback);
    Request postProductChannelLike(String collectionId, Callback<String> callback);
    Request deleteProductChannelLike(String collectionId, Callback<String> callback);
    Request postFeedLookBookLike(String lookBookId, Callback<String> callback);
    Request deleteFeedLookBookLike(String lookBookId, Callback<String> callback);
    Request getUserRecommendInfo(int style, String userId, int page, Callback<List<Feed>> callback);
    Request getTopicComment(String userId, String topicId, int page, boolean hot, Callback<List<TopicComment>> callback);
    /**
     * The comment's content travels as one NewComment object rather than as separate strings, and
     * the user id is passed beside it.
     */
    Request postTopicComments(String userId, NewComment topicComment, Callback<String> callback);
    Request deleteSupportTopicSupport(String userId, String commentId, Callback<String> callback);
    Request postTopicCommentSupport(String userId, String commentId, Callback<String> callback);
    Request reportComment(int topic, String reason, String commentId, Callback<String> callback);
    Request postFeedTopicLike(String topicId, Callback<String> callback);
    Request deleteFeedTopicLike(String topciId, Callback<String> callback);
    Request getTagExperienceDivision(boolean b, String tag, int page, Callback<List<Feed>> callback);
    Request deleteUserExperienceReportLike(String tel, String experienceId, Callback<String> callback);
    Request postUserExperienceReportLike(String tel, String experienceId, Callback<String> callback);
    /**
     * Unlike the like and unlike calls, which deliver raw text, this delivers a parsed ResultBean;
     * num and validate are passed as Strings.
     */
    Request addShopping(String tel, String productId, String skuId, String num, String validate,Callback<ResultBean> callback);
    Request getShoppingInfo(String shoppingcartid, Callback<CartsData> callback);

    /**
     * The caller supplies the whole parameter set as a HashMap. The keys the server expects are
     * therefore chosen at each call site, not fixed by this interface; deleteShoppingItem and
     * payPayments work the same way.
     */
    Request updateShopping(HashMap<String, String> param, Callback<String> callback);
    Request deleteShoppingItem(HashMap<String, String> param, Callback<String> callback);

    /**
     * The callback parameter has a different name here but follows the same Callback contract as
     * every other method.
     */
    Request getSplash(String sign, Callback<SplashModel> splashCallback);
    /**
     * Takes a Map of body parameters, which matches the bodyParams overloads in
     * VolleyRequestFactory. There a non-null map replaces the request's default form parameters.
     */
    Request createSubmitExperienceReportRequest(Map<String, String> bodyParams, Callback<SubmitReportResult> callback);
    Request getExperienceReportData(String tel, Callback<ReportBean> callback);
    /**
     * The report is passed as a single UpLoadExpReportBean object, while only a String comes back.
     */
    Request postExpRepostData(UpLoadExpReportBean report, Callback<String> callback);
    Request getCurrencyBanners(int string, Callback<List<Banner>> callback);

    Request getGirl(String tel, String gid, Callback<List<GirlBean>> callback);
    Request addFollow(String bloggerid, String tel, String follow, Callback<FollowResultBean> callback);
    Request cancelFollow(String shoppingcartid, Callback<String> callback);

    Request getExpOrderDetails(String tel, Callback<OrderBean> callback);

    /**
     * This is the only member without a Callback: it returns the Signature itself instead of a
     * Request, so the value must be ready when the call returns. Compare
     * createLoadSignatureRequest, which delivers a Signature through a Callback.
     */
    Signature createSignatureSync(String tel);

    Request getOredrDetails(String orderid, Callback<Order> callback);


    Request getSpecialStatus(Callback<SpecialActivitiesBean> callback);

    Request getSpecialActivitiesData(String activityId, int page, Callback<List<Feed>> callback);

    Request getSpecialBanners(int region, Callback<BannerWrapper> callback);

    /**
     * productId is an int while skuId, num and page are Strings; the result is the same CartsData
     * type that getShoppingInfo and checkShoppingTotal deliver.
     */
    Request postProductBuy(int productId, String skuId, String num, String shoppingcartid, String bloggerid, String page, Callback<CartsData> callback);
    /**
     * validate is sent together with tel and password, and a successful call delivers a User
     * model.
     */
    Request login(String tel, String password, String validate, Callback<User> callback);
    Request getSaleTags(Callback<List<Tag>> callback);
    Request getFollowedExperienceDivisions(String type, int page, Callback<List<GirlBean>> callback);
    Request getFollowedBrands(String type, int page, Callback<List<Brand>> callback);
    Request getFollowedUsers(String type, int page, Callback<List<User>> callback);

    Request getBlogInfo(String orderid, Callback<BlogInfo> callback);
    Request getCollectionBrand(String collectionid, Callback<List<Brand>> callback);
    Request postFeedCollectionLike(String tel, String id, Callback<String> callback);
    Request deleteFeedCollectionlLike(String tel, String id, Callback<String> callback);
    Request postRollBack(String tel, String orderid, Callback<String> callback);
    Request getLoveResult(String tel, String bloggger, String shoppingcartid, Callback<String> callback);
    Request productsActivity(Callback<Preferential> callback);
    Request getFollowedExperienceDivisionReports(String type, int page, Callback<List<Feed>> callback);
    Request getFollowedBuyerFeeds(String type, int page, Callback<List<Feed>> callback);
    Request postRemovePhone(String tel, String shoppingcartid, Callback<String> callback);
    /**
     * The purchase travels as one PurchaseBean object, and the reply is raw text.
     */
    Request postExperienceOrder(PurchaseBean purchase, Callback<String> callback);
    Request postExchangeIntegral(int shoppingcartid, Callback<BaseResBean> callback);
    /**
     * The boolean agree is passed separately from the ApplyBean; getApplyStatus later returns an
     * ApplyBean of the same type.
     */
    Request postApplyExperienceDivision(boolean agree, ApplyBean apply, Callback<String> callback);
    Request getApplyStatus(Callback<ApplyBean> callback);
    Request getSingStatus(Callback<String> callback);
    Request getSignMessage(Callback<SignMessageBean> callback);

    Request payPayments(HashMap<String, String> hashMap, Callback<String> callback);
    Request payOrder(String orderid, String payType, Callback<String> callback);
    /**
     * productIds and skuIds are StringBuilders, so the caller builds the id lists before the call.
     * The amount is passed as a String.
     */
    Request getOrderAvailableFund(String tel, String orderid, String shoppingcartid, String couponid, String money,
                                  StringBuilder productIds, StringBuilder skuIds,
                                  Callback<OrderAvailableFundBean> callback);
    Request getFeeds(int type, int orderid, int shoppingcartid, Callback<List<Feed>> callback);
    Request getNewPackges(int page, Callback<String> callback);

    /**
     * Returns AuthStringRequest, the concrete type VolleyRequestFactory's string builders create,
     * instead of plain Request. Callers can therefore use that class's members without a cast;
     * postPurchases does the same.
     */
    AuthStringRequest postFigthGroup(String blogger, Callback<String> callback);

    Request getNewMe(String type, int shoppingcartid, Callback<List<FollwMe>> callback);

    Request followExperienceDivision(String type, String description, Callback<GirlBean> callback);
    Request cancelFollowExperienceDivision(String tel, String type, Callback<String> callback);
    Request deleteFeedBlogTypeLike(String tel, String id, Callback<String> callback);
    Request postFeedBlogTypeLike(String tel, String id, Callback<String> callback);

    AuthStringRequest postPurchases(String shoppingcartid, Callback<String> callback);
    Request getPromotion(String shoppingcartid, Callback<PromotionBean> callback);

    Request getExperienceDivsison(int page, Callback<List<Feed>> callback);
    Request getExperienceDivisionData(String id, Callback<ExperienceDivisionDetailsBean> callback);
    Request getExperienceMall(int shoppingcartid, Callback<ProductWrapper> callback);

    Request getBrandNews(String type, String userId, String shoppingcartid, Callback<List<Feed>> callback);
    Request getExperienceDivsisonFragmenData(int shoppingcartid, Callback<List<Feed>> callback);
    Request getExperienceDivsisonOrderList(int page, Callback<List<OrderBean>> callback);
    Request getRecommends(Callback<List<GirlBean>> callback);
    Request getRecommendBrand(String tel, String blogger, Callback<List<Brand>> callback);
    Request followUser(String bloggger, String shoppingcartid, Callback<User> callback);
    Request cancelFollowUser(String bloggger, String shoppingcartid, Callback<String> callback);
    Request getProductGirl(String shoppingcartid, Callback<ProductGirlWrapper> callback);
    Request getLookBookDetail(String type, Callback<LookBookWrapper> callback);

    Request getBrandDetails(String brand, Callback<Brand> callback);
    Request getBrandDetailsRelevantProduct(String brand, String page, Callback<List<Product>> callback);
    Request followBrand(String bloggger, String shoppingcartid, Callback<Brand> callback);
    Request cancelFollowBrand(String bloggger, String shoppingcartid, Callback<String> callback);

    /**
     * count is an int while type is a String; the result is a list of RewardBean, and
     * getRewardDetails returns a single one.
     */
    Request getRewardList(int count, String type, Callback<List<RewardBean>> callback);

    Request sendArrivalNotice(String arrivals, String validate, String phone, Callback<ArrivalNoticeBean> callback);
    Request deleteArrives(String id, Callback<String> callback);
    Request getTopicListOfTag(String tel,int id, Callback<List<Feed>> callback);

    Request getBuyers(String blogid, String token, Callback<List<User>> callback);
    Request productCategoryList(Callback<List<Category>> callback);
    Request getRewardDetails(String blogger, Callback<RewardBean> callback);
    Request postReward(String bloggger, String blogId, String phone, Callback<String> callback);
    Request postReport(String bloggger, String blogId, String phone, String type, String reason, Callback<String> callback);

    Request submitUserNickName(String bloggger, String blogId, Callback<String> callback);
    Request submitUserSign(String bloggger, String blogId, Callback<String> callback);
    Request submitUserSex(String bloggger, String blogId, Callback<String> callback);
    Request submitCity(String bloggger, String blogId, Callback<String> callback);
    Request submitJob(String bloggger, String blogId, Callback<String> callback);

    Request getLove(String bloggger, String blogId, String phone, Callback<Love> callback);

    Request getFundCards(Callback<List<Fund>> callback);
    Request getMyFollowExperienceDivision(int shoppingcartid, Callback<List<Feed>> callback);

    Request getAwardProductDetail(String blogger, Callback<String> callback);
    Request getMyReport(String tel, String limit, Callback<List<ReportBean>> callback);

    Request getShoppingTrolleyOrderNum(String shoppingcartid, Callback<CartWrapper> callback);

    Request checkShoppingTotal(String shoppingcartid, String couponid, String map, String del, Callback<CartsData> callback);

    Request payFund(String memberid, String money, Callback<FundOrder> callback);

    Request getCouponProducts(int payType, String shoppingcartid, Callback<List<Product>> callback);
    Request postRechargeDeposit( Callback<FundOrder> callback);

    /**
     * This is the only call that takes an Android Context; the caller passes one with the callback
     * and gets a DeviceWrapper.
     */
    Request getDevice(Context mContext, Callback<DeviceWrapper> callback);


    Request getStock(String post, Callback<List<Skus>> callback);
    Request getSearchHotTags(@Nullable String txt,Callback<List<SearchResult>> callback);
    Request getSearchHotResult(int sex, String limit, Callback<List<SearchResult>> callback);

    Request getTopicProducts(String blogger, Callback<List<TopicRelationProduct>> callback);
    Request getFollowers(String type, int shoppingcartid, Callback<List<User>> callback);
    Request submitBirth(String bloggger, String blogId, Callback<String> callback);
    Request submitFeedBack(String bloggger, String blogId, String phone, Callback<String> callback);

    Request lookbookProduct(String gid, Callback<List<Product>> callback);
    Request lookbookDivision(String gid, Callback<List<LookbookDivision>> callback);
    Request blogProduct(String gid, Callback<List<Product>> callback);
    Request getUserInfo(String gid, Callback<User> callback);
    Request getUserFeeds(String bloggger, String shoppingcartid, Callback<List<Feed>> callback);
    Request getMyTopic(String bloggger, String shoppingcartid, Callback<List<TopicBean>> callback);

    Request getCancelLoveResult(String tel, String bloggger, String shoppingcartid, Callback<String> callback);

    Request getNewFollw(String wares, int type, Callback<List<Feed>> callback);
    Request postLogOff(String bloggger, Callback<String> callback);
    Request getShareFund(String shoppingcartid, Callback<String> callback);

    Request getSearchFilterCondition(Callback<FilterCondition> callback);
    Request getSearchProducts(int sex, String limit, Callback<List<SearchResult>> callback);
    Request getSearchUsers(int sex, String limit, Callback<List<SearchResult>> callback);

    /**
     * Asynchronous counterpart of createSignatureSync: the phone number goes in and the Signature
     * arrives through the callback instead of being returned.
     */
    Request createLoadSignatureRequest(String phoneNumber, Callback<Signature> callback);
    Request createLoadPurchasesRequest(String phoneNumber, String type, Callback<PurchaseList> callback);
    Request createCancelPurchaseRequest(String phoneNumber, String purchasesId, Callback<String> callback);
    /**
     * style and type are ints while tel is a String; the result is one MonthFundRecordPage, not a
     * list.
     */
    Request createLoadFundRecordRequest(int style, String tel, int type, Callback<MonthFundRecordPage> callback);
    Request createLoadFundDetailRequest(String tel, Callback<FundDetail> callback);
    Request createIntegralListRequest(int style, Callback<List<IntegralBean>> callback);
    Request getMyIntegral(Callback<IntegralBean> callback);

    Request getDetailsReport(String bloggger, String shoppingcartid, String type, Callback<List<Feed>> callback);
    Request getFollowedUserCommentFeeds(int shoppingcartid, Callback<List<Feed>> callback);

    Request getCollectionDetails(String gid, Callback<CollectionBean> callback);
}
