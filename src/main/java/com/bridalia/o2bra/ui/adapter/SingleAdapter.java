/*
 * Binds a list of Product entries to grid cells built from the item_product_gv_user layout. Each
 * cell shows a cover image, the brand name, the sale price and, when the product asks for it, a
 * struck-through original price. Cells are reused through a ViewHolder kept as the view's tag.
 * Covers load asynchronously through the shared ImageLoader, and a map shared by all cells records
 * which image URIs have finished, so a cell shown again does not flash its progress bar.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleAdapter extends ListAsGridBaseAdapter {

    /**
     * The constructor replaces this with the caller's list object itself, not a copy, so the
     * adapter reads whatever that list holds at bind time.
     */
    private ArrayList<Product> ps = new ArrayList<Product>();
    private Context context;
    private int linenum;
    /**
     * Keys are full image URIs and the value becomes "true" once that URI has completed loading.
     * Entries are only ever added, so the map holds one entry per distinct cover that has loaded.
     */
    private HashMap<String, String> isLodingMap = new HashMap();

    public SingleAdapter(ArrayList<Product> pros, Context context) {
        super(context);
        this.ps = pros;
        isLodingMap.clear();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ps.size();
    }

    @Override
    public Product getItem(int position) {
        return ps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder finalVh;
        // A fresh cell is inflated and its ViewHolder constructor attaches itself as the tag, so a
        // recycled cell can recover its holder with getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_gv_user, null);
            finalVh = new ViewHolder(convertView);
        } else {
            finalVh = (ViewHolder) convertView.getTag();
        }

        // Bottom padding of 20 pixels is reapplied on every bind.
        finalVh.ll.setPadding(0, 0, 0, 20);
        Product bean = getItem(position);
        // The anonymous listener below needs an effectively final reference to the holder.
        final ViewHolder vh = finalVh;

        // The full URI is a fixed host prefix joined directly to the cover path. The listener
        // receives this same string, and it is the key used in isLodingMap.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + bean.getCover(), finalVh.iv, null, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (null != isLodingMap) {
                    // If this URI finished before, for example when a cell scrolls away and back,
                    // the spinner stays hidden. Otherwise it shows until loading completes.
                    if ("true".equals(isLodingMap.get(imageUri))) {
                        vh.progressBar.setVisibility(View.GONE);
                    } else {
                        vh.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    vh.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View arg1, FailReason arg2) {                                         //加载失败
                // A failed load leaves the spinner visible instead of hiding it.
                vh.progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View arg1,
                                          Bitmap bitmap) {    //加载完成
                // The bitmap is set, the spinner is hidden and the URI is recorded, so a later
                // start for the same URI skips the spinner.
                vh.iv.setImageBitmap(bitmap);
                vh.progressBar.setVisibility(View.GONE);
                if (null != isLodingMap) {
                    isLodingMap.put(imageUri, "true");
                }
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {  //加载取消


            }
        });
        finalVh.title.setText(bean.getBrand$name());
        finalVh.cost_price.setText("￥" + bean.getSale_price());
        // Both branches set visibility because a recycled cell may still show the previous
        // product's original price.
        if (bean.isShowOriginalPrice()) {
            finalVh.tvOriginalPrice.setVisibility(View.VISIBLE);
            finalVh.tvOriginalPrice.setText("￥" + bean.getOrig_price());
        } else {
            finalVh.tvOriginalPrice.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView cost_price;
        TextView tvOriginalPrice;
        TextView title;
        LinearLayout ll;
        ProgressBar progressBar;

        ViewHolder(View superView) {
            iv = (ImageView) superView.findViewById(R.id.iv_pgv);
            ll = (LinearLayout) superView.findViewById(R.id.ll);
            cost_price = (TextView) superView.findViewById(R.id.tv_pgv2);
            tvOriginalPrice = (TextView) superView.findViewById(R.id.tv_original_price);
            title = (TextView) superView.findViewById(R.id.tv_pgv1);
            progressBar = (ProgressBar) superView.findViewById(R.id.item_progressbar);
            // The strike-through flag is OR-ed into the existing paint flags, so other flags are
            // kept. It is applied once per inflated cell and persists when the cell is recycled.
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            superView.setTag(this);
        }
    }

}
