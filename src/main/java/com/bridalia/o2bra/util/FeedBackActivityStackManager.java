/*
 * Keeps one process-wide list of activities so they can be finished together: add registers one,
 * remove unregisters it, and finishAll finishes every live one and empties the list. Entries are
 * weak references, so a registered activity can still be garbage collected.
 */
package com.bridalia.o2bra.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FeedBackActivityStackManager {

    private final List<WeakReference<Activity>> mStack = new LinkedList<WeakReference<Activity>>();

    private static FeedBackActivityStackManager sInstance;

    /**
     * Creates the instance lazily, checking again inside the class lock before creating it.
     */
    public static FeedBackActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedBackActivityStackManager.class) {
                if (sInstance == null)
                    sInstance = new FeedBackActivityStackManager();
            }
        }
        return sInstance;
    }

    private FeedBackActivityStackManager() {

    }

    public void add(Activity activity) {
        mStack.add(new WeakReference<Activity>(activity));
    }

    /**
     * Compares by identity and removes every match, so an activity added twice leaves no entry;
     * passing null prunes entries already collected.
     */
    public void remove(Activity activity) {
        for (Iterator<WeakReference<Activity>> iterator = mStack.iterator(); iterator.hasNext(); ) {
            Activity value = iterator.next().get();
            if (activity == value) {
                iterator.remove();
            }
        }
    }

    public void finishAll() {
        for (WeakReference<Activity> reference :
                mStack) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // The list is emptied after finishing, so a second finishAll does nothing until activities
        // are added again.
        mStack.clear();
    }
}
