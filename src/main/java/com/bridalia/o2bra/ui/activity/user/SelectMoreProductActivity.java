/*
 * Shows the products of an Order passed in the "yt.intent.params1" extra and lets the user mark
 * some of them. The confirm action copies the marked products into a new Order with the same id.
 * It then opens WriteReportActivity with that order, or offers a customer-service dialog when the
 * first marked product already has a pending report.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.ui.adapter.SelectProductAdapter;
import com.bridalia.o2bra.ui.widget.VagueBackgroundDialog;

import java.util.ArrayList;

public class SelectMoreProductActivity extends FeedBackBaseActivity {

    /**
     * The adapter's backing list. The confirm action reads each item's isSelect flag from it.
     */
    private ArrayList<Product> lists = new ArrayList<Product>();
    private SelectProductAdapter adapter;
    private ListView listView;
    private Order order;
    private VagueBackgroundDialog dialog;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_select_more_product);
        // May be null. In that case the list stays empty, no adapter is set, and confirming only
        // shows the choose-a-product toast.
        order = (Order) getIntent().getSerializableExtra("yt.intent.params1");
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "选择商品", "确定");
        listView = (ListView) findViewById(R.id.listview);
        if(order!=null) {
            lists.addAll(order.getProducts());
            adapter = new SelectProductAdapter(lists, this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                Order selectedOrder = new Order();
                ArrayList<Product> list = new ArrayList<>();
                // Keeps the original order of the products, so index 0 is the first marked item in
                // the list.
                for(int i =0;i<lists.size();++i){
                    if(lists.get(i).getIsSelect()) {
                        list.add(lists.get(i));
                    }
                }
                selectedOrder.setProducts(list);
                if(order != null) {
                    selectedOrder.setId(order.getId());
                }
                if(list.size() > 0) {
                    // Only the first selected product's pending-report flag is checked. A pending
                    // report on a later item does not trigger the dialog.
                    if(selectedOrder.getProducts().get(0).isHas_pending_report()){
                        dialog = new VagueBackgroundDialog(SelectMoreProductActivity.this, R.style.O2braDialogStyle, new VagueBackgroundDialog.DialogCallBack() {
                            @Override
                            public void isYes() {
                                ServerActivity.intentInto(SelectMoreProductActivity.this);
                            }

                            @Override
                            public void isNo() {
                                dialog.dismiss();
                            }
                        });

                        dialog.setMessage(getString(R.string.dialog_has_pending_report), "联系客服", "取消");
                        dialog.show();
                    }else {
                        Intent intent = new Intent(this, WriteReportActivity.class);
                        // Passes the filtered order under the same key this screen reads its input
                        // from.
                        intent.putExtra("yt.intent.params1", selectedOrder);
                        startActivity(intent);
                    }
                }else{
                    showToast("请选择商品哦!");
                }
                break;
        }
    }

    @Override
    protected void setListeners() {

    }
}
