/*
 * Binds a list of users to feed rows, each showing an avatar, name, fan count, signature, a
 * follow-state icon and up to three product thumbnails. Callers replace or extend the data with
 * setLists or append, and each change triggers a redraw through notifyDataSetChanged. getView
 * reuses recycled rows through a tag-stored ViewHolder. Taps on the row open the user's details,
 * taps on a thumbnail open that product, and taps on the follow icon go to the AddreCallBack
 * supplied by the owner.
 */
package com.bridalia.o2bra.ui.adapter.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyersAdapter extends BaseAdapter {
    private static final int sLayoutResId = R.layout.item_buyer;
    private LayoutInflater layoutInflater;
    private Context context;
    private List<User> lists = new ArrayList<>();
    /**
     * Avatar options: cached in memory and on disk, reset before loading so a recycled row doesn't
     * briefly show the previous user's avatar, and falling back to the default avatar on a failed
     * or empty URI.
     */
    private DisplayImageOptions mOptions;

    private AddreCallBack callBack;


    public BuyersAdapter(Context context, AddreCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        layoutInflater = LayoutInflater.from(context);
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.ic_user_avatar_default)
                .showImageForEmptyUri(R.drawable.ic_user_avatar_default)
                .build();
    }

    public void setLists(List<User> lists) {
        // Clearing first and then calling append means only one notifyDataSetChanged per
        // replacement; the argument must not be null, because ArrayList.addAll throws on null.
        this.lists.clear();
        append(lists);
    }

    public void append(List<User> lists) {
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public User getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setLists or append.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(sLayoutResId, null);
            holder = new ViewHolder(convertView);
        } else {
            // The holder comes from the tag that the ViewHolder constructor set when this row was
            // first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        final User user = lists.get(position);
        final ViewHolder finalViewHolder = holder;

        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), holder.ivAvater, mOptions);
        // Every field is written on both branches because rows are recycled; skipping the empty
        // case would leave the previous user's text on screen.
        if(StrUtils.isNullStr(user.getName())){
            holder.tvName.setText("");
        }else{
            holder.tvName.setText(user.getName());
        }
        if(StrUtils.isNullStr(user.getFansCount())){
            // A missing fan count shows as "0" rather than blank.
            holder.tvFansCount.setText("0");
        }else{
            holder.tvFansCount.setText(user.getFansCount());
        }
        if(StrUtils.isNullStr(user.getTweet())){
            // Users without a tweet get a fixed placeholder signature.
            holder.tvSignature.setText("Ta还没有个性签名哦~");
        }else{
            holder.tvSignature.setText(user.getTweet());
        }
        int status =user.getFollowStatus();

        // 1: following, 3: mutual follow, anything else: not following
        if(StrUtils.isNullStr(status)){
            holder.ivFollow.setImageResource(R.drawable.iv_follow_no);
        }else if(status == 1){
            holder.ivFollow.setImageResource(R.drawable.iv_follow_yes);
        }else if(status ==3){
            holder.ivFollow.setImageResource(R.drawable.iv_follow_mutual);
        }else{
            holder.ivFollow.setImageResource(R.drawable.iv_follow_no);
        }


        if(!ListUtils.isEmpty(user.getProducts())){
            setPic(holder.llPics,user.getProducts());
        }else{
            // Recycled rows may still hold another user's thumbnails, so they are cleared when
            // this user has no products.
            holder.llPics.removeAllViews();
        }

        holder.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the row's follow icon so the owner can change its image
                // after the follow request; the holder is captured as a final copy for use inside
                // the listener.
                callBack.follow(user, finalViewHolder.ivFollow);
            }
        });
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        // The first row gets half the top padding of the others; for example, if size_8 is 16 px,
        // row 0 has 8 px on top and every later row has 16 px.
        if (position == 0) {
            convertView.setPadding(padding, padding / 2, padding, 0);
        } else {
            convertView.setPadding(padding, padding, padding, 0);

        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.startActivity(context,user);
            }
        });
        return convertView;
    }

    // Shows at most the first three product pictures
    private void setPic(LinearLayout llPics,List<Product> pics){
        llPics.removeAllViews();
        // With five products, i runs 0 to 2 and three views are added; with one product, only one
        // is added.
        for(int i=0;i<pics.size() && i<3;i++){
            final Product product = pics.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_discover_picture,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // Thumbnails are loaded with the loader's default options, not mOptions, and
            // product.getFront() is appended to a fixed host prefix.
            ImageLoader.getInstance().displayImage("http://img.shop.example"+product.getFront(),imageView);
            llPics.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's context is cast to Activity here, so a thumbnail tap only
                    // works when the adapter was built with an Activity.
                    BarInfoActivity.intentInto((Activity) context,product.getId(), context.getString(R.string.from_buyer));
                }
            });
        }
    }

    private class ViewHolder {
        private CircleImageView ivAvater;
        private TextView tvName;
        private TextView tvFansCount;
        private TextView tvSignature;
        private ImageView ivFollow;
        private LinearLayout llPics;

        private ViewHolder(View convertView) {
            ivAvater = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvFansCount = (TextView) convertView.findViewById(R.id.tv_fans_count);
            tvSignature = (TextView) convertView.findViewById(R.id.tv_signature);
            ivFollow = (ImageView) convertView.findViewById(R.id.iv_follow);
            llPics = (LinearLayout) convertView.findViewById(R.id.ll_pics);
            // Storing the holder as the view's tag is what lets getView skip findViewById on
            // recycled rows.
            convertView.setTag(this);
        }
    }
    /**
     * The adapter's owner implements this to handle follow taps, receiving the tapped user and
     * that row's follow icon.
     */
    public interface AddreCallBack {
        void follow(User users, ImageView imageLike);
    }

}
