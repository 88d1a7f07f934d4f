/*
 * Turns a tap on the blog list into navigation. The tapped position is mapped to an entry of the
 * fragment's blogs list, and the blog's type picks a detail screen that receives the blog's
 * identity as an intent extra. Taps on other types do nothing, and so do taps on blogs lacking
 * content or type.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.feedsbra.DayItemOneActivity;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;

class BlogItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final BlogListFragment2 fragment;

    BlogItemClickListener(BlogListFragment2 blogListfragment)
    {
        fragment = blogListfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = null;
        // Positions 0 and 1 carry no blog, so position i maps to blogs index i - 2; for example, a
        // tap at position 5 opens blogs.get(3).
        if(i >= 2)
        {
            DayBlog dayblog = fragment.blogs.get(i - 2);
            if(dayblog.getContent() != null && dayblog.getType() != null)
            {
                if("user".equals(dayblog.getType()))
                {
                    intent = new Intent(fragment.activity, DayItemOneActivity.class);
                    intent.putExtra("yt.intent.params8", dayblog.getId());
                }
                if("tweet".equals(dayblog.getType()))
                {
                    intent = new Intent(fragment.activity, EditorBlogActivity.class);
                    Item item = new Item();
                    item.setType_id(dayblog.getId());
                    item.setCover(dayblog.getCover_url());
                    item.setTitle(dayblog.getTitle());
                    intent.putExtra("yt.intent.params1", item);
                }
               if(intent != null)
                   fragment.startActivity(intent);
            }
        }
    }
}
