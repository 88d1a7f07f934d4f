/*
 * Ends the pull-down indicator when the device is offline. PullRefreshListener posts it, so it
 * runs after the refresh callback returns.
 */
package com.bridalia.o2bra.feedsbra;

class PullDownOfflineTask implements Runnable{
    final PullRefreshListener listener;
    
    PullDownOfflineTask(PullRefreshListener listener){
        this.listener =listener;
    }
    
    @Override
    public void run() {
        listener.activity.refreshListView.onRefreshComplete();
        
    }

}
