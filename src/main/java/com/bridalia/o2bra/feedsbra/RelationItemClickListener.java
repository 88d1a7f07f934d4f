/*
 * Opens BarInfoActivity for the related item tapped in DayItemOneActivity. The item is fetched
 * from commentAdapter by the click position, and only its id is copied into a GoodsItem.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.DayBlog;

class RelationItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final DayItemOneActivity activity;

    RelationItemClickListener(DayItemOneActivity dayitemoneactivity) {
        super();
        activity = dayitemoneactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // commentAdapter must already be set, which DayItemOneCallback does only when the blog has
        // relations.
        DayBlog.Relation relation = activity.commentAdapter.getRelation(i);
        GoodsItem goodsitem = new GoodsItem();
        goodsitem.setId(relation.getId());
        Intent intent = new Intent(activity, BarInfoActivity.class);
        intent.putExtra("yt.intent.params3", goodsitem);
        activity.startActivity(intent);
    }
}
