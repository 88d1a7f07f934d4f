/*
 * Builds a vertical article body from TopicContent entries, each an optional image followed by
 * optional text, and reports image taps with the image's position. setContents clears the children
 * and the URL list, then calls addContent for each entry in order. addContent appends the
 * normalised URL to mUrls as it adds each image, so the nth image view matches entry n of mUrls.
 * The click handler finds that n by counting ImageView children, skipping text views, and hands it
 * to the listener with the shared URL list.
 */
package com.bridalia.o2bra.ui.fragment.topic.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.TopicContent;
import com.bridalia.o2bra.ui.widget.FontTextView;
import com.bridalia.o2bra.ui.widget.ScaleImageView;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicContentView extends LinearLayout {
    /**
     * The list last given to setContents, or an empty list if null was passed.
     */
    List<TopicContent> mTopicContents;
    private OnImageClickListener mImageClickListener;
    /**
     * Image URLs after ImageUtils.judgeUrl, one per image view, in display order.
     */
    private ArrayList<String> mUrls = new ArrayList<>();

    public TopicContentView(Context context) {
        this(context, null);
    }

    public TopicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * An entry with both parts adds an image view above a text view. An empty or null url or text
     * skips that part, so an entry with neither adds nothing. Both views use the size_8 dimension
     * for vertical spacing.
     */
    public void addContent(String url, String text) {
        int padding = (int) getResources().getDimension(R.dimen.size_8);
        if (!TextUtils.isEmpty(url)) {
            mUrls.add(ImageUtils.judgeUrl(url));
            ScaleImageView mImageView = new ScaleImageView(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mImageView.setTransitionName("image" + (mUrls.size() - 1));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = padding;
            params.bottomMargin = padding;
            // CENTER centres the bitmap inside the view without scaling it.
            mImageView.setScaleType(ImageView.ScaleType.CENTER);
            mImageView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(url), mImageView,ImageDisplayUtils.NORMAL);
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onImageClick(view);
                }
            });
            addView(mImageView);
        }
        if (!TextUtils.isEmpty(text)) {
            FontTextView mTextView = new FontTextView(getContext());
            mTextView.setText(text);
            mTextView.setTextSize(14);
            mTextView.setTextColor(getResources().getColor(R.color.color_text_color_primary));
            mTextView.setPadding(0, padding, 0, padding);
            // Adds size_8 pixels of extra space between lines and keeps the multiplier at 1.
            mTextView.setLineSpacing((int) getResources().getDimension(R.dimen.size_8), 1);
            addView(mTextView);
        }
    }

    public void setContents(List<TopicContent> mTopicContents) {
        this.mTopicContents = mTopicContents;
        removeAllViews();
        mUrls.clear();
        // A null list is treated as empty so the loop below can run.
        if(this.mTopicContents==null){
            this.mTopicContents = new ArrayList<>();
        }
        for (TopicContent tc : this.mTopicContents) addContent(tc.imageUrl, tc.text);
    }

    public void setOnImageClick(OnImageClickListener listener) {
        this.mImageClickListener = listener;
    }

    /**
     * Text views are skipped while counting, so for content [image, text, image] a tap on the
     * second image gives index 1, which matches mUrls. Nothing happens without a listener.
     */
    private void onImageClick(View view) {
        if (mImageClickListener != null) {
            int index = 0;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof ImageView) {
                    index++;
                    if (v == view) mImageClickListener.onImageClick(view, index - 1, mUrls);
                }
            }
        }
    }

    public interface OnImageClickListener {
        void onImageClick(View view, int index, ArrayList<String> mUrls);
    }
}
