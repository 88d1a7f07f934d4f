/*
 * Handles like actions on blog list rows: a tap on the count text removes the user's like, and a
 * tap on the heart icon adds one. Each goes through LoveUtils with a callback that updates the
 * row. Users who are not logged in are sent to the login screen instead.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.adapter.DayBlogActionListener;
import com.bridalia.o2bra.main.LoginRegistActivity;

class LoveActionHandler implements DayBlogActionListener {

	final BlogListFragment2 fragment;
	
	LoveActionHandler(BlogListFragment2 blogListfragment){
		fragment = blogListfragment;
	}

	public void onTextClick(DayBlog blog, TextView countTextView, int position) {
		
		{
			if(PreferencesUtil.getLogin(fragment.activity)){
				LoveUtils.getInstance().deleteData(blog.getId(), fragment.activity, fragment.oper,new LoveCancelCallback(this, blog, countTextView, position),"blog");
			}else{
				Intent intent = new Intent(fragment.activity,LoginRegistActivity.class);
				// Both actions use request code 106 when opening the login screen.
				fragment.startActivityForResult(intent, 106);
			}
			
		}
		
		
	}
	
	public void onImageClick(DayBlog blog, TextView countTextView, int position, ImageView loveIcon) {
		if(PreferencesUtil.getLogin(fragment.activity)){
			LoveUtils.getInstance().addLove(blog.getId(), fragment.activity, fragment.oper, "blog_id",new LoveAddCallback(this, blog, countTextView, position, loveIcon));
		}else{
			Intent intent = new Intent(fragment.activity,LoginRegistActivity.class);
			fragment.startActivityForResult(intent, 106);
		}
		
	}
}
