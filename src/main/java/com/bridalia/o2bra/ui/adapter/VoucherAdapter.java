/*
 * Renders Couponnumber entries, each wrapping a Coupon, as voucher cards from the
 * use_voucher_lisetview_item layout. Each bind first picks the card style from the coupon's
 * method. It then greys the card out and labels it, unless the coupon's status is "normal" and the
 * item's is_used flag is "0". The expanded-rule flag lives on the Couponnumber items themselves.
 * Tapping a card's rule row rewrites that flag across the list and calls notifyDataSetChanged, so
 * every visible card rebinds. The mType passed in decides whether cards show the large arrow.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {

    /**
     * Never null, because setList substitutes an empty list for null. With a null list, getCount
     * returns 0.
     */
    private ArrayList<Couponnumber> list;


    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Only 1 and 2 change the large arrow, and any other value leaves the layout's default. It is
     * read in the ViewHolder constructor, so it affects only newly inflated rows.
     */
    private int mType = 1;// 1隐藏大箭头，2显示大箭头

    public VoucherAdapter(ArrayList<Couponnumber> list, Context mContext, int mType) {
        super();
        setList(list);
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mType = mType;
    }

    /**
     * Only stores the list reference and does not notify. A caller replacing the list must call
     * notifyDataSetChanged before it redraws.
     */
    public void setList(ArrayList<Couponnumber> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Couponnumber getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder finalVh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.use_voucher_lisetview_item, null);
            finalVh = new ViewHolder(convertView);
        }

        // The holder is always read from the tag. This also works for a fresh row, because the
        // ViewHolder constructor sets the tag before this point.
        finalVh = (ViewHolder) convertView.getTag();
        final ViewHolder vh = finalVh;
        final Couponnumber item = getItem(pos);
        Coupon coupons = item.getCoupons();

        String status = coupons.getStatus();
        String method = coupons.getMethod();
        String title = coupons.getTitle();
        String use_restriction = coupons.getUse_restriction();

        // The threshold line is numbered "1.". For example, an order scope of 100 gives
        // "1.单笔订单满100元可使用". The optional restriction line below is numbered "2.".
        vh.tvOrPer.setText("1.单笔订单满" + item.getCoupons().getOrder_scope() + "元可使用");
        vh.tvTopPer.setText(title);
        vh.tvTime.setText(item.getCoupons().getStart_date() + "至" + item.getCoupons().getEnd_date());

        // A method of exactly "discount" shows the price block with getPrice and the money
        // background. Any other value, including an unrecognised one, shows the discount block
        // instead.
        if (method.equals("discount")) {// 满减方式
            vh.rlPrice.setVisibility(View.VISIBLE);
            vh.rlDiscount.setVisibility(View.GONE);
            vh.tvLeftPer.setText(item.getCoupons().getPrice());
            vh.tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_accent));
            vh.rlBg.setBackgroundResource(R.drawable.img_coupon_money);
        } else {// 折扣方式
            vh.tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.discount_text));
            vh.rlPrice.setVisibility(View.GONE);
            vh.rlDiscount.setVisibility(View.VISIBLE);
            vh.tvDiscount.setText(item.getCoupons().getDiscount());
            vh.rlBg.setBackgroundResource(R.drawable.img_coupon_discount);
        }
        // Usable only when both conditions hold. For example, status "normal" with is_used "1"
        // takes the greyed branch and is labelled "已使用", since it is neither "outdate" nor "gift".
        if (status.equals("normal") && item.getIs_used().equals("0")) {//可使用
            vh.rlOverdue.setVisibility(View.GONE);
            vh.tvTopPer.setTextColor(mContext.getResources().getColor(R.color.title));
            vh.tvLeftPer.setTextColor(mContext.getResources().getColor(R.color.color_accent));
            vh.tvDiscount.setTextColor(mContext.getResources().getColor(R.color.discount_text));// 折扣
            vh.tvOrPer.setTextColor(mContext.getResources().getColor(R.color.title2));
            vh.tvLimit.setTextColor(mContext.getResources().getColor(R.color.title2));
            vh.tvTime.setTextColor(mContext.getResources().getColor(R.color.title2));
            vh.tvZhe.setTextColor(mContext.getResources().getColor(R.color.discount_text));
            vh.tvRule.setTextColor(mContext.getResources().getColor(R.color.title2));

            vh.ivSing.setBackgroundResource(R.drawable.coupon_money_icon);

            // The up or down arrow and the rule content follow the item's isShowRule flag. The
            // greyed branch below uses its own arrow drawables.
            if (item.getIsShowRule()) {
                vh.ivDownArrow.setImageResource(R.drawable.coupon_up_arrow);
                vh.llRuleContent.setVisibility(View.VISIBLE);
            } else {
                vh.ivDownArrow.setImageResource(R.drawable.coupon_down_arrow);
                vh.llRuleContent.setVisibility(View.GONE);
            }


        } else {//不可使用
            // This branch also recolours tvLine grey, overriding the colour the method branch
            // chose above.
            vh.rlOverdue.setVisibility(View.VISIBLE);
            vh.tvTopPer.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvLeftPer.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvDiscount.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvZhe.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvLimit.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvOrPer.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvTime.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvRule.setTextColor(mContext.getResources().getColor(R.color.edittext));
            vh.tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.edittext));

            vh.ivSing.setBackgroundResource(R.drawable.coupon_money_icon_overdue);

            if (status.equals("outdate")) {//已过期
                vh.tvOverdue.setText("已过期");
            } else if (status.equals("gift")) {//已转赠
                vh.tvOverdue.setText("已转增");

            } else {
                vh.tvOverdue.setText("已使用");
            }
            // Long titles are cut only on greyed cards. A 14-character title shows its first 10
            // characters, while usable cards keep the full title set earlier.
            if (title.length() > 10) {
                title = title.substring(0, 10);
                vh.tvTopPer.setText(title);
            }
            if (item.getIsShowRule()) {
                vh.ivDownArrow.setImageResource(R.drawable.img_overdue_up_arrow);
                vh.llRuleContent.setVisibility(View.VISIBLE);
            } else {
                vh.ivDownArrow.setImageResource(R.drawable.img_overdue_down_arrow);
                vh.llRuleContent.setVisibility(View.GONE);
            }
        }
        // Visibility is set in both branches so a recycled row does not keep the previous coupon's
        // restriction line.
        if (!StrUtils.isNullStr(use_restriction)) {//限制
            vh.tvLimit.setVisibility(View.VISIBLE);
            vh.tvLimit.setText("2." + use_restriction);
        } else {
            vh.tvLimit.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind. It captures this row's item and pos, not those
        // of whatever row the recycled view showed before.
        vh.rlRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule rows act as an accordion. Tapping an open card closes only that card.
                // Tapping a closed card opens it and closes every other card: with card 1 open,
                // tapping card 2 sets index 2 true and indexes 0 and 1 false.
                if (item.getIsShowRule()) {
                    item.setIsShowRule(false);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == pos) {
                            list.get(i).setIsShowRule(true);
                        } else {
                            list.get(i).setIsShowRule(false);
                        }
                    }
                }
                // Rebinds all visible rows so every arrow and rule section matches the new flags.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    class ViewHolder {
        TextView tvLeftPer;// 左上角大字价格
        TextView tvDiscount;// 折扣

        ImageView ivDownArrow; // 小箭头 向下 箭头
        ImageView ivArrow;// 大箭头 向右
        TextView tvRule;// 规则

        TextView tvOverdue;// 过期
        TextView tvLine;

        TextView tvZhe;// 折

        TextView tvLimit;// 限制
        TextView tvOrPer; // 门槛

        TextView tvTopPer;// 标题
        TextView tvTime; // 时间
        ImageView ivSing;// 符号

        RelativeLayout rlPrice;// 满减
        RelativeLayout rlDiscount;// 折扣
        RelativeLayout rlOverdue;// 过期
        RelativeLayout rlRule;// 规则
        RelativeLayout rlBg;
        LinearLayout llRuleContent; // 规则内容

        public ViewHolder(View view) {
            this.tvLeftPer = (TextView) view.findViewById(R.id.tv_zongjia);
            this.tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
            this.tvZhe = (TextView) view.findViewById(R.id.tv_zhe);
            this.tvTopPer = (TextView) view.findViewById(R.id.tv_persion);
            this.tvOrPer = (TextView) view.findViewById(R.id.tv_persion_meni);
            this.tvTime = (TextView) view.findViewById(R.id.tv_persion_time);
            this.ivSing = (ImageView) view.findViewById(R.id.iv_sing);
            this.ivDownArrow = (ImageView) view.findViewById(R.id.iv_rule_down);
            this.ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            this.tvOverdue = (TextView) view.findViewById(R.id.tv_overdue);
            this.tvLimit = (TextView) view.findViewById(R.id.tv_limit);
            this.tvRule = (TextView) view.findViewById(R.id.tv_rule);
            this.rlOverdue = (RelativeLayout) view.findViewById(R.id.rl_overdue);
            this.rlPrice = (RelativeLayout) view.findViewById(R.id.rl_price);
            this.rlDiscount = (RelativeLayout) view.findViewById(R.id.rl_discount);
            this.rlRule = (RelativeLayout) view.findViewById(R.id.rl_rule);
            this.rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            this.tvLine = (TextView) view.findViewById(R.id.tv_line);
            this.llRuleContent = (LinearLayout) view.findViewById(R.id.ll_rule_content);

            // Applied once when the row is inflated. Recycled rows keep the arrow state they were
            // created with.
            switch (mType) {
                case 1:
                    ivArrow.setVisibility(View.GONE);// 隐藏大箭头
                    break;
                case 2:
                    ivArrow.setVisibility(View.VISIBLE);// 显示大箭头
                    break;
            }

            view.setTag(this);
        }
    }
}
