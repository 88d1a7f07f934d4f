/*
 * Feeds a list of orders to a list view. Each order row keeps an OrderViewHolder as its tag. When
 * a row is first built, addOrderItem inflates one sub-row per product into the holder's
 * itemsLayout. Every bind then sets the serial number, colors the status text and attaches an
 * OrderEvalClickListener for that order.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.buy.Order;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy; getCount treats a null list as empty.
     */
    private ArrayList<Order> orders;
    Context context;
    Typeface typeface;
    
    public OrderAdapter(Context c, ArrayList<Order> os, Typeface t) {
        context = c;
        typeface = t;
        orders = os;
    }

    /**
     * Builds one product sub-row with the title, the price after a currency sign, the order's
     * creation time, and an image loaded from a fixed host plus the first picture's URL, so each
     * product needs at least one picture.
     */
    private void addOrderItem(LinearLayout container, Product product, Typeface typeFace, Order order) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View itemView = mInflater.inflate(R.layout.order_list_item02, null);
        TextView textView = (TextView)itemView.findViewById(R.id.order_list_item_name);
        TextView price = (TextView)itemView.findViewById(R.id.order_list_item_price);
        TextView desc = (TextView)itemView.findViewById(R.id.order_list_item_desc);
        ImageView image = (ImageView)itemView.findViewById(R.id.order_list_item_image);
        textView.setText(product.getTitle());
        FontsUtils.getInstance().setFonts(price, "￥" + product.getSalePrice(), FontsUtils.FONTS_GO);
        desc.setText(order.getCreatedAt());
        ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getPictures()[0].getUrl(), image);
        textView.setTypeface(typeFace);
        FontsUtils.getInstance().setFonts(desc, order.getCreatedAt(), FontsUtils.FONTS_GO);
        container.addView(itemView);
    }

    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    public Object getItem(int position) {
        return orders.get(position);
    }

    /**
     * Ids are just positions, so they are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Order order = orders.get(position);
        OrderViewHolder holder;
        // A row is reused only for the same position; any other position inflates a new row, so
        // product sub-rows built for one order never appear under another.
        if (convertView == null || ((OrderViewHolder) convertView.getTag()).position != position) {
            convertView = View.inflate(context, R.layout.order_list_item, null);
            holder = new OrderViewHolder(this, convertView);
            holder.position = position;
            for (int i = 0; i < order.getProducts().size(); ++i) {
                Product p = (Product) order.getProducts().get(i);
                addOrderItem(holder.itemsLayout, p, this.typeface, order);
            }
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.nameView.setText(order.getSerialNumber());
        // The status text picks the color: one label is gray, one is red and four others use
        // ORDER_OK; an unmatched label leaves the text color as it was already set.
        String codeName = order.getStatusDesc();
        if ("已经取消".equals(codeName)) {
            holder.statusView.setTextColor(Color.GRAY);
        } else if ("待支付".equals(codeName)) {
            holder.statusView.setTextColor(ColorBase.RED);
        } else if ("已支付".equals(codeName) || "已经支付".equals(codeName)) {
            holder.statusView.setTextColor(ColorBase.ORDER_OK);
        } else if ("已发货".equals(codeName)) {
            holder.statusView.setTextColor(ColorBase.ORDER_OK);
        } else if ("已完成".equals(codeName)) {
            holder.statusView.setTextColor(ColorBase.ORDER_OK);
        }
        holder.statusView.setText(codeName);
        // A new listener on each bind keeps the click tied to the order at this position.
        holder.evalLayout.setOnClickListener(new OrderEvalClickListener(this, order));
        return convertView;
    }
}
