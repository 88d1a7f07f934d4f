/*
 * Pages through a list of users in a ViewPager. Each page shows the user's avatar, name, follow
 * and fan counts, and a follow toggle. Taps on the avatar or the view icon open UserDetailActivity
 * for that user. Taps on the toggle go to onFollowClickListener as follow or unFollow, depending
 * on the user's current status. Once the caller has a result, it calls setFollow to store the new
 * status. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged then rebuilds every
 * page, so the icons match.
 */
package com.bridalia.o2bra.ui.fragment.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EmptyBuyerAdapter extends PagerAdapter {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads and changes the
     * caller's User objects.
     */
    List<User> mBuyers = new ArrayList<>();

    private Context mContext;
    private onFollowClickListener mListener;

    /**
     * The list is stored as given; getCount and instantiateItem read it directly.
     */
    public EmptyBuyerAdapter(Context context, List<User> buyers) {
        this.mBuyers = buyers;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mBuyers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setmListener(onFollowClickListener listener) {
        this.mListener = listener;
    }
    /**
     * POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged, and
     * this is how setFollow refreshes the toggle icon.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the root's XML layout params are not applied; the page is
        // attached to the container further down.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.user_write_buyer_pager_item, null);
        ImageView buyerPagerAvatar = (ImageView) mView.findViewById(R.id.user_buyer_pager_avatar);
        TextView buyerPagerName = (TextView) mView.findViewById(R.id.user_buyer_pager_name);
        TextView buyerPagerFollow = (TextView) mView.findViewById(R.id.user_buyer_pager_follow);
        TextView buyerPagerFans = (TextView) mView.findViewById(R.id.user_buyer_pager_fans);
        final ImageView buyerPagerFollowAdd = (ImageView) mView.findViewById(R.id.user_buyer_pager_follow_add);
        ImageView buyerPagerView = (ImageView) mView.findViewById(R.id.user_buyer_pager_view);
        final User user = mBuyers.get(position);
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(user.getAvatar()),buyerPagerAvatar, ImageDisplayUtils.AVATAR);
        buyerPagerName.setText(user.getName());
        buyerPagerFollow.setText(user.getFollowsCount());
        buyerPagerFans.setText(user.getFansCount());
        // Status 0 shows the add icon; any other value shows the followed icon.
        if (user.getFollowStatus() == 0) {
            buyerPagerFollowAdd.setImageResource(R.drawable.ic_buyer_follow_add);
        } else {
            buyerPagerFollowAdd.setImageResource(R.drawable.ic_buyer_followed);
        }
        buyerPagerFollowAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read again at tap time from the same User object, so it reflects any
                // setFollow since the page was built. The caller gets the toggle view, the user
                // and the page position.
                if (user.getFollowStatus() == 0) {
                    mListener.follow(buyerPagerFollowAdd, user, position);
                } else {
                    mListener.unFollow(buyerPagerFollowAdd, user, position);
                }
            }
        });
        buyerPagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.startActivity(mContext, user);
            }
        });
        buyerPagerAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.startActivity(mContext, user);
            }
        });
        mView.setTag(position);
        container.addView(mView);
        // The page view itself is the key object, which matches the identity check in
        // isViewFromObject.
        return mView;
    }
    @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key.
        container.removeView((View) object);
     }
    public interface onFollowClickListener {
        void follow(ImageView view, User user, int position);
        void unFollow(ImageView view, User user, int position);
    }
    /**
     * Stores type as the user's follow status (0 shows the add icon), then every page is rebuilt
     * through POSITION_NONE.
     */
    public void setFollow(int type,int position){
        mBuyers.get(position).setFollowStatus(type);
        notifyDataSetChanged();
    }
}
