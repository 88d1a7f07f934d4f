/*
 * Handles the server reply for a page of blogs. The JSON "blogs" array is parsed into DayBlog
 * objects, which either replace the fragment's list (refresh "1") or are appended to it. After a
 * non-empty parse, the first blog's id is stored through PreferencesUtil.saveHong. Message 2 then
 * goes to the fragment's handler, which CountHandler answers by requesting follow status for the
 * page.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.common.entity.DayBlog.Brands;
import com.bridalia.common.entity.DayBlog.Girl;
import com.bridalia.common.entity.DayBlog.Picture;
import com.bridalia.common.entity.DayBlog.Relation;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlogsLoadCallback implements OperatorCallback {

	final BlogListFragment2 fragment;
	final String refresh;
	BlogsLoadCallback(BlogListFragment2 blogListfragment,String refresh){
		this.fragment = blogListfragment;
		this.refresh = refresh;
	}
	
	@Override
	public void error() {
		// error and failed close the loading dialog and end the pull-to-refresh.
		if (fragment.page > 1) fragment.page--;
		fragment.loadingDialog.dismiss();
		fragment.pullRefresh.onRefreshComplete();
		
	}

	@Override
	public void failed() {
		// Steps page back by one but never below 1: a failure while page is 3 leaves it at 2, and
		// 1 stays 1; error does the same.
		if (fragment.page > 1) fragment.page--;
		fragment.loadingDialog.dismiss();
		fragment.pullRefresh.onRefreshComplete();
	}

	@Override
	public void success(List<?> list) {
		String str = (String) list.get(0);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			JSONArray jsonArray = jsonObject.getJSONArray("blogs");

			// An empty array means no more blogs, so a toast is shown and the refresh ends, while
			// the list and page stay as they are.
			if (jsonArray.length() <= 0) {
				fragment.showToastText("亲，没有更多姑娘");
				fragment.pullRefresh.onRefreshComplete();
			} else {

				// Refresh "1" clears the list so the reply replaces it; any other value appends
				// the reply, as for a further page.
				if("1".equals(refresh)){
					fragment.blogs.clear();
				}

				for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
					jsonObject = jsonArray.getJSONObject(j);
					DayBlog blog = new DayBlog();
					blog.setId(jsonObject.getString("id"));
					blog.setTitle(jsonObject.getString("title"));
					blog.setCategory(jsonObject.getString("category"));
					// Only the first blog of each reply is flagged, so each appended page
					// contributes one flagged entry.
					if(j == 0){
						blog.setFlag(true);
					}else{
						blog.setFlag(false);
					}

					blog.setCover_url(jsonObject.getString("cover_url"));
					blog.setContent(jsonObject.getString("content"));
					
					blog.setSeo_description(jsonObject.getString("seo_description"));
					blog.setAuthor_id(jsonObject.getString("author_id"));
					blog.setProducts_relations(jsonObject.getString("products_relations"));
					blog.setWeb_cover_url(jsonObject.getString("web_cover_url"));
					blog.setType(jsonObject.getString("type"));
					blog.setTextual_date(jsonObject.getString("textual_date"));
					blog.setFollow_count(jsonObject.getString("follow_count"));
					blog.setUser_avatar(jsonObject.getString("user_avatar"));
					blog.setUsername(jsonObject.getString("username"));
					blog.setSub_title(jsonObject.getString("sub_title"));
					String temp = jsonObject.getString("girl");
					// When girl is empty, the author's name and avatar are used instead; optString
					// yields an empty string for a missing field.
					if(temp==null || "".equals(temp)){
						JSONObject jsonObject2=jsonObject.optJSONObject("author");
						if(jsonObject2!=null){
							 String temp1 = jsonObject2.optString("name");
							 blog.setName(temp1);
							 String temp2 = jsonObject2.optString("avatar");
							 blog.setAvate_cover(temp2);
						}
					}
					blog.setView_count(jsonObject.getString("view_count"));

					JSONArray relations = jsonObject.getJSONArray("relations");
					ArrayList<Relation> relationss = new ArrayList<Relation>();
					for (int i = 0; i < relations.length(); i++) {
						Relation relation = new Relation(relations.getJSONObject(i));
						relationss.add(relation);
					}
					blog.setRelations(relationss);

					JSONArray picture = jsonObject.getJSONArray("pictures");
					ArrayList<Picture> pictures = new ArrayList<Picture>();
					for (int i = 0; i < picture.length(); i++) {
						Picture pp = new Picture(picture.getJSONObject(i));
						pictures.add(pp);
					}
					blog.setRelations(relationss);
					blog.setPictures(pictures);

					String brands = jsonObject.getString("brands");
					// Brands are parsed only when StrUtils.isNullStr rejects the string and it
					// holds no "[null]" entry; otherwise the blog's brands stay unset.
					if (!(StrUtils.isNullStr(brands))
							&& !(brands.contains("[null]"))) {
						JSONArray brand = jsonObject.getJSONArray("brands");
						ArrayList<Brands> brandss = new ArrayList<Brands>();
						for (int i = 0; i < brand.length(); i++) {
							Brands brandd = new Brands(brand.getJSONObject(i));
							brandss.add(brandd);
						}
						blog.setBrands(brandss);
					}

					//女神
					if ("".equals(temp) || temp.contains("[]")) {
						blog.setGirl(null);
					} else {
						// A girl value that is neither empty nor contains "[]" must be a JSON
						// object, or getJSONObject throws and parsing stops at this blog.
						JSONObject gg = jsonObject.getJSONObject("girl");
						Girl girl = new Girl(gg);
						blog.setGirl(girl);
					}
					
					fragment.blogs.add(blog);
				}
				
				
				if(!(fragment.blogs.isEmpty())){
					// The first blog's id is stored so that FollowStatusCallback can compare it
					// with the newest first blog to decide the red dot.
					PreferencesUtil.saveHong(fragment.activity,fragment.blogs.get(0).getId());
				}
				//更新完成
				fragment.pullRefresh.onRefreshComplete();
				
				fragment.handler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			// On a parse error the loading dialog is dismissed, the refresh ends and the
			// blogs parsed so far are reported.
			fragment.loadingDialog.dismiss();
			fragment.pullRefresh.onRefreshComplete();
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
