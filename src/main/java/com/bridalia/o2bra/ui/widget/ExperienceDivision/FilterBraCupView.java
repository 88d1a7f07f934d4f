/*
 * Shows a filter panel with two horizontal lists of Condition chips, one for cups (type 1) and one
 * for cup sizes (type 2), each backed by its own Adapter. Selection lives in each Condition's
 * selected flag. select toggles one position and clears every other selection, and getSelected
 * returns the first flagged entry. A tap does not change the selection by itself; it is only
 * reported to the listener, which is expected to call selectCup or selectCupSize. Enabling or
 * disabling a list clears its selection and rebinds it. Size chips are drawn differently from cup
 * chips, and the last size chip always has a fixed look.
 */
package com.bridalia.o2bra.ui.widget.ExperienceDivision;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Condition;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.util.DementionUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterBraCupView extends LinearLayout {

    private RecyclerView recyclerViewCup;
    private RecyclerView recyclerViewCupSize;

    /**
     * Both lists use the same Adapter class; the type passed to its constructor decides only how
     * chips are coloured in onBindViewHolder.
     */
    private Adapter mCupAdapter;
    private Adapter mCupSizeAdapter;

    public FilterBraCupView(Context context) {
        this(context, null);
    }

    public FilterBraCupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterBraCupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_filter_bra_cup_view, this, true);
        recyclerViewCup = (RecyclerView) findViewById(R.id.recyclerViewCup);
        recyclerViewCupSize = (RecyclerView) findViewById(R.id.recyclerViewCupSize);
        recyclerViewCup.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        recyclerViewCupSize.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        mCupAdapter = new Adapter(1, context);//罩杯
        mCupSizeAdapter = new Adapter(2, context);//尺码
        // Runs while both lists are still empty, so it only sets mEnable to true before the
        // adapters are attached.
        setCupEnable(true);
        setCupSizeEnable(true);
        recyclerViewCup.setAdapter(mCupAdapter);
        recyclerViewCupSize.setAdapter(mCupSizeAdapter);
    }

    public void clearCupSelection() {
        mCupAdapter.clearSelection();
    }

    public void clearCupSizeSelection() {
        mCupSizeAdapter.clearSelection();
    }

    /**
     * Selecting the position that is already selected deselects it, so the same call serves both
     * choosing and un-choosing.
     */
    public void selectCup(int position) {
        mCupAdapter.select(position);
    }

    public void selectCupSize(int position) {
        mCupSizeAdapter.select(position);
    }

    public void setCups(List<Condition> conditions) {
        mCupAdapter.setList(conditions);
    }

    public void setCupSizes(List<Condition> conditions) {
        mCupSizeAdapter.setList(conditions);
    }

    public void setOnCupItemClickListener(OnItemClickListener<Condition> onItemClickListener) {
        mCupAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnCupSizeItemClickListener(OnItemClickListener<Condition> onItemClickListener) {
        mCupSizeAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setCupEnable(boolean enable) {
        mCupAdapter.setEnable(enable);
    }

    public void setCupSizeEnable(boolean enable) {
        mCupSizeAdapter.setEnable(enable);
    }

    public Condition getSelectedCup() {
        return mCupAdapter.getSelected();
    }

    public Condition getSelectedCupSize() {
        return mCupSizeAdapter.getSelected();
    }

    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Applied to every chip's enabled state at bind time, and together with the selected flag
         * it picks the colour from the colour state lists.
         */
        public boolean mEnable;
        int mWidthSize;
        int mHightSize;
        private Context mContext;
        private List<Condition> mConditions;
        private int mType;
        private OnItemClickListener<Condition> mOnItemClickListener;

        //mType type  1 or 2
        public Adapter(int type, Context context) {
            mType = type;
            mConditions = new ArrayList<>();
            // Chip width is the screen width minus dip2px(context, 30f), divided by 7; e.g. on a
            // 1080 px screen where that call gives 90, (1080 - 90) / 7 = 141.4 becomes 141 px, so
            // seven chips fit across.
            mWidthSize = (int) ((context.getResources().getDisplayMetrics().widthPixels - DementionUtil.dip2px(context, 30f)) / 7.0f);
            mHightSize = DementionUtil.dip2px(context, 44f);
        }

        public void setEnable(boolean enable) {
            // The selection is cleared before the flag changes, so toggling enablement, in either
            // direction, always drops the current choice; notifyDataSetChanged then rebinds every
            // chip with the new state.
            clearSelection();
            this.mEnable = enable;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * The selected flags live on the caller's Condition objects, so entries that arrive
         * already flagged stay selected, and later select calls write into those same objects.
         */
        public void setList(List<Condition> list) {
            mConditions.clear();
            mConditions.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Trace: with position 2 selected, select(4) clears 2 and sets 4, notifying both; calling
         * select(4) again clears 4, leaving nothing selected; a position outside the list just
         * clears any selection.
         */
        public void select(int position){
            for (int i = 0; i < mConditions.size(); i++) {
                Condition condition = mConditions.get(i);
                if(i==position){
                    if(condition.selected){
                        condition.selected = false;
                    }else {
                        condition.selected = true;
                    }
                    notifyItemChanged(position);
                } else if(condition.selected){
                    condition.selected = false;
                    notifyItemChanged(i);
                }
            }
        }

        public void clearSelection(){
            for (int i = 0; i < mConditions.size(); i++) {
                Condition condition = mConditions.get(i);
                if(condition.selected){
                    condition.selected = false;
                    notifyItemChanged(i);
                }
            }
        }

        /**
         * Returns null when nothing is flagged; select keeps at most one flag set, but flags that
         * came in through setList are returned in list order.
         */
        public Condition getSelected(){
            for (Condition condition : mConditions) {
                if(condition.selected){
                    return condition;
                }
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is captured here because onBindViewHolder reads mContext for colours,
            // and RecyclerView always creates a holder before binding it.
            mContext = parent.getContext();
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(mWidthSize, mHightSize);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_filter_bra_cup_view_item, parent, false);
            view.setLayoutParams(layoutParams);
            final ViewHolder holder = new ViewHolder(view);
            // The listener is attached to the text view, not the item view, and receives the
            // holder's layout position with the matching Condition; selection is left to whatever
            // the listener calls back.
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = holder.getLayoutPosition();
                        Condition condition = mConditions.get(position);
                        mOnItemClickListener.onItemClick(position, condition, v);
                    }
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder CupViewHolder = (ViewHolder) holder;
            TextView textView = CupViewHolder.textView;

            Condition condition = mConditions.get(position);
            textView.setText(condition.text);
            // The selected and enabled states together drive the colour state list applied below.
            textView.setSelected(condition.selected);
            textView.setEnabled(mEnable);
            if (mType == 1) {
                // Cup chips always use one colour state list, so their look changes only through
                // the selected and enabled states.
                textView.setTextColor(mContext.getResources().getColorStateList(R.color.color_filter_bra_cup_item_text_bg));
            } else {
                //mType==1 罩杯     mType==2 尺码
                if (mEnable) {
                    textView.setTextColor(mContext.getResources().getColorStateList(R.color.color_filter_bra_cup_item_text_bg));
                } else {
                    textView.setTextColor(mContext.getResources().getColorStateList(R.color.color_filter_bra_cup_size_item_text_bg));
                }

                // The inflated default background is restored on every bind because a recycled
                // holder may still carry the last-chip background set below.
                textView.setBackgroundDrawable(CupViewHolder.defaultBackground);
                //特殊处理
                if (position == mConditions.size() - 1) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_text_color_primary));
                    textView.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color_filter_bra_cup_bg)));
                    textView.setEnabled(true);
                    textView.setSelected(true);
                }
            }

        }

        @Override
        public int getItemCount() {
            return mConditions.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            /**
             * Captured once from the inflated layout so that onBindViewHolder can restore it on
             * size chips.
             */
            Drawable defaultBackground;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textView);
                defaultBackground = textView.getBackground();
            }
        }
    }

}
