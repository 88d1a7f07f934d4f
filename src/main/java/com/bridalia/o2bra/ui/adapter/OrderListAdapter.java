/*
 * Feeds an expandable order list where each Order is a group and each of its Products is a child
 * row, answering the base class's count, item, view-type and view requests from mOrders. setList,
 * append and clear change mOrders and then call notifyDataSetChanged. Product rows show title,
 * price, quantity, an image and the parent order's status. The order's control row shows or hides
 * its cancel, report, tracking and group-buy views from purchase_attr, status, is_cancel and the
 * first product's attribute. Taps are forwarded to the OrderCallback, so setOrderCallback must be
 * called before any row can be clicked.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.model.FightGroupBean;
import com.bridalia.o2bra.ui.adapter.base.BaseOppositeGroupAdapter;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseOppositeGroupAdapter<Order, Product> {

    /**
     * Adapter-owned list. setList and append copy the given elements into it, so later changes to
     * the caller's list are not seen here.
     */
    private List<Order> mOrders = new ArrayList<>();

    private OrderCallback mCallback;

    /**
     * Cached in memory and on disk and downsampled by powers of two. RGB_565 stores 2 bytes per
     * pixel instead of the 4 of ARGB_8888. The reset clears a recycled ImageView so it does not
     * show the previous product while the new cover loads.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true).build();

    /**
     * Returned by getParentViewType and getChildViewType. The two values differ because control
     * rows and product rows are inflated from different layouts.
     */
    public static final int TYPE_PARENT = -1;
    public static final int TYPE_ITEM = 1;

    /**
     * Clearing first and then appending replaces the contents with a single notify. A null list
     * makes addAll throw.
     */
    public void setList(List<Order> orders) {
        mOrders.clear();
        append(orders);
    }

    public void clear() {
        mOrders.clear();
        notifyDataSetChanged();
    }

    /**
     * Even an empty list triggers a redraw. Orders are appended after the existing ones, which
     * suits paging.
     */
    public void append(List<Order> orders) {
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    public void setOrderCallback(OrderCallback callback) {
        mCallback = callback;
    }

    /**
     * The int position arguments are group (order) indexes. onProductItemClick also receives the
     * product's index within that order, and every method gets the tapped view.
     */
    public interface OrderCallback {
        void onProductItemClick(int groupPosition, int childPosition, Order order, View view);

        void onCancelOrderClick(int position, Order order, View view);

        void onCheckEmsClick(int position, Order order, View view);

        void onWriteReportClick(int position, Order order, View view);

        void onConsultingCustomService(int position, Order order, View view);
    }

    @Override
    public int getGroupCount() {
        return mOrders.size();
    }

    @Override
    protected Order getGroup(int groupPosition) {
        return mOrders.get(groupPosition);
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Requires getProducts() to be non-null. An order with no products has no child rows.
        return getGroup(groupPosition).getProducts().size();
    }

    @Override
    protected Product getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getProducts().get(childPosition);
    }

    @Override
    protected View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ChildViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product, parent,
                    false);
            vh = new ChildViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        bindChildViewData(groupPosition, childPosition, vh);
        return convertView;
    }

    @Override
    protected View getGroupView(int groupPosition, View convertView, final ViewGroup parent) {
        GroupViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_bottom_control,
                    parent, false);
            vh = new GroupViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (GroupViewHolder) convertView.getTag();
        }
        bindGroupViewData(groupPosition, vh, parent);
        return convertView;
    }

    @Override
    protected int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_ITEM;
    }

    @Override
    protected int getParentViewType(int groupPosition) {
        return TYPE_PARENT;
    }

    /**
     * Takes one of two branches. Orders whose purchase_attr is "product" or "groups" get
     * status-driven buttons; every other purchase_attr gets only a cancel/completed button. Both
     * purchase_attr and status must be non-null because equals is called on them.
     */
    private void bindGroupViewData(final int groupPosition, GroupViewHolder vh, ViewGroup parent) {
        final Order order = getGroup(groupPosition);
        if (order.getPurchase_attr().equals("product") || order.getPurchase_attr().equals("groups")) {
            // Only the first product's attribute is consulted, so an order with an empty product
            // list would throw here.
            String productAttribute = order.getProducts().get(0).getProduct_attr();
            // Restores the layout defaults captured in GroupViewHolder, because a recycled view
            // may have been disabled and relabelled by the other branch.
            vh.tvCancelOrder.setEnabled(true);
            vh.tvCancelOrder.setText(vh.defaultCancelText);
            vh.tvCancelOrder.setTextColor(vh.defaultCancelColors);
            // Returned orders hide both the cancel button and the canceled marker. The is_cancel
            // check below can show the marker again.
            if (order.getStatus().equals("STATUS_RETURN")) {
                vh.tvCancelOrder.setVisibility(View.GONE);
                vh.tvOrderCanceled.setVisibility(View.GONE);
            } else {
                vh.tvCancelOrder.setVisibility(View.VISIBLE);
                vh.tvOrderCanceled.setVisibility(View.VISIBLE);
            }
            // 拼团的订单不能在线取消订单
            if (order.getStatus().equals("STATUS_PAYED")
                    && order.getPurchase_attr().equals("groups")) {
                // Overrides the visibility set just above. For example, a "groups" order with
                // status STATUS_PAYED ends with the cancel button hidden while the marker logic
                // still applies.
                vh.tvCancelOrder.setVisibility(View.GONE);
            }
            // "0" shows the control row and hides the canceled marker, and "1" does the reverse.
            // Any other value leaves whatever visibility the earlier steps or a recycled view
            // left.
            if (order.getIs_cancel().equals("0")) {
                vh.orderControl.setVisibility(View.VISIBLE);
                vh.tvOrderCanceled.setVisibility(View.GONE);
            } else if (order.getIs_cancel().equals("1")) {
                vh.orderControl.setVisibility(View.GONE);
                vh.tvOrderCanceled.setVisibility(View.VISIBLE);
            }
            // Shipped or finished orders show the middle line. They also show the report area,
            // with the order's desc or the layout's default text, unless the first product is a
            // fund_card, which hides both report and cancel.
            if (order.getStatus().equals("STATUS_SHIPED") || order.getStatus().equals("STATUS_FINISHED")) {
                if (!StrUtils.isNullStr(productAttribute)
                        && (productAttribute.equals("fund_card"))) {
                    vh.writeReport.setVisibility(View.GONE);
                    vh.tvCancelOrder.setVisibility(View.GONE);

                } else {
                    vh.writeReport.setVisibility(View.VISIBLE);
                    if (!StrUtils.isNullStr(order.getDesc())) {
                        vh.tvReportStatus.setText(order.getDesc());
                    } else {
                        vh.tvReportStatus.setText(vh.defaultReportStatus);
                    }
                }
                vh.middleLine.setVisibility(View.VISIBLE);
            } else {
                vh.writeReport.setVisibility(View.GONE);
                vh.middleLine.setVisibility(View.GONE);
            }

            // The tracking button appears for shipped, finished and returned orders except
            // fund_card ones. For example, STATUS_RETURN with a normal product shows tracking
            // while cancel stays hidden.
            if (order.getStatus().equals("STATUS_SHIPED") || order.getStatus().equals("STATUS_FINISHED")
                    || order.getStatus().equals("STATUS_RETURN")) {
                if (!StrUtils.isNullStr(productAttribute)
                        && (productAttribute.equals("fund_card"))) {
                    vh.tvEms.setVisibility(View.GONE);
                } else {
                    vh.tvEms.setVisibility(View.VISIBLE);
                }
            } else {
                vh.tvEms.setVisibility(View.GONE);
            }
        } else {
            // For other purchase types only STATUS_PAY keeps an active cancel button. Any other
            // status disables it and shows a fixed completed label in the secondary text color;
            // for example, STATUS_FINISHED gives a grey, unclickable label.
            if (order.getStatus().equals("STATUS_PAY")) {
                vh.tvCancelOrder.setVisibility(View.VISIBLE);
                vh.tvCancelOrder.setEnabled(true);
                vh.tvCancelOrder.setText(vh.defaultCancelText);
                vh.tvCancelOrder.setTextColor(vh.defaultCancelColors);
            } else {
                vh.tvCancelOrder.setVisibility(View.VISIBLE);
                vh.tvCancelOrder.setEnabled(false);
                vh.tvCancelOrder.setTextColor(parent.getResources().getColor(R.color.color_text_color_secondary));
                vh.tvCancelOrder.setText("已完成");
            }
            if (order.getIs_cancel().equals("0")) {
                vh.orderControl.setVisibility(View.VISIBLE);
                vh.tvOrderCanceled.setVisibility(View.GONE);
            } else if (order.getIs_cancel().equals("1")) {
                vh.orderControl.setVisibility(View.GONE);
                vh.tvOrderCanceled.setVisibility(View.VISIBLE);
            }

            // Report, middle line and tracking never apply to these purchase types, so they are
            // always hidden here.
            vh.writeReport.setVisibility(View.GONE);
            vh.middleLine.setVisibility(View.GONE);
            vh.tvEms.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so a recycled view reports the order now at this
        // position rather than the one it first showed.
        vh.writeReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.onWriteReportClick(groupPosition, order, v);
            }
        });

        vh.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCancelOrderClick(groupPosition, order, v);
            }
        });

        vh.tvEms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCheckEmsClick(groupPosition, order, v);
            }
        });
        vh.tvConsult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.onConsultingCustomService(groupPosition, order, v);
            }
        });

        // The group-buy status also comes from the first product only. Both the bean and its
        // fight_group code are checked with StrUtils.isNullStr before use.
        Product p = order.getProducts().get(0);
        if(!StrUtils.isNullStr(p.getFightGroupBean()))
        {
            FightGroupBean grouBean = p.getFightGroupBean();

            if (!StrUtils.isNullStr(grouBean.fight_group))
            {
                vh.tvFightGroupStatus.setVisibility(View.VISIBLE);
                // The three failure codes share one label and "success" has its own. "ongoing"
                // also switches to the primary text color. Any unrecognised code hides the status
                // view.
                if (grouBean.fight_group.equals("fail") || grouBean.fight_group.equals("fail_fail")
                        || grouBean.fight_group.equals("fail_out"))
                {
                    vh.tvFightGroupStatus.setText("组团失败");
                }
                else if (grouBean.fight_group.equals("success"))
                {
                    vh.tvFightGroupStatus.setText("组团成功");
                }
                else if (grouBean.fight_group.equals("ongoing"))
                {
                    vh.tvFightGroupStatus.setText("正在成团中");
                    vh.tvFightGroupStatus.setTextColor(parent.getResources().getColor(R.color.color_text_color_primary));
                }
                else
                {
                    vh.tvFightGroupStatus.setVisibility(View.GONE);
                }
            }
            else
            {
                vh.tvFightGroupStatus.setVisibility(View.GONE);
            }
        }
        else
        {
            vh.tvFightGroupStatus.setVisibility(View.GONE);
        }
    }


    /**
     * Fills one product row. Time and status come from the parent order, so every product of an
     * order shows the same time and status.
     */
    private void bindChildViewData(final int groupPosition, final int childPosition, ChildViewHolder vh) {
        final Order order = getGroup(groupPosition);
        final Product p = getChild(groupPosition, childPosition);
        vh.tvOrderTitle.setText(p.getTitle());
        vh.tvOrderTime.setText(order.getCreated_at());
        String orderStatus = order.getStatus_desc();
        // This one status description is swapped for a shorter label. All other descriptions are
        // shown unchanged.
        if ("已经支付".equals(orderStatus)) {
            vh.tvOrderStatus.setText("已支付");
        } else {
            vh.tvOrderStatus.setText(orderStatus);
        }
        vh.tvOrderStatus.setTextColor(getStatusColor(order.getStatus()));
        // Sale price prefixed with a yen sign; for example, "99.00" becomes "¥99.00".
        vh.tvOrderPrice.setText(String.format("¥%s", p.getSale_price()));
        // Product and group-buy rows load the cover by appending getCover() to the image host.
        // Other purchase types hide the image and show the cost price in the fund field instead.
        if (order.getPurchase_attr().equals("product") || order.getPurchase_attr().equals("groups")) {
            vh.ivProduct.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://images.store.example" + p.getCover(), vh.ivProduct, mOptions);
        } else {
            vh.ivProduct.setVisibility(View.GONE);
            vh.tvFundPrice.setText(p.getCost_price());
        }
        // Quantity prefixed with "X"; for example, a count of 3 shows "X3".
        vh.tvProductNum.setText(String.format("X%s", p.getCount()));

        // Only the first product of each order shows the divider and top line. Later products of
        // the same order hide both.
        if (childPosition == 0) {
            vh.divider.setVisibility(View.VISIBLE);
        } else {
            vh.divider.setVisibility(View.GONE);
        }
        if (childPosition != 0) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
        vh.rlProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallback.onProductItemClick(groupPosition, childPosition, order, v);

            }
        });

        // Shows the group size when the product's FightGroupBean has a count; for example, "3"
        // displays as "3人团". Otherwise the label is hidden.
        if(!StrUtils.isNullStr(p.getFightGroupBean()))
        {
            if (!StrUtils.isNullStr(p.getFightGroupBean().count))
            {
                vh.tvFightGroupCount.setVisibility(View.VISIBLE);
                vh.tvFightGroupCount.setText(p.getFightGroupBean().count + "人团");
            }
            else
            {
                vh.tvFightGroupCount.setVisibility(View.GONE);
            }
        }
        else
        {
            vh.tvFightGroupCount.setVisibility(View.GONE);
        }
    }

    /**
     * Maps an order status to a text color: red for awaiting payment, ORDER_OK for paid, shipped
     * or finished, and grey for canceled or returned. Any other status returns 0, and a null
     * status makes the string switch throw.
     */
    private int getStatusColor(String status) {
        int color = 0;
        switch (status) {
            case "STATUS_PAY":
                color = ColorBase.RED;
                break;
            case "STATUS_SHIPED":
            case "STATUS_FINISHED":
            case "STATUS_PAYED":
                color = ColorBase.ORDER_OK;
                break;
            case "STATUS_CANCEL":
            case "STATUS_RETURN":
                color = Color.GRAY;
                break;
        }
        return color;
    }

    /**
     * Holds the control-row views together with their text and colors read from the freshly
     * inflated layout.
     */
    static class GroupViewHolder {
        ViewGroup writeReport, orderControl;
        TextView tvConsult;
        TextView tvCancelOrder;
        TextView tvEms;
        TextView tvReportStatus;
        TextView tvOrderCanceled;// 已取消标记
        View middleLine;
        TextView tvFightGroupStatus;
        CharSequence defaultReportStatus;
        CharSequence defaultCancelText;
        ColorStateList defaultCancelColors;

        GroupViewHolder(View rootView) {
            writeReport = (ViewGroup) rootView.findViewById(R.id.rl_write_report);
            tvCancelOrder = (TextView) rootView.findViewById(R.id.tv_cancel_order);
            tvEms = (TextView) rootView.findViewById(R.id.tv_ems);
            tvReportStatus = (TextView) rootView.findViewById(R.id.tv_report_status);
            tvConsult = (TextView) rootView.findViewById(R.id.tv_consult);
            tvOrderCanceled = (TextView) rootView.findViewById(R.id.tv_order_canceled);
            tvFightGroupStatus = (TextView) rootView.findViewById(R.id.tv_fight_group_status);
            orderControl = (LinearLayout) rootView.findViewById(R.id.ll_order_control);
            middleLine = rootView.findViewById(R.id.middleLine);
            // These defaults must be read here, before any bind changes the views, because
            // bindGroupViewData restores them on recycled rows.
            defaultReportStatus = tvReportStatus.getText();
            defaultCancelText = tvCancelOrder.getText();
            defaultCancelColors = tvCancelOrder.getTextColors();
        }
    }

    /**
     * Holds the views of one product row, looked up once at inflation and reused while the view is
     * recycled.
     */
    static class ChildViewHolder {
        ImageView ivProduct;

        TextView tvOrderTitle;

        TextView tvOrderTime;

        TextView tvOrderStatus;

        TextView tvOrderPrice;

        TextView tvFundPrice;

        TextView tvProductNum;

        TextView tvFightGroupCount;

        View rlProduct, line, divider;

        ChildViewHolder(View rootView) {
            ivProduct = (ImageView) rootView.findViewById(R.id.iv_product);
            tvOrderTitle = (TextView) rootView.findViewById(R.id.tv_order_title);
            tvOrderTime = (TextView) rootView.findViewById(R.id.tv_order_time);
            tvOrderStatus = (TextView) rootView.findViewById(R.id.tv_order_status);
            tvOrderPrice = (TextView) rootView.findViewById(R.id.tv_order_price);
            tvFundPrice = (TextView) rootView.findViewById(R.id.tv_fund_money);
            tvProductNum = (TextView) rootView.findViewById(R.id.tv_product_num);
            tvFightGroupCount = (TextView) rootView.findViewById(R.id.tv_fight_group_count);
            rlProduct = rootView.findViewById(R.id.rl_product);
            line = rootView.findViewById(R.id.topLine);
            divider = rootView.findViewById(R.id.divider);
        }
    }

}
