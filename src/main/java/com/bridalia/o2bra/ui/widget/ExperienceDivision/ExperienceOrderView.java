/*
 * Shows one experience order as a card, inflated from a fixed layout that the constructor looks up
 * once. setData binds the first item of an OrderBean: product title and image, size, creation
 * time, a report status label and a return status label whose enabled state and colour depend on
 * the return status. It also installs click handlers that open the report upload screen for the
 * item and the return screen for its return package. Each call overwrites the text and handlers,
 * so the view can be rebound for another order.
 */
package com.bridalia.o2bra.ui.widget.ExperienceDivision;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.OrderBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.activity.experienceDivision.RollBackActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.UploadPhotoExperienceDivisionActivity;
import com.bridalia.o2bra.util.StrUtils;

public class ExperienceOrderView extends LinearLayout {

    private ImageView ivProduct;
    private TextView tvOrderTitle;
    private TextView tvOrderTime;
    private TextView tvOrderStatus;
    private TextView tvCup;
    private TextView tvReturnStatus;
    private TextView tvLookDetails;
    private RelativeLayout rlUpLoadReport;
    /**
     * Kept for reading colours and starting screens; the upload click casts it to Activity, so the
     * view must be created with an Activity context.
     */
    private Context mContext;

    public ExperienceOrderView(Context context) {
        this(context, null);
    }

    public ExperienceOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExperienceOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_experience_order_view, this, true);
        ivProduct = (ImageView) findViewById(R.id.iv_product);
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvCup = (TextView) findViewById(R.id.tv_order_price);
        // These two colours are set once here and are not changed by setData.
        tvCup.setTextColor(context.getResources().getColor(R.color.color_text_color_primary));
        tvOrderStatus.setTextColor(context.getResources().getColor(R.color.color_accent));
        tvReturnStatus = (TextView) findViewById(R.id.tv_return_status);
        tvLookDetails = (TextView) findViewById(R.id.tv_look);
        rlUpLoadReport = (RelativeLayout) findViewById(R.id.rl_write_report);
    }

    public void setData(OrderBean orderBean) {
        // A null bean leaves the view showing whatever it showed before.
        if (orderBean != null) {
            // Only the first item is shown, and items must hold at least one entry.
            final OrderBean.Items item = orderBean.items.get(0);
            if (!StrUtils.isNullStr(item)) {
                Product product = item.product;
                // Title and image are cleared first so that an item with no product does not keep
                // the previous order's product.
                tvOrderTitle.setText("");
                ImageLoader.getInstance().displayImage(null, ivProduct);
                if (!StrUtils.isNullStr(product)) {
                    tvOrderTitle.setText(product.getTitle());
                    // The image URL is built by appending the product's getFront value to a fixed
                    // image host.
                    ImageLoader.getInstance().displayImage("http://img.shopfront.example" + product.getFront(), ivProduct);
                }
                // report_status values 0 to 5 each map to their own label; any other value leaves
                // the previous label unchanged.
                switch (orderBean.report_status) {
                    case 0:
                        tvOrderStatus.setText("体验中");
                        break;
                    case 1:
                        tvOrderStatus.setText("审核中");
                        break;
                    case 2:
                        tvOrderStatus.setText("未通过审核");
                        break;
                    case 3:
                        tvOrderStatus.setText("已公开发布");
                        break;
                    case 4:
                        tvOrderStatus.setText("已匿名发布");
                        break;
                    case 5:
                        tvOrderStatus.setText("已通过审核");
                        break;
                }
                // return_status 0 shows an enabled label in the accent colour, 1 a disabled label
                // in the secondary colour, and 2 an enabled label in the secondary colour; a
                // disabled TextView does not fire its click handler, so the return screen cannot
                // be opened while the status is 1.
                switch (orderBean.return_status) {
                    case 0:
                        tvReturnStatus.setText("退返内衣");
                        tvReturnStatus.setEnabled(true);
                        tvReturnStatus.setTextColor(mContext.getResources().getColor(R.color.color_accent));
                        break;
                    case 1:
                        tvReturnStatus.setEnabled(false);
                        tvReturnStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_color_secondary));
                        tvReturnStatus.setText("待验收");
                        break;
                    case 2:
                        tvReturnStatus.setEnabled(true);
                        tvReturnStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_color_secondary));
                        tvReturnStatus.setText("已验收");
                        break;
                }
                tvCup.setText(item.size);
                tvOrderTime.setText(item.created_at);
                // item is captured from this binding, so the handler uses this item's id; a later
                // setData replaces the handler.
                rlUpLoadReport.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UploadPhotoExperienceDivisionActivity.intentInto((Activity) mContext, item.id);
                    }
                });
                tvReturnStatus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // return_package is read only when the label is tapped, not when the order
                        // is bound.
                        RollBackActivity.start(mContext, item.return_package.id);
                    }
                });
            }

        }
    }
}
