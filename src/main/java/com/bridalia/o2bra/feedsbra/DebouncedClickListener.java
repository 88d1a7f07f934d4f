/*
 * Splits clicks into single and double. A first click clears ready and starts a 350 ms
 * DebounceThread. A second click within that wait sets ready again and fires onDoubleClick.
 * Otherwise the thread fires onSingleClick through DebounceHandler.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Handler;
import android.view.View;

final class DebouncedClickListener
    implements android.view.View.OnClickListener {

    private static final int clickDelay = 350;
    Handler handler;
    final ClickActionListener listener;
    /**
     * True when no click is pending. Both onClick and DebounceThread read and write it.
     */
    boolean ready;

    DebouncedClickListener(ClickActionListener clickactionlistener) {
        listener = clickactionlistener;
        ready = true;
        handler = new DebounceHandler(this);
    }

    @Override
    public void onClick(View view) {
        // A second click before the waiting thread fires counts as a double click
        if (ready)
        {
            ready = false;
            (new DebounceThread(this, view)).start();
        } else
        {
            ready = true;
            listener.onDoubleClick(view);
        }
    }

}
