/*
 * Binds ProductItem entries to grid cells showing image, title, sale price and, for items on sale,
 * an original price. Each cell's holder is read from the view tag. Each image load reports to a
 * ProductImageListener3, which toggles the cell's progress view and records finished URIs in
 * loadedMap.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.ProductItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter2 extends BaseAdapter {

    private ArrayList<ProductItem> items;
    private LayoutInflater inflater;

    /**
     * Maps a full image URI to "true" after it loads. ProductImageListener3 writes and reads it.
     */
    HashMap<String, String> loadedMap = new HashMap<String, String>();

    public ProductAdapter2(ArrayList<ProductItem> items, Context context) {
        setItems(items);
        loadedMap.clear();
        inflater = LayoutInflater.from(context);
    }

    public ProductItem getProduct(int filePosition) {
        return items.get(filePosition);
    }

    /**
     * A null list becomes an empty list, so getCount returns 0.
     */
    public void setItems(ArrayList<ProductItem> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompactProductHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_grid_item2, null);
            // The getTag read just below relies on this constructor having stored the holder in
            // the view's tag.
            holder = new CompactProductHolder(convertView);
        }
        
        holder = (CompactProductHolder) convertView.getTag();
        
        ProductItem item = getProduct(position);
        
        // A slash is inserted after the host, so a front value of "a.jpg" gives host + "/a.jpg".
        ImageLoader.getInstance().displayImage("http://img.shop.example/" + item.getFront(), holder.image, null,
                new ProductImageListener3(this, holder));
        holder.title.setText(item.getTitle());
        // The sale price is shown after a currency sign, exactly as getSalePrice returns it.
        holder.price.setText("¥" + item.getSalePrice()); // 在售价格
        // Hidden when the item is not on sale, so a recycled cell never shows a stale original
        // price.
        if (item.isOnSale()) {
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setText("¥" + item.getOrigPrice()); // 原始价格
        } else {
            holder.originalPrice.setVisibility(View.GONE);
        }

        return convertView;
    }
}
