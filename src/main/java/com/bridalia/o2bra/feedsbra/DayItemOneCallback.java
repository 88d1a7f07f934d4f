/*
 * Fills DayItemOneActivity's screen once the blog detail request succeeds. The reply's blog object
 * becomes a DayBlog stored on the activity. Its getGirl() fields, content, view count, pictures
 * and related items are then pushed into the activity's views and adapters. Error and failure
 * replies do nothing. FavoriteClickListener and PictureSelectCallback are built here and reach the
 * activity through this object, so the views they touch must be set up before success runs.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.PictureAdapter;
import com.bridalia.o2bra.adapter.RelatedBlogAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DayItemOneCallback implements OperatorCallback {

    final DayItemOneActivity activity;

    DayItemOneCallback(DayItemOneActivity dayitemoneactivity) {
        super();
        activity = dayitemoneactivity;
    }

    @Override
    public void error() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void success(List<?> list) {
        // The first list element is taken as the raw JSON reply. A JSONException is only printed,
        // and views already filled before the error keep their values.
        String s = (String)list.get(0);
        try
        {
            JSONObject jsonobject = new JSONObject(s).getJSONObject("blog");
            activity.dayBlog = new DayBlog(jsonobject);
            if (activity.dayBlog != null)
            {
                if (activity.dayBlog.getGirl() == null)
                {
                    // The write layout is hidden when the blog has no girl.
                    activity.writeLayout.setVisibility(View.GONE);
                } else
                {
                    activity.writeLayout.setVisibility(View.VISIBLE);
                    // getGirl() fields are written exactly as coded: size into likeCountText, city
                    // into girlNameText, and name into dateText and titleText.
                    activity.likeCountText.setText(activity.dayBlog.getGirl().getSize());
                    activity.girlNameText.setText(activity.dayBlog.getGirl().getCity());
                    activity.dateText.setText(activity.dayBlog.getGirl().getName());
                    // Avatar paths are relative, so the image host prefix is put in front. The
                    // same URL is loaded into both authorAvatar and girlAvatar.
                    ImageLoader.getInstance().displayImage((new StringBuilder()).append("http://img.shop.example").append(activity.dayBlog.getGirl().getAvatar()).toString(), activity.authorAvatar);
                    ImageLoader.getInstance().displayImage((new StringBuilder()).append("http://img.shop.example").append(activity.dayBlog.getGirl().getAvatar()).toString(), activity.girlAvatar);
                    activity.titleText.setText(activity.dayBlog.getGirl().getName());
                    activity.titleText.setTypeface(activity.getTypeface());
                    activity.dateText.setTypeface(activity.getTypeface());
                    activity.girlNameText.setTypeface(activity.getTypeface());
                    activity.likeCountText.setTypeface(activity.getTypeface());
                    activity.tagText.setTypeface(activity.getTypeface());
                    activity.commentCountText.setTypeface(activity.getTypeface());
                }
                // Only an exact empty string hides popupTitleText. A null content goes to the else
                // branch and is set as the text.
                if ("".equals(activity.dayBlog.getContent()))
                {
                    activity.popupTitleText.setVisibility(View.GONE);
                } else
                {
                    activity.popupTitleText.setVisibility(View.VISIBLE);
                    activity.popupTitleText.setText(activity.dayBlog.getContent());
                    activity.popupTitleText.setTypeface(activity.getTypeface());
                }
                activity.shareText.setText((new StringBuilder()).append(activity.dayBlog.getView_count()).append("次阅读").toString());
                // FavoriteClickListener acts only in onDoubleClick, and its onSingleClick is
                // empty.
                DayItemOneActivity.bindClick(activity.popupCloseIcon, new FavoriteClickListener(this));
                if (activity.dayBlog != null && activity.dayBlog.getPictures() != null && !activity.dayBlog.getPictures().isEmpty())
                {
                    // Picture 0 is shown in popupCloseIcon. Pictures from index 1 on feed both
                    // photoUrls and the list adapter. With three pictures, photoUrls gains the
                    // originals of entries 1 and 2, and the adapter gets subList(1, 3).
                    ImageLoader.getInstance().displayImage((new StringBuilder()).append("http://img.shop.example").append(activity.dayBlog.getPictures().get(0).getOriginal()).toString(), activity.popupCloseIcon);
                    for (int i = 1; i < activity.dayBlog.getPictures().size(); i++)
                    {
                        // Entries are appended to whatever photoUrls already holds.
                        activity.photoUrls.add(activity.dayBlog.getPictures().get(i).getOriginal());
                    }

                    PictureAdapter pictureadapter = new PictureAdapter(activity.dayBlog.getPictures().subList(1, activity.dayBlog.getPictures().size()), activity, new PictureSelectCallback(this));
                    // Header and footer are added before setAdapter, the order older ListView
                    // versions require.
                    activity.commentList.addHeaderView(activity.headerView);
                    activity.commentList.addFooterView(activity.detailView);
                    activity.commentList.setAdapter(pictureadapter);
                }
                // The pager adapter reads photoUrls live through getCount, so it is created after
                // the list is filled. With no pictures it reports zero pages.
                PicturePagerAdapter picturepageradapter = new PicturePagerAdapter(activity);
                activity.photoPager.setAdapter(picturepageradapter);
                // commentAdapter is the adapter RelationItemClickListener queries by position, and
                // it is only assigned when relations exist. With none, both photoLayout and
                // photoGrid are hidden.
                if (activity.dayBlog.getRelations() != null && !activity.dayBlog.getRelations().isEmpty())
                {
                    activity.commentAdapter = new RelatedBlogAdapter(activity.dayBlog.getRelations(), activity.getApplicationContext());
                    activity.photoGrid.setAdapter(activity.commentAdapter);
                    activity.photoGrid.setVisibility(View.VISIBLE);
                } else
                {
                    activity.photoLayout.setVisibility(View.GONE);
                    activity.photoGrid.setVisibility(View.GONE);
                }
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
