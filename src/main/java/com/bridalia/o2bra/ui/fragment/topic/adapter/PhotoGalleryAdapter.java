/*
 * Shows a grid of picked local images followed by one add-image tile. The urls list always ends
 * with a placeholder entry, added by the constructor and re-added by setUrls. Every position
 * before the last is a photo and the last is the picker, and getUrls strips the placeholder.
 * Photos load from file paths through the image loader. Taps go to an optional
 * OnItemClickListener, either as an image click with its position or as a pick request.
 * getItemCount caps the total at MAX_ITEM_COUNT, counting the placeholder.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.SquareImageView;
import com.bridalia.o2bra.ui.widget.SquareRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoHolder> {

    /**
     * Holds the picked paths plus a trailing placeholder string. Only the placeholder's position
     * matters, since its text is never loaded.
     */
    private List<String> urls = new ArrayList<>();

    public final static int VIEW_TYPE_PHOTO = 0;
    public final static int VIEW_TYPE_ICON = 1;

    /**
     * This field is public and mutable, and the two-argument constructor overwrites it.
     */
    public int MAX_ITEM_COUNT = 9;
    private int mAddImageRes;
    private DisplayImageOptions mOption;

    /**
     * The caller's entries are copied into this list, so later changes to the caller's list do not
     * reach the adapter. The placeholder is appended after the copy.
     */
    public void setUrls(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        this.urls.add("[placeHolder]");
        notifyDataSetChanged();
    }

    /**
     * A value of 0 selects the default pick drawable, as checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public PhotoGalleryAdapter(@Nullable int addImageRes) {
        this.urls.add("[placeHolder]");
        this.mAddImageRes = addImageRes;
        mOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)// 显示前重置ImageView
               .resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Delegates to the one-argument constructor for the placeholder and the resource, then sets
     * the cap. The display options are built again with the same settings.
     */
    public PhotoGalleryAdapter(int addImageRes,int maxItemCount) {
        this(addImageRes);
        this.MAX_ITEM_COUNT = maxItemCount;
        mOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)// 显示前重置ImageView
               .resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public List<String> getUrls() {
        // Returns a new list of every entry but the last. For example, urls [a, b, placeholder]
        // gives [a, b].
        return new ArrayList<>(urls.subList(0, urls.size() - 1));
    }

    /**
     * 供Activity或Fragment覆写 实现点击子View的具体操作
     */
    public interface OnItemClickListener {
        void onImageClick(View view, int position);

        void onPickImage(View view);
    }

    /**
     * 接口对象
     */
    private OnItemClickListener mItemListener;

    /**
     * 提供set方法
     */
    public void SetOnItemClickListener(OnItemClickListener listener) {
        this.mItemListener = listener;
    }


    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoHolder holder = null;
        if (viewType == VIEW_TYPE_ICON) {
            View view = new SquareImageView(parent.getContext());
            holder = new PhotoHolder(view);
            if (mAddImageRes != 0) {
                holder.imageView.setImageResource(mAddImageRes);
            } else {
                holder.imageView.setImageResource(R.drawable.ic_answer_pick);
            }
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemListener != null)
                        mItemListener.onPickImage(v);
                }
            });
        } else if (viewType == VIEW_TYPE_PHOTO) {
            SquareRoundImageView view = new SquareRoundImageView(parent.getContext());
            view.setType(1);
            view.setBorderRadius(2);
            holder = new PhotoHolder(view);
            holder.imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final PhotoHolder finalHolder = holder;
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped rather than captured at creation, so it
                    // follows later data changes.
                    if (mItemListener != null)
                        mItemListener.onImageClick(v, finalHolder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // The picker drawable is set again on bind with the same 0-means-default rule as at
        // creation.
        if (getItemViewType(position) == VIEW_TYPE_ICON) {
            if (mAddImageRes != 0) {
                holder.imageView.setImageResource(mAddImageRes);
            } else {
                holder.imageView.setImageResource(R.drawable.ic_answer_pick);
            }
        } else {
            ImageLoader.getInstance().displayImage("file://" + urls.get(position), holder.imageView, mOption);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last entry is the picker. With urls [a, b, placeholder], positions 0 and 1 are
        // photos and position 2 is the icon.
        if (position < urls.size() - 1) {
            return VIEW_TYPE_PHOTO;
        } else {
            return VIEW_TYPE_ICON;
        }
    }

    @Override
    public int getItemCount() {
        // With MAX_ITEM_COUNT 9 and nine photos, urls holds ten entries. Only positions 0 to 8
        // show, all of them photos, so the picker drops out. With eight photos all nine entries
        // show, and the last is the picker.
        return Math.min(urls.size(), MAX_ITEM_COUNT);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public PhotoHolder(View itemView) {
            super(itemView);
            // Each item view is itself the ImageView, so the holder just casts it.
            this.imageView = (ImageView) itemView;
        }
    }

}
