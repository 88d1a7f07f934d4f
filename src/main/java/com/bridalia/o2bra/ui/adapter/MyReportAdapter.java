/*
 * Backs a list of the user's reports. setList and append fill an internal list and trigger a
 * redraw, and getView binds each ReportBean into a reused row whose views are held by ViewHolder.
 * A row shows the first product's title and image, the size, the text, like and view counts with
 * the like state in the footer, and a review-status badge. Tapping a row opens
 * ExperienceReportDetailsActivity with the report id. Each bound field is rewritten on every call,
 * so values from a report shown earlier do not carry over into a reused row.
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
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ReportBean;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报告
 */

public class MyReportAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setList and append copy elements into it, so the caller's list object
     * is not kept.
     */
    private List<ReportBean> lists = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Clears and then refills through append, so a single redraw happens. The argument must be
     * non-null, because ArrayList.addAll throws on null.
     */
    public void setList(List<ReportBean> list){
        lists.clear();
        append(list);
    }

    public void append(List<ReportBean> list){
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public MyReportAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public ReportBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when setList replaces or reorders the
        // rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReportBean reportInfo = lists.get(position);
        ViewHolder viewHolder;
        // A row is inflated only when no view is offered for reuse. The ViewHolder constructor
        // stores itself as the view's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_my_report, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        List<Product> product_ids = reportInfo.getProducts();
        // Title and image are cleared first, so a reused row whose report has no products shows
        // neither, rather than the previous report's values.
        viewHolder.tvTitle.setText("");
        ImageLoader.getInstance().displayImage(null, viewHolder.ivProduct);
        if(product_ids != null){
            if(product_ids.size() > 0){
                Product productInfo =   product_ids.get(0);
                if(TextUtils.isEmpty(productInfo.getTitle())){
                    viewHolder.tvTitle.setText("");
                }else{
                    viewHolder.tvTitle.setText(productInfo.getTitle());
                }
                // Only the first product is shown. Its front path is appended to a fixed host
                // prefix to form the image URL.
                String mImageUrl = "http://img.shop.example"+productInfo.getFront();
                ImageLoader.getInstance().displayImage(mImageUrl, viewHolder.ivProduct);
            }
        }
        // An empty size shows a dash, whereas the other empty text fields below become blank.
        if(TextUtils.isEmpty(reportInfo.getSize())){
            viewHolder.tvProductSize.setText("-");
        }else{
            viewHolder.tvProductSize.setText(reportInfo.getSize());
        }

        if(TextUtils.isEmpty(reportInfo.getContent())){
            viewHolder.tvContent.setText("");
        }else{
            viewHolder.tvContent.setText(reportInfo.getContent());
        }

        if(TextUtils.isEmpty(reportInfo.getLikes_count())){
            viewHolder.footerView.setLikeNumber("");
        }else{
            viewHolder.footerView.setLikeNumber(reportInfo.getLikes_count());
        }

        if(TextUtils.isEmpty(reportInfo.getViews_count())){
           viewHolder.footerView.setSeeNumber("");
        }else{
            viewHolder.footerView.setSeeNumber(reportInfo.getViews_count());
        }

        boolean is_liked = reportInfo.getIs_liked();
        if(is_liked){
            viewHolder.footerView.selectLike(true);
        }else{
            viewHolder.footerView.selectLike(false);
        }
        String passStatus = reportInfo.getPass_status();
        // The badge is hidden by default. Status "3", a null or empty status, and any other value
        // leave it hidden. Only "1" (in review) and "2" (rejected) show it, each with its own
        // icon, text and color.
        viewHolder.llStatus.setVisibility(View.GONE);
        if(!StrUtils.isNullStr(passStatus)){
            if(passStatus.equals("1")){
                //待审核
                viewHolder.ivStatus.setImageResource(R.drawable.img_audit);
                viewHolder.llStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("审核中");
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_accent));
            }else if("2".equals(passStatus)){
                //未通过
                viewHolder.llStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("审核未通过");
                viewHolder.ivStatus.setImageResource(R.drawable.img_pass);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.redtishi));
            }else if("3".equals(passStatus)){
                //通过
                viewHolder.llStatus.setVisibility(View.GONE);
            }
        }

//        itemview点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, so a reused row opens the report now shown
                // in it.
                ExperienceReportDetailsActivity.intentInto(context,reportInfo.getId());
            }
        });

        // The first row gets half the dimension as top padding and later rows get none. For
        // example, if the dimension resolves to 16 px, row 0 has a top of 8 px, other rows have 0,
        // and left, right and bottom stay 16 px.
        int pa = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        //设置item的边距
        if (position==0)
            convertView.setPadding(pa, pa/2, pa, pa);
        else
            convertView.setPadding(pa, 0, pa, pa);

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivProduct;
        private TextView tvTitle;
        private TextView tvProductSize;
        private FeedSocialFooterView footerView;
        private TextView tvContent;
        private TextView tvStatus;
        private ImageView ivStatus;
        private LinearLayout llStatus;

        private ViewHolder(View view) {
            this.ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.tvContent = (TextView) view.findViewById(R.id.tv_content);
            this.tvProductSize = (TextView)view.findViewById(R.id.tvProductSize);
            this.tvStatus = (TextView) view.findViewById(R.id.tv_status);
            this.ivStatus = (ImageView) view.findViewById(R.id.iv_status);
            this.llStatus = (LinearLayout) view.findViewById(R.id.ll_status);
            this.footerView = (FeedSocialFooterView) view.findViewById(R.id.footer_view);
            // The footer's comment area is hidden once, when the holder is created, because report
            // rows show only likes and views.
            this.footerView.setCommentVisibility(View.GONE);
            view.setTag(this);
        }
    }
}
