/*
 * Binds a list of DayBlog objects to recycled list rows. getView inflates a row only for a new
 * view and keeps its child views in a BlogViewHolder stored as the view's tag. Each call then
 * rewrites every text, image and listener for the blog at that position. Images go through the
 * shared ImageLoader, and the cover gets an ImageLoadStateListener tied to the row's holder. Click
 * listener objects are made on every bind with this adapter and the blog, plus the holder and
 * position for the like views.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志列表: one row per DayBlog with its cover, title, text, author and like count. A tap on the
 * like icon of a blog not yet liked goes to listener.onImageClick, a tap on the count of a liked
 * one to listener.onTextClick; a tap on the author of a blog with a girl opens her size list.
 * loadedImages marks the cover urls already loaded once ("true").
 */
public class BlogAdapter extends BaseAdapter {
    /**
     * Package-visible, so the helper classes in this package that get this adapter can read these
     * fields.
     */
    final Context context;
    final DayBlogActionListener listener;
    /**
     * Nothing in getView reads or writes this map.
     */
    final Map<String, String> loadedImages = new HashMap<String, String>();
    /**
     * Kept by reference, not copied, so changes to the caller's list show once
     * notifyDataSetChanged runs.
     */
    private final List<DayBlog> blogs;
    private final Typeface typeface;

    public BlogAdapter(List<DayBlog> blogs, Context context, Typeface typeface, DayBlogActionListener listener) {
        this.blogs = blogs;
        this.context = context;
        this.typeface = typeface;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return blogs == null ? 0 : blogs.size();
    }

    @Override
    public Object getItem(int position) {
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when blogs are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogViewHolder holder;
        // Child views are looked up only when a row is first inflated. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_blog_item, parent, false);
            holder = new BlogViewHolder(this);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.adapter_blog_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_blog_name);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.adapter_blog_cover);
            holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.adapter_blog_progress);
            holder.titleView = (TextView) convertView.findViewById(R.id.adapter_blog_title);
            holder.descView = (TextView) convertView.findViewById(R.id.adapter_blog_desc);
            holder.countView = (TextView) convertView.findViewById(R.id.adapter_blog_view_count);
            holder.originPriceView = (TextView) convertView.findViewById(R.id.adapter_blog_love_count);
            holder.imageTwo = (ImageView) convertView.findViewById(R.id.adapter_blog_love);
            // The typeface is set once per inflated row, because recycling keeps it.
            holder.titleView.setTypeface(typeface);
            holder.descView.setTypeface(typeface);
            holder.nameView.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (BlogViewHolder) convertView.getTag();
        }
        DayBlog blog = blogs.get(position);
        // Each field is rewritten on every call, because a recycled row still shows the previous
        // blog's values.
        holder.titleView.setText(blog.getTitle());
        holder.descView.setText(blog.getContent());
        holder.countView.setText(blog.getView_count());
        holder.originPriceView.setText(blog.getFollow_count());
        // With a girl, her name and avatar are shown and her name opens her sizes. Without one,
        // the author name is shown and any name listener left from a recycled row is removed.
        if (blog.getGirl() != null) {
            holder.nameView.setText(blog.getGirl().getName());
            // The avatar path is relative and is appended to a fixed image host, as the cover is
            // below.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + blog.getGirl().getAvatar(), holder.avatarView);
            holder.nameView.setOnClickListener(new GirlSizeClickListener(this, blog));
        } else {
            holder.nameView.setText(blog.getName());
            holder.nameView.setOnClickListener(null);
        }
        // The cover listener is given this row's holder, so it acts on the views of the row being
        // bound.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + blog.getCover_url(), holder.coverImage,
                new ImageLoadStateListener(this, holder));
        // The selected state shows whether the blog is liked. Only one of the two like views gets
        // a listener, and the other is cleared so a recycled row keeps no stale listener.
        holder.imageTwo.setSelected(blog.getIsLove());
        if (blog.getIsLove()) {
            holder.imageTwo.setOnClickListener(null);
            holder.originPriceView.setOnClickListener(new DayBlogTextClickListener(this, blog, holder, position));
        } else {
            holder.originPriceView.setOnClickListener(null);
            holder.imageTwo.setOnClickListener(new DayBlogImageClickListener(this, blog, holder, position));
        }
        return convertView;
    }
}
