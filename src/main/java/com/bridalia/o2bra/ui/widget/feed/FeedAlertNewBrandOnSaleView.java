/*
 * Renders a feed card announcing a brand: a title, country, follower count, brand image and a
 * horizontally scrolling product row. The constructor inflates layout_feed_alert_new_brand_on_sale
 * into this FrameLayout and wires a FeedProductAdapter to the RecyclerView. As a result, bindData
 * and the listener setters can be called right after construction. bindData fills every field on
 * each call and writes empty text where a value is missing, so a reused view keeps no leftovers
 * from an earlier feed.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.ArriveExtends;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.util.ListUtils;

import java.util.List;

public class FeedAlertNewBrandOnSaleView extends FrameLayout {

    private TextView tvBrandName;
    private TextView tvCountry;
    private TextView tvSubscriptionNum;
    private ImageView ivBrand;
    private LinearLayout llClose;
    private FeedProductAdapter mAdapter;

    public FeedAlertNewBrandOnSaleView(Context context) {
        this(context, null);
    }

    public FeedAlertNewBrandOnSaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedAlertNewBrandOnSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_feed_alert_new_brand_on_sale, this, true);
        tvBrandName = (TextView) findViewById(R.id.tvBrandName);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvSubscriptionNum = (TextView) findViewById(R.id.tvSubscriptionNum);
        ivBrand = (ImageView) findViewById(R.id.ivBrand);
        llClose = (LinearLayout) findViewById(R.id.llClose);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Created once here and kept for the view's life; bindData only swaps its contents.
        mAdapter = new FeedProductAdapter(false);
        recyclerView.setAdapter(mAdapter);

    }


    public void setOnItemClickListener(OnItemClickListener<Product> l) {
        mAdapter.setOnItemClickListener(l);
    }

    /**
     * Sets the click handler of the llClose area, leaving it to the caller what a close does.
     */
    public void onCloseClickListener(View.OnClickListener l) {
        llClose.setOnClickListener(l);
    }


    public void bindData(Feed feed) {

        // A missing title, country or followed count each becomes empty text. getArriveExtends may
        // return null, so both of its fields are guarded.
        if (TextUtils.isEmpty(feed.getTitle())) {
            tvBrandName.setText("");
        } else {
            tvBrandName.setText(feed.getTitle());
        }

        ArriveExtends arriveExtends = feed.getArriveExtends();

        if (arriveExtends != null && !TextUtils.isEmpty(arriveExtends.getCountry())) {
            tvCountry.setText(arriveExtends.getCountry());
        } else {
            tvCountry.setText("");
        }

        if (arriveExtends != null && !TextUtils.isEmpty(arriveExtends.getFollowedCount())) {
            tvSubscriptionNum.setText(arriveExtends.getFollowedCount());
        } else {
            tvSubscriptionNum.setText("");
        }

        // The image path is appended to a fixed host prefix.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + feed.getImageUrl(), ivBrand);

        List<Product> products = feed.getProducts();
        // An empty or missing product list clears the adapter, so no products from an earlier feed
        // remain.
        if (ListUtils.isEmpty(products)) {
            mAdapter.clear();
        } else {
            mAdapter.setList(products);
        }

    }
}
