/*
 * Binds each GirlBean to a list row showing follow state, name, bust, report and fan counts, a
 * round-masked avatar and up to three report thumbnails. getView reuses rows through ViewHolder,
 * which stores itself as the row's tag. It then fills every field, so nothing from a previous bean
 * remains in the row. Avatar loads are asynchronous, so the wanted URL is kept in the ImageView
 * tag and checked when the load finishes. Follow taps go to the AddreCallBack given at
 * construction, and avatar taps open the user detail screen.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.model.ReportBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.DementionUtil;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ImgUtil;

import java.util.List;

/**
 * 美乳界面适配器
 *
 */
public class GirlAdapter extends BaseAdapter {
    private Context context;
    private List<GirlBean> list;
    private LayoutInflater inflater = null;
    /**
     * Usable row width in pixels, which is the screen width less 50 dp; setPic splits it into
     * three equal thumbnail sides.
     */
    private int width;
    private AddreCallBack callBack;

    public GirlAdapter(List<GirlBean> list, Context context, AddreCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        inflater = LayoutInflater.from(context);
        // For example, if the screen is 1080 px wide and 50 dp comes back as 150 px, width is 930
        // and each thumbnail is 310 px square.
        width = DementionUtil.getScreenWidthInPx(context) - DementionUtil.dip2px(context, 50.0F);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GirlBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder finalViewHolder;
        // A new row builds its ViewHolder, and that constructor also sets the holder as the row's
        // tag; recycled rows read it back in the else branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_girl, null);
            finalViewHolder = new ViewHolder(convertView);
        } else {
            finalViewHolder = (ViewHolder) convertView.getTag();
        }
        final GirlBean bean = list.get(position);

        // 设置是否关注
        String followStatus = bean.getFollow_status();
        // follow_status must be non-null because equals is called on it. "1" maps to FOLLOWED, "3"
        // maps to FOLLOW_EACH_OTHER, and any other value, such as "2" or "", maps to FOLLOW.
        if (followStatus.equals("1")) {
            finalViewHolder.followButton.setStatus(FollowButton.Status.FOLLOWED);
        } else if (followStatus.equals("3")) {
            finalViewHolder.followButton.setStatus(FollowButton.Status.FOLLOW_EACH_OTHER);
        } else {
            finalViewHolder.followButton.setStatus(FollowButton.Status.FOLLOW);
        }

        finalViewHolder.tvName.setText(bean.getName());
        finalViewHolder.tvBust.setText(bean.getBust_size());
        finalViewHolder.tvReportCount.setText(bean.getReports_count());
        finalViewHolder.tvFansCount.setText(bean.getFans_count());
        // 设置头像
        final String avatarUrl = ImageUtils.judgeUrl(bean.getAvatar());
        // The tag records which URL this ImageView currently wants. The placeholder replaces any
        // avatar left from the row's previous bean until the load completes.
        finalViewHolder.ivAvater.setTag(avatarUrl);
        finalViewHolder.ivAvater.setImageResource(R.drawable.iv_discover_polygon);
        ImageLoader.getInstance().loadImage(avatarUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A recycled row may have been rebound before this load finished. The tag is
                // compared by reference with this call's URL, and on a mismatch the late bitmap is
                // dropped.
                if (finalViewHolder.ivAvater.getTag() != avatarUrl) {
                    return;
                }
                if (loadedImage != null) {
                    // The polygon drawable is decoded and passed with the loaded bitmap to
                    // ImgUtil.createCircleImage; when no bitmap arrived, the placeholder is shown
                    // instead.
                    Bitmap drawable = BitmapFactory.decodeResource(
                            context.getResources(),
                            R.drawable.iv_discover_polygon);
                    Bitmap bitmap = ImgUtil.createCircleImage(drawable, loadedImage);
                    finalViewHolder.ivAvater.setImageBitmap(bitmap);
                } else {
                    finalViewHolder.ivAvater.setImageResource(R.drawable.iv_discover_polygon);
                }
            }
        });

        // 关注按钮
        finalViewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host handles the follow action and receives the bean together with this
                // row's button.
                callBack.follow(bean, finalViewHolder.followButton);
            }
        });

        // 点击头像
        finalViewHolder.ivAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean's id is passed to the detail screen.
                UserDetailActivity.startActivity(context, new User(bean.getId()));
            }
        });

        // 设置图片
        setPic(finalViewHolder.llPics, bean.getReports());

        return convertView;
    }

    // 设置图片
    private void setPic(LinearLayout llPics, List<ReportBean> list) {
        // Recycled rows still hold the previous bean's thumbnails, so they are cleared first.
        llPics.removeAllViews();
        // A single square LayoutParams of width/3 pixels with an 18 px right margin is shared by
        // every thumbnail in the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width / 3, width / 3);
        params.setMargins(0, 0, 18, 0);
        // Shows at most the first three reports. The list must be non-null, and an empty one
        // leaves the row without pictures.
        for (int i = 0; i < list.size() && i < 3; i++) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_discover_picture, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setLayoutParams(params);
            // Each report's image_url is appended to a fixed host prefix.
            ImageLoader.getInstance().displayImage(
                    "http://img.shop.example" + list.get(i).getImage_url(), image);
            llPics.addView(view);
        }
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        private ImageView ivAvater; // 头像
        private TextView tvName; // 名字
        private TextView tvBust; // 罩杯
        private TextView tvReportCount; // 报告
        private TextView tvFansCount; // 追随者
        private LinearLayout llPics; // 图片
        private FollowButton followButton; // 关注

        ViewHolder(View convertView) {
            ivAvater = (ImageView) convertView.findViewById(R.id.iv_user_avater);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvBust = (TextView) convertView.findViewById(R.id.tv_bust);
            tvReportCount = (TextView) convertView.findViewById(R.id.tv_report_count);
            tvFansCount = (TextView) convertView.findViewById(R.id.tv_fans_count);
            llPics = (LinearLayout) convertView.findViewById(R.id.ll_pics);
            followButton = (FollowButton) convertView.findViewById(R.id.follow_button);
            convertView.setTag(this);
        }
    }

    /**
     * Implemented by the host to handle a follow tap for a bean and its row's button.
     */
    public interface AddreCallBack {
        void follow(GirlBean bean, FollowButton followButton);
    }

}
