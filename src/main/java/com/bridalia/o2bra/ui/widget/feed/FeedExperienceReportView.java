/*
 * Renders an experience report card: a product image, name and size, the report text, and the
 * footers supplied by FeedView. initProductDesc can swap the product description area between a
 * feed-style and a product-style sub-layout, and it re-points field references to the new rows.
 * There are two bind paths. bindData takes the name from the editor and the product name from the
 * feed title. bindDataUser takes the name from the feed's user and the product name from the first
 * product in the feed. Both paths share bindSocialFooterView.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

public class FeedExperienceReportView extends FeedView {

    /**
     * These are the values initProductDesc accepts; any other value matches no case and leaves the
     * description area untouched.
     */
    public final static int TYPE_FEED = 0;
    public final static int TYPE_PRODUCT = 1;

    private LinearLayout llProductDesc;

    private ImageView ivProduct;
    private TextView tvProductName;
    private TextView tvProductSize;

    private TextView tvContent;

    private TextView tvBuySize;
    private TextView tvUpSize;
    private TextView tvBottomSize;

    public FeedExperienceReportView(Context context) {
        this(context, null);
    }

    public FeedExperienceReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setup is done inline here rather than in an init method. The tvProductName and tvProductSize
     * found here are the views bindData writes to, unless initProductDesc looks them up again.
     */
    public FeedExperienceReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.layout_feed_experience_report, this, true);


        llProductDesc = (LinearLayout) findViewById(R.id.llProductDesc);

        ivProduct = (ImageView) findViewById(R.id.ivProduct);
        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvProductSize = (TextView) findViewById(R.id.tvProductSize);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * Presets tag one to the report label when the footer is built. bindData sets the same label
     * again, while bindDataUser clears it.
     */
    @Override
    public void initFeedInfoFooter() {
        super.initFeedInfoFooter();

        FeedInfoFooterView feedInfoFooterView = getFeedInfoFooterView();
        if (feedInfoFooterView != null) {
            feedInfoFooterView.setTagOne("体验报告");
        }
    }

    /**
     * The footer is used here without a null check, so it must exist by the time this hook runs.
     */
    @Override
    public void initFeedSocialFooter() {
        super.initFeedSocialFooter();

        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        feedSocialFooterView.setCommentVisibility(GONE);
    }

    /**
     * Call this before binding to choose the sub-layout. Each variant first removes whatever
     * llProductDesc holds, so repeated calls never stack two sub-layouts.
     */
    public void initProductDesc(final int type){
        switch (type) {
            case TYPE_FEED:
                initProductDescTypeFeed();

                break;
            case TYPE_PRODUCT:
                initProductDescTypeProduct();
                break;
        }
    }

    /**
     * After inflating into llProductDesc, the name and size views are looked up again so later
     * binding writes into the rows that are now in the view tree.
     */
    private void initProductDescTypeFeed() {
        llProductDesc.removeAllViews();

        inflate(getContext(), R.layout.layout_feed_experience_report_product_desc_type_feed, llProductDesc);

        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvProductSize = (TextView) findViewById(R.id.tvProductSize);


    }

    /**
     * Looks up the bought-size, upper-bust and under-bust rows that the product-style sub-layout
     * provides.
     */
    private void initProductDescTypeProduct() {
        llProductDesc.removeAllViews();

        inflate(getContext(), R.layout.layout_feed_experience_report_product_desc_type_product, llProductDesc);

        tvBuySize = (TextView) findViewById(R.id.tvSize);
        tvUpSize = (TextView) findViewById(R.id.tvUpperBustSize);
        tvBottomSize = (TextView) findViewById(R.id.tvUnderBustSize);
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        bindFeedInfoFooterView(feed);
        bindSocialFooterView(feed);

        // Content and title are only null-checked. Size goes through StrUtils.isNullStr and falls
        // back to a dash, so a missing size shows "-".
        if (feed.getContent()==null) {
            tvContent.setText("");
        }else{
            tvContent.setText(feed.getContent());
        }

        if (StrUtils.isNullStr(feed.getSize())) {
            tvProductSize.setText("-");
        }else{
            tvProductSize.setText(feed.getSize());
        }
        // The image path is appended to a fixed host and loaded with the image loader's default
        // options.
        ImageLoader.getInstance().displayImage("http://img.shop.example"+feed.getImageUrl(),ivProduct);
        if(feed.getTitle() == null){
            tvProductName.setText("");
        }else{
            tvProductName.setText(feed.getTitle());
        }

    }

    /**
     * 显示用户的体验报告：名称取自用户，标题取自第一个商品
     * @param feed
     */
    public void bindDataUser(Feed feed) {
        // Unlike bindData, this path does not call super.bindData, so any binding FeedView
        // performs there does not happen here.
        bindFeedInfoFooterViewUser(feed);
        bindSocialFooterView(feed);
        if (feed.getContent()==null) {
            tvContent.setText("");
        }else{
            tvContent.setText(feed.getContent());
        }

        if (StrUtils.isNullStr(feed.getSize())) {
            tvProductSize.setText("-");
        }else{
            tvProductSize.setText(feed.getSize());
        }
        ImageLoader.getInstance().displayImage("http://img.shop.example"+feed.getImageUrl(),ivProduct);
        // The product name falls back to empty when ListUtils reports the product list empty or
        // StrUtils.isNullStr flags its first entry. Otherwise the first product's title is used,
        // so products [A, B] show A's title.
        if(ListUtils.isEmpty(feed.getProducts())){
            tvProductName.setText("");
        }else{
            if (StrUtils.isNullStr(feed.getProducts().get(0))) {
                tvProductName.setText("");
            }else{
                tvProductName.setText(feed.getProducts().get(0).getTitle());
            }

        }
    }

    /**
     * The name comes from the editor. Tag one is always the report label and tag two is cleared.
     */
    private void bindFeedInfoFooterView(Feed feed) {
        FeedInfoFooterView feedInfoFooterView = getFeedInfoFooterView();
        if (feedInfoFooterView != null) {
            User editor = feed.getEditor();
            if (editor == null || TextUtils.isEmpty(editor.getName())) {
                feedInfoFooterView.setEditorName("");
            }else{
                feedInfoFooterView.setEditorName(editor.getName());
            }

            feedInfoFooterView.setTagOne("体验报告");
            feedInfoFooterView.setTagTwo("");
        }
    }

    /**
     * Uses the feed's user instead of the editor and clears both tags, replacing the label that
     * initFeedInfoFooter preset.
     */
    private void bindFeedInfoFooterViewUser(Feed feed) {
        FeedInfoFooterView feedInfoFooterView = getFeedInfoFooterView();
        if (feedInfoFooterView != null) {
            User user = feed.getUser();
            if (user == null || TextUtils.isEmpty(user.getName())) {
                feedInfoFooterView.setEditorName("");
            }else{
                feedInfoFooterView.setEditorName(user.getName());
            }
            feedInfoFooterView.setTagOne("");
            feedInfoFooterView.setTagTwo("");
        }
    }

    /**
     * Copies the liked and visited flags into the footer, and shows each null or empty count
     * string as 0.
     */
    void bindSocialFooterView(Feed feed){
        FeedSocialFooterView feedSocialFooterView = getFeedSocialFooterView();
        if (feedSocialFooterView != null) {
            feedSocialFooterView.selectLike(feed.isLiked());
            if (TextUtils.isEmpty(feed.getLikesCount())) {
                feedSocialFooterView.setLikeNumber("0");
            }else{
                feedSocialFooterView.setLikeNumber(feed.getLikesCount());
            }
            feedSocialFooterView.selectSee(feed.isVisited());
            if (TextUtils.isEmpty(feed.getViewCount())) {
                feedSocialFooterView.setSeeNumber("0");
            }else{
                feedSocialFooterView.setSeeNumber(feed.getViewCount());
            }
        }
    }


}
