/*
 * Binds a list of FriendListBean entries to rows showing avatar, name, content and a relative
 * posting time. A new row is inflated once, its fonts are applied, and its views are cached in a
 * FriendViewHolder stored as the view tag; recycled rows reuse that holder. Entries flagged
 * private show a default avatar and an anonymous label instead of their own picture and name.
 */
package com.bridalia.o2bra.adapter2;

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

public class FriendAdapter extends BaseAdapter {
	
	public TextView headerView;
	private Context context;
	private LayoutInflater inflater = null;
	private ArrayList<FriendListBean> friends;
	
	public FriendAdapter(ArrayList<FriendListBean> friends, Context context) {
		this.context = context;
		this.friends = friends;
		inflater = LayoutInflater.from(context);
	}
	
	public FriendListBean getFriend(int position) {
		return friends.get(position);
	}
	
	@Override
	public int getCount() {
		// There is no null guard here, so the list passed to the constructor must not be null.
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
		if (convertView == null) {
			holder = new FriendViewHolder(this);
			convertView = inflater.inflate(R.layout.friend_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
			
			FontsUtils.getInstance().setFonts(holder.timeView, "", FontsUtils.FONTS_GO);
			FontsUtils.getInstance().setFonts(holder.nameView, "", FontsUtils.FONTS_FZ);
			FontsUtils.getInstance().setFonts(holder.contentView, "", FontsUtils.FONTS_FZ);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		
		FriendListBean friend = friends.get(position);
		String name = friend.getName();
		String content = friend.getContent();
		String created_at = friend.getCreated_at();
		String avatar = friend.getAvatar();
		// An Is_private value of 0 shows the poster's real avatar and name; any other value hides
		// them.
		if (friend.getIs_private() == 0) {
			// Null and absolute http or https URLs go to the image loader unchanged; any other
			// value is treated as a relative path and prefixed with the fixed host.
			if (avatar == null || avatar.contains("http://") || avatar.contains("https://")) {
				ImageLoader.getInstance().displayImage(avatar, holder.avatarView);
			} else {
				ImageLoader.getInstance().displayImage("http://www.app.example" + avatar, holder.avatarView);
			}
			if (!StrUtils.isNullStr(name)) {
				holder.nameView.setText(name);
			} else {
				// Text is set on every branch because the row may be a recycled one that still
				// shows the previous entry's values.
				holder.nameView.setText("");
			}
		} else {
			ImageLoader.getInstance().displayImage("drawable://"+ R.drawable.default_user_logo, holder.avatarView);
			holder.nameView.setText("匿名");
		}
		
		if (!StrUtils.isNullStr(created_at)) {
			String timeinterval = BaseUtils.timeInterval(created_at);
			holder.timeView.setText(timeinterval);
		} else {
			holder.timeView.setText("");
		}
		if (!StrUtils.isNullStr(content)) {
			holder.contentView.setText(content);
		} else {
			holder.contentView.setText("");
		}
		
		return convertView;
	}
	
}
