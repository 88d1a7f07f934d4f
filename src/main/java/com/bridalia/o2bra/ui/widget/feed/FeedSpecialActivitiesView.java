/*
 * Shows a special-activity feed item in one of two frames: an open layout with title, subtitle,
 * date range and background image when the feed has started, and a closed layout with title, date
 * range and image otherwise. Below it a horizontal product row, backed by a price-showing
 * FeedProductAdapter, is hidden when the feed carries no products. bindData converts the feed's
 * dash-separated start and end dates to month-and-day text, toggles the frames, loads the
 * background through the shared ImageLoader and installs a click listener that opens
 * BarInfoActivity for the tapped product.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

public class FeedSpecialActivitiesView extends FeedView {

    private FrameLayout flOpen;
    private TextView tvOpenTime;
    private TextView tvOpenTitle;
    private TextView tvOpenSubTitle;
    private ImageView ivOpenBg;

    private FrameLayout flClose;
    private TextView tvCloseTime;
    private TextView tvCloseTtile;
    private ImageView ivCloseBg;

    private FeedProductAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Kept for the item click handler, which passes it as the Activity that starts the detail
     * screen and reads a source label string from it.
     */
    private Context mContext;

    public FeedSpecialActivitiesView(Context context) {
        this(context, null);
    }

    public FeedSpecialActivitiesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedSpecialActivitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_special_activites, this, true);

        flOpen = (FrameLayout) findViewById(R.id.frame_open);
        flClose = (FrameLayout) findViewById(R.id.frame_close);

        tvOpenTime = (TextView) findViewById(R.id.tv_open_time);
        tvCloseTime = (TextView) findViewById(R.id.tv_close_time);

        tvOpenTitle = (TextView) findViewById(R.id.tv_open_title);
        tvCloseTtile = (TextView) findViewById(R.id.tv_close_title);
        tvOpenSubTitle = (TextView) findViewById(R.id.tv_open_sub_title);

        ivOpenBg = (ImageView) findViewById(R.id.iv_open_bg);
        ivCloseBg = (ImageView) findViewById(R.id.iv_close_bg);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new FeedProductAdapter(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindData(Feed feed) {
        super.bindData(feed);
        // Empty defaults mean a missing or malformed date leaves that side of the range blank
        // while the separator between the two dates is still shown.
        String startDate = "";
        String endDate = "";

        // dates come as yyyy-MM-dd and are shown as month and day
        if (!StrUtils.isNullStr(feed.start_date)) {
            String[] split = feed.start_date.split("-");

            // Fewer than three dash-separated parts leaves the date blank; with three, the second
            // and third parts are joined with the month and day suffixes, and any further parts
            // are ignored.
            if (split.length > 2) {
                startDate = split[1] + "月" + split[2] + "日";
            }


        }
        if (!StrUtils.isNullStr(feed.end_date)) {
            String[] split = feed.end_date.split("-");
            if (split.length > 2) {
                endDate = split[1] + "月" + split[2] + "日";
            }
        }
        // Only the frame matching is_start is made visible, and each branch writes all of its own
        // frame's fields; the closed frame has no subtitle.
        if (feed.is_start) {
            flOpen.setVisibility(View.VISIBLE);
            flClose.setVisibility(View.GONE);
            // Missing text is shown as a dash here, unlike the empty string used in
            // FeedProductChannelView.
            if (StrUtils.isNullStr(feed.getTitle())) {
                tvOpenTitle.setText("-");
            } else {
                tvOpenTitle.setText(feed.getTitle());
            }
            if (StrUtils.isNullStr(feed.getSubtitle())) {
                tvOpenSubTitle.setText("-");
            } else {
                tvOpenSubTitle.setText(feed.getSubtitle());
            }

            tvOpenTime.setText(startDate + "至" + endDate);
            // The feed's image value is appended to a fixed host prefix, so getImageUrl supplies
            // only the path part of the address.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + feed.getImageUrl(), ivOpenBg);
        } else {
            flOpen.setVisibility(View.GONE);
            flClose.setVisibility(View.VISIBLE);
            if (StrUtils.isNullStr(feed.getTitle())) {
                tvCloseTtile.setText("-");
            } else {
                tvCloseTtile.setText(feed.getTitle());
            }
            ImageLoader.getInstance().displayImage("http://img.shop.example" + feed.getImageUrl(), ivCloseBg);
            tvCloseTime.setText(startDate + "至" + endDate);
        }

        // Empty products hide the row and clear the adapter; otherwise the row is shown, scrolled
        // to its start and refilled.
        if (ListUtils.isEmpty(feed.getProducts())) {
            recyclerView.setVisibility(View.GONE);
            mAdapter.clear();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(0);
            mAdapter.setList(feed.getProducts());
        }
        // A new listener replaces the previous one on every bind; it ignores position and view and
        // uses only the product id.
        mAdapter.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                BarInfoActivity.intentInto((Activity) mContext, data.getId(), mContext.getString(R.string.from_speciall_activities));
            }
        });
    }

}
