// Stand-in for the RangeBar widget (com.rangebar): told the tick indices of the two thumbs when
// the user moves one.
package com.rangebar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
}
