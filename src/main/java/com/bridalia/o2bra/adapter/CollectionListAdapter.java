/*
 * A list adapter that shows one row per MainCollection, with its image, title and sale price. Rows
 * are recycled through CollectionListViewHolder, which stores itself as the view's tag. A null
 * list is replaced by an empty one, so getCount never sees null.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.MainCollection;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class CollectionListAdapter extends BaseAdapter
{
    private ArrayList<MainCollection> collections;
    private LayoutInflater inflater;


    public CollectionListAdapter(ArrayList<MainCollection> collections, Context context)
    {
        setCollections(collections);
        this.inflater = LayoutInflater.from(context);
    }

    public MainCollection getCollection(int position)
    {
        return collections.get(position);
    }

    /**
     * The given list is kept as it is, not copied, and null becomes an empty list.
     */
    public void setCollections(ArrayList<MainCollection> collections)
    {
        if (collections != null) {
            this.collections = collections;
        } else {
            this.collections = new ArrayList<MainCollection>();
        }
    }

    @Override
    public int getCount()
    {
        return collections.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getCollection(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CollectionListViewHolder holder = null;
        // A new view gets a holder that tags itself onto the view; a recycled view gives that same
        // holder back.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_coll_scr,null);
            holder = new CollectionListViewHolder(this,convertView);
        }
        else
        {
            holder = (CollectionListViewHolder) convertView.getTag();
        }

        MainCollection collection = getCollection(position);
        // The image URL is a fixed host prefix followed by the product's front image path.
        String imageUrl = "http://img.shop.example/" + collection.getFront();
        // No loading listener is passed here, so there is no progress handling, unlike in
        // CollectionAdapter.
        ImageLoader.getInstance().displayImage(imageUrl, holder.image);

        holder.title.setText(collection.getTitle());
        // The price is the sale price with a "￥" prefix.
        holder.price.setText("￥"+collection.getSale_price());
        return convertView;
    }

}
