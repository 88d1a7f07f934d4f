/*
 * Lists the gifts passed in the intent: the first gift gets the large name, description, price and
 * image, and each further gift is added as an inflated row with its image and optional
 * description. Images load through Universal Image Loader from a fixed image host followed by each
 * item's getOriginal path. With a null or empty list nothing is filled and the scroll view is not
 * made visible.
 */
package com.bridalia.o2bra.coupon;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.ProductItem;

import java.util.ArrayList;

public class GiftDetailsActivity extends BaseActivity{

	private TextView nameText;
	private TextView descriptionText;
	private TextView valueText;
	private ImageView giftImage;
	private ImageView imageA, imageB;
	private ScrollView scrollView;
	private LinearLayout giftList;
	
	private ArrayList<ProductItem> gifts = new ArrayList<ProductItem>();
	
	@SuppressWarnings("unchecked")
	@Override
	protected void findViews() {
		this.setContentView(R.layout.details_gift);
		// The extra is the ArrayList that ApplyDetailsActivity sends; the cast is unchecked
		// because the generic type is erased at run time.
		gifts = (ArrayList<ProductItem>) getIntent().getSerializableExtra("yt.intent.params1");
	}

	@Override
	protected void initView() {
		this.setTitleContent(R.drawable.back_arrow, "详情", View.GONE);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		nameText = (TextView) findViewById(R.id.textView1);	
		descriptionText = (TextView) findViewById(R.id.textView2);
		valueText = (TextView) findViewById(R.id.textView12);
		giftImage = (ImageView) findViewById(R.id.imageView1);
		giftList = (LinearLayout) findViewById(R.id.giftDetails);
		// The scroll view is shown only when at least one gift exists, so the screen stays blank
		// for a null or empty list.
		if(gifts != null && gifts.size() > 0){
			scrollView.setVisibility(View.VISIBLE);
			nameText.setText(gifts.get(0).getTitle());
			descriptionText.setText(gifts.get(0).getDescription());
			// For a sale price of 199 this reads "礼物价值:199元", meaning a gift value of 199 yuan.
			valueText.setText("礼物价值:" + gifts.get(0).getSalePrice() + "元");
			ImageLoader.getInstance().displayImage("http://img.shop.example" + gifts.get(0).getOriginal(), giftImage);
			// Starts at 1 because element 0 is already shown in the fixed top views; a single-gift
			// list adds no rows.
			for (int i = 1; i < gifts.size(); i++) {
				View giftListLayout = LayoutInflater.from(this).inflate(R.layout.details_gift_list_item, null);
				ImageView imageView = (ImageView) giftListLayout.findViewById(R.id.imageView12);
				String disciption = gifts.get(i).getDescription();
				// Rows without a description hide the text view instead of showing an empty line.
				if(StrUtils.isNullStr(disciption))
					giftListLayout.findViewById(R.id.textView21).setVisibility(View.GONE);
				else {
					TextView text = (TextView) giftListLayout.findViewById(R.id.textView21);
					text.setText(disciption);
					text.setTypeface(getTypeface());
				}
				ImageLoader.getInstance().displayImage("http://img.shop.example" + gifts.get(i).getOriginal(), imageView);
				// Rows are appended in list order, so the on-screen order follows the order of the
				// intent list.
				giftList.addView(giftListLayout);
			}
		}
	}

	/**
	 * No listeners are set here; the only click handled is the title bar's back arrow in onClick.
	 */
	@Override
    protected void setListeners() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ivleft:
			finish();
			break;
		}
	}
}
