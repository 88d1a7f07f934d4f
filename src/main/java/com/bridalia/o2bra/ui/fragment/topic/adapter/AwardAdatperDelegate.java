/*
 * Binds the award entry of a topic detail list. Award items are claimed by type, the award row is
 * inflated once per holder, and each bind writes the item's title and caption into two text views.
 */
package com.bridalia.o2bra.ui.fragment.topic.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.fragment.topic.model.Award;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;
import com.bridalia.o2bra.ui.widget.FontTextView;

/**
 * 话题详情列表中悬赏条目的Delegate。
 */
public class AwardAdatperDelegate implements AdapterDelegate<DisplayItem> {

    @Override
    public boolean isForViewType(@NonNull DisplayItem items, int position) {
        // This type check routes Award items here, and both casts in onBindViewHolder rely on it.
        return items instanceof Award;
    }

    @NonNull
    @Override
    public AwardHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_detail_award_item, parent, false);
        return new AwardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayItem itemsBase, int position, @NonNull RecyclerView.ViewHolder holder) {
        AwardHolder headerHolder = (AwardHolder) holder;
        Award item = (Award) itemsBase;
        headerHolder.awardTitle.setText(item.title);
        // Casts itemsBase a second time instead of reusing item, but both refer to the same Award.
        headerHolder.awardCaption.setText(((Award) itemsBase).caption);
    }

    class AwardHolder extends IViewHolder {
        View topicAward;
        TextView awardCaption;
        TextView awardTitle;

        public AwardHolder(View award) {
            super(award);

            topicAward = award.findViewById(R.id.topic_award);
            // The lookups are cast to FontTextView, so the layout must use that widget for the
            // title and caption ids, or construction throws ClassCastException.
            awardTitle = (FontTextView) award.findViewById(R.id.topic_award_title);
            awardCaption = (FontTextView) award.findViewById(R.id.topic_award_caption);
        }
    }
}
