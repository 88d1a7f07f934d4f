// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a ViewHolder whose I-positions count only the
// rows of the app's adapter, leaving out the rows IRecyclerView puts before them.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

public class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }

    public final int getIAdapterPosition() {
        return getAdapterPosition() - offset();
    }

    public final int getILayoutPosition() {
        return getLayoutPosition() - offset();
    }

    private int offset() {
        ViewParent parent = itemView.getParent();
        return parent instanceof IRecyclerView ? IRecyclerView.LEADING_ROWS : 0;
    }
}
