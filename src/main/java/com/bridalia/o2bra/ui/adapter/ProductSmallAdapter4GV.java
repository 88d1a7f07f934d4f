/*
 * Binds a list of Product entries to grid cells that show an image, the sale price and, when the
 * product asks for it, the original price. The base adapter, built with the context, is supplied
 * getItemCount, getItem and getItemView, and each cell reuses a ViewHolder kept in the view's tag.
 * The image comes from the cover when activity is "BarInfoActivity" and from the first picture
 * otherwise. isLodingMap is shared by every cell and records which image URIs have finished
 * loading, so a later load of the same URI does not show the spinner again.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.ui.widget.product.O2PriceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ProductSmallAdapter4GV
 * 商品小图的GridView Adapter
 */
public class ProductSmallAdapter4GV extends ListAsGridBaseAdapter {

    private ArrayList<Product> ps = new ArrayList<Product>();
    /**
     * Keys are image URIs as passed to the loading listener. The value "true" is written once a
     * load completes, and onLoadingStarted reads it to decide whether to show the progress bar.
     */
    private HashMap<String, String> isLodingMap = new HashMap<String, String>();
    private Context context;
    /**
     * Compared by exact string to pick the image source: "BarInfoActivity" selects the cover, and
     * any other value selects the first picture.
     */
    private String activity;

    public ProductSmallAdapter4GV(ArrayList<Product> ps, Context context, String activity) {
        super(context);
        // The caller's list is kept by reference, not copied, so later changes to it appear on the
        // next bind.
        this.ps = ps;
        isLodingMap.clear();
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return ps.size();
    }

    @Override
    public Product getItem(int i) {
        return ps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getItemView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null convertView means there is nothing to recycle, so the cell is inflated and
        // ViewHolder tags it; otherwise the holder tagged earlier is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_gv_serch, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Product p = getItem(i);
        String url;
        // equals is called on activity, so the constructor must receive a non-null name.
        if (activity.equals("BarInfoActivity")) {
            url = p.getCover();
        } else {
            url = p.getPictures()[0].getOriginal();
        }

        // The relative url is appended to a fixed image host prefix. The listener drives the
        // progress bar and also sets the bitmap itself when loading completes.
        ImageLoader.getInstance().displayImage("http://img.store.example" + url, holder.iv, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (isLodingMap != null) {
                    String bool = isLodingMap.get(s);
                    // Only the literal "true" counts as loaded; a missing key gives null, and the
                    // spinner is shown.
                    if ("true".equals(bool)) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failed load leaves the progress bar visible.
                holder.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                holder.iv.setImageBitmap(bitmap);
                holder.progressBar.setVisibility(View.GONE);
                if (isLodingMap != null) {
                    isLodingMap.put(s, "true");
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Adding "" turns the price into text, e.g. a sale price of 99 shows as ￥99.
        holder.cost_price.setText("￥"+p.getSale_price()+"");
        // The original price is shown only when the product flags it; otherwise the view is hidden
        // so a recycled cell drops the earlier product's price.
        if (p.isShowOriginalPrice()) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + p.getOrig_price());
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView cost_price;
        TextView title;
        O2PriceTextView tvOriginalPrice;//原价
        ProgressBar progressBar;

        ViewHolder(View convertView) {
            iv = (ImageView) convertView.findViewById(R.id.iv_pgv);
            title = (TextView) convertView.findViewById(R.id.tv_pgv1);
            cost_price = (TextView) convertView.findViewById(R.id.tv_pgv2);
            tvOriginalPrice = (O2PriceTextView) convertView.findViewById(R.id.tvOriginalPrice);
            progressBar = (ProgressBar) convertView.findViewById(R.id.item_progressbar);
            // The title view is looked up but always hidden, so cells show only the image and
            // prices.
            title.setVisibility(View.GONE);
            convertView.setTag(this);
        }
    }
}
