/*
 * Receives the result of removing a like. On success the blog is marked unliked, its count is
 * lowered by one from the displayed text ("13" becomes "12"), and it is stored back at its
 * position.
 */
package com.bridalia.o2bra.fragment;

import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class LoveCancelCallback implements AddreCallBack {
	
	final TextView countView;
	final int position;
	final DayBlog blog;
	final LoveActionHandler owner;
	
	LoveCancelCallback(LoveActionHandler owner,DayBlog blog,TextView countView,int position){
		this.owner = owner;
		this.countView = countView;
		this.position = position;
		this.blog = blog;
	}
	
	@Override
	public void success() {
		blog.setIsLove(false);
		blog.setFollow_count(String.valueOf(Integer.parseInt(countView.getText().toString())-1));	
		owner.fragment.blogs.set(position, blog);
		owner.fragment.showToastText("取消点赞");
		owner.fragment.adapter.notifyDataSetChanged();
	
	}

	@Override
	public void failure() {
		owner.fragment.showToastText("取消失败");
	}

}
