package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 writes the fragment's page value into the count text; other codes are ignored.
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
            BlogListFragment2.setCountText(fragment, fragment.page+"" );
            break;
        default:
        	break;
        }
    }
}
