/*
 * Shows one product's picture, title, sale price and an optional original price, and routes taps
 * on its like and shopping buttons to a single listener. bindData fills every field from the
 * Product and wires both buttons to that product. setOnItemClickListener supplies the listener
 * those buttons call.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.util.GetQualityUtil;

/**
 * 相关商品视图
 * 
 * @className RelevantProductView
 */
public class RelevantProductView extends LinearLayout {

	private ImageView ivLike, ivShopping, ivPicture;
	private TextView tvPrice, tvTitle;
	private O2PriceTextView tvOriginalPrice;
	private RelevantProductViewClikcListener mRelevantProductViewClikcListener;

	public RelevantProductView(Context context) {
		this(context, null);
	}

	public RelevantProductView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RelevantProductView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.layout_relevant_product,
				this, true);

		ivPicture = (ImageView) findViewById(R.id.iv_product);
		ivLike = (ImageView) findViewById(R.id.iv_like);
		ivShopping = (ImageView) findViewById(R.id.iv_shopping);
		tvTitle = (TextView) findViewById(R.id.tv_name);
		tvPrice = (TextView) findViewById(R.id.tv_sale_price);
		tvOriginalPrice = (O2PriceTextView) findViewById(R.id.tv_original_price);
	}

	/**
	 * Each call resets every field, so a reused view keeps no text from an earlier product;
	 * product must be non-null.
	 */
	public void bindData(final Product product) {
		if (TextUtils.isEmpty(product.getTitle())) {
			tvTitle.setText("");
		} else {
			tvTitle.setText(product.getTitle());
		}

		if (TextUtils.isEmpty(product.getSalePrice())) {
			tvPrice.setText("");
		} else {
			// Prices are shown as given, with a yen sign prepended and no number formatting.
			tvPrice.setText("¥" + product.getSalePrice());
		}

		// The original price is hidden when the sale flag is empty or exactly "false"; any other
		// value, such as "true" or "False", shows it.
		if (TextUtils.isEmpty(product.getIsSale())) {
			tvOriginalPrice.setVisibility(View.GONE);
		} else {
			if (product.getIsSale().equals("false")) {
				tvOriginalPrice.setVisibility(View.GONE);
			} else {
				tvOriginalPrice.setVisibility(View.VISIBLE);
			}
		}

		// Its text is set whether or not it is visible.
		if (TextUtils.isEmpty(product.getOrigPrice())) {
			tvOriginalPrice.setText("");
		} else {
			tvOriginalPrice.setText("¥" + product.getOrigPrice());
		}

		// The image address is a fixed base prefix joined to the product's front path, then passed
		// through GetQualityUtil before loading.
		ImageLoader.getInstance().displayImage(
				GetQualityUtil.getInstance().getUrlQuality(
						"http://img.shop.example" + product.getFront()),
				ivPicture);
		ivLike.setSelected(product.is_liked());
		// The listener field is read at click time, so it may be set before or after bindData;
		// each bindData replaces both click handlers, so taps report the latest product.
		ivLike.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The like button itself is passed along with the product.
				mRelevantProductViewClikcListener
						.onRelevantProductLikeListener(product, ivLike);
			}
		});

		ivShopping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRelevantProductViewClikcListener
						.onRelevantProductShoppingListener(product);
			}
		});
	}

	public void setOnItemClickListener(
			RelevantProductViewClikcListener listener) {
		mRelevantProductViewClikcListener = listener;
	}

	/** 点击监听事件 */
	public interface RelevantProductViewClikcListener {

		/** 点赞 */
		public void onRelevantProductLikeListener(Product product,
				ImageView imageView);

		/** 加入购物车 */
		public void onRelevantProductShoppingListener(Product product);
	}

}
