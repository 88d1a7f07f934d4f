/*
 * Fills a ListView with relation rows. getView inflates relation_item once per row view and lets
 * RelationViewHolder cache its widgets in the view's tag. Each bind sets prices, follow count and
 * up to three images loaded through ImageLoader. It also attaches five new click listeners that
 * route taps back to the RelationActionListener given to the constructor.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog.Picture;
import com.bridalia.common.entity.DayBlog.Relation;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class RelationAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; setRelations swaps the reference without notifying the list
     * view.
     */
    private ArrayList<Relation> relations;
    private Context context;
    /**
     * Package-visible so RelationViewHolder can read it while building a holder.
     */
    Typeface typeface;
    private LayoutInflater inflater;
    /**
     * Read by the Relation click listeners on every tap, so replacing it also affects rows that
     * are already bound.
     */
    RelationActionListener listener;

    public RelationAdapter(ArrayList<Relation> arrayList, Context context, Typeface typeface,
            RelationActionListener relationActionListener) {
        setRelations(arrayList);
        this.context = context;
        // The inflater comes from the same context the adapter keeps for later use.
        this.inflater = LayoutInflater.from(context);
        this.typeface = typeface;
        this.listener = relationActionListener;
    }

    public Relation getRelation(int position) {
        return this.relations.get(position);
    }

    public void setRelations(ArrayList<Relation> arrayList) {
        this.relations = arrayList;
    }

    /**
     * A null list passed to the constructor or setRelations makes this throw.
     */
    public int getCount() {
        return this.relations.size();
    }

    public Object getItem(int position) {
        return getRelation(position);
    }

    /**
     * The id is just the position, so ids shift when the list changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Inflates a row only when there is no view to recycle. It then rebinds every shown field and
     * listener from the relation at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        RelationViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.relation_item, null);
            // the holder attaches itself to the view as its tag
            new RelationViewHolder(this, convertView);
        }
        // New and recycled rows both take the holder from the tag; RelationViewHolder's
        // constructor sets that tag as its last step.
        holder = (RelationViewHolder) convertView.getTag();
        Relation relation = this.relations.get(position);
        holder.titleView.setText(relation.getTitle());
        holder.priceView.setText("￥" + relation.getSale_price());
        // GONE rather than INVISIBLE, so a hidden original price takes no space in the row.
        if (relation.isShowOriginalPrice()) {
            holder.originalPriceView.setVisibility(View.VISIBLE);
            holder.originalPriceView.setText("￥" + relation.getOrig_price());
        } else {
            holder.originalPriceView.setVisibility(View.GONE);
        }
        holder.followCountView.setText(relation.getFollow_count());
        // Fresh listeners replace those from the view's previous use; each captures this bind's
        // relation, holder and position.
        holder.loveIcon.setOnClickListener(new RelationLikeClickListener(this, relation, holder, position));
        holder.unloveIcon.setOnClickListener(new RelationUnlikeClickListener(this, relation, holder, position));
        // Only a method equal to "out" uses the picture list. Any other value, including null,
        // shows the single cover.
        if ("out".equals(relation.getMethod())) {
            // An empty picture list falls back to the cover image, just like the non-"out" branch.
            if (relation.getPictures().isEmpty()) {
                holder.coverImage.setVisibility(View.VISIBLE);
                holder.frameTwo.setVisibility(View.GONE);
                holder.frameThree.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("http://img.shop.example" + relation.getCover(),
                        holder.coverImage);
            } else if (relation.getPictures().size() == 1) {
                // One picture: frame one is shown and picture 0 goes into coverImage, which sits
                // in the picture1 slot.
                holder.frameOne.setVisibility(View.VISIBLE);
                holder.frameTwo.setVisibility(View.GONE);
                holder.frameThree.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(
                        "http://img.shop.example" + relation.getPictures().get(0).getOriginal(),
                        holder.coverImage);
            } else if (relation.getPictures().size() == 2) {
                // Two pictures: frames one and two are shown, and picture 0 goes to coverImage and
                // picture 1 to pictureTwo.
                holder.frameOne.setVisibility(View.VISIBLE);
                holder.frameTwo.setVisibility(View.VISIBLE);
                holder.frameThree.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(
                        "http://img.shop.example" + relation.getPictures().get(0).getOriginal(),
                        holder.coverImage);
                ImageLoader.getInstance().displayImage(
                        "http://img.shop.example" + relation.getPictures().get(1).getOriginal(),
                        holder.pictureTwo);
            } else if (relation.getPictures().size() == 3) {
                // Three pictures fill all three frames in list order. Four or more match no
                // branch, so this block changes nothing for such a row.
                holder.frameOne.setVisibility(View.VISIBLE);
                holder.frameTwo.setVisibility(View.VISIBLE);
                holder.frameThree.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        "http://img.shop.example" + relation.getPictures().get(0).getOriginal(),
                        holder.coverImage);
                ImageLoader.getInstance().displayImage(
                        "http://img.shop.example" + relation.getPictures().get(1).getOriginal(),
                        holder.pictureTwo);
                ImageLoader.getInstance().displayImage(
                        "http://img.shop.example" + relation.getPictures().get(2).getOriginal(),
                        holder.pictureThree);
            }
        } else {
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.frameTwo.setVisibility(View.GONE);
            holder.frameThree.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("http://img.shop.example" + relation.getCover(), holder.coverImage);
        }
        // Exactly one of the two icons is visible. A loved relation shows the unlove icon, whose
        // tap fires onUnloveClick.
        if (relation.getIsLove()) {
            holder.unloveIcon.setVisibility(View.VISIBLE);
            holder.loveIcon.setVisibility(View.GONE);
        } else {
            holder.unloveIcon.setVisibility(View.GONE);
            holder.loveIcon.setVisibility(View.VISIBLE);
        }
        // Detail, cover image and label taps carry only the relation, not the position.
        holder.detailView.setOnClickListener(new RelationDetailClickListener(this, relation));
        holder.coverImage.setOnClickListener(new RelationImageClickListener(this, relation));
        // The label view triggers onTitleClick.
        holder.labelView.setOnClickListener(new RelationTitleClickListener(this, relation));
        return convertView;
    }
}
