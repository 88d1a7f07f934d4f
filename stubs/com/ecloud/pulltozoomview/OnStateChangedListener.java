// Stand-in for PullZoomView (com.ecloud.pulltozoomview): the zoom-state listener.
// onZoomStart() is called when a pull-to-zoom starts, onZoomEnd() when it ends.
package com.ecloud.pulltozoomview;

public interface OnStateChangedListener {
    void onZoomStart();

    void onZoomEnd();
}
