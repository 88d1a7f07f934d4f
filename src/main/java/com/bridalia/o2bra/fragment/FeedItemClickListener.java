/*
 * Opens the detail screen for a tapped feed item. The item's type selects the activity, and the
 * Item itself travels as an intent extra; for product blogs, only its type id is passed.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.coupon.ApplyDetailsActivity;
import com.bridalia.o2bra.coupon.ScrambleDetailsActivity;
import com.bridalia.o2bra.feedsbra.DayItemTwoActivity;
import com.bridalia.o2bra.feedsbra.FeedBraInfoActivity;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;
import com.bridalia.o2bra.lookbook.LookbookActivity;

class FeedItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FeedListFragment fragment;

    FeedItemClickListener(FeedListFragment feedListFragment)
    {
        fragment = feedListFragment;
    }
    public void onItemClick(AdapterView adapterview, View view, int i, long l){
        //跳转到对应的商品详情
        Intent intent = new Intent();
        // Position 0 carries no item, so position i reads items index i - 1; position 1 is
        // items.get(0).
        if(i >= 1){
            Item p = fragment. items.get(i - 1);
            String type = p.getType();
            // Type strings are compared case-sensitively against the upper-case names below.
            if("COLLECTION".equals(type)){
                intent.setClass(fragment.activity, FeedBraInfoActivity.class);
                intent.putExtra("yt.intent.params1", p);
            }else if("BLOG".equals(type)){
            	
            	// Among BLOG items, a $type of "product" opens DayItemTwoActivity with just the
            	// type id under "yt.intent.params9"; any other $type opens EditorBlogActivity with
            	// the whole item.
            	if("product".equals(p.get$type())){
            		intent.setClass(fragment.activity, DayItemTwoActivity.class);
                    intent.putExtra("yt.intent.params9", p.getType_id());
            	}else{
            		intent.setClass(fragment.activity, EditorBlogActivity.class);
                    intent.putExtra("yt.intent.params1", p);
            	}
                
            }else if("LOOKBOOK".equals(type)){
                intent.setClass(fragment.activity, LookbookActivity.class);
                intent.putExtra("yt.intent.params1", p);
            }else if("COUPON".equals(type)){
                intent.setClass(fragment.activity, ScrambleDetailsActivity.class);
                intent.putExtra("yt.intent.params1", p);
            }else if("TOPIC".equals(type)){
                intent.setClass(fragment.activity, ApplyDetailsActivity.class);
                intent.putExtra("yt.intent.params1", p);
            }
            fragment. startActivity(intent);
        }
    }
}
