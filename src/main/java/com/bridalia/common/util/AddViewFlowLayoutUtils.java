/*
 * Fills a FlowLayout with inflated item views, one for each Relation in the given list, each
 * showing a price label and a square remote cover image. A shared instance is created lazily and
 * stores the callback from the latest addView call. Every image click calls the single method of
 * the callback passed to that addView call. A list whose first element is not a Relation adds
 * nothing.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog.Relation;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

/**
 * @Description: 对流式布局设置view
 */
public class AddViewFlowLayoutUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AddViewFlowLayoutUtils single = null;

    private AddViewFlowLayoutUtils() {
    }

    public static AddViewFlowLayoutUtils getInstance() {
        if (single == null) {
            single = new AddViewFlowLayoutUtils();
        }
        return single;
    }

    public static int FLOW_VIEW_COUNT = 2;// 两个
    public static int FLOW_VIEW_COUNT_NUMBER = 3;// 三个

    /**
     * Overwritten by each addView call; the click listeners use the final cb parameter, which
     * shadows this field.
     */
    private AddreCallBack cb;

    public void addView(final FlowLayout fl, Context context, ArrayList<?> list, int viewID, final int width, final AddreCallBack cb) {
        this.cb = cb;
        // A null or empty list returns before the layout is touched, so nothing is added.
        if (list == null || list.isEmpty()) {
            return;
        }
        fl.setVerticalSpacing(list.size());
        // Only the first element's type is checked; the loop then casts every element to Relation.
        if (list.get(0) instanceof Relation) {
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(context).inflate(viewID, null);
                Relation relation = (Relation)list.get(i);
                final ImageView img = (ImageView)view.findViewById(R.id.item_tv_dayblog_image_iv);
                TextView tv = (TextView)view.findViewById(R.id.item_tv_dayblog_image_tv);
                // The sale price is shown after a fixed leading character.
                tv.setText("\uffe5" + relation.getSale_price());
                // The cover path is appended to a fixed host prefix to form the image URL.
                String url = "http://img.shop.example" + relation.getCover();
                ImageLoader.getInstance().displayImage(url, img);
                fl.addView(view);
                /** 设置流式布局图片的宽度高度相同 **/
                img.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cb.viewOnClickListener();
                    }
                });
            }

        }

    }

    public interface AddreCallBack {
        public void viewOnClickListener();
    }
}
