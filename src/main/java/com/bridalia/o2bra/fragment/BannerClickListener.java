/*
 * Handles taps and image loading for the home banner carousel. displayImage hands each banner URL
 * to Universal Image Loader's shared instance. onImageClick maps the clicked banner's type to a
 * target screen and its intent extras, then starts it from HomeFragment. The banner is looked up
 * by position in HomeFragment.banners, which NoticesCallback fills, so carousel positions must
 * match that list's order.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.BannerBean;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.common.view.ImageCycleView.ImageCycleViewListener;
import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.feedsbra.DayItemOneActivity;
import com.bridalia.o2bra.feedsbra.DayItemTwoActivity;
import com.bridalia.o2bra.feedsbra.Product;
import com.bridalia.o2bra.feedsbra.RecommendActivity;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;
import com.bridalia.o2bra.main.LoginRegistActivity;
import com.bridalia.o2bra.settings.MyInfoActivity;

class BannerClickListener implements ImageCycleViewListener {
	final HomeFragment fragment;

	BannerClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void displayImage(String imageURL, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imageURL, imageView);
	}

	@Override
	public void onImageClick(BannerBean bean, int position, View imageView) {
		Intent intent;
		// Reads the banner from the fragment's list by position. With three notices, position 3 is
		// the extra my_info banner that NoticesCallback appends.
		BannerBean obj = fragment.banners.get(position);
		String type = obj.getType();
		intent = new Intent();
		String typeId = obj.getTypeId();
		// A banner whose type StrUtils.isNullStr reports as missing opens nothing.
		if (StrUtils.isNullStr(type)) {
			return;
		}
		// blog, tweet and store all open EditorBlogActivity with an Item under params1 whose
		// type_id is the banner's typeId. tweet also copies the cover and sets an empty title.
		if (type.equals("blog")) {
			Item item = new Item();
			item.setType_id(typeId);
			intent.setClass(fragment.activity, EditorBlogActivity.class);
			intent.putExtra("yt.intent.params1", item);
		} else if (type.equals("tweet")) {
			intent.setClass(fragment.activity, EditorBlogActivity.class);
			Item item = new Item();
			item.setType_id(typeId);
			item.setCover(obj.getCover());
			item.setTitle("");
			intent.putExtra("yt.intent.params1", item);
		} else if (type.equals("user")) {
			intent.setClass(fragment.activity, DayItemOneActivity.class);
			intent.putExtra("yt.intent.params8", typeId);
		} else if (type.equals("blog_product")) {
			intent.setClass(fragment.activity, DayItemTwoActivity.class);
			intent.putExtra("yt.intent.params9", typeId);
		} else if (type.equals("product")) {
			// product wraps typeId in a Product, because BarInfoActivity receives a Product object
			// under params3.
			Product product = new Product();
			product.setId(typeId);
			intent.setClass(fragment.activity, BarInfoActivity.class);
			intent.putExtra("yt.intent.params3", product);
		} else if (type.equals("product_kind")) {
			intent.setClass(fragment.activity, RecommendActivity.class);
			intent.putExtra("yt.intent.params12", typeId);
		} else if (type.equals("product_channels")) {
			intent.setClass(fragment.activity, RecommendActivity.class);
			intent.putExtra("yt.intent.params5", obj.getChannel());
		} else if (type.equals("store")) {
			intent.setClass(fragment.activity, EditorBlogActivity.class);
			Item item = new Item();
			item.setType_id(typeId);
			intent.putExtra("yt.intent.params1", item);
		} else if (type.equals("my_info")) {
			// my_info carries no extras; PreferencesUtil's stored login flag decides between the
			// profile screen and the login/register screen.
			if (PreferencesUtil.getLogin(fragment.activity)) {
				intent.setClass(fragment.activity, MyInfoActivity.class);
			} else {
				intent.setClass(fragment.activity, LoginRegistActivity.class);
			}
		}
		// An unrecognised type reaches this point with no class set on the intent and opens nothing.
		if (intent.getComponent() == null) {
			return;
		}
		fragment.startActivity(intent);

	}
}
