/*
 * Renders tags as a single horizontally scrolling row of text items, each shown as a hash sign
 * followed by the tag text. Text size, colour, padding and font are read once from XML attributes
 * in the constructor and applied to every item when it is bound, so changing them needs a new
 * view. A lazily created adapter holds the tags; setList and the listener setter create it, and
 * getTags and getTagsString read the same list back.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.util.FontsUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryTagView extends RecyclerView {

    private int mTextPaddingTop;
    private int mTextPaddingBottom;
    private int mTextPaddingLeft;
    private int mTextPaddingRight;
    private int mTextColor;
    private int mTextFont;
    private float mTextSize;

    private final int DEFAULT_TEXT_SIZE = R.dimen.text_size_16;

    private static final int DEFAULT_PADDING_SIZE = 10;

    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    public ProductCategoryTagView(Context context) {
        this(context, null);
    }

    public ProductCategoryTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCategoryTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(llm);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProductCategoryTagView, defStyleAttr, 0);
        // Text size falls back to the text_size_16 dimension, but padding falls back to 10 raw
        // pixels, not density-independent units, because getDimensionPixelSize returns its default
        // as given.
        mTextSize = a.getDimensionPixelSize(R.styleable.ProductCategoryTagView_btpv_text_size,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        mTextPaddingTop = a.getDimensionPixelSize(R.styleable.ProductCategoryTagView_btpv_text_padding_top, DEFAULT_PADDING_SIZE);
        mTextPaddingBottom = a.getDimensionPixelSize(R.styleable.ProductCategoryTagView_btpv_text_padding_bottom, DEFAULT_PADDING_SIZE);
        mTextPaddingLeft = a.getDimensionPixelSize(R.styleable.ProductCategoryTagView_btpv_text_padding_left, DEFAULT_PADDING_SIZE);
        mTextPaddingRight = a.getDimensionPixelSize(R.styleable.ProductCategoryTagView_btpv_text_padding_right, DEFAULT_PADDING_SIZE);
        mTextColor = a.getColor(R.styleable.ProductCategoryTagView_btpv_text_color, DEFAULT_TEXT_COLOR);
        // The font code defaults to 0 and is passed as it is to FontsUtils at bind time.
        mTextFont = a.getInt(R.styleable.ProductCategoryTagView_btpv_text_font,0);
        // Recycling must come after the last read from the TypedArray.
        a.recycle();
    }

    private TagAdapter mAdapter;

    private void ensureAdapter() {
        if (mAdapter == null) {
            mAdapter = new TagAdapter();
            setAdapter(mAdapter);
        }
    }

    public void setList(List<Tag> tags) {
        ensureAdapter();
        mAdapter.setList(tags);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it skip
     * notifyDataSetChanged; the adapter exists only after setList or
     * setOnProductTagItemClickListener has been called.
     */
    public List<Tag> getTags() {
        return mAdapter.getList();
    }

    /**
     * Each tag adds a hash, its text and a space, so tags "a" and "b" give "#a #b " with a
     * trailing space, and an empty list gives an empty string. Unlike the bound items, empty texts
     * are not skipped here.
     */
    public String getTagsString(){
        List<Tag> tags = getTags();
        StringBuilder sb = new StringBuilder();
        for (Tag tag : tags) {
            sb.append("#").append(tag.getText()).append(" ");
        }
        return sb.toString();
    }

    public void setOnProductTagItemClickListener(OnTagItemClickListener listener) {
        ensureAdapter();
        mAdapter.setOnProductTagItemClickListener(listener);
    }

    /**
     * An inner, non-static class, so onBindViewHolder can read the outer view's styling fields.
     */
    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Tag> mTags = new ArrayList<>();
        private OnTagItemClickListener mOnTagItemClickListener;
        private LayoutInflater mLayoutInflater;

        public TagAdapter() {

        }

        private void ensureLayoutInflater(Context context) {
            if (mLayoutInflater == null)
                mLayoutInflater = LayoutInflater.from(context);
        }

        public void setOnProductTagItemClickListener(OnTagItemClickListener listener) {
            mOnTagItemClickListener = listener;
        }

        /**
         * Copies the tags, so the caller's list can change afterwards without changing what is
         * shown.
         */
        public void setList(List<Tag> tags) {
            mTags.clear();
            mTags.addAll(tags);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ensureLayoutInflater(parent.getContext());
            View view = mLayoutInflater.inflate(R.layout.layout_product_category_tag_item, parent, false);
            TagViewHolder viewHolder = new TagViewHolder(view);
            // The position is looked up at tap time because the holder is reused for other tags as
            // the row scrolls; NO_POSITION means the item is gone or layout is pending, so the tap
            // is ignored.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagItemClickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Tag tag = mTags.get(position);
                        mOnTagItemClickListener.onTagItemClick(position, tag, v);
                    }
                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Tag tag = mTags.get(position);
            // The item layout's root must be a TextView, or this cast fails. Every style property
            // is applied again on each bind, so a recycled view never carries stale styling.
            TextView itemView = (TextView) holder.itemView;
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
            itemView.setTextColor(mTextColor);
            itemView.setPadding(mTextPaddingLeft,mTextPaddingTop,mTextPaddingRight,mTextPaddingBottom);
            FontsUtils.setFonts(itemView,mTextFont);
            if (TextUtils.isEmpty(tag.getText())) {
                itemView.setText("");
            } else {
                itemView.setText(String.format("#%s",tag.getText()));
            }
        }

        @Override
        public int getItemCount() {
            return mTags.size();
        }

        public List<Tag> getList() {
            return mTags;
        }

        class TagViewHolder extends RecyclerView.ViewHolder {

            public TagViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public interface OnTagItemClickListener {
        void onTagItemClick(int position, Tag tag, View v);
    }
}
