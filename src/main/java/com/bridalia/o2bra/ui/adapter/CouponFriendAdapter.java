/*
 * Shows friends in a ListView, each row with a name, a round avatar and a relative update time.
 * getView reuses rows through a ViewHolder stored as the view's tag. It loads the avatar through
 * the shared ImageLoader and formats updated_at with BaseUtils.timeInterval.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.FriendListBean;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;

public class CouponFriendAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private ArrayList<FriendListBean> list;


	public CouponFriendAdapter(ArrayList<FriendListBean> list, Context context) {
		super();
		this.context = context;
		// Stored by reference, not copied.
		this.list = list;

		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FriendListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A new row is inflated and its three views are looked up once; reused rows take the
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.coupon_friend_item, null);

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivIcon = (CircleImageView) convertView.findViewById(R.id.iv_user_icon);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FriendListBean bean = list.get(position);

		holder.tvName.setText(bean.getName());

		String avatarUrl = bean.getAvatar();

		// Full URLs and null are passed to ImageLoader unchanged. Anything else is treated as a
		// relative path, so for example "/a/b.png" gets the image-host prefix.
		if(avatarUrl==null||avatarUrl.contains("http://")||avatarUrl.contains("https://")){
			ImageLoader.getInstance().displayImage(avatarUrl, holder.ivIcon);
		}else{
			ImageLoader.getInstance().displayImage("http://img.shop.example" + avatarUrl, holder.ivIcon);
		}



		String timeStr = bean.getUpdated_at();
		// Time text is shown only for a non-empty updated_at, after conversion by
		// BaseUtils.timeInterval; otherwise it is cleared.
		if(!StrUtils.isNullStr(timeStr)){
			timeStr= BaseUtils.timeInterval(timeStr);

			holder.tvTime.setText(timeStr);
		} else {
			holder.tvTime.setText("");
		}

		return convertView;
	}

	/**
	 * Plain field holder attached to the row as its tag.
	 */
	public class ViewHolder {

		public TextView tvName;
		public TextView tvTime;
		public CircleImageView ivIcon;

	}
}
