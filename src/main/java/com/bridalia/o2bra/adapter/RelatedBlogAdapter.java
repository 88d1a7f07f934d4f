/*
 * Binds DayBlog relations to rows showing a cover image, a sale price and, when the relation asks
 * for it, a struck-through original price. Rows reuse a RelatedBlogViewHolder stored in the view
 * tag. Each cover load reports to a RelatedBlogImageListener, which manages the row's progress bar
 * and records finished URIs in loadedMap.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.common.entity.DayBlog.Relation;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RelatedBlogAdapter extends BaseAdapter {

    private ArrayList<Relation> relations;
    private LayoutInflater inflater;
    
    /**
     * Full image URI mapped to "true" after loading, shared by every RelatedBlogImageListener of
     * this adapter.
     */
    HashMap<String, String> loadedMap = new HashMap<String, String>();

    public RelatedBlogAdapter(ArrayList<Relation> relations, Context context) {
        setRelations(relations);
        loadedMap.clear();
        inflater = LayoutInflater.from(context);
    }

    public Relation getRelation(int position) {
        return relations.get(position);
    }

    /**
     * A null list becomes an empty list, so getCount returns 0.
     */
    public void setRelations(ArrayList<Relation> relations) {
        if (relations != null) {
            this.relations = relations;
        } else {
            this.relations = new ArrayList<DayBlog.Relation>();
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
        RelatedBlogViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.related_item, null);
            // The holder constructor sets the view tag, so the getTag below works for new and
            // recycled rows alike.
            holder = new RelatedBlogViewHolder(this, convertView);
        }
        
        holder = (RelatedBlogViewHolder) convertView.getTag();
        Relation relation = relations.get(position);
        
        holder.salePriceView.setText("￥" + relation.getSale_price());
        // Hidden when not requested, so a recycled row never keeps the previous relation's
        // original price.
        if (relation.isShowOriginalPrice()) {
            holder.origPriceView.setVisibility(View.VISIBLE);
            holder.origPriceView.setText("¥" + relation.getOrig_price());
        } else {
            holder.origPriceView.setVisibility(View.GONE);
        }
        // The cover path is appended to a fixed image host, with no separator added between them.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + relation.getCover(), holder.image, null,
                new RelatedBlogImageListener(this, holder));

        return convertView;
    }

}
