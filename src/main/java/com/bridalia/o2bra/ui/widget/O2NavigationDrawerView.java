/*
 * Builds the navigation drawer as a vertical layout inflated from one resource. It holds a column
 * of clickable items built from two parallel resource arrays and a bottom banner carousel whose
 * data and looping are driven by the host. Item clicks and banner clicks go to two optional
 * listeners. Until a listener is set, its clicks do nothing. Banner clicks and banner images both
 * read the list passed to the latest setBannerData call.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Banner;

import java.util.List;

public class O2NavigationDrawerView extends LinearLayout {

  public static class Type {
    public static final int ABOUT_O2            = 0;
    public static final int MESSAGE_PUSH        = 1;
    public static final int PURCHASE_INTRODUCTION   = 2;
    public static final int INVITATION          = 3;
    public static final int FEED_BACK           = 4;
  }

  public interface OnNavigationDrawerItemClickListener {
    void onNavigationDrawerItemClick(int position, View v);
  }

  public interface OnBottomBannerClickListener {
    void onNavigationDrawerBottomBannerClick(View v, int position, String link);
  }

  private OnNavigationDrawerItemClickListener mOnNavigationDrawerItemClickListener;

  private OnBottomBannerClickListener mBottomBannerClickListener;

  private LinearLayout llDrawerItemView;

  /**
   * Icons and titles are matched by index, and the item loop in init runs over this array's
   * length, so TITLE_RES_ARRAY needs at least as many entries.
   */
  private static final int[] DRAWER_ICON_RES_ARRAY = new int[]{
      R.drawable.ic_nav_drawer_message_push,
      R.drawable.ic_nav_drawer_invitation,
      R.drawable.ic_nav_drawer_feed_back
  };

  private static final int[] TITLE_RES_ARRAY = new int[] {
      R.string.nav_drawer_title_message_push,
      R.string.nav_drawer_title_invitation,
      R.string.nav_drawer_title_feed_back
  };

  private LoopBannerView bottomLoopBannerView;

  public O2NavigationDrawerView(Context context) {
    this(context, null);
  }

  public O2NavigationDrawerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public O2NavigationDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Inflation attaches the layout to this view, which is why findViewById on this view finds
   * ll_item and loopBannerView right after it. Each item gets the shared selector background and a
   * click handler that reports its index, 0 to 2, together with the clicked view.
   */
  void init(Context context) {
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.layout_navigation_drawer, this, true);
    llDrawerItemView = (LinearLayout) findViewById(R.id.ll_item);
    for(int i = 0; i < DRAWER_ICON_RES_ARRAY.length; i++) {
      // The anonymous listener can only capture a final local, so the loop index is copied here.
      final int finalI = i;
      O2NavigationDrawerItemView itemView = new O2NavigationDrawerItemView(context);
      itemView.setNavDrawerItemIconDrawable(DRAWER_ICON_RES_ARRAY[i]);
      itemView.setNavDrawerItemTitle(TITLE_RES_ARRAY[i]);
      itemView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.selector_item_background));
      llDrawerItemView.addView(itemView);
      itemView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if(mOnNavigationDrawerItemClickListener != null) {
            mOnNavigationDrawerItemClickListener.onNavigationDrawerItemClick(finalI, v);
          }
        }
      });
    }
    bottomLoopBannerView = (LoopBannerView) findViewById(R.id.loopBannerView);
  }

  public void setOnNavigationDrawerItemClickListener(OnNavigationDrawerItemClickListener listener) {
    this.mOnNavigationDrawerItemClickListener = listener;
  }

  public void setOnBottomBannerClickListener(OnBottomBannerClickListener listener) {
    this.mBottomBannerClickListener = listener;
  }

  /**
   * Both callbacks index into the list given here, so click and image positions have to stay below
   * banners.size(); the count is set from that same list after the callback is installed.
   */
  public void setBannerData(final List<Banner> banners) {
    bottomLoopBannerView.setDataBindingCallback(new LoopBannerView.DataBindingCallback() {

      @Override
      public void onItemClick(int position, View view) {
        if(mBottomBannerClickListener != null){
          mBottomBannerClickListener.onNavigationDrawerBottomBannerClick(view, position, banners.get(position).getUrl());
        }
      }

      @Override
      public void displayImage(int position, ImageView imageView) {
        // The cover value is appended directly to a fixed host prefix to form the image address,
        // so getCover supplies only the path part.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + banners.get(position).getCover(), imageView);
      }
    });
    bottomLoopBannerView.setCount(banners.size());
  }

  /**
   * The Boolean is unboxed, so passing null throws a NullPointerException; true starts the banner
   * loop with 3500L and false stops it.
   */
  public void isLoopStart(Boolean isStart){
    if(isStart){
      bottomLoopBannerView.startScllor(3500L);
    }else {
      bottomLoopBannerView.stopScllor();
    }
  }

  public LoopBannerView getLoopBanner(){
    return this.bottomLoopBannerView;
  }

  public LinearLayout getDrawerItemView(){
    return this.llDrawerItemView;
  }

  /**
   * Takes a View visibility constant such as View.GONE and applies it only to the banner, leaving
   * the item list as it is.
   */
  public void setBannerHide(int visibility){
    bottomLoopBannerView.setVisibility(visibility);
  }

}
