/*
 * Lists feed Items as either blog rows or lookbook rows. getItemViewType picks the row kind from
 * the item's type string, and getView inflates, or reuses, the matching layout and holder. Blog
 * rows get title, date, author and an image plus the typeface; lookbook rows get only a cover
 * image. A null list is replaced by an empty one.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter2 extends BaseAdapter {
    private List<Item> items;
    @SuppressWarnings("unused")
	private int viewType;
    private LayoutInflater inflater;
    private Typeface typeface;

    /**
     * These are the values that getItemViewType returns; they must stay below getViewTypeCount.
     */
    private final int viewTypeBlog = 0;
    private final int viewTypeLookbook = 1;
    private final int viewTypeOther = 2;

    public ItemAdapter2(List<Item> items, Context context, Typeface typeface) {
        setItems(items);
        this.inflater = LayoutInflater.from(context);
        this.typeface = typeface;
    }

    public Item getItemAt(int position) {
        return items.get(position);
    }

    public void setItems(List<Item> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<Item>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType only ever returns 0 or 1, which fits within these two types.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItemAt(position);
        // Any type other than "BLOG", including null or an unknown string, falls back to the
        // lookbook layout. Calling equals on the literal avoids a NullPointerException for a null
        // type.
        int rtn = viewTypeLookbook;
        if ("BLOG".equals(item.getType())) {
        	rtn = viewTypeBlog;
        } else if ("LOOKBOOK".equals(item.getType())){
        	rtn = viewTypeLookbook;
        }
        return rtn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewType = getItemViewType(position);
        if (viewType == viewTypeBlog) {
            BlogViewHolder2 holder = null;
            // ListView reuses a view only for a position of the same view type, so a non-null
            // convertView here carries a BlogViewHolder2 tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_main_blog_item, null);
                holder = new BlogViewHolder2(this);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.authorName = (TextView) convertView.findViewById(R.id.author_name);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.author_avatar);
                holder.container = (FrameLayout) convertView.findViewById(R.id.main_item_ext);
                holder.footer = (TextView)convertView.findViewById(R.id.main_item_footer);
                convertView.setTag(holder);
            } else {
                holder = (BlogViewHolder2) convertView.getTag();
            }

            Item item = getItemAt(position);
            holder.title.setText(item.getTitle());
            holder.date.setText(item.getTextual_date());
            holder.authorName.setText(item.getAuthor_name());
            String cover = item.getCover();
            // The host prefix has no trailing slash, so the cover path is appended exactly as it
            // is.
            String imageUrl = "http://img.shop.example" + cover;
            // In blog rows the cover image is shown in the author avatar view.
            ImageLoader.getInstance().displayImage(imageUrl,holder.avatar);
            // The typeface is applied again on each bind, even on reused rows.
            holder.title.setTypeface(typeface);
            holder.date.setTypeface(typeface);
            holder.authorName.setTypeface(typeface);
        }
        else if (viewType == viewTypeLookbook) {
            LookbookViewHolder holder = null;
            // As in the blog branch, a reused view here came from a lookbook row and carries a
            // LookbookViewHolder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_main_lookbook_item, null);
                holder = new LookbookViewHolder(this);
                holder.cover = (ImageView) convertView.findViewById(R.id.lookbook);
                holder.container = (FrameLayout) convertView.findViewById(R.id.main_item_ext);
                holder.footer = (TextView)convertView.findViewById(R.id.main_item_footer);
                convertView.setTag(holder);
            } else {
                holder = (LookbookViewHolder) convertView.getTag();
            }
            Item item = getItemAt(position);
            String cover = item.getCover();
            String imageUrl = "http://img.shop.example" + cover;
            ImageLoader.getInstance().displayImage(imageUrl,holder.cover);
        }
        return convertView;
    }

}
