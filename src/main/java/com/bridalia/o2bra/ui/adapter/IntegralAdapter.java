/*
 * Fills a points history list in which each IntegralBean row shows its detail text, send date and
 * a signed, coloured amount. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.IntegralBean;

import java.util.List;

/**
 *
 * 积分界面适配器
 */

public class IntegralAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly.
     */
    private List<IntegralBean> list;
    private LayoutInflater inflater = null;

    public IntegralAdapter(List<IntegralBean> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IntegralBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up once when the row is inflated and cached in the tag, and
        // recycled rows reuse them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_integral_list, null);

            /** 标题 */
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            /** 时间 */
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            /** 积分 */
            viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IntegralBean bean = list.get(position);
        viewHolder.tvTitle.setText(bean.getDetail());
        viewHolder.tvTime.setText(bean.getSend_date());
        // 1为赠送积分，其他为消耗积分
        if (bean.getUse_type().equals("1")) {
            viewHolder.tvAmount.setText("+" + bean.getAmount());
            // Both branches set the text and the colour, so a recycled row never keeps the
            // previous sign's colour.
            viewHolder.tvAmount.setTextColor(0xFF65C4AA);
        } else {
            viewHolder.tvAmount.setText("-" + bean.getAmount());
            viewHolder.tvAmount.setTextColor(0xFFFF3C88);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tvTitle; // 标题
        public TextView tvTime; // 时间
        public TextView tvAmount; // 积分数量
    }

}
