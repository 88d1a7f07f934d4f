/*
 * Fills the rows of a brand recommendation list. Each row shows a Brand's name, source, follower
 * count, logo, a description and up to three product pictures, plus a follow button. getView
 * recycles rows through a ViewHolder kept in the view tag, and setPic rebuilds the picture strip
 * on every bind. Follow clicks go to the OnLoveListener given at construction, together with the
 * count text and the button so the listener can update both.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecommendBrandAdapter
 */

public class ReconmmendBrandAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Brand> lists;
    private OnLoveListener mOnLoveListener;

    /**
     * A null list becomes an empty one, so getCount never fails; a non-null list is kept by
     * reference. This method does not refresh the list view itself.
     */
    public void setBrands(List<Brand> mData) {
        if (mData != null) {
            lists = mData;
        } else {
            lists = new ArrayList<Brand>();
        }
    }

    public ReconmmendBrandAdapter(List<Brand> list, Context context, OnLoveListener onLoveListener) {
        setBrands(list);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mOnLoveListener = onLoveListener;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Brand getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_discover_recommend_brands, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Brand brand = lists.get(position);
        holder.tvBrandName.setText(brand.getName());
        holder.tvFrom.setText("来自 " + brand.getFrom());
        // Adding "" turns the count into text, e.g. 12 shows as "12".
        holder.tvSubscribeCount.setText(brand.getFollowsCount() + "");
        // The logo path is appended to a fixed image host prefix.
        ImageLoader.getInstance().displayImage("http://img.store.example" + brand.getLogoUrl(), holder.ivBrandLogo);
        // The summary is preferred; when it is null or empty, the full content is shown instead.
        if (TextUtils.isEmpty(brand.getSummary())) {
            holder.tvBrandDetails.setText(brand.getContent());
        } else {
            holder.tvBrandDetails.setText(brand.getSummary());
        }
        if (!ListUtils.isEmpty(brand.getProducts())) {
            setPic(holder.llBrandPics, brand.getProducts());
        } else {
            // a recycled row must not keep the previous brand's pictures
            holder.llBrandPics.removeAllViews();
        }
        // size_8 is read in pixels. If it resolves to 16px, the first row gets a top padding of 8
        // and every other row gets 0, with 16 on the left, right and bottom.
        final int padding = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        // The follow state is set on every bind, because a recycled row may still carry another
        // brand's state.
        holder.followButton.subscribe(brand.isFollowing());
        if (position == 0) {
            holder.llParent.setPadding(padding, padding/2, padding, padding);
        } else {
            holder.llParent.setPadding(padding, 0, padding, padding);
        }
        // The listener is recreated on each bind so that it captures this row's brand and holder.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoveListener != null) {
                    mOnLoveListener.love(holder.tvSubscribeCount, holder.followButton, brand);
                }
            }
        });
        return convertView;
    }

    private void setPic(LinearLayout ll_pic, List<Product> products) {
        // Clearing first stops pictures from piling up when a row is bound again.
        ll_pic.removeAllViews();
        for (int i = 0; i < products.size(); i++) {
            // Only the first three products are shown; e.g. five products add three pictures, and
            // two products add two.
            if (i >= 3) {
                break;
            }
            Product product = products.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_discover_picture, null);
            ImageView iv = (ImageView) view.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage("http://img.store.example" + product.getFront(), iv);
            ll_pic.addView(view);
        }
    }

    private class ViewHolder {
        private TextView tvBrandName;
        private ImageView ivBrandLogo;
        private TextView tvFrom;
        private TextView tvSubscribeCount;
        private TextView tvBrandDetails;
        private LinearLayout llBrandPics;
        private LinearLayout llParent;
        private FollowButton followButton;
        private LinearLayout ll;


        private ViewHolder(View convertView) {
            tvBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            ivBrandLogo = (ImageView) convertView.findViewById(R.id.iv_brand_avater);
            // The logo is forced visible here, whatever the layout declares.
            ivBrandLogo.setVisibility(View.VISIBLE);
            tvFrom = (TextView) convertView.findViewById(R.id.tv_form);
            tvSubscribeCount = (TextView) convertView.findViewById(R.id.tv_subscribe_count);
            tvBrandDetails = (TextView) convertView.findViewById(R.id.tv_brand_details);
            llBrandPics = (LinearLayout) convertView.findViewById(R.id.ll_brands_pics);
            llParent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            ll = (LinearLayout) convertView.findViewById(R.id.ll);
            followButton = (FollowButton) convertView.findViewById(R.id.follow_button);
            // Sets the background of the ll container when the holder is built, so it is applied
            // once per inflated row.
            ll.setBackgroundResource(R.drawable.gray_solid);
            convertView.setTag(this);
        }
    }

    /**
     * Receives the count view and follow button along with the brand, so the handler can update
     * them after a follow or unfollow.
     */
    public interface OnLoveListener {
        void love(TextView tvFollowCount, FollowButton followButton, Brand brand);
    }
}
