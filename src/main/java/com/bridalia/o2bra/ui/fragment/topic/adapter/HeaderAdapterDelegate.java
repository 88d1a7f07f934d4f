/*
 * Binds the header entry of a topic detail list from a TopicDetail: the author's avatar and name,
 * the title, the description, the related-topic tags and the rich content. isForViewType routes
 * TopicDetail items here, onCreateViewHolder inflates the header row, and HeaderHolder caches its
 * views for onBindViewHolder to fill. The tag area and the content view are hidden when their
 * lists are null or empty and shown again otherwise, so a recycled holder does not keep the
 * previous topic's sections.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;
import com.bridalia.o2bra.ui.fragment.topic.model.TopicDetail;
import com.bridalia.o2bra.ui.fragment.topic.widget.TopicContentView;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.FontTextView;
import com.bridalia.o2bra.ui.widget.product.ProductCategoryTagView;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

/**
 * 话题详情列表中头部条目的Delegate。
 */
public class HeaderAdapterDelegate implements AdapterDelegate<DisplayItem> {

    @Override
    public boolean isForViewType(@NonNull DisplayItem items, int position) {
        return items instanceof TopicDetail;
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_detail_header_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayItem itemsBase, int position, @NonNull RecyclerView.ViewHolder holder) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        TopicDetail item = (TopicDetail) itemsBase;
        // item.author must be non-null. The avatar URL goes through ImageUtils.judgeUrl and uses
        // the shared AVATAR display options.
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(item.author.getAvatar()), headerHolder.authorAvatar, ImageDisplayUtils.AVATAR);
        headerHolder.authorName.setText(item.author.getName());
        // A null or empty list hides the whole tag area, not just the tag view, and setList is
        // then skipped.
        if (item.relationTopic == null || item.relationTopic.size() == 0) {
            headerHolder.tagArea.setVisibility(View.GONE);
        } else {
            headerHolder.tagArea.setVisibility(View.VISIBLE);
            headerHolder.relationTopic.setList(item.relationTopic);
        }
        headerHolder.title.setText(item.title);
        // The same rule applies to content: setContents is called only with a non-empty list.
        if (item.content == null || item.content.size() == 0) {
            headerHolder.content.setVisibility(View.GONE);
        } else {
            headerHolder.content.setVisibility(View.VISIBLE);
            headerHolder.content.setContents(item.content);
        }
        headerHolder.description.setText(item.description);
    }

    /**
     * The casts tie the layout to specific widgets: the avatar id must be a CircleImageView and
     * the name id a FontTextView, or construction throws ClassCastException.
     */
    class HeaderHolder extends IViewHolder {
        View author;
        ImageView authorAvatar;
        TextView authorName;
        TextView title;
        TextView description;
        ProductCategoryTagView relationTopic;
        TopicContentView content;
        View tagArea;

        public HeaderHolder(View header) {
            super(header);

            author = header.findViewById(R.id.topic_author);
            authorAvatar = (CircleImageView) header.findViewById(R.id.topic_author_avatar);
            authorName = (FontTextView) header.findViewById(R.id.topic_author_name);
            relationTopic = (ProductCategoryTagView) header.findViewById(R.id.topic_relation_tag);
            title = (TextView) header.findViewById(R.id.topic_detail_title);
            description = (TextView) header.findViewById(R.id.topic_detail_description);
            content = (TopicContentView) header.findViewById(R.id.topic_detail_content);
            tagArea = header.findViewById(R.id.topic_header_tag_rl);
        }
    }
}
