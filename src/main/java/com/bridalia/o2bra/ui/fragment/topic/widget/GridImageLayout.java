/*
 * Shows a list of image URLs as square rounded thumbnails in a GridFlowLayout and tells a listener
 * which one was tapped. setImages clears both the child views and mUrls, then sends each URL
 * through addImage, so the order of image children matches the order of mUrls. On a tap, the click
 * handler counts ImageView children to find the tapped image's index into that list. The same
 * index also names each thumbnail's transition.
 */
package com.bridalia.o2bra.ui.fragment.topic.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.ui.widget.GridFlowLayout;
import com.bridalia.o2bra.ui.widget.SquareRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GridImageLayout extends GridFlowLayout {
    private OnImageClickListener mOnImageClickListener;
    /**
     * URLs in the order their views were added; the index passed to the listener points into this
     * list, and the list itself goes along with it.
     */
    private ArrayList<String> mUrls = new ArrayList<>();

    public GridImageLayout(Context context) {
        super(context);
    }

    public GridImageLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Finds the position by counting only ImageView children until the tapped one, so other child
     * types don't shift it: with children [image, image], tapping the second reports index 1.
     * Nothing happens when no listener is set.
     */
    private void onImageClick(View view) {
        if (mOnImageClickListener != null) {
            int index = 0;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof ImageView) {
                    index++;
                    if (v == view) mOnImageClickListener.onImageClick(view, index - 1, mUrls);
                }
            }
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.mOnImageClickListener = listener;
    }

    /**
     * Clearing mUrls together with the views makes indices and transition names start again from
     * zero.
     */
    public void setImages(List<String> urls) {
        removeAllViews();
        mUrls.clear();
        for (String url : urls) addImage(url);
    }

    public void addImage(String url) {
        SquareRoundImageView imageView = new SquareRoundImageView(getContext());
        mUrls.add(url);
        // Transition names run image0, image1, … in add order and are set only on API 21 and
        // later, where transition names exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            imageView.setTransitionName("image" + (mUrls.size() - 1));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(url, imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClick(view);
            }
        });
        addView(imageView);
    }

    public interface OnImageClickListener {
        void onImageClick(View view, int index, ArrayList<String> mUrls);
    }
}
