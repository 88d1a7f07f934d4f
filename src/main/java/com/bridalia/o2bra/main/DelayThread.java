/*
 * Background timer for the welcome guide. After its sleep it sends message 2 through the
 * activity's delayHandler, which is the case WelcomeHandler handles by saving the welcome flag and
 * opening the main screen.
 */
package com.bridalia.o2bra.main;

import android.os.Message;

class DelayThread extends Thread {
    final WelcomeHandler handler;

    DelayThread(WelcomeHandler welcomehandler) {
        handler = welcomehandler;
    }

    @Override
    public void run() {
        try {
            // after five seconds the welcome page moves on by itself
            sleep(5000L);
            Message message = new Message();
            message.what = 2;
            handler.activity.delayHandler.sendMessage(message);
            return;
        }
        catch (InterruptedException interruptedexception) {
            // If the thread is interrupted, nothing is posted and the guide stays until the user
            // taps a button.
            interruptedexception.printStackTrace();
        }
    }
}
