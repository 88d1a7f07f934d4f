/*
 * Receives the response to the "/blogs/{id}" request and fills EditorBlogActivity with it. The
 * first list element is parsed as JSON, and its "blog" object supplies the content, title, author,
 * pictures, next blog id and related products. It then sends message 2 to the activity's handler,
 * which builds the related grid and starts the view-count load. A failure, an error or a parse
 * exception only dismisses the loading dialog.
 */
package com.bridalia.o2bra.feedseditor;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BlogDetailCallback implements OperatorCallback{
	
	final EditorBlogActivity activity;
	
	BlogDetailCallback(EditorBlogActivity activity){
		this.activity = activity;
	}

	@Override
	public void success(List<?> raw) {
		try {
			JSONObject result = new JSONObject(raw.get(0).toString());
			JSONObject blog = new JSONObject(result.getString("blog"));
			activity.blogContent = blog.getString("content");
			String title = blog.getString("title");
			String cover = blog.getString("cover_url");
			// Copies the id, title and cover into item so that sharing and favourites use the blog
			// just loaded.
			activity.item.setType_id(blog.getString("id"));
			activity.item.setTitle(title);
			activity.item.setCover(cover);
			activity.titleText.setText(title);
			activity.authorText.setText("by "+blog.getJSONObject("author").getString("name"));
			// A missing or empty nextBlog array hides the next-blog link instead of setting
			// nextBlogId.
			if(blog.optJSONArray("nextBlog") != null && blog.optJSONArray("nextBlog").optJSONObject(0) != null){
				activity.nextBlogId=blog.optJSONArray("nextBlog").optJSONObject(0).optString("id");
			}else{
				activity.nextBlogText.setVisibility(View.GONE);
			}
			activity.contentText.setText(activity.blogContent);
			activity.addPictures(blog);
			activity.relations.parseRelatedProducts(blog.getJSONArray("relations"));
			// Must come after parseRelatedProducts, because EditorHandler reads the parsed
			// products when it handles message 2.
			activity.handler.sendEmptyMessage(2);
			activity.mLdDialog.dismiss();
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.scrollView.setVisibility(View.VISIBLE);
			// Posted rather than run directly, so the scroll happens after the views that were
			// just made visible have been handled by the UI thread.
			activity.mainHandler.post(new ScrollToTopRunnable(this));
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
		}
		
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

}
