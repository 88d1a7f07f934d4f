/*
 * Binds Product items held by BaseArrayAdapter to grid cells with a main picture, a sale price and
 * an optional struck-through original price. Cells are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.bridalia.o2bra.ui.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.ui.adapter.base.BaseArrayAdapter;

public class LookBookAdapter extends BaseArrayAdapter<Product> {

    class ViewHolder {
        ImageView ivMain;
        TextView tvPrice;
        TextView tvOriginalPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lookbook_gridview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivMain = (ImageView) convertView.findViewById(R.id.iv_lookbook);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvOriginalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            // The strike-through flag is added once, at inflation, and the paint's other flags are
            // kept. The paint stays with the view when it is recycled.
            viewHolder.tvOriginalPrice.getPaint().setFlags(viewHolder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Product product = getItem(position);
        // For a sale price of "99" the text is "¥99".
        viewHolder.tvPrice.setText(String.format("¥%s", product.getSale_price()));
        // Visibility is set in both branches so that a recycled cell does not keep a previous
        // product's original price.
        if (product.isShowOriginalPrice()) {
            viewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
            viewHolder.tvOriginalPrice.setText(String.format("¥%s", product.getOrig_price()));
        } else {
            viewHolder.tvOriginalPrice.setVisibility(View.GONE);
        }
        // Requires at least one picture. The path of the first picture's original is appended to a
        // fixed host prefix.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getPictures()[0].getOriginal(), viewHolder.ivMain);
        return convertView;
    }
}
