/*
 * Renders FriendListBean entries as feed rows with avatar, name, content, reply count, like state
 * and count, prize and comment icons, and a relative post time. A row's views are looked up once
 * when it is inflated and cached in a FriendViewHolder tagged on the view. Every call then rebinds
 * every field, so a recycled row keeps nothing from its previous entry. Taps on the two like
 * layouts reach the FriendActionListener given at construction, through FriendLikeClickListener
 * and FriendCommentClickListener.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.FriendListBean;
import com.bridalia.common.util.BaseUtils;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    public TextView textView;
    private ArrayList<FriendListBean> friends;
    /**
     * Package-private so the two click listeners can call it.
     */
    FriendActionListener listener;

    /**
     * The list is stored by reference without a null check, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public FriendListAdapter(ArrayList<FriendListBean> friends, Context context, FriendActionListener listener) {
        this.context = context;
        this.friends = friends;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public FriendListBean getFriend(int position) {
        return friends.get(position);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;
        
        // Only a newly inflated row gets the findViewById lookups and font setup; recycled rows
        // reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new FriendViewHolder(this);
            convertView = inflater.inflate(R.layout.friend_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_blog_name);
            holder.content = (TextView) convertView.findViewById(R.id.friend_content);
            holder.likeCountView = (TextView) convertView.findViewById(R.id.friend_prise_count);
            holder.likeCountSecondView = (TextView) convertView.findViewById(R.id.friend_prise_count_second);
            holder.prizeIcon = (ImageView) convertView.findViewById(R.id.friend_prize_yellow);
            holder.likedLayout = (RelativeLayout) convertView.findViewById(R.id.friend_prise_layout);
            holder.unlikedLayout = (RelativeLayout) convertView.findViewById(R.id.friend_prise_inner);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.adapter_blog_avatar);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.friend_comment_icon);
            holder.replyCount = (TextView) convertView.findViewById(R.id.friend_comment_count);
            holder.time = (TextView) convertView.findViewById(R.id.adapter_blog_time);
            
            // Font setup runs only at inflation, and the text these views show is set further down
            // on every bind.
            FontsUtils.getInstance().setFonts(holder.name, "", FontsUtils.FONTS_FZ);
            FontsUtils.getInstance().setFonts(holder.content, "", FontsUtils.FONTS_FZ);
            FontsUtils.getInstance().setFonts(holder.replyCount, "", FontsUtils.FONTS_GO);
            FontsUtils.getInstance().setFonts(holder.likeCountView, "", FontsUtils.FONTS_GO);
            FontsUtils.getInstance().setFonts(holder.likeCountSecondView, "", FontsUtils.FONTS_GO);
            FontsUtils.getInstance().setFonts(holder.time, "", FontsUtils.FONTS_GO);
            
            convertView.setTag(holder);
        }else {  
        holder = (FriendViewHolder) convertView.getTag();  
        }  
        
        final FriendListBean friend = friends.get(position);
        
        // The listeners are replaced on every bind so they capture this position's entry and not
        // the one the recycled row last showed.
        holder.likedLayout.setOnClickListener(new FriendLikeClickListener(this, friend, holder));
        holder.unlikedLayout.setOnClickListener(new FriendCommentClickListener(this, friend, holder));
        
        String name = friend.getName();
        String content = friend.getContent();
        String avatar = friend.getAvatar();
        int isLiked = friend.getIsLiked();
        int likeCount = friend.getLikeCount();
        int hasPrize = friend.getHasPrize();
        int isPrivate = friend.getIs_private();
        int isComment = friend.getIs_comment();
        String replyCount = friend.getReply_count();
        
        // The value 0 shows the real avatar and name; any other value shows the default avatar and
        // a fixed name.
        if(isPrivate == 0){
            // A null avatar, or one that already contains a scheme, is passed on unchanged. A
            // relative path such as "/a/b.jpg" gets a fixed host prefix.
            if(avatar == null || avatar.contains("http://") || avatar.contains("https://")){
                ImageLoader.getInstance().displayImage(avatar, holder.avatar);
            }else {
                ImageLoader.getInstance().displayImage("http://www.shop.example" + avatar, holder.avatar);
            }
            if(!StrUtils.isNullStr(name)){
                holder.name.setText(name);
            }else {
                holder.name.setText("");
            }
        }else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.def_avatar_66, holder.avatar);
            //匿名的情况下设置用户名为"匿名"
            holder.name.setText("匿名");
        }
        
        // Empty text is set explicitly so a recycled row does not keep the previous entry's
        // content.
        if (!StrUtils.isNullStr(content)) {
            holder.content.setText(content);
        }else {
            holder.content.setText("");
        }
        if(!StrUtils.isNullStr(replyCount)){
            holder.replyCount.setText(replyCount);
        }else {
            holder.replyCount.setText("");
        }
        
        // 0 shows only unlikedLayout and any other value shows only likedLayout, so exactly one
        // like layout is visible.
        if(isLiked == 0){
            holder.unlikedLayout.setVisibility(View.VISIBLE);
            holder.likedLayout.setVisibility(View.GONE);
        }else {
            holder.likedLayout.setVisibility(View.VISIBLE);
            holder.unlikedLayout.setVisibility(View.GONE);
        }
        
        //是否有奖品
        if(hasPrize == 1){
            holder.prizeIcon.setVisibility(View.VISIBLE);
        }else {
            holder.prizeIcon.setVisibility(View.GONE);
        }
        
        //是否能评论
        if(isComment == 1){
            holder.commentIcon.setImageResource(R.drawable.blog_reply_icon);
        }else {
            holder.commentIcon.setImageResource(R.drawable.friend_comment_icon);
        }
        
        String created_at = friend.getCreated_at();    //动态发布时间
        // A missing time clears the field instead of calling timeInterval.
        if (!StrUtils.isNullStr(created_at)) {
            String time = BaseUtils.timeInterval(created_at);
            holder.time.setText(time);
        }else {
            holder.time.setText("");
        }
        
        // Concatenating with "" makes the int text; TextView.setText(int) would treat the number
        // as a string resource id. Both like layouts show the same count.
        holder.likeCountView.setText("" + likeCount);
        holder.likeCountSecondView.setText("" + likeCount);

        return convertView;
    }
}
