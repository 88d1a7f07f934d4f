/*
 * Supplies one ViewPager page per User, each showing the avatar, name, follow and fan counts and a
 * follow toggle. Clicks go outward: the toggle and the next arrow call the OnLoveListener given at
 * construction, and a tap on the page body opens UserDetailActivity for that user. setList
 * replaces the content. Because getItemPosition returns POSITION_NONE, every page is then rebuilt
 * from the new list.
 */
package com.bridalia.o2bra.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyerViewPagerAdapter extends PagerAdapter {

    private Activity mActivity;

    /**
     * Owned by the adapter. setList copies into it rather than keeping the caller's list.
     */
    List<User> mlist;

    private DisplayImageOptions mOptions;


    public BuyerViewPagerAdapter(Activity activity, OnLoveListener listener) {
        mActivity = activity;
        mlist = new ArrayList<>();
        mListener = listener;

        // Avatars are cached in memory and on disk. The default avatar shows when the URL is empty
        // or loading fails, and the view is cleared before each load starts.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.ic_user_avatar_default)
                .showImageForEmptyUri(R.drawable.ic_user_avatar_default).build();
    }

    @Override
    public int getCount() {
        if (mlist != null && mlist.size() > 0) {
            return mlist.size();
        } else {
            return 0;
        }
    }

    /**
     * notifyDataSetChanged runs after the copy so the pager rebuilds its pages from the new users.
     */
    public void setList(List<User> list) {
        mlist.clear();
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's root view is its own key object, because instantiateItem returns that view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Final so the click listeners below refer to this page's user.
        final User user = mlist.get(position);

        // Every page inflates a fresh view. Pages are not recycled.
        View view = View.inflate(mActivity, R.layout.item_bottom_buyser_info, null);

        CircleImageView ivAvatar = (CircleImageView) view.findViewById(R.id.iv_user_avater);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvFollowCount = (TextView) view.findViewById(R.id.tv_follow_count);
        TextView tvFansCount = (TextView) view.findViewById(R.id.tv_fans_count);
        final ImageView ivIsFollow = (ImageView) view.findViewById(R.id.iv_follow_buyers);

        int followStatus = user.getFollowStatus();
        if (!StrUtils.isNullStr(followStatus)) {
            // Status values 1 and 3 mark the toggle as selected. Any other value clears it.
            if ((followStatus == 1) || (followStatus == 3)) {
                ivIsFollow.setSelected(true);
            } else {
                ivIsFollow.setSelected(false);
            }
        }

        ImageView ivNext = (ImageView) view.findViewById(R.id.iv_next);

        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()), ivAvatar, mOptions);
        tvName.setText(user.getName());
        tvFollowCount.setText(user.getFollowsCount());
        tvFansCount.setText(user.getFansCount());

        // The arrow only calls next(). Moving the pager is left to the listener.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.next();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.startActivity(mActivity, user);
            }
        });

        // The toggle view itself is passed, so the listener can change its selected state after
        // acting on the user.
        ivIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.love(ivIsFollow, user);
            }
        });

        container.addView(view);
        return view;
    }

    /**
     * Set once in the constructor and used by every page's click handlers.
     */
    private OnLoveListener mListener;

    public interface OnLoveListener {
        void love(ImageView e, User user);

        void next();
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged.
        // This is what lets setList refresh pages already on screen.
        return POSITION_NONE;
    }
}
