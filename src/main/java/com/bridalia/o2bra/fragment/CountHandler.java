package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 requests the like status and counts of the current page through requestDaily, whose
 * FollowStatusCallback then shows the list; other codes are ignored.
 */
class CountHandler extends Handler
{
    final BlogListFragment2 fragment;

    CountHandler(BlogListFragment2 blogListfragment)
    {
        fragment = blogListfragment;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 2: // '\002'
            fragment.requestDaily(fragment.page+"" );
            break;
        default:
        	break;
        }
    }
}
