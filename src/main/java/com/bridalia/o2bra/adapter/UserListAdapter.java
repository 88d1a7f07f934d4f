/*
 * Renders FriendListBean entries as user rows with a name, an avatar and a relative update time.
 * The three views are looked up once when a row is inflated and cached in a UserViewHolder tagged
 * on the view; every bind then resets the name, avatar and time. The list is used by reference and
 * has no null check.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.FriendListBean;
import com.bridalia.common.util.BaseUtils;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList<FriendListBean> users;

    public UserListAdapter(ArrayList<FriendListBean> users, Context context) {
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }

    public FriendListBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder = null;
        
        if (convertView == null) {
            // The holder is filled here right after inflation and then tagged, so recycled rows
            // skip the lookups.
            holder = new UserViewHolder(this);
            convertView = inflater.inflate(R.layout.user_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_blog_name);
            holder.updatedView = (TextView) convertView.findViewById(R.id.adapter_blog_time);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.adapter_blog_avatar);
            
            convertView.setTag(holder);
        }else {  
        holder = (UserViewHolder) convertView.getTag();  
        }  
        
        final FriendListBean user = users.get(position);
        
        // Runs on every bind with the user's name, so font and text are reapplied together.
        FontsUtils.getInstance().setFonts(holder.nameView, user.getName(), FontsUtils.FONTS_FZ);
        
        String avatar = user.getAvatar();
        // A null avatar, or one that already has a scheme, is used as is. A relative path such as
        // "/a.jpg" gets a fixed image host prefix.
        if(avatar == null || avatar.contains("http://") || avatar.contains("https://")){
            ImageLoader.getInstance().displayImage(avatar, holder.avatarView);
        }else {
            ImageLoader.getInstance().displayImage("http://img.shop.example" + avatar, holder.avatarView);
        }
        
        String updated_at = user.getUpdated_at();
        // A missing update time clears the view so a recycled row does not show the previous
        // user's time.
        if (!StrUtils.isNullStr(updated_at)) {
            String time = BaseUtils.timeInterval(updated_at);
            FontsUtils.getInstance().setFonts(holder.updatedView, time, FontsUtils.FONTS_FZ);
        } else {
            holder.updatedView.setText("");
        }

        return convertView;
    }

}
