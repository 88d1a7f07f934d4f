/*
 * Shows product tags in a horizontal RecyclerView. The adapter is created lazily by setList or the
 * listener setter, whichever comes first, and keeps its own copy of the tags. A click on a row is
 * mapped back to the tag at the holder's current adapter position and passed to the listener.
 * getTagsString builds text from the same list the adapter displays.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示商品标签
 */
public class StoreCategoryTagView extends RecyclerView {

    private TagAdapter mAdapter;

    public StoreCategoryTagView(Context context) {
        this(context, null);
    }

    public StoreCategoryTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreCategoryTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
    }

    /**
     * Both public setters go through here so the adapter is attached once and data and listener
     * end up on the same instance.
     */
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
     * setList or the listener setter must be called first, since mAdapter is null until then; the
     * adapter's own list is returned, not a copy.
     */
    public List<Tag> getTags() {
        return mAdapter.getList();
    }

    public String getTagsString(){
        List<Tag> tags = getTags();
        StringBuilder sb = new StringBuilder();
        // Tags "a" and "b" give "#a #b " with a trailing space; a tag with empty text adds "# ".
        for (Tag tag : tags) {
            sb.append("#");
            sb.append(tag.getText());
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * 设置事件监听器
     *
     * @param l 监听器实现
     */
    public void setOnProductTagItemClickListener(OnTagItemClickListener l) {
        ensureAdapter();
        mAdapter.setOnProductTagItemClickListener(l);
    }

    public interface OnTagItemClickListener {
        /**
         * 标签点击回调
         *
         * @param index 位置
         * @param tag   数据源
         * @param v     被点击的View
         */
        void onTagItemClick(int index, Tag tag, View v);
    }

    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Tag> mTags = new ArrayList<>();

        private LayoutInflater mLayoutInflater;

        private OnTagItemClickListener mOnTagItemClickListener;

        private void ensureLayoutInflater(Context context) {
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(context);
            }
        }

        public void setOnProductTagItemClickListener(OnTagItemClickListener l) {
            mOnTagItemClickListener = l;
        }

        public void setList(List<Tag> tags) {
            mTags.clear();
            // Tags are copied into the adapter list, so later changes to the caller's list are not
            // shown until setList is called again; the whole list is rebound.
            mTags.addAll(tags);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater is created from the first parent's context and reused for every later
            // holder.
            ensureLayoutInflater(parent.getContext());
            View v = mLayoutInflater.inflate(R.layout.item_store_category_tag, parent, false);
            final TagViewHolder vh = new TagViewHolder(v);
            vh.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagItemClickListener != null) {
                        // The position is read at click time rather than captured at creation,
                        // because holders are recycled for other tags; NO_POSITION shows up while
                        // the item is removed or updates are pending.
                        final int index = vh.getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final Tag tag = TagAdapter.this.mTags.get(index);
                        mOnTagItemClickListener.onTagItemClick(index, tag, v);
                    }
                }
            });
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Tag tag = mTags.get(position);
            TagViewHolder vh = (TagViewHolder) holder;

            // Empty text shows nothing, otherwise the tag is shown with a "#" prefix, e.g. "sale"
            // as "#sale".
            if (TextUtils.isEmpty(tag.getText())){
                vh.tvTag.setText("");
            }else {
                vh.tvTag.setText(String.format("#%s", tag.getText()));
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
            TextView tvTag;

            public TagViewHolder(View itemView) {
                super(itemView);
                tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            }
        }
    }
}
