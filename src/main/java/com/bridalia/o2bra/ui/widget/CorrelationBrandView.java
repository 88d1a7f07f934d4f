/*
 * Row view for one brand. init inflates layout_correlation_brand into this horizontal layout and
 * caches its logo, name, count and subscribe views, and bindData then fills them from a Brand. The
 * view never changes the follow state itself; a click on the subscribe view only forwards to the
 * listener. The listener is read at click time, so it may be set before or after bindData.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.ui.widget.follow.SubscribeView;
import com.bridalia.o2bra.util.FontsUtils;

/**
 * 相关品牌视图: logo, name, number of subscribers and the subscribe button of one brand.
 */
public class CorrelationBrandView extends LinearLayout {

	private CircleImageView ivLogo;
	private TextView tvName, tvSubscribeCount;
	private SubscribeView subscribeView;
	/**
	 * Null until set; subscribe clicks do nothing while it is null.
	 */
	private CorrelationBrandViewClikcListener mListener;

	public CorrelationBrandView(Context context) {
		this(context, null);
	}

	public CorrelationBrandView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CorrelationBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Called once from the constructor. The inflated layout must contain these four ids with views
	 * of these types.
	 */
	void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// attachToRoot true places the inflated views directly inside this layout.
		LayoutInflater.from(context).inflate(R.layout.layout_correlation_brand, this, true);
		ivLogo = (CircleImageView) findViewById(R.id.iv_brand_logo);
		tvName = (TextView) findViewById(R.id.tv_brand_name);
		tvSubscribeCount = (TextView) findViewById(R.id.tv_subscribe_count);
		subscribeView = (SubscribeView) findViewById(R.id.subscribe_view);
		FontsUtils.setFonts(tvName, FontsUtils.FONTS_FZ);
		FontsUtils.setFonts(tvSubscribeCount, FontsUtils.FONTS_FZ);
	}

	/**
	 * The subscribe click hands this brand, the button and the count label to the listener,
	 * which updates them after the server answers.
	 */
	public void bindData(final Brand brand) {
		// A null or empty name shows as an empty label.
		tvName.setText(TextUtils.isEmpty(brand.getName()) ? "" : brand.getName());
		// A missing count shows as 0, so a null count gives "0人订阅".
		String count = TextUtils.isEmpty(brand.getFollowsCount()) ? "0" : brand.getFollowsCount();
		tvSubscribeCount.setText(count + "人订阅");
		subscribeView.setFollowStatus(brand.isFollowing());
		// getLogoUrl is joined to a fixed host prefix, so it is used as a path, not a full URL.
		ImageLoader.getInstance().displayImage("http://img.brandshop.example" + brand.getLogoUrl(), ivLogo);
		// The listener is replaced on every bind, so a reused row always reports the brand bound
		// last.
		subscribeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onSubscribe(brand, subscribeView, tvSubscribeCount);
				}
			}
		});
	}

	public void setOnSubscribeClickListener(CorrelationBrandViewClikcListener listener) {
		mListener = listener;
	}

	/** 点击监听事件 */
	public interface CorrelationBrandViewClikcListener {

		/** 订阅 / 取消订阅 */
		public void onSubscribe(Brand brand, SubscribeView subscribe, TextView tvSubscribeCount);
	}

}
