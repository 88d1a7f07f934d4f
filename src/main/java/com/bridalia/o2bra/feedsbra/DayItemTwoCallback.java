/*
 * Fills DayItemTwoActivity once its blog request succeeds. The reply's blog object becomes
 * activity.blog, and the header and footer texts are filled in. The related items go into a
 * RelationAdapter whose item actions are handled by RelationActionCallback. It then sends message
 * 4, the what value DayItemTwoHandler maps to loadFollows, so follows are loaded only after the
 * list is built.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.RelationAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DayItemTwoCallback
    implements OperatorCallback {

    final DayItemTwoActivity activity;

    DayItemTwoCallback(DayItemTwoActivity dayitemtwoactivity) {
        super();
        activity = dayitemtwoactivity;
    }

    @Override
    public void error() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void success(List<?> list) {
        String s = (String)list.get(0);
        try
        {
            JSONObject jsonobject = new JSONObject(s).getJSONObject("blog");
            activity.blog = new DayBlog(jsonobject);
            if (activity.blog != null)
            {
                // The three TextViews are looked up inside headerView, so headerView must already
                // be inflated with these ids.
                TextView titleView = (TextView)activity.headerView.findViewById(R.id.tv_title);
                TextView nameView = (TextView)activity.headerView.findViewById(R.id.tv_name);
                TextView contentView = (TextView)activity.headerView.findViewById(R.id.tv_content);
                activity.footerText.setText((new StringBuilder()).append(activity.blog.getView_count()).append(" 次阅读").toString());
                titleView.setText(activity.blog.getTitle());
                nameView.setText((new StringBuilder()).append("by ").append(activity.blog.getName()).toString());
                contentView.setText(activity.blog.getContent());
                titleView.setTypeface(activity.getTypeface());
                nameView.setTypeface(activity.getTypeface());
                contentView.setTypeface(activity.getTypeface());
                activity.footerText.setTypeface(activity.getTypeface());
                // Header and footer are added before setAdapter, the order older ListView versions
                // require.
                activity.listView.addHeaderView(activity.headerView);
                activity.listView.addFooterView(activity.footerView);
                // RelationActionCallback keeps this object and reaches the activity through
                // callback.activity. Its follow callbacks later index activity.blog.getRelations()
                // by adapter position.
                activity.adapter = new RelationAdapter(activity.blog.getRelations(), activity, activity.getTypeface(), new RelationActionCallback(this));
                activity.listView.setAdapter(activity.adapter);
            }
            // This is sent only after a parse with no JSONException. A JSON error skips it, so
            // follows are not loaded.
            activity.handler.sendEmptyMessage(4);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
