/*
 * Renders a vertical stack of promotion rows, one inflated text row per entry, from either tag
 * objects or plain strings. Each call to setData replaces all rows, so the view shows only the
 * latest list, and an empty list leaves it empty.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionView extends LinearLayout {
    public PromotionView(Context context) {
        super(context);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(Context context, List<Tag> datas){
        this.removeAllViews();
        Resources res = context.getResources();
        // One LayoutParams instance with a size_8 top margin is shared by every row, so changing
        // it later would affect all rows at once.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,(int)res.getDimension(R.dimen.size_8),0,0);
        View view;
        for(int i = 0; i >= 0 && i < datas.size(); i++){
            // Inflating with a null parent drops the layout root's own layout parameters, which is
            // why explicit params are set before the row is added.
            view = LayoutInflater.from(context).inflate(R.layout.layout_order_details_promotion, null);
            TextView tvPromotion = (TextView) view.findViewById(R.id.tv_content);
            // When StrUtils.isNullStr accepts the tag text, the row shows "-" rather than an empty
            // line.
            if(StrUtils.isNullStr(datas.get(i).getText())){
                tvPromotion.setText("-");
            }else {
                tvPromotion.setText(datas.get(i).getText());
            }
            view.setLayoutParams(layoutParams);
            this.addView(view);
        }
    }

    /**
     * Same rows as the Tag overload but built from strings directly; overload choice follows the
     * declared argument type, so only an ArrayList<String> argument reaches this version.
     */
    public void setData(Context context, ArrayList<String> datas){
        this.removeAllViews();
        Resources res = context.getResources();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,(int)res.getDimension(R.dimen.size_8),0,0);
        View view;
        for(int i = 0; i >= 0 && i < datas.size(); i++){
            view = LayoutInflater.from(context).inflate(R.layout.layout_order_details_promotion, null);
            TextView tvPromotion = (TextView) view.findViewById(R.id.tv_content);
            if(StrUtils.isNullStr(datas.get(i))){
                tvPromotion.setText("-");
            }else {
                tvPromotion.setText(datas.get(i));
            }
            view.setLayoutParams(layoutParams);
            this.addView(view);
        }
    }
}
