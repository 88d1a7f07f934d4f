/*
 * Delivers the delayed single click. DebounceThread sends a message whose obj is the clicked View,
 * and this handler passes it to the listener's onSingleClick on the handler's thread.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DebounceHandler extends Handler {

    final DebouncedClickListener debouncer;

    DebounceHandler(DebouncedClickListener debouncedclicklistener) {
        super();
        debouncer = debouncedclicklistener;
    }

    @Override
    public void handleMessage(Message message) {
        debouncer.listener.onSingleClick((View)message.obj);
    }
}
