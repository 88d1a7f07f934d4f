/*
 * Loads one group-buy order by id and shows its product, price and group status. The order id
 * comes in as an intent extra. initView sends a Volley request for it once every view is bound.
 * The success callback hands the order to setData, which fills the product area and chooses a
 * status layout from the group's status string. setData also stores the product, group id, group
 * price and missing-member count in fields that the share and product-click handlers read later.
 * onDestroy cancels the pending request by its tag.
 */
package com.bridalia.o2bra.ui.activity.fightGroup;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.model.FightGroupBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.CountDownChronometer;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.GirlCircleAvatarView;
import com.bridalia.o2bra.ui.widget.FigthGroupDetailsView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.DateUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

/**
 * Order detail screen for a group purchase. It acts as the click listener for its own views, and
 * it builds its share texts from state that the loaded order leaves in fields.
 */
public class FightGroupOrderDetailsActivity extends BaseToolBarActivity {

    private static final String TAG = FightGroupOrderDetailsActivity.class.getSimpleName();
    /**
     * Tag put on the order request so that onDestroy can cancel it.
     */
    private static final String TAG_GET_DATA = TAG + "get_data";
    /**
     * Intent extra key that holds the order id; intentInto writes it and findViews reads it.
     */
    public static final String EXTRA_ID = "extra_id";
    private String mOrderId;
    private LoadFrameLayout mLoadFrameLayout;
    private ImageView ivStatus, ivProduct, ivShareWeixin, ivShareFriend, ivShareNotic;
    private TextView tvProductName, tvProductSize, tvProductPrice, tvHave;
    private Product mProduct;
    private RelativeLayout rlInvitation;
    private CountDownChronometer mCountDownChronometer;
    private TextView tvTimeOver;
    private TextView tvCount;
    private GirlCircleAvatarView mGirlCircleAvatarView;
    private TextView tvLook;
    private FigthGroupDetailsView mFigthGroupDetailsView;
    private LinearLayout llProuduct, llFightGroupDetails;
    private View line;
    /**
     * Set in setData and read by shareWX. lessCount is assigned only when the group status string
     * is non-empty.
     */
    private String mFightGroupId, mFightGroupPrice, lessCount;
    private MyPopWindow popWindow;

    /**
     * Starts this screen for the given order id. The id is passed as a string extra and is not
     * checked here.
     */
    public static void intentInto(Activity activity, String id) {
        Intent intent = new Intent(activity, FightGroupOrderDetailsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_fight_group_order_details);
        // getData sends this id, so it must be read before initView calls getData.
        mOrderId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected void initView() {
        mLoadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadFrameLayout);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        ivProduct = (ImageView) findViewById(R.id.iv_product);
        ivShareWeixin = (ImageView) findViewById(R.id.iv_share_weixin);
        ivShareFriend = (ImageView) findViewById(R.id.iv_share_friend);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductSize = (TextView) findViewById(R.id.tv_product_size);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        ivShareNotic = (ImageView) findViewById(R.id.iv_share_notic);
        tvHave = (TextView) findViewById(R.id.tv_have);
        rlInvitation = (RelativeLayout) findViewById(R.id.rl_invitation);
        mCountDownChronometer = (CountDownChronometer) findViewById(R.id.tv_count_down);
        tvTimeOver = (TextView) findViewById(R.id.tv_time_over);
        tvCount = (TextView) findViewById(R.id.tv_fight_group_count);
        tvLook = (TextView) findViewById(R.id.tv_look_details);
        mGirlCircleAvatarView = (GirlCircleAvatarView) findViewById(R.id.iv_fight_group_avatar);
        mFigthGroupDetailsView = (FigthGroupDetailsView) findViewById(R.id.figth_group_details);
        llProuduct = (LinearLayout) findViewById(R.id.ll_product);
        llFightGroupDetails = (LinearLayout) findViewById(R.id.ll_fight_grout_details);
        line = findViewById(R.id.line);
        // Runs last so that every view the callbacks write into is already bound.
        getData();
    }

    @Override
    protected void setListeners() {
        // Each of these routes to onClick, which dispatches on the view id.
        tvLook.setOnClickListener(this);
        ivShareFriend.setOnClickListener(this);
        ivShareWeixin.setOnClickListener(this);
        llProuduct.setOnClickListener(this);
        ivShareNotic.setOnClickListener(this);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // initShare sets up the toolbar's share action. Its click is handled by the iv_share case
        // in onClick.
        initShare(toolbar);
        ivLike.setVisibility(View.GONE);
        setTitle("订单详情");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hiding the notice also stores a persistent flag. setData checks that flag, so the
            // notice stays hidden on later visits.
            case R.id.iv_share_notic:
                ivShareNotic.setVisibility(View.GONE);
                SharedData.addBoolean(FightGroupOrderDetailsActivity.this, "key_fight_group_notic", true);
                break;
            case R.id.tv_look_details:
                // The divider's visibility is the only state of this toggle: GONE means collapsed,
                // so the click expands the details and relabels the button.
                if (line.getVisibility() == View.GONE) {
                    tvLook.setText("收起");
                    mFigthGroupDetailsView.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    tvLook.setText("查看参团详情");
                    line.setVisibility(View.GONE);
                    mFigthGroupDetailsView.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_share_weixin:
                shareWX(false);
                break;
            case R.id.iv_share_friend:
                shareWX(true);
                break;
            case R.id.iv_share:
                // Bottom popup with two share targets and a cancel button. pop_mu shares with
                // isFriend true and pop_xi with false; all three options dismiss the popup first.
                popWindow = new MyPopWindow(this, R.layout.share_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.pop_mu:
                                popWindow.dismiss();
                                shareWX(true);
                                break;
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                shareWX(false);
                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();
                                break;
                        }
                    }
                });
                popWindow.showAtLocation(mLoadFrameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_product:
                // Only a product whose attribute is exactly "fund_card" opens the card product
                // page. Any other value, including an empty one, opens BarInfoActivity.
                if (StrUtils.isNullStr(mProduct.getProduct_attr()) || !mProduct.getProduct_attr().equals("fund_card"))
                    BarInfoActivity.intentInto(this, mProduct.getId(), "");
                else
                    FightGroupCardProductDetailsActivity.intentInto(this, mProduct.getId(), "");
                break;
        }
    }

    //微信分享
    private void shareWX(boolean isFriend) {
        // Until an order has loaded there is nothing to share, so a tap is ignored.
        if (mProduct == null)
            return;
        ShareManager mShareManager = ShareManager.getInstance(this);
        // Both branches share the same link, image and title. For example, lessCount "2", group
        // price "99" and sale price "199" give "［还差2人］我用99元买了原价199元的" followed by the title. The
        // WX branch also passes the page path "pages/index".
        if (isFriend) {
            mShareManager.shareFriend("https://api.groupbuy.example/mobile/product_fight_groups/" + mFightGroupId,
                    "http://img.groupbuy.example" + mProduct.getCover(),
                    "氧气拼团买买买就差你啦～ ",
                    "［还差" + lessCount + "人］我用" + mFightGroupPrice + "元买了原价" + mProduct.getSale_price() + "元的" + mProduct.getTitle());
        } else {
            mShareManager.shareWX(
                    "https://api.groupbuy.example/mobile/product_fight_groups/" + mFightGroupId,
                    "http://img.groupbuy.example" + mProduct.getCover(),
                    "氧气拼团买买买就差你啦～ ",
                    "［还差" + lessCount + "人］我用" + mFightGroupPrice + "元买了原价" + mProduct.getSale_price() + "元的" + mProduct.getTitle(),
                    "pages/index");
        }
    }

    private void getData() {
        mLoadFrameLayout.showLoadingView();
        // The callback switches the load frame to content when data arrives, or to the empty view
        // otherwise.
        Request request = NetWorkApiManager.getInstance().getOredrDetails(mOrderId, new NetWorkApi.Callback<Order>() {
            @Override
            public void success(Order order) {
                // A result that StrUtils.isNullStr rejects is treated like no order and shows the
                // empty view.
                if (!StrUtils.isNullStr(order)) {
                    mLoadFrameLayout.showContentView();
                    setData(order);
                } else {
                    mLoadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception e) {
                // A failed request shows the same empty view as an empty result, so the user
                // cannot tell the two apart.
                e.printStackTrace();
                mLoadFrameLayout.showEmptyView();
            }
        });
        // Without this tag, the cancelAll in onDestroy would not reach this request.
        request.setTag(TAG_GET_DATA);
        VolleyRequestQueueManager.add(request);
    }

    private void setData(Order order) {
        // Only the first product is shown, so this expects the order to hold at least one product.
        mProduct = order.getProducts().get(0);
        FightGroupBean mFightGroupBean = order.product_fight_group;
        if (StrUtils.isNullStr(mProduct.getTitle()))
            tvProductName.setText("-");
        else
            tvProductName.setText(mProduct.getTitle());
        if (StrUtils.isNullStr(order.getTotal()))
            tvProductPrice.setText("-");
        else
            tvProductPrice.setText("¥" + order.getTotal());
        // Card products have no size, so the size line is hidden for them instead of showing "-".
        if ("fund_card".equals(mProduct.getProduct_attr()))
            tvProductSize.setVisibility(View.GONE);
        else if (StrUtils.isNullStr(mProduct.getSize()))
            tvProductSize.setText("-");
        else
            tvProductSize.setText("尺码：" + mProduct.getSize());
        ImageLoader.getInstance().displayImage("http://img.groupbuy.example" + mProduct.getCover(), ivProduct);
        mFightGroupId = mFightGroupBean.fight_group_id;
        // The group price in the share text is the order total, not a separate price field.
        mFightGroupPrice = order.getTotal();
        // If the status is empty, the whole status and member block is skipped, and those views
        // keep their layout defaults.
        if (!StrUtils.isNullStr(mFightGroupBean.fight_group)) {
            lessCount = mFightGroupBean.less_count;
            // For example, count 3 gives "3人已成团", and changText colours the "3".
            if (mFightGroupBean.fight_group.equals("success")) {//拼团成功
                tvCount.setText(mFightGroupBean.count + "人已成团");
                ivStatus.setImageResource(R.drawable.ic_fight_group_success);
                changText(tvCount, true);
            } else if (mFightGroupBean.fight_group.equals("fail") || mFightGroupBean.fight_group.equals("fail_fail")) {
                //拼团失败
                rlInvitation.setVisibility(View.VISIBLE);
                // Both "fail" and "fail_fail" land here. The end time is parsed as a date only,
                // and the countdown is set but never started.
                ivStatus.setImageResource(R.drawable.ic_fight_group_fail);

                tvHave.setVisibility(View.GONE);
                tvTimeOver.setText("已结束");
                // With lessCount "2" the text is "还差 2 人成团". changText colours index 3 up to the
                // space at index 4, which is just "2".
                tvCount.setText("还差 " + lessCount + " 人成团");
                changText(tvCount, false);
                mCountDownChronometer.setTime(DateUtils.dateToTimeMillis(mFightGroupBean.end_time, "yyyy-MM-dd"));
            } else if (mFightGroupBean.fight_group.equals("fail_out")) {
                // The "fail_out" status shows the product-over icon, but unlike the fail branch it
                // leaves tvHave unchanged.
                rlInvitation.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_fight_group_product_over);
                rlInvitation.setVisibility(View.VISIBLE);
                tvTimeOver.setText("结束");
                tvCount.setText("还差 " + lessCount + " 人成团");
                changText(tvCount, false);
                mCountDownChronometer.setTime(DateUtils.dateToTimeMillis(mFightGroupBean.end_time, "yyyy-MM-dd"));
            } else {//拼团进行时
                // Any other status value counts as in progress. The end time is parsed with hours,
                // minutes and seconds, and the countdown is started so it ticks.
                ivStatus.setVisibility(View.GONE);
                tvHave.setVisibility(View.VISIBLE);
                tvCount.setText("还差 " + lessCount + " 人成团");
                rlInvitation.setVisibility(View.VISIBLE);
                changText(tvCount, false);
                mCountDownChronometer.setTime(DateUtils.dateToTimeMillis(mFightGroupBean.end_time, "yyyy-MM-dd HH:mm:ss"));
                mCountDownChronometer.start();
                // The share notice shows until the user taps it, after which the stored flag keeps
                // it hidden.
                if (!SharedData.readBoolean(FightGroupOrderDetailsActivity.this, "key_fight_group_notic"))
                    ivShareNotic.setVisibility(View.VISIBLE);
            }
            // The member avatars and the details section appear only when the group has users;
            // otherwise they keep their layout visibility.
            if (!ListUtils.isEmpty(mFightGroupBean.users)) {//有参团用户
                mGirlCircleAvatarView.setVisibility(View.VISIBLE);
                llFightGroupDetails.setVisibility(View.VISIBLE);
                mGirlCircleAvatarView.setAvatar(mFightGroupBean.users, 0);
                // The details view also receives the group author along with the member list.
                mFigthGroupDetailsView.setAvatar(mFightGroupBean.users, mFightGroupBean.author);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request here stops its callback from writing into views after the screen
        // is gone.
        VolleyRequestQueueManager.cancelAll(TAG_GET_DATA);
        super.onDestroy();
    }

    /**
     * Restyles whatever text the view already holds, so it must run after setText. Success text
     * "N人已成团" gets the accent colour on the whole count before "人"; the other texts,
     * "还差 " + count + " 人成团", get it on the whole count after "还差 ".
     */
    private void changText(TextView textView, boolean isSuccess) {
        // Works on a spannable copy of the current text, so setText with plain text must come
        // first.
        SpannableString str = new SpannableString(textView.getText());
        String text = str.toString();
        // For example, "12人已成团" has "人" at index 2, so indices 0 to 2 cover "12". The text must
        // contain "人" for the end index to be valid.
        if (isSuccess)
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_accent)), 0, text.indexOf("人"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        else
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_accent)), 3, text.indexOf(" ", 3), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Replaces the plain text with the coloured copy; the characters stay the same.
        textView.setText(str);
    }
}
