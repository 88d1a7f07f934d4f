/*
 * Shows one somatotype record as a profile row: a body-shape image chosen by name, measurements
 * with units, job, birthday, city, cup and one tag per brand. Only the first list entry is ever
 * shown, because getCount returns at most one. Empty fields display "-". Rows are recycled through
 * a ViewHolder that stores itself in the view's tag.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.SomatoTypes;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;

/**
 * 我的信息适配器
 */
public class MyInfoAdapter extends BaseAdapter {

    private ArrayList<SomatoTypes> list;
    private Context mContext;
    private SomaCallBack cb;

    public MyInfoAdapter(Context context, ArrayList<SomatoTypes> list, SomaCallBack callBack) {
        this.mContext = context;
        this.list = list;
        this.cb = callBack;
    }

    @Override
    public int getCount() {
        // Shows at most one row, the first entry, and none when the list is null or empty.
        return list == null || list.isEmpty() ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position is always 0 here, because getCount never exceeds one.
        final SomatoTypes bean = list.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_info, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 配置图片
        String string = "";
        // Later checks win: with brasize "A" and cupstyles "C" the prefix ends as "c". When
        // neither field is A to D, the prefix stays empty.
        if ("A".equals(bean.getBrasize()) || "A".equals(bean.getCupstyles())) {
            string = "a";
        }
        if ("B".equals(bean.getBrasize()) || "B".equals(bean.getCupstyles())) {
            string = "b";
        }
        if ("C".equals(bean.getBrasize()) || "C".equals(bean.getCupstyles())) {
            string = "c";
        }
        if ("D".equals(bean.getBrasize()) || "D".equals(bean.getCupstyles())) {
            string = "d";
        }
        // Builds a drawable name; for example, brasize "B", wide "1", radian "2" and soft "3" give
        // "b_r_1_s_2_w_3".
        string += "_r_" + bean.getWide() + "_s_" + bean.getRadian()+ "_w_" + bean.getSoft();
        // The name is looked up as a drawable in the app package at run time, and
        // Resources.getIdentifier returns 0 when no such drawable exists.
        int resId = mContext.getResources().getIdentifier(string, "drawable", "com.bridalia.o2bra");

        viewHolder.ivMark.setImageResource(resId);
        // Each of these texts falls back to "-" when StrUtils.isNullStr holds for its value.
        viewHolder.tvMiao.setText("胸型描述: " + (StrUtils.isNullStr(bean.getCupstyles()) ? "-" : bean.getCupstyles()));

        viewHolder.tvChicun.setText(StrUtils.isNullStr(bean.getUsed_cup()) ? "-" : bean.getUsed_cup());

        String string1 = bean.getHeight();
        String string2 = bean.getWeight();
        String string3 = bean.getTop_cup();
        String string4 = bean.getBottom_cup();

        // A unit is appended only when it is absent: height "165" shows "165cm" and "165cm" stays
        // unchanged. Weight uses "kg", and the two bust girths use "cm".
        if (!StrUtils.isNullStr(string1)) {
            if (string1.contains("cm")) {
                viewHolder.tvShenggao.setText(string1);
            } else {
                viewHolder.tvShenggao.setText(string1 + "cm");
            }
        } else {
            viewHolder.tvShenggao.setText("-");
        }

        if (!StrUtils.isNullStr(string2)) {
            if (string2.contains("kg")) {
                viewHolder.tvTizhong.setText(string2);
            } else {
                viewHolder.tvTizhong.setText(string2 + "kg");
            }
        } else {
            viewHolder.tvTizhong.setText("-");
        }


        if (!StrUtils.isNullStr(string3)) {
            if (string3.contains("cm")) {
                viewHolder.tvUpXiong.setText(string3);
            } else {
                viewHolder.tvUpXiong.setText(string3 + "cm");
            }
        } else {
            viewHolder.tvUpXiong.setText("-");
        }

        if (!StrUtils.isNullStr(string4)) {
            if (string4.contains("cm")) {
                viewHolder.tvDownXiong.setText(string4);
            } else {
                viewHolder.tvDownXiong.setText(string4 + "cm");
            }
        } else {
            viewHolder.tvDownXiong.setText("-");
        }

        viewHolder.tvJob.setText(StrUtils.isNullStr(bean.getJob()) ? "-" : bean.getJob());
        viewHolder.tvBirthday.setText(StrUtils.isNullStr(bean.getBirthday()) ? "-" : bean.getBirthday());
        viewHolder.tvAddress.setText(StrUtils.isNullStr(bean.getCity()) ? "-" : bean.getCity());
        viewHolder.tvBraSize.setText(StrUtils.isNullStr(bean.getCup()) ? "-" : bean.getCup());
        String brands = bean.getBrand_names();
        // Cleared first because a recycled row would otherwise keep the previous brand tags.
        viewHolder.llBrand.removeAllViews();
        if (!StrUtils.isNullStr(brands)) {
            // Brands are separated by ";", so "X;Y" yields two tags. An empty piece, as between
            // ";;", still gets its own blank tag.
            String[] brand = brands.split(";");
            for (int i = 0; i < brand.length; i++) {
                View brandTextView = View.inflate(mContext, R.layout.item_brand_text, null);
                TextView tvBrand = (TextView) brandTextView.findViewById(R.id.tv_brand);
                tvBrand.setText(brand[i]);
                // Tags are added to llBrand, which is cleared above.
                viewHolder.llBrand.addView(brandTextView);
            }
        } else {
            // With no brands a single "-" tag is shown, so the brand area is never empty.
            View brandTextView = View.inflate(mContext, R.layout.item_brand_text, null);
            TextView tvBrand = (TextView) brandTextView.findViewById(R.id.tv_brand);
            tvBrand.setText("-");
            viewHolder.llBrand.addView(brandTextView);
        }


        return convertView;
    }

    /**
     * Holds the row's child views. Its constructor sets the holder as the view's tag, which the
     * recycled branch of getView reads.
     */
    class ViewHolder {
        TextView tvMiao; // 描述
        TextView tvChicun; // 尺寸
        TextView tvUpXiong; // 上胸围
        TextView tvShenggao; // 身高
        TextView tvTizhong; // 体重
        TextView tvDownXiong; // 下胸围
        TextView tvBraSize; // 罩杯尺寸
        TextView tvJob; // 职业
        TextView tvBirthday; // 生日
        TextView tvAddress; // 地址
        ImageView ivMark; // 胸型图标
        LinearLayout llBrand; // 品牌

        public ViewHolder(View view) {
            tvMiao = (TextView) view.findViewById(R.id.tv_bosom_describe);
            tvChicun = (TextView) view.findViewById(R.id.tv_size);
            tvUpXiong = (TextView) view.findViewById(R.id.tv_up);
            tvShenggao = (TextView) view.findViewById(R.id.tv_height);
            tvTizhong = (TextView) view.findViewById(R.id.tv_weight);
            tvDownXiong = (TextView) view.findViewById(R.id.tv_down);
            tvBraSize = (TextView) view.findViewById(R.id.tv_bra_size);
            tvJob = (TextView) view.findViewById(R.id.tv_job);
            tvBirthday = (TextView) view.findViewById(R.id.tv_birthday);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            ivMark = (ImageView) view.findViewById(R.id.iv_bosom);
            llBrand = (LinearLayout) view.findViewById(R.id.ll_brand);
            view.setTag(this);
        }
    }

    /**
     * Declares update and delete actions for a SomatoTypes record.
     */
    public interface SomaCallBack {

        void update(SomatoTypes bean);

        void delete(SomatoTypes bean);
    }
}
