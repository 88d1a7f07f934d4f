/*
 * Feeds one RecyclerView list that mixes search results, history entries and their controls. Each
 * row's type string picks one of six view types, and each type has its own holder and click
 * wiring. All clicks go to a single OnItemClickListener together with the row's data. The list is
 * replaced by setResults, extended by append and shortened one row at a time by delete. Tag,
 * label, clear and history rows share the same layout and holder, and they differ only in the
 * styling and visibility set when the holder is created.
 */
package com.bridalia.o2bra.ui.fragment.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.SearchResult;
import com.bridalia.o2bra.util.DensityUtils;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * These values are what getItemViewType returns. SearchItemDecoration compares against 2
     * (TYPE_USER) to give user rows more top spacing.
     */
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_TAG = 3;
    private static final int TYPE_LABEL = 4;
    private static final int TYPE_CLEAR = 5;
    private static final int TYPE_HISTORY = 6;

    private OnItemClickListener mOnItemClickListener;
    /**
     * The adapter owns this list. setResults and append copy the elements in, so later changes to
     * the caller's list do not reach it.
     */
    private List<SearchResult> mResults = new ArrayList<>();


    /**
     * Notifies only the removed row, so the rows below it shift up with an animation. The position
     * must be in range, or remove throws IndexOutOfBoundsException.
     */
    public void delete(int position){
        mResults.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * All callbacks are fired from the listeners wired in onCreateViewHolder. onHistoryDelete
     * passes both the result id and the row position, so the receiver can remove the row with
     * delete(position).
     */
    public interface OnItemClickListener {
        void onProductClick(View view, SearchResult result);
        void onUserClick(View view, SearchResult result);
        void onTagClick(View view, SearchResult result);
        void onClearClick(View view);
        void onHistoryClick(View view,String name);
        void onHistoryDelete(View view,int id,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Clears the list before adding, then refreshes everything. Passing null makes addAll throw a
     * NullPointerException.
     */
    public void setResults(List<SearchResult> results){
        mResults.clear();
        mResults.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the new ones.
     */
    public void append(List<SearchResult> results){
        mResults.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        SearchTagHolder tagHolder;

        switch (viewType) {
            case TYPE_PRODUCT:

                final SearchProductHolder finalHolder;
                View productView = inflater.inflate(R.layout.search_result_product_item, parent, false);
                finalHolder = new SearchProductHolder(productView);
                finalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null && finalHolder.getIAdapterPosition() >= 0) {
                            mOnItemClickListener.onProductClick(v, mResults.get(finalHolder.getIAdapterPosition()));
                        }
                    }
                });
                return finalHolder;
            case TYPE_USER:

                final SearchUserHolder searchUserHolder;
                View userView = inflater.inflate(R.layout.search_result_user_item, parent, false);
                searchUserHolder = new SearchUserHolder(userView);
                searchUserHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null && searchUserHolder.getIAdapterPosition() >= 0) {
                            mOnItemClickListener.onUserClick(v, mResults.get(searchUserHolder.getIAdapterPosition()));
                        }
                    }
                });
                return searchUserHolder;
            case TYPE_TAG:

                View tagView = inflater.inflate(R.layout.search_result_tag_item, parent, false);
                tagHolder = new SearchTagHolder(tagView);
                final SearchTagHolder finalTagHolder = tagHolder;
                // For tag rows only the name text reacts to taps, not the whole row.
                tagHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null && finalTagHolder.getIAdapterPosition() >= 0) {
                            mOnItemClickListener.onTagClick(v, mResults.get(finalTagHolder.getIAdapterPosition()));
                        }
                    }
                });
                return tagHolder;
            case TYPE_LABEL:
                // The label row's text and style are fixed here. onBindViewHolder only shows its
                // space, so the label's own SearchResult name is never displayed.
                View labelView = inflater.inflate(R.layout.search_result_tag_item, parent, false);
                SearchTagHolder labelHolder = new SearchTagHolder(labelView);
                labelHolder.name.setTextColor(context.getResources().getColor(R.color.color_text_color_primary));
                labelHolder.name.setTextSize(12F);
                labelHolder.name.setText("最近");

                return labelHolder;
            case TYPE_CLEAR:
                View clearView = inflater.inflate(R.layout.search_result_tag_item, parent, false);
                SearchTagHolder clearHolder = new SearchTagHolder(clearView);
                clearHolder.name.setTextColor(Color.parseColor("#7a7b87"));
                clearHolder.space.setVisibility(View.VISIBLE);
                // Gives the top space a height of 12 dp, converted to pixels, to set the "clear"
                // row apart from the rows above it.
                clearHolder.space.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(clearHolder.itemView.getContext() , 12)));
                clearHolder.name.setText("清除最近搜索");
                clearHolder.name.setTextSize(12F);
                // This callback carries no SearchResult, because the row stands for the whole
                // history.
                clearHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClearClick(v);
                        }
                    }
                });

                return clearHolder;
            case TYPE_HISTORY:
                View clearHistory = inflater.inflate(R.layout.search_result_tag_item, parent, false);
                final SearchTagHolder historyHolder = new SearchTagHolder(clearHistory);
                // The close icon is shown only on history rows. Tapping it deletes the entry,
                // while tapping the rest of the row searches by its name.
                historyHolder.close.setVisibility(View.VISIBLE);
                historyHolder.close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickListener != null){
                            // The id and the position are both read at tap time. Removing the row
                            // is left to the listener, for example through delete(int).
                            // A row that is already being removed has no position and is skipped.
                            int position = historyHolder.getIAdapterPosition();
                            if (position < 0) {
                                return;
                            }
                            mOnItemClickListener.onHistoryDelete(v, mResults.get(position).id, position);
                        }
                    }
                });

                historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickListener != null && historyHolder.getIAdapterPosition() >= 0){
                            mOnItemClickListener.onHistoryClick(v,mResults.get(historyHolder.getIAdapterPosition()).name);
                        }
                    }
                });
                return historyHolder;

        }

        // Reached only when viewType matches none of the six constants.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type mapping as creation, so each cast below matches the holder class
        // built for that type.
        int viewType = getItemViewType(position);
        SearchResult result = mResults.get(position);
        if (viewType == TYPE_TAG) {
            // Only the tag row at position 0 gets the leading space. The else branch resets it,
            // because holders are recycled between positions.
            if (position == 0) {
                ((SearchTagHolder) holder).space.setVisibility(View.VISIBLE);
            } else {
                ((SearchTagHolder) holder).space.setVisibility(View.GONE);
            }

            ((SearchTagHolder) holder).name.setText("#" + result.name);
        } else if (viewType == TYPE_USER) {
            ((SearchUserHolder) holder).name.setText(result.name);
            // The image loads asynchronously through the ImageLoader singleton, using the avatar
            // display options.
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(result.image), ((SearchUserHolder) holder).avatar, ImageDisplayUtils.AVATAR);
        } else if (viewType == TYPE_PRODUCT) {
            SearchProductHolder productHolder = (SearchProductHolder) holder;
            productHolder.name.setText(result.name);
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(result.image), productHolder.image, ImageDisplayUtils.NORMAL);
            // The price is shown with a "￥" prefix; for example, a price of 99 shows as "￥99".
            productHolder.price.setText("￥" + result.price);
        } else if (viewType == TYPE_LABEL) {
            ((SearchTagHolder) holder).space.setVisibility(View.VISIBLE);
        }else if(viewType == TYPE_HISTORY){
            ((SearchTagHolder) holder).name.setText(result.name);
        }

    }


    @Override
    public int getItemCount() {
        return mResults.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The position must be valid, since it indexes mResults directly. A null type string makes
        // equals throw a NullPointerException.
        SearchResult result = mResults.get(position);

        if (result.type.equals("product")) {
            return TYPE_PRODUCT;
        } else if (result.type.equals("user")) {
            return TYPE_USER;
        } else if (result.type.equals("tag")) {
            return TYPE_TAG;
        } else if (result.type.equals("clear")) {
            return TYPE_CLEAR;
        } else if(result.type.equals("label")) {
            return TYPE_LABEL;
        }else if(result.type.equals("history")) {
            return TYPE_HISTORY;
        }
        // The base adapter returns 0 here, which matches none of the constants above.
        return super.getItemViewType(position);
    }

    /**
     * Shared by the tag, label, clear and history rows. The space and close views are shown or
     * hidden depending on the type.
     */
    class SearchTagHolder extends IViewHolder {
        TextView name;
        Space space;
        ImageView close;

        public SearchTagHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.search_result_tag_name);
            space = ((Space) view.findViewById(R.id.search_result_tag_space));
            close = ((ImageView) view.findViewById(R.id.search_result_tag_close));
        }
    }

    class SearchProductHolder extends IViewHolder {
        TextView name;
        TextView price;
        ImageView image;

        public SearchProductHolder(View view) {
            super(view);
            name = ((TextView) view.findViewById(R.id.search_result_product_name));
            price = ((TextView) view.findViewById(R.id.search_result_product_price));
            image = ((ImageView) view.findViewById(R.id.search_result_product_image));
        }
    }

    class SearchUserHolder extends IViewHolder {
        TextView name;
        ImageView avatar;
        View divider;

        public SearchUserHolder(View view) {
            super(view);
            name = ((TextView) view.findViewById(R.id.search_result_item_name));
            avatar =((ImageView) view.findViewById(R.id.search_result_item_avatar));
            divider = view.findViewById(R.id.search_result_item_divider);
        }
    }
}
