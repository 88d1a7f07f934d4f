/*
 * Backs a list of brand rows. Each row shows the name of one Types entry from the list passed in,
 * and row views are reused through a ViewHolder kept in the view's tag.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Types;

import java.util.ArrayList;

public class BrandContentAdapter extends BaseAdapter {
	private ArrayList<Types> list;
	private LayoutInflater inflater = null;
	private Context context;

	public BrandContentAdapter(ArrayList<Types> list, Context context) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of throwing.
		if (list == null || list.size() <= 0)
			return 0;
		return list.size();
	}

	@Override
	public Types getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and given a holder. Recycled rows reuse theirs, which saves a
		// findViewById on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the root's layout params are not applied.
			convertView = inflater.inflate(R.layout.item_brand, null);
			holder.tvBrandContent = (TextView) convertView.findViewById(R.id.tv_brand_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Types item = list.get(position);

		holder.tvBrandContent.setText(item.getName()); // 设置品牌名称
		return convertView;
	}

	public class ViewHolder {
		public TextView tvBrandContent;
	}

}
