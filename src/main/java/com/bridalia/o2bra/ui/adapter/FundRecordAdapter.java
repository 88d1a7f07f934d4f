/*
 * Shows fund records as a two-level list: each group is a month with income and expense totals,
 * and each child is one entry of that month. It plugs into BaseGroupAdapter by overriding the
 * group and child count, item, view and view-type methods, and reads everything from its own list.
 * setList and append change that list and notify the view. Amounts arrive as strings, are parsed
 * as floats and are shown with two decimals. The mType value passed at construction changes the
 * group labels and the expense background.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.MonthFundItem;
import com.bridalia.o2bra.common.entity.MonthFundRecord;
import com.bridalia.o2bra.ui.adapter.base.BaseGroupAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FundRecordAdapter extends BaseGroupAdapter<MonthFundRecord, MonthFundItem> {
    /**
     * These are the values returned by getParentViewType and getChildViewType, so every group
     * shares one view type and every child shares the other.
     */
    public static final int TYPE_PARENT = -1;
    public static final int TYPE_ITEM = 1;
    /**
     * Set once in the constructor; only the value 1 changes how groups are bound.
     */
    private int mType = 0;
    /**
     * Always shows two decimals. For example, "12.5" is shown as 12.50 and "3" as 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public FundRecordAdapter(int type) {
        mType = type;
    }

    List<MonthFundRecord> mMonthFundRecords = new ArrayList<>();

    /**
     * Clears the list, then fills it and calls notifyDataSetChanged once through append.
     */
    public void setList(List<MonthFundRecord> list) {
        mMonthFundRecords.clear();
        append(list);
    }

    public void append(List<MonthFundRecord> list) {
        mMonthFundRecords.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mMonthFundRecords.size();
    }

    @Override
    protected MonthFundRecord getGroup(int groupPosition) {
        return mMonthFundRecords.get(groupPosition);
    }

    @Override
    protected View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A fresh view gets a new holder stored as its tag; a recycled view gets its holder back
        // from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_record_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupViewData(groupPosition, holder);
        return convertView;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Reads the month's item list directly, so getMonthFundItems() must not return null.
        return mMonthFundRecords.get(groupPosition).getMonthFundItems().size();
    }

    @Override
    protected MonthFundItem getChild(int groupPosition, int childPosition) {
        return mMonthFundRecords.get(groupPosition).getMonthFundItems().get(childPosition);
    }

    @Override
    protected View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_record_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        bindChildViewData(groupPosition, childPosition, holder);
        return convertView;
    }

    private void bindGroupViewData(int groupPosition, GroupViewHolder holder) {
        MonthFundRecord monthFundRecord = getGroup(groupPosition);
        holder.tvTime.setText(monthFundRecord.getDate());
        // Float.parseFloat throws NumberFormatException for text that is not a number and
        // NullPointerException for null, so both totals must be numeric strings.
        holder.tvIncomeValue.setText(df.format(Float.parseFloat(monthFundRecord.getIncome())));
        holder.tvExpenseValue.setText(df.format(Float.parseFloat(monthFundRecord.getExpense())));
        // Labels are set only for type 1 and are otherwise left as the layout provides them.
        // Because mType is fixed for the adapter's lifetime, all groups in one adapter look alike.
        if (mType == 1) {
            holder.tvIncomeTitle.setText("本月充值(元)");
            holder.tvExpenseTitle.setText("本月扣除(元)");
            holder.llExpense.setBackgroundResource(R.color.color_exp_deposit_bg);
        }
    }

    private void bindChildViewData(int groupPosition, int childPosition, ChildViewHolder holder) {
        MonthFundItem monthFundItem = getChild(groupPosition, childPosition);
        holder.tvTitle.setText(monthFundItem.getTitle());
        holder.tvTime.setText(monthFundItem.getTime());
        Resources resources = holder.tvMoney.getResources();
        // Income is shown as is in the income color; an expense gets a leading minus in the
        // expense color. For example, an expense of "8" is shown as -8.00.
        if (monthFundItem.isIncome()) {
            holder.tvMoney.setText(df.format(Float.parseFloat(monthFundItem.getMoney())));
            holder.tvMoney.setTextColor(resources.getColor(R.color.color_fund_income));
        } else {
            holder.tvMoney.setText("-" + df.format(Float.parseFloat(monthFundItem.getMoney())));
            holder.tvMoney.setTextColor(resources.getColor(R.color.color_fund_expense));
        }
    }

    /**
     * Every child shares one view type, so any child view can be reused for any other child.
     */
    @Override
    protected int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_ITEM;
    }

    @Override
    protected int getParentViewType(int groupPosition) {
        return TYPE_PARENT;
    }


    static class GroupViewHolder {

        public TextView tvTime;
        public TextView tvIncomeTitle;
        public TextView tvIncomeValue;
        public TextView tvExpenseTitle;
        public TextView tvExpenseValue;
        private final LinearLayout llExpense;

        public GroupViewHolder(View view) {
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvIncomeTitle = (TextView) view.findViewById(R.id.tvIncomeTitle);
            tvIncomeValue = (TextView) view.findViewById(R.id.tvIncomeValue);
            tvExpenseTitle = (TextView) view.findViewById(R.id.tvExpenseTitle);
            tvExpenseValue = (TextView) view.findViewById(R.id.tvExpenseValue);
            llExpense = (LinearLayout) view.findViewById(R.id.llExpense);
        }

    }

    static class ChildViewHolder {

        public TextView tvTime;
        public TextView tvTitle;
        public TextView tvMoney;

        public ChildViewHolder(View view) {
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        }

    }
}
