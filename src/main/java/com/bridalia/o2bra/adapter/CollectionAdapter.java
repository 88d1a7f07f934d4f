/*
 * Binds MainCollection products into grid cells through the ColumnGridAdapter hooks getDataCount
 * and getItemView. Each cell loads its image through ImageLoader with a CollectionImageListener2.
 * The listener shares imageLoadedMap with this adapter so that images already loaded skip the
 * progress spinner. highlightFlag is read by CollectionViewHolder when a cell is first built.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.MainCollection;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter2.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionAdapter extends ColumnGridAdapter
{
    private ArrayList<MainCollection> collections;
    private LayoutInflater inflater;
    /**
     * Only the value "1" changes anything; CollectionViewHolder then paints the cell with the
     * highlight color.
     */
    String highlightFlag;

    /**
     * Maps an image URI to "true" once it has finished loading, and is written and read by
     * CollectionImageListener2.
     */
    HashMap<String,String> imageLoadedMap = new HashMap<String, String>();

    private Typeface typeface;

    public CollectionAdapter(ArrayList<MainCollection> collections, Context context, Typeface typeface, String highlightFlag)
    {
        super(context);
        imageLoadedMap.clear();
        // After this call the collections field is never null, so getDataCount and getCollection
        // do not need their own null checks.
        setCollections(collections);
        this.inflater = LayoutInflater.from(context);
        this.typeface = typeface;
        this.highlightFlag = highlightFlag;
    }

    @Override
    public int getDataCount()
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
    protected View getItemView(int position, View convertView, ViewGroup parent)
    {
        CollectionViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_coll_item,null);
            holder = new CollectionViewHolder(this,convertView);
        }
        else
        {
            holder = (CollectionViewHolder) convertView.getTag();
        }

        MainCollection collection = getCollection(position);
        // The image URL is a fixed host prefix followed by the product's front image path.
        String imageUrl = "http://img.shop.example/" + collection.getFront();
        // A new listener is made for each bind so that it updates the holder of the cell being
        // bound now.
        ImageLoader.getInstance().displayImage(imageUrl, holder.image,null,new CollectionImageListener2(this, holder));
        holder.brandName.setText(collection.getBrandname());
        holder.salePrice.setText("￥"+collection.getSale_price());
        // The original price shows only when the product asks for it; otherwise it is GONE and
        // takes up no space.
        if (collection.isShowOriginalPrice()){
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setText("￥"+collection.getOrig_price());
        }else {
            holder.originalPrice.setVisibility(View.GONE);
        }
        return convertView;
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

}
