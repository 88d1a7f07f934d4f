/*
 * Binds the relations of a day entry into list rows: each row shows a title, a sale price, an
 * optional struck-through original price, a follow count and pictures. Each tap on like, unlike,
 * share, buy or the top area is passed to the AddreCallBack together with the row's item, and the
 * adapter never changes the data itself. Rows are recycled through a ViewHolder that tags itself
 * onto the inflated view and applies the shared typeface once. The method value and the picture
 * list of each item decide whether the row shows one cover image, a cover with extra pictures, or
 * the extra pictures alone.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.DayBlog;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;

public class DaysTwoItemAdapter extends BaseAdapter {

    /**
     * Read directly by getCount and getView, so it must be non-null before the adapter is attached
     * to a list.
     */
    private ArrayList<DayBlog.Relation> relations;

    /**
     * Only swaps the reference. It does not call notifyDataSetChanged, so a list already on screen
     * refreshes only when the caller notifies it.
     */
    public void setRelations(ArrayList<DayBlog.Relation> relations) {
        this.relations = relations;
    }

    private AddreCallBack cb;
    private Typeface typeface;

    /**
     * The two like methods also receive the row's count TextView and position, so the handler can
     * work on that row's views; the other three receive the item alone.
     */
    public interface AddreCallBack {
        void show(DayBlog.Relation relation);

        void buy(DayBlog.Relation relation);

        void share(DayBlog.Relation relation);

        void love(DayBlog.Relation relation, TextView tv, int pos);

        void nolovew(DayBlog.Relation relation, TextView tv, int pos);
    }

    public DaysTwoItemAdapter(ArrayList<DayBlog.Relation> list, Context mContext, Typeface typeface, AddreCallBack addreCallBack) {
        this.setRelations(list);
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.typeface = typeface;
        this.cb = addreCallBack;
    }

    @Override
    public int getCount() {
        return relations.size();
    }

    @Override
    public DayBlog.Relation getItem(int position) {
        return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Context mContext;
    private LayoutInflater mInflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new ViewHolder stores itself as the view's tag in its constructor, so the result of
        // new is not kept. The getTag cast below relies on that for both fresh and recycled views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.day_two_item, null);
            new ViewHolder(convertView);
        }
        final ViewHolder vh = (ViewHolder) convertView.getTag();
        final DayBlog.Relation relation = relations.get(position);
        vh.tvTitle.setText(relation.getTitle());
        vh.tvJiage.setText("￥" + relation.getSale_price());
        // Visibility is set in both branches because a recycled row may still show the original
        // price from the item it held before.
        if (relation.isShowOriginalPrice()) {
            vh.tvOriginalPrice.setVisibility(View.VISIBLE);
            vh.tvOriginalPrice.setText("￥" + relation.getOrig_price());
        } else {
            vh.tvOriginalPrice.setVisibility(View.GONE);
        }
        vh.tvCount.setText(relation.getFollow_count());
        // Listeners are set again on every bind so they capture this row's relation and position
        // rather than those from the row's earlier use.
        vh.ivLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.love(relation, vh.tvCount, position);
            }
        });

        vh.ivLinkNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.nolovew(relation, vh.tvCount, position);
            }
        });
        String cover = relation.getCover();
        // Example: method "out" with four pictures and no cover hides the title image and adds the
        // first three pictures. With a cover it shows the cover plus the first two. With no
        // pictures it shows only the cover. Any other method hides the description and the picture
        // strip and shows only the cover.
        if ("out".equals(relation.getMethod())) {
            vh.tvLine.setVisibility(View.VISIBLE);
            vh.tvContent.setVisibility(View.VISIBLE);
            vh.tvContent.setText(relation.getDescription());
            if (relation.getComs().isEmpty()) {
                vh.ivTitle.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http://img.shop.example" + cover, vh.ivTitle);
                vh.llImg.setVisibility(View.GONE);
            } else {
                vh.llImg.setVisibility(View.VISIBLE);
                // A recycled row's strip still holds the picture views added on its last bind, so
                // they are cleared before new ones are added.
                vh.llImg.removeAllViews();
                if (StrUtils.isNullStr(cover)) {
                    vh.ivTitle.setVisibility(View.GONE);
                    setPicture(vh, relation.getComs(), 3);
                } else {
                    vh.ivTitle.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("http://img.shop.example" + cover, vh.ivTitle);
                    setPicture(vh, relation.getComs(), 2);
                }
            }
        } else {
            vh.tvLine.setVisibility(View.GONE);
            vh.llImg.setVisibility(View.GONE);
            vh.tvContent.setVisibility(View.GONE);
            vh.ivTitle.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://img.shop.example" + cover, vh.ivTitle);
        }
        // Exactly one of the two like icons is visible: ivLinkNo when the item is loved, ivLink
        // otherwise.
        if (relation.getIsLove()) {
            vh.ivLinkNo.setVisibility(View.VISIBLE);
            vh.ivLink.setVisibility(View.GONE);
        } else {
            vh.ivLinkNo.setVisibility(View.GONE);
            vh.ivLink.setVisibility(View.VISIBLE);
        }
        vh.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.share(relation);
            }
        });
        vh.llImgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.show(relation);
            }
        });
        vh.ivBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.buy(relation);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvLine;
        TextView tvCount;
        TextView tvContent;
        TextView tvJiage;
        TextView tvOriginalPrice;
        TextView tvShare;
        TextView tvBuy;
        ImageView ivLink;
        ImageView ivShare;
        ImageView ivBuy;
        ImageView ivTitle;
        ImageView ivLinkNo;
        LinearLayout llImg;
        LinearLayout llImgContent;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvLine = (TextView) view.findViewById(R.id.tv_line);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvJiage = (TextView) view.findViewById(R.id.tv_jiage);
            tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            tvShare = (TextView) view.findViewById(R.id.tv_share);
            tvBuy = (TextView) view.findViewById(R.id.tv_buy);
            ivLink = (ImageView) view.findViewById(R.id.iv_like);
            ivLinkNo = (ImageView) view.findViewById(R.id.iv_like_no);
            ivShare = (ImageView) view.findViewById(R.id.img_share);
            ivBuy = (ImageView) view.findViewById(R.id.img_buy);
            ivTitle = (ImageView) view.findViewById(R.id.iv_title);
            llImg = (LinearLayout) view.findViewById(R.id.ll_img);
            llImgContent = (LinearLayout) view.findViewById(R.id.layout_top);

            // Runs once per inflated row, so recycled rows keep the typeface without it being set
            // again.
            tvBuy.setTypeface(typeface);
            tvShare.setTypeface(typeface);
            tvTitle.setTypeface(typeface);
            tvContent.setTypeface(typeface);

            // Strike-through is added to this paint's existing flags, not set in their place.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            view.setTag(this);
        }

    }


    /**
     * @param conut    显示图片的最大数量
     */
    private void setPicture(ViewHolder holder, ArrayList<DayBlog.Picture> pictures, int conut) {

        // Inflates a fresh item view for each of the first conut pictures only. For example, five
        // pictures with conut 2 add indices 0 and 1, and the loop passes over the rest.
        for (int i = 0; i < pictures.size(); i++) {
            if (i < conut) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_product, null);
                ImageView ivPicture = (ImageView) view.findViewById(R.id.iv_title);//产品图片
                ImageLoader.getInstance().displayImage("http://img.shop.example" + pictures.get(i).getOriginal(), ivPicture);
                holder.llImg.addView(view);
            }

        }
    }
}
