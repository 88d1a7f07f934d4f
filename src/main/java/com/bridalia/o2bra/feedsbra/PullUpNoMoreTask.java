package com.bridalia.o2bra.feedsbra;

/**
 * Ends the pull-up indicator once every item the server counted is loaded. It is posted to the
 * activity's handler.
 */
class PullUpNoMoreTask implements Runnable{
    final PullRefreshListener listener;
    
    PullUpNoMoreTask(PullRefreshListener listener){
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        
    }

}
