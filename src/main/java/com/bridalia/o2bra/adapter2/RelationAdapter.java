/*
 * Shows a list of Relation entries as rows with a cover image and a sale price. RelationViewHolder
 * attaches itself to each newly inflated row as its tag, so getView reads the holder back from the
 * tag for both new and recycled rows.
 */
package com.bridalia.o2bra.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog.Relation;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

/**
 * 相关推荐 RelationAdapter
 * 
 */
public class RelationAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Relation> relations;
	private Typeface typeface;

	public RelationAdapter(ArrayList<Relation> relations, Context context, Typeface typeface) {
		// setRelations replaces a null list with an empty one, so getCount and getView never see
		// null.
		this.setRelations(relations);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.typeface = typeface;
	}

	public Relation getRelation(int position) {
		return relations.get(position);
	}

	public void setRelations(ArrayList<Relation> relations) {
		if (relations != null) {
			this.relations = relations;
		} else {
			this.relations = new ArrayList<Relation>();
		}
	}

	@Override
	public int getCount() {
		return relations.size();
	}

	@Override
	public Object getItem(int position) {
		return getRelation(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_relation, null);
			// The holder's constructor stores the holder as the row tag, so no reference needs to
			// be kept here.
			new RelationViewHolder(this, convertView);
		}

		RelationViewHolder holder = (RelationViewHolder) convertView.getTag();
		Relation relation = relations.get(position);
		// The price gets a currency sign in front, and the cover path is appended to a fixed image
		// host.
		holder.priceView.setText("￥" + relation.getSale_price());
		ImageLoader.getInstance().displayImage("http://img.app.example" + relation.getCover()
				, holder.coverView);

		return convertView;
	}

}
