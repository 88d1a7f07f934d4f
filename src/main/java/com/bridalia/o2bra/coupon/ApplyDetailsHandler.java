/*
 * Renders topic details for ApplyDetailsActivity on the UI thread from the detailJson a callback
 * stored. Message 1 fills the counters, title and description, then either a coupon panel
 * (layoutA) or a gift panel (layoutB), and finally loads comments. Message 2 only loads comments.
 * The loading dialog is dismissed after every message, whatever its code.
 */
package com.bridalia.o2bra.coupon;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.feedsbra.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApplyDetailsHandler extends Handler {

	final ApplyDetailsActivity activity;

	ApplyDetailsHandler(ApplyDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				// The "total" value is shown padded with two spaces on each side.
				activity.totalCount = activity.detailJson.getInt("total");
				activity.discussionLabel.setText(activity.detailJson
						.getInt("users_count") + "");
				activity.viewCount.setText("  " + activity.totalCount + "  ");
				JSONObject object = activity.detailJson
						.getJSONObject("topic");
				if (!StrUtils.isNullStr(object)) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.bottomLayout.setVisibility(View.VISIBLE);
				}
				activity.topicTitle = object.getString("title");
				// Replaces the two-character sequence backslash-n in the JSON text with a real
				// line break.
				if (activity.topicTitle.contains("\\n")) {
					activity.topicTitle = activity.topicTitle.replace("\\n", "\n");
				}
				String subject = object.getString("description");
				if (subject.contains("\\n")) {// 换行
					subject = subject.replace("\\n", "\n");
				}
				String beizhu = object.getString("prize_description");
				String type = object.getString("type");
				if (!StrUtils.isNullStr(activity.topicTitle)) {
					activity.headerTitle.setText(activity.topicTitle);
				}
				// The description is written only when the title is non-empty; this check does not
				// test the subject itself.
				if (!StrUtils.isNullStr(activity.topicTitle)) {
					activity.headerLabel
							.setText(subject);
				}
				JSONObject typeObject = object
						.getJSONObject("type_object");
				// Any non-empty type other than "coupon" takes the gift branch; an empty type
				// skips both panels.
				if (!StrUtils.isNullStr(type)) {
					if (type.equals("coupon")) {
						activity.layoutA.setVisibility(View.VISIBLE);
						String method = typeObject.getString("method");
						if (method.equals("discount")) {
							String price = typeObject.getString("price");
							// Prices longer than two characters get a 60sp text size, e.g. "100"
							// is shrunk while "50" keeps the layout size.
							if (price.length() > 2) {
								activity.countLabel.setTextSize(60f);
							}
							activity.countLabel.setText(price);
							activity.titleLabel.setText("元");
						} else {
							String disCount = typeObject
									.getString("discount");
							// For "85", "8" is drawn at 100dip and "5" at 60dip. For "8.55" the
							// second span ends at index 3, so the last "5" keeps the default size.
							// A single-character value is shown unstyled.
							if (disCount.length() > 1) {
								SpannableString ss = new SpannableString(disCount);
								ss.setSpan(new AbsoluteSizeSpan(100, true), 0,
										1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new AbsoluteSizeSpan(60, true), 1, Math.min(3, disCount.length()),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								activity.countLabel.setText(ss);
							} else {
								activity.countLabel.setText(disCount);
							}
							activity.titleLabel.setText("折");
						}
						String payReq = typeObject.getString("title");
						if (!StrUtils.isNullStr(payReq)) {
							activity.hotLabel.setText(payReq);
						}
						if (!StrUtils.isNullStr(beizhu)) {
							activity.allLabel.setText(beizhu);
						}
					} else {
						String gift = "";
						String des = "";
						activity.layoutB.setVisibility(View.VISIBLE);
						if (!typeObject.isNull("front")) {
							gift = typeObject.getString("front");
							ImageLoader.getInstance().displayImage("http://img.couponshop.example" + gift,
									activity.avatarImage);
						}
						if (!typeObject.isNull("title")) {
							String name = typeObject.getString("title");
							activity.rewardLabel.setText(name);
						}
						if (!object.isNull("prize_description")) {
							des = object.getString("prize_description");
							activity.rewardTitle.setText(des);
						}
						// The first gift entry describes the topic itself and uses the front image
						// path as its original; picture entries are appended after it. Nothing
						// here clears gifts first.
						ProductItem topicItem = new ProductItem();
						topicItem.setTitle(activity.topicTitle);
						topicItem.setDescription(des);
						topicItem.setSalePrice(typeObject.getString("sale_price"));
						topicItem.setOriginal(gift);
						activity.gifts.add(topicItem);
						// The pictures array is read only when BaseUtils.isObj returns false for
						// it.
						if (!BaseUtils.isObj(typeObject, "pictures")) {
							JSONArray gifts = typeObject
									.getJSONArray("pictures");
							for (int i = 0; i < gifts.length(); i++) {
								ProductItem item = new ProductItem();
								item.setDescription(gifts.getJSONObject(i)
										.getString("description"));
								item.setOriginal(gifts.getJSONObject(i)
										.getString("original"));
								activity.gifts.add(item);
							}
						}
					}
				}
				activity.loadComments();
				activity.listView.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			activity.loadComments();
			break;
		default:
			break;
		}
		// Runs for every message code, including unknown ones.
		activity.mLdDialog.dismiss();
	}
}
