/*
 * Calls initLoadingDialog, run on the UI thread to display the cached feeds.
 */
package com.bridalia.o2bra.fragment;

class ShowListRunnable implements Runnable
{
    final FeedListFragment fragment;

    ShowListRunnable(FeedListFragment feedListFragment)
    {
        fragment = feedListFragment;
    }

    public void run()
    {
        fragment.initLoadingDialog();
    }
}
