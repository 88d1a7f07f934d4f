/*
 * Sets the spacing around search rows: every row gets 16 dp on the left and right, and the top
 * spacing depends on where the row sits and what type it is.
 */
package com.bridalia.o2bra.ui.fragment.search.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SearchItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    public SearchItemDecoration(Context context) {
        this.mContext = context;
    }

    /**
     * Converts dp to whole pixels; at a density of 2.0, 18 dp rounds to 36 px.
     */
    int dp2Px(int dp) {
        return Math.round(mContext.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The checks run in order, so a single-row list gets only the 24 dp top and no bottom
        // spacing. The user-type check applies only to rows in the middle of the list.
        int position = parent.getChildLayoutPosition(view);
        if(position == 0){
            outRect.top = dp2Px(24);
        }else if(position == (state.getItemCount() - 1)){
            outRect.top = dp2Px(18);
            outRect.bottom = dp2Px(18);
        }else if(parent.getAdapter().getItemViewType(position) == 2){
            outRect.top = dp2Px(32);
        }else{
            outRect.top = dp2Px(18);
        }
        outRect.left = dp2Px(16);
        outRect.right = dp2Px(16);
    }
}
