/*
 * Drives the goods detail screen of BarInfoActivity from messages. The two load messages read the
 * params3 goods from the activity's intent and pass its id on. The render message copies
 * activity.product into the views: the related-goods grid, one picture row per detail picture, up
 * to three tags, the size and brand sections, and the buy or queue state. Views it shows or hides
 * are not reset first, so each render builds on the state left before.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Fills the goods detail screen. 4 starts the stock load and 3, sent once the stock arrived, the
 * favourite-status load for the params3 goods, passing a null id when that extra is absent. 2
 * renders the loaded product.
 */
class BarHandler extends Handler {

	final BarInfoActivity activity;
	
	BarHandler(BarInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The intent extra is read for every message, including 2, which does not use it.
		Intent intent = activity.getIntent();
		Serializable customIntent = intent.getSerializableExtra("yt.intent.params3");
		switch (msg.what) {
		case 3:
			if (customIntent == null){
				activity.loadFavorite(null);
			}else{
				// The cast assumes the extra is a GoodsItem; any other Serializable throws
				// ClassCastException here.
				GoodsItem goodsItem = (GoodsItem)customIntent;
				activity.loadFavorite(goodsItem.getId());
			}
			break;
		case 4:
			if (customIntent == null){
				activity.loadStock(null);
			}else{
				GoodsItem goodsItem = (GoodsItem)customIntent;
				activity.loadStock(goodsItem.getId());
			}
			break;
		case 2:
			// 底层视图
			if (activity.product.isOnSale()) {
				activity.origPriceText.setVisibility(View.VISIBLE);
				activity.origPriceText.setText("￥" + activity.product.getOrigPrice());
			} else {
				activity.origPriceText.setVisibility(View.GONE);
			}
			activity.priceText.setText("￥" + activity.product.getSalePrice());
			activity.nameText.setText(activity.product.getTitle());
			activity.descView.setText(activity.product.getDescription());

			ProductItem[] pictures = activity.product.getPictures();
			GoodsItem[] relatedGoods = activity.product.getRelatedProducts();
			
			// relatedList is not cleared here, so every message 2 appends the related goods again.
			// The adapter uses 2 columns and this activity as its item click listener.
			if (relatedGoods != null && relatedGoods.length > 0){
				List<GoodsItem> goodsList = Arrays.asList(relatedGoods);
				activity.relatedList.addAll(goodsList);

				activity.relatedAdapter = new GirlAdapter(activity.relatedList, activity, "BarInfoActivity");
				activity.relatedAdapter.setColumns(2);
				activity.relatedAdapter.setOnItemClickListener(activity);
				activity.relatedGrid.setAdapter(activity.relatedAdapter);
			}else{
				activity.relatedLayout.setVisibility(View.GONE);
			}
			
			// Both branches load the same URL, so whenever there is a picture, the top image is
			// the first one, whatever the company field holds.
			if (activity.userProfile.getCompany() == null && pictures != null && pictures.length > 0)
				ImageLoader.getInstance().displayImage(
						"http://img.shop.example" + pictures[0].getOriginal(), activity.productImage, activity.displayOptions);
			else if (pictures != null && pictures.length > 0)
				ImageLoader.getInstance().displayImage(
						"http://img.shop.example" + pictures[0].getOriginal(), activity.productImage, activity.displayOptions);
			
			//底层大图添加
			if(pictures != null){
				// Skips the picture already shown as the top thumbnail. With a current image URL,
				// that is the picture whose original matches it; without one, it is index 0.
				// The current image URL is the cover the opening entry carried (its company field).
				for (int index = 0; index < pictures.length; index++) {
					// 除去顶层缩略图
					if ((activity.userProfile.getCompany() == null || 
							!activity.userProfile.getCompany().equals(pictures[index].getOriginal())) && 
							(activity.userProfile.getCompany() != null ||
							index != 0)) {
						// 如果商品已经下架则可以预约
						if(activity.product.getShow() == 1 && "1".equals(activity.product.getStockStatus())){
							// The queue state is set once per kept picture, so it changes here
							// only when at least one picture passes the filter. The buy check
							// further down shows it again when the goods cannot be bought.
							activity.queueLayout.setVisibility(View.GONE);
						}else{
							activity.queueLayout.setVisibility(View.VISIBLE);
							activity.queueText.setText("有" + activity.product.getNoticeCount() + "人在排队等货");
						}
						
						// Each kept picture adds a new row to picturesContainer, which is not
						// cleared. The row's description is hidden when empty.
						View itemView = View.inflate(activity, R.layout.layout_itegral_goods_item, null);
						String description = pictures[index].getDescription();
						TextView descView = (TextView) itemView.findViewById(R.id.goods_introduce);
						if (TextUtils.isEmpty(description)) {
							descView.setVisibility(View.GONE);
						} else {
							descView.setText(description);
							descView.setTypeface(activity.getTypeface());
						}
						ImageView contentImage = (ImageView) itemView.findViewById(R.id.goods_content);
						ImageLoader.getInstance().displayImage("http://img.shop.example" + pictures[index].getOriginal(), contentImage, activity.displayOptions);
						activity.picturesContainer.addView(itemView);
					}
				}
			}

			// 标签
			if (activity.previewItems != null && activity.previewItems.length() > 0) {
				for (int index = 0; index < activity.previewItems.length(); index++) {
					// Only indexes 0 to 2 get a tag view, so at most three tags show, whatever the
					// length.
					if (index < 3) {
						activity. createTagView(index);
					}
				}
			} else {
				activity.tagLayout.setVisibility(View.GONE);
			}
			
			// This reads previewItems outside the null check above, so previewItems is checked
			// for null again here. More than three items shows the more button.
			if(activity.previewItems != null && activity.previewItems.length() > 3){
				activity.moreButton.setVisibility(View.VISIBLE);
			}

			// 品牌简介、尺码说明、全身适码表
			String kindCode = activity.product.getKindCode();
			activity.kindText.setTypeface(activity.getTypeface());
			String imgCrossnUrl = activity.product.getProductMapImage();
			String imgSizeRuleUrl = activity.product.getSizeRuleImage();
			String suitSize = activity.product.getSuitSize();

			// The size block runs when at least one of the two image URLs is present. kindText
			// shows suitSize only when that is non-empty.
			if (!(StrUtils.isNullStr(imgSizeRuleUrl) && StrUtils.isNullStr(imgCrossnUrl))) {
				// 品牌简介
				if (!StrUtils.isNullStr(suitSize)) {
					activity.kindText.setText(suitSize);
					activity.kindText.setVisibility(View.VISIBLE);
				}

				// 尺码说明
				if ("BRA".equals(kindCode) || "SPORTSBRA".equals(kindCode) || "BIKINI".equals(kindCode)
						|| "NIGHTWEAR".equals(kindCode)|| "LIANTIYI".equals(kindCode)) {
					// These kinds show only the size rule image and hide the product map. kindCode
					// may be null, since equals is called on the constants.
					if (!StrUtils.isNullStr(imgSizeRuleUrl)) {
						ImageLoader.getInstance().displayImage("http://img.shop.example" + imgSizeRuleUrl, activity.sizeRuleImage, activity.displayOptions);
					}
					activity.productMapImage.setVisibility(View.GONE);
					activity.brandInfoLayout.setVisibility(View.VISIBLE);
				} else if ("UNDERWARE".equals(kindCode) || "NUBRA".equals(kindCode) || "SUSPENDER".equals(kindCode)) {
					if (!StrUtils.isNullStr(imgSizeRuleUrl)) {
						ImageLoader.getInstance().displayImage("http://img.shop.example" + imgSizeRuleUrl, activity.sizeRuleImage, activity.displayOptions);
					}
					if (!StrUtils.isNullStr(imgCrossnUrl)) {
						ImageLoader.getInstance().displayImage("http://img.shop.example" + imgCrossnUrl, activity.productMapImage, activity.displayOptions);
					}
					activity.brandInfoLayout.setVisibility(View.VISIBLE);
				}

			} 

			// Without a brand description, the whole sizeRuleLayout is hidden, not only the text.
			if (!StrUtils.isNullStr(activity.product.getBrandDescription())){
				activity.brandDescText.setText(activity.product.getBrandDescription());
			}else{
				activity.sizeRuleLayout.setVisibility(View.GONE);
			}

			// Buying is allowed only when show is 1 and the stock status is "1"; otherwise the
			// queue is shown and the buy button hidden. For example, show 1 with status "0" gives
			// canBuy false.
			if(activity.product.getShow() == 1 && "1".equals(activity.product.getStockStatus())){
				activity.canBuy = true;
			}else{
				activity.queueLayout.setVisibility(View.VISIBLE);
				activity.buyButton.setVisibility(View.GONE);
				activity.canBuy = false;
			}

			// 适合码女士
			String brasize = activity.product.getSuitBrasize();
			// SPORTSBRA needs a non-empty suit brasize; BIKINI, LIANTIYI and BRA show it even when
			// it is empty or null. Other kinds hide the divider line.
			if (("SPORTSBRA".equals(kindCode) && activity.product.getSuitBrasize() != null && !TextUtils.isEmpty(activity.product.getSuitBrasize())) 
					|| "BIKINI".equals(kindCode) 
					|| "LIANTIYI".equals(kindCode) 
					|| "BRA".equals(kindCode))
				activity.suitSizeText.setText(brasize);
			else {
				activity.findViewById(R.id.iv_line3).setVisibility(View.GONE);
			}

			// 尺码信息
			if (StrUtils.isNullStr(suitSize) && StrUtils.isNullStr(imgCrossnUrl) && StrUtils.isNullStr(imgSizeRuleUrl) && StrUtils.isNullStr(brasize)){
				activity.detailLayout.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(activity.product.getSizes())) {
				activity.descLayout.setVisibility(View.VISIBLE);
				// The sizes text loses its first and last characters, then its quotes, and each
				// run of four spaces becomes three tabs. For ["S    70A"], the brackets and quotes
				// go, leaving S, three tabs and 70A.
				String sizesJson = activity.product.getSizes().substring(1, activity.product.getSizes().length() - 1);
				sizesJson = sizesJson.replace("\"", "").replace("    ", "\t\t\t");
				activity.descText.setText(sizesJson);
			}

			// With both the size section and the tags hidden, the action bar gives way to the
			// empty view.
			if (activity.detailLayout.getVisibility() == View.GONE && activity.tagLayout.getVisibility() == View.GONE) {
				activity.actionLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}

			// The dialog closes and the content shows only after all views are filled. Scrolling
			// to 0,0 starts the reader at the top.
			activity.mLdDialog.dismiss();
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.scrollView.scrollTo(0, 0);
			break;
		}
	}


}
