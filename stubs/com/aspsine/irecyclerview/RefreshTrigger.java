// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a refresh header view that implements this is
// told how the pull goes: onStart when a pull (or an automatic refresh) begins, onMove as the
// header's shown height changes, onRelease when the user lets go far enough, onRefresh while
// refreshing, onComplete when refreshing ends and onReset when the header is hidden again.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {

    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
