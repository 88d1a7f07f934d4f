/*
 * Shows a horizontal strip of square picture thumbnails followed by one extra trailing item, and
 * reports taps on either kind to a single listener. The view creates its nested Adapter lazily on
 * the first call to setList or setOnItemClikcListener, so the two may be called in any order and
 * both act on the same adapter. The adapter always reports one more item than it holds pictures.
 * Positions inside the list get a RoundImageView loaded from the picture's image_url, and the last
 * position gets the inflated layout_look_all_girl view. Clicks pass the picture, or null for the
 * trailing item.
 */
package com.bridalia.o2bra.ui.widget.ExperienceDivision;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LookExperienceDivisionView extends RecyclerView {

    private Adapter mAdapter;

    public LookExperienceDivisionView(Context context) {
        this(context, null);
    }

    public LookExperienceDivisionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LookExperienceDivisionView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A horizontal layout manager lays the items out in one sideways-scrolling row.
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        setLayoutManager(llm);
    }

    /**
     * Creates and attaches the adapter only once and reuses it on later calls, so a listener set
     * earlier survives a later setList and the other way round.
     */
    private void ensureAdapter() {
        if (null == mAdapter) {
            mAdapter = new Adapter();
            setAdapter(mAdapter);
        }
    }

    public void setOnItemClikcListener(final OnLookExperienceDivisionItemClickListener listener) {
        ensureAdapter();
        mAdapter.setOnItemClickListener(listener);
    }

    /**
     * The list must not be null, because the adapter copies it with addAll. Since it keeps its own
     * copy, later changes to the caller's list show only after another setList.
     */
    public void setList(List<PictureBean> list) {
        ensureAdapter();
        mAdapter.setList(list);
    }

    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<PictureBean> mAdapterList = new ArrayList<>();

        OnLookExperienceDivisionItemClickListener mOnItemClickListener;

        public Adapter() {
        }

        /**
         * Replaces all contents and redraws through notifyDataSetChanged. An empty list still
         * leaves the trailing item on screen.
         */
        public void setList(List<PictureBean> list) {
            mAdapterList.clear();
            mAdapterList.addAll(list);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnLookExperienceDivisionItemClickListener listener) {
            mOnItemClickListener = listener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final Context context = parent.getContext();

            // Each item is a square of size_150 pixels with a size_6 right margin, so items are
            // spaced apart with no gap before the first one.
            final int size = context.getResources().getDimensionPixelSize(R.dimen.size_150);
            final int margin = context.getResources().getDimensionPixelOffset(R.dimen.size_6);

            final IViewHolder holder;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, 0, margin, 0);

            // View type 0 comes from getItemViewType for positions within the picture list. Any
            // other type is the trailing item.
            if (viewType == 0) {
                RoundImageView riv = new RoundImageView(context);
                riv.setLayoutParams(params);
                riv.setBorderRadius(2);
                riv.setType(1);
                holder = new IViewHolder(riv);
            } else {
                // The layout is inflated without a parent, so its root layout params are dropped
                // and the shared square params are applied below instead.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_look_all_girl, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                // The label is replaced only when the host is BarInfoActivity. Elsewhere the
                // layout's own text stays.
                if (context instanceof BarInfoActivity) {
                    text.setText("查看所有体验报告");
                }
                view.setLayoutParams(params);
                holder = new IViewHolder(view);
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time rather than captured at creation,
                        // because a holder is reused for different positions. For example, with 3
                        // pictures a tap on position 3 is past the list, so null is sent.
                        final int position = holder.getLayoutPosition();
                        if (position < mAdapterList.size()) {
                            mOnItemClickListener.onLookExperienceDivisionItemClickListener(position, mAdapterList.get(position), v);
                        } else {
                            mOnItemClickListener.onLookExperienceDivisionItemClickListener(position, null, v);
                        }
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only picture positions are bound, since the trailing item has fixed content. The
            // cast to RoundImageView holds because these positions were created as view type 0.
            if (position < mAdapterList.size()) {
                RoundImageView itemView = (RoundImageView) holder.itemView;
                // The stored image_url is appended to a fixed host prefix.
                ImageLoader.getInstance().displayImage("http://img.shop.example" + mAdapterList.get(position).getImage_url(), itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mAdapterList.size())
                return 0;
            else
                return 1;
        }

        @Override
        public int getItemCount() {
            // Adds one for the trailing item, so an empty list still shows one item and 3 pictures
            // give a count of 4.
            return mAdapterList.size() + 1;
        }
    }

    /**
     * Receives the tapped position, the picture there or null for the trailing item, and the
     * tapped view.
     */
    public interface OnLookExperienceDivisionItemClickListener {
        void onLookExperienceDivisionItemClickListener(int position, PictureBean picture, View view);
    }
}
