/*
 * Lays out groups with each header after its children instead of before. Header positions are
 * built cumulatively, then used to map a flat position to its group and to a child index counted
 * from the group's top.
 */
package com.bridalia.o2bra.ui.adapter.base;

import java.util.ArrayList;

/**
 * 头尾倒转
 */
public abstract class BaseOppositeGroupAdapter<G, C> extends BaseGroupAdapter<G, C> {

    @Override
    public void initHeaderPositions() {
        if (mHeaderPositions == null) {
            mHeaderPositions = new ArrayList<>();
        } else {
            mHeaderPositions.clear();
        }
        // Group i's header sits after its own children, so child counts 2 and 3 put the headers at
        // 2 and 6.
        for (int i = 0, length = getGroupCount(); i < length; i++) {
            int lastRes;
            if (i == 0) {
                lastRes = getChildCount(i);
            } else {
                lastRes = mHeaderPositions.get(i - 1) + getChildCount(i) + 1;
            }
            mHeaderPositions.add(lastRes);
        }
    }

    @Override
    public int getChildPositionInGroup(int position) {
        int groupPosition = getGroupPosition(position);
        int header = mHeaderPositions.get(groupPosition);
        // Counts back from the header: with 3 children and header 6, position 4 gives 3-1-(6-5)=1.
        int position1 = getChildCount(groupPosition) - 1 - (header - (position + 1));
        return position1;
    }

    @Override
    public int getGroupPosition(int position) {
        int itemPosition = 0;
        for (int i = 0, length = mHeaderPositions.size(); i < length; i++) {
            if (position <= mHeaderPositions.get(i)) {
                itemPosition = i;
                break;
            }
        }
        return itemPosition;
    }
}
