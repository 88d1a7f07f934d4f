/*
 * Shows DayBlog pictures as full-width rows, each as tall as its picture's height field, and loads
 * each image through Universal Image Loader. Rows cache their views in a PictureViewHolder stored
 * in the view tag. Each load reports to its own PictureImageListener, which toggles the row's
 * progress bar and records finished URIs in loadedMap. Taps go through PictureClickListener to the
 * OnPictureClickListener given to the constructor.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.common.entity.DayBlog.Picture;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private List<Picture> pictures;
    private LayoutInflater inflater;
    
    /**
     * Maps a full image URI to "true" once it has loaded. The listeners write and read it so a URI
     * seen before skips the spinner.
     */
    HashMap<String, String> loadedMap = new HashMap<String, String>();

    OnPictureClickListener clickListener;
    
    public PictureAdapter(List<Picture> pictures, Context context, OnPictureClickListener listener) {
        setPictures(pictures);
        loadedMap.clear();
        inflater = LayoutInflater.from(context);
        clickListener = listener;
    }

    public Picture getPicture(int position) {
        return pictures.get(position);
    }

    /**
     * A null list becomes an empty list, so getCount returns 0.
     */
    public void setPictures(List<Picture> pictures) {
        if (pictures != null) {
            this.pictures = pictures;
        } else {
            this.pictures = new ArrayList<DayBlog.Picture>();
        }
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.picture_list_item, null);
            // The holder tags itself on the view, so the getTag read just below serves new and
            // recycled rows alike.
            holder = new PictureViewHolder(this, convertView);
        }
        holder = (PictureViewHolder) convertView.getTag();

        Picture picture = getPicture(position);

        // The height string is parsed as a pixel height, so "480" makes the row 480 px tall at
        // full parent width. A non-numeric value throws NumberFormatException.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(picture.getHeight()));
        holder.image.setLayoutParams(params);

        // The picture's path is appended to a fixed image host. A new listener tied to this row's
        // holder handles each load.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + picture.getOriginal(), holder.image, null,
                new PictureImageListener(this, holder));

        // CENTER_CROP fills the fixed-height box and crops whatever overflows it.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Replaced on every bind so a tap reports the position the row currently shows.
        holder.image.setOnClickListener(new PictureClickListener(this, position));

        return convertView;
    }

}
