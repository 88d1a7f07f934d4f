package com.bridalia.o2bra.feedsbra;

/**
 * Ends the pull-up indicator when a pull-up is made offline. It is posted to the activity's
 * handler.
 */
class PullUpOfflineTask implements Runnable{
    final PullRefreshListener listener;
    
    PullUpOfflineTask(PullRefreshListener listener){
        this.listener =listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        
    }

}
