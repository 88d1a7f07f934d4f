/*
 * Receives the result of adding a like. On success the blog is marked liked, its count is raised
 * by one from the displayed text and written back at its position, and the heart animation starts.
 */
package com.bridalia.o2bra.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class LoveAddCallback implements AddreCallBack {

	final int position;
	final TextView countView;
	final DayBlog blog;
	final ImageView loveIcon;
	final LoveActionHandler owner;

	LoveAddCallback( LoveActionHandler owner,DayBlog blog, TextView countTextView, int position,ImageView loveIcon) {
		this.owner = owner;
		this.blog = blog;
		this.countView = countTextView;
		this.position = position;
		this.loveIcon = loveIcon;
	}

	@Override
	public void failure() {
		owner.fragment.showToastText("点赞失败");
	}

	@Override
	public void success() {
		owner.fragment.showToastText("点赞成功");
		blog.setIsLove(true);
		// The new count comes from the TextView, so "12" becomes "13"; text that is not an integer
		// throws NumberFormatException.
		blog.setFollow_count(String.valueOf(Integer.parseInt(countView.getText().toString())+1));
		
		owner.fragment.blogs.set(position, blog);
		owner.fragment.adapter.notifyDataSetChanged();
		
		loveIcon.setImageResource(2130837887);
		// The drawable set above must be an AnimationDrawable for this cast to hold.
		owner.fragment.loadingAnimation = (AnimationDrawable) loveIcon.getDrawable();
		owner.fragment.loadingAnimation.start();
	
	}

	

}
