/*
 * A callback pair that lets a click handler tell a single click apart from a double click on a
 * view.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

public interface ClickActionListener {

    public abstract void onDoubleClick(View view);

    public abstract void onSingleClick(View view);
}
