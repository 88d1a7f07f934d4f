/*
 * Holds the integer codes for each kind of feed card as plain int constants: TYPE_ILLEGAL is 0,
 * the timeline is -1, and content kinds are 1 and up.
 */
package com.bridalia.o2bra.ui.widget.feed;

public class FeedType {
    /**
     * 不合法
     */
    public static final int TYPE_ILLEGAL = 0;

    /**
     * 时间轴
     */
    public static final int TYPE_TIME_LINE = -1;

    /**
     * 收藏品收藏
     */
    public static final int TYPE_COLLECTION = 1;

    /**
     * 电子优惠券
     */
    public static final int TYPE_COUPON = 2;

    /**
     * 产品频道
     */
    public static final int TYPE_PRODUCT_CHANNEL = 3;

    /**
     * Look Book
     */
    public static final int TYPE_LOOK_BOOK = 4;

    /**
     * 话题
     */
    public static final int TYPE_TOPIC = 5;

    /**
     * 小编专栏
     */
    public static final int TYPE_EDITOR_BLOG = 6;

    /**
     * 体验分享
     */
    public static final int TYPE_EXPERIENCE_DIVISION = 7;

    /**
     * 采买推荐
     */
    public static final int TYPE_BUYER_RECOMMEND = 8;

    /**
     * 权益申诉
     */
    public static final int TYPE_APPEAL = 9;

    /**
     * 话题参与
     */
    public static final int TYPE_TOPIC_PARTICIPATE = 10;

    /**
     * 用户体验报告
     */
    public static final int TYPE_USER_EXPERIENCE_REPORT = 12;

    /**
     * 警告上新
     */
    public static final int TYPE_ALERT_NEW_BRAND_ON_SALE = 13;

    /**
     * 特卖开始
     */
    public static final int TYPE_SPECIAL_ACTIVITIES_OPEN = 14;

    /**
     * 特卖结束
     */
    public static final int TYPE_SPECIAL_ACTIVITIES_CLOSE = 15;

    /** 精选Look Book */
    public static final int TYPE_CHOICE_LOOK_BOOK = 20;

    /**
     * Has the same value, 14, as TYPE_SPECIAL_ACTIVITIES_OPEN, so an equality test on the value
     * matches both constants.
     */
    public static final int TYPE_NEW_FOLLW = 14;
}
