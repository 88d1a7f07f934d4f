package com.bridalia.o2bra.fragment;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the server's like status and counts to fragment.blogs, then refreshes the list.
 */
class FollowStatusCallback implements OperatorCallback{

	final BlogListFragment2 fragment;
	final String refresh;
	
	 FollowStatusCallback(BlogListFragment2 blogListfragment,String refresh){
		 this.fragment = blogListfragment;
		 this.refresh = refresh;
	 }
	
	@Override
	public void success(List<?> list) {
		String str = (String) list.get(0);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			JSONArray jsonArray = jsonObject.optJSONArray("blogs");
			// The i-th server entry is matched only against blogs.get(i), and entries whose id
			// differs are skipped, so both lists must be in the same order. Entries past the end of
			// blogs (a page that parsed only in part) are skipped too.
			for(int i = 0;jsonArray != null && i<jsonArray.length() && i<fragment.blogs.size();i++){
				jsonObject = jsonArray.getJSONObject(i);
				
				DayBlog blog = fragment.blogs.get(i);
				if(jsonObject.getString("id").equals(blog.getId())){
					blog.setFollow_count(jsonObject.getString("follow_count"));
					// Status 1 means liked; any other value, or a missing one (optInt gives 0),
					// means not liked.
					if(jsonObject.optInt("status") == 1){
						blog.setIsLove(true);
					}else{
						blog.setIsLove(false);
					}
					int index = fragment.blogs.indexOf(blog);
					fragment.blogs.set(index, blog);
				}
				
			}
			
			// With refresh "1" the fragment's load hook runs and the red dot is updated; otherwise
			// only the adapter is notified.
			if("1".equals(refresh)){
				fragment.onBlogsLoaded();
				
				if(!(fragment.blogs.isEmpty())){
					//红点
					String hongId = PreferencesUtil.getHong(fragment.activity);
					// The dot is hidden when the first blog's id equals the stored id or nothing
					// is stored.
					if(hongId.equals(fragment.blogs.get(0).getId()) || "".equals(PreferencesUtil.getHong(fragment.activity))){
						((MainFragmentActivity)fragment.getActivity()).setRedDotVisible(false);
					}else{
						((MainFragmentActivity)fragment.getActivity()).setRedDotVisible(true);
					}
				}
				
			}else{
				fragment.adapter.notifyDataSetChanged();
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void failed() {
		
	}

	@Override
	public void error() {
		
	}
	
}
