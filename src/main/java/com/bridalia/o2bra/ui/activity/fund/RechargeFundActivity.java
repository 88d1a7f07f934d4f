/*
 * Shows the list of fund cards that can be bought and forwards the chosen one to FundInfoActivity.
 * The amount passed to intentInto is shown in a list header with "元" appended, and that header
 * text is passed on with the selected Fund. refresh loads the cards into the adapter and switches
 * the LoadFrameLayout between its loading, content and empty states; the try-again button reruns
 * it. When the flow started with FundPayActivity.MY_RESULT returns RESULT_OK, this screen sets
 * RESULT_OK and closes as well.
 */
package com.bridalia.o2bra.ui.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Fund;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.fund.RechargeFundAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.util.ListUtils;

import java.util.List;

public class RechargeFundActivity extends BaseToolBarActivity  {

    private static final String TAG = "RechargeFundActivity";
    private static final String TAG_FUND = TAG + "_fund";

    private View headerView;
    private IRecyclerView iRecyclerView;
    private LoadFrameLayout loadFrameLayout;
    private RechargeFundAdapter rechargeFundAdapter;
    private TextView tvHeadFund;

    public static void intentInto(Context context,String  money) {
        Intent intent = new Intent(context, RechargeFundActivity.class);
        // The amount is stored under the same key that initView reads and that
        // intentToRechargeFundActivity reuses for FundInfoActivity.
        intent.putExtra("activity_class_info",money);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_recharge_fund);
        setTitle("充值内衣基金");
    }

    @Override
    protected void initView() {
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(layoutManager);
        headerView = LayoutInflater.from(this).inflate(R.layout.recharge_rund_headview, iRecyclerView, false);
        tvHeadFund = (TextView) headerView.findViewById(R.id.tvFundHead);
        // The header shows the passed amount with "元" appended, so "100" appears as "100元".
        tvHeadFund.setText(getIntent().getStringExtra("activity_class_info")+"元");
        iRecyclerView.addHeaderView(headerView);
        rechargeFundAdapter = new RechargeFundAdapter();
        iRecyclerView.setIAdapter(rechargeFundAdapter);
        refresh();
    }

    @Override
    protected void setListeners() {
        rechargeFundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData, View view) {
                // Only Fund items open the detail screen; clicks carrying other data are ignored.
                if(itemData instanceof Fund)
                    intentToRechargeFundActivity((Fund) itemData);
            }
        });
    }

    @Override
    public void onClick(View v) {}

    private void refresh() {
        loadFrameLayout.showLoadingView();
        Request request = NetWorkApiManager.getInstance().getFundCards(new NetWorkApi.Callback<List<Fund>>() {
            @Override
            public void success(List<Fund> list) {
                // The content view is shown first, so an empty list then switches to the empty
                // view; a failure shows the same empty view, which holds the try-again button.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if(!ListUtils.isEmpty(list))
                    rechargeFundAdapter.setList(list);
                else
                    loadFrameLayout.showEmptyView();
            }
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                loadFrameLayout.showEmptyView();
            }
        });
        request.setTag(TAG_FUND);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        VolleyRequestQueueManager.cancelAll(TAG_FUND);
        super.onDestroy();
    }

    private void intentToRechargeFundActivity(Fund fund){
        Intent intent = new Intent(this,FundInfoActivity.class);
        intent.putExtra("activity_class_info_class",fund);
        // The header text is passed on with its "元" suffix included.
        intent.putExtra("activity_class_info",tvHeadFund.getText().toString());
        // Using FundPayActivity's request code lets onActivityResult close this screen when the
        // purchase flow reports RESULT_OK.
        startActivityForResult(intent,FundPayActivity.MY_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == FundPayActivity.MY_RESULT && resultCode ==RESULT_OK){
            // The RESULT_OK is passed upward before finishing, so the whole recharge chain closes
            // together.
            setResult(RESULT_OK,getIntent());
            finish();
        }
    }
}
