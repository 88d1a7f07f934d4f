/*
 * Fills a grid of saved products. Each cell shows a picture loaded from a fixed host prefix plus
 * the item's front path, the title, the sale price and, when flagged, a struck-through original
 * price. Cells reuse views through a ViewHolder that stores itself in the view's tag. Image loads
 * report to a listener that toggles the cell's progress bar. isLodingMap records URIs that have
 * finished once, so a later load of the same URI starts without the spinner.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionAdapter extends ListAsGridBaseAdapter {


    private LayoutInflater mInflater;

    private ArrayList<Product.Picture> products;
    /**
     * 存着图标图片加载完成
     */

    private HashMap<String, String> isLodingMap = new HashMap<>();



    public CollectionAdapter(ArrayList<Product.Picture> products, Context mContext) {
        super(mContext);
        setProducts(products);
        isLodingMap.clear();
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * A null list becomes an empty one, so getItemCount and getItem never meet null. No refresh is
     * triggered here.
     */
    public void setProducts(ArrayList<Product.Picture> products) {
        if (products != null) {
            this.products = products;
        } else {
            this.products = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder constructor stores itself as the tag, so the getTag call below works for
        // both new and recycled views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_product_gv_user, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final Product.Picture item = getItem(position);

        // The address is the fixed host prefix followed by the front path. For example, a front
        // value of a/b.jpg loads a/b.jpg from that host.
        ImageLoader.getInstance().displayImage("http://img.shop.example/" + item.getFront(), holder.ivPian, null, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

                if (isLodingMap != null) {
                    // A URI marked "true" has loaded before, so the spinner stays hidden. Any URI
                    // not yet recorded shows it.
                    if ("true".equals(isLodingMap.get(imageUri))) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }


            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load leaves the spinner visible, so the cell keeps looking busy.
                holder.progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The bitmap is set explicitly. The spinner is then hidden and the URI recorded,
                // so a later start for the same URI skips the spinner.
                holder.ivPian.setImageBitmap(bitmap);


                holder.progressBar.setVisibility(View.GONE);
                if (isLodingMap != null) {
                    isLodingMap.put(imageUri, "true");
                }
            }


            // Cancellation changes nothing, and the progress bar keeps its last state.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        holder.tvTitle.setText(item.getTitle());
        // Prices show as "¥" plus the raw value. For example, a sale price of 99 displays as ¥99.
        holder.tvJiage.setText("¥" + item.getSale_price());

        // The original-price view is hidden unless the item asks for it. Because recycled cells
        // get an explicit state in both branches, they never keep the previous item's setting.
        if (item.isShowOriginalPrice()) {
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setText("¥" + item.getOrig_price());
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public Product.Picture getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {
        ImageView ivPian;
        TextView tvTitle, tvJiage, tvOriginalPrice;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            ivPian = (ImageView) view.findViewById(R.id.iv_pgv);
            tvTitle = (TextView) view.findViewById(R.id.tv_pgv1);
            tvJiage = (TextView) view.findViewById(R.id.tv_pgv2);
            tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            progressBar = (ProgressBar) view.findViewById(R.id.item_progressbar);
            // OR-ing in the strike-through flag keeps the paint's other flags. It runs once per
            // holder, and recycled views keep the flag.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setTag(this);
        }


    }

}
