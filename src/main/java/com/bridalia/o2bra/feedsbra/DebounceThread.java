/*
 * The background wait DebouncedClickListener uses to detect a single click. It sleeps 350 ms, and
 * if no second click came meanwhile, it posts the view to the owner's handler.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Message;
import android.view.View;

class DebounceThread extends Thread {

    final DebouncedClickListener owner;
    final View view;

    DebounceThread(DebouncedClickListener debouncedclicklistener, View view) {
        super();
        owner = debouncedclicklistener;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(350L);
        }
        catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        // If ready is still false, no second click arrived. A double click has already set it
        // true, so nothing is sent.
        if (!owner.ready)
        {
            owner.ready = true;
            Message message = owner.handler.obtainMessage();
            message.obj = view;
            owner.handler.sendMessage(message);
        }
    }
}
