/*
 * Fetches the detail JSON of an award product by id and shows its title, price, front image and
 * picture list, along with a description passed in by the caller. findViews sets the layout, reads
 * the intent, binds the views, shows the loading view and calls getData. A response with an
 * "error" key shows the error view and a toast. Any other response is stored and parsed by
 * initViewData, and any parsing exception also shows the error view. The error view's retry button
 * calls getData again. The request carries a tag so onDestroy can cancel it.
 */
package com.bridalia.o2bra.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.topic.widget.TopicContentView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.ImageUtils;

public class ProductDetailActivity extends BaseToolBarActivity {
    private static final String TAG = "ProductDetailActivity";

    /**
     * Tag shared by getData and onDestroy so the pending detail request can be cancelled.
     */
    private static final Object REQUEST_DETAIL = TAG + ":REQUEST_DETAIL";
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    private static final String EXTRA_PRODUCT_DESCRIPTION = "description";
    private TopicContentView mDetail;
    private TextView mTitleTextView;
    private TextView mContentTextview;
    private ImageView mImage;
    private String mDescription;
    private int mProductId;
    private JsonObject mResponse;
    private TextView mPrizeTextView;
    private LoadFrameLayout mLoadingLayout;

    /**
     * The description is shown as given and is never fetched. Only the id goes into the request.
     */
    public static void start(Context context, int id, String description) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, id);
        intent.putExtra(EXTRA_PRODUCT_DESCRIPTION, description);
        context.startActivity(intent);
    }

    private void resolveIntent() {
        mDescription = getIntent().getStringExtra(EXTRA_PRODUCT_DESCRIPTION);
        // A missing id extra becomes 0, which is still sent to the server as "0".
        mProductId = getIntent().getIntExtra(EXTRA_PRODUCT_ID,0);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        toolbar.setTitle("详情");
    }


    @Override
    protected void findViews() {
        super.findViews();
        // The layout is set here instead of in onCreate, so every lookup below depends on this
        // line running first.
        setContentView(R.layout.topic_award_product_act);

        resolveIntent();
        mTitleTextView = (TextView) findViewById(R.id.topic_award_product_title);
        mContentTextview = (TextView) findViewById(R.id.topic_award_product_content);
        mImage = (ImageView) findViewById(R.id.topic_award_product_image);
        mDetail = (TopicContentView) findViewById(R.id.topic_award_product_detail);
        mPrizeTextView = (TextView) findViewById(R.id.topic_award_product_prize);
        mLoadingLayout = (LoadFrameLayout) findViewById(R.id.topic_award_product_load);
        // The loading view stays up until initViewData or showError replaces it.
        mLoadingLayout.showLoadingView();
        getData();
    }

    protected void initViewData() {
        try {
            // The content view is shown before parsing, so a failure partway through swaps it for
            // the error view.
            mLoadingLayout.showContentView();
            // Expects a "product" object holding title, orig_price, front and a pictures array
            // whose items have original and description. A missing key throws inside this try
            // block and ends in showError.
            JsonObject product = mResponse.get("product").getAsJsonObject();
            mTitleTextView.setText(product.get("title").getAsString());
            mContentTextview.setText(mDescription);
            mPrizeTextView.setText("礼物价值:" + product.get("orig_price").getAsString() + "元");
            // The front image path goes through ImageUtils.judgeUrl before loading.
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(product.get("front").getAsString()), mImage);
            JsonArray array = product.get("pictures").getAsJsonArray();
            // Each picture adds one block to mDetail, in the order the array lists them.
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.get(i).getAsJsonObject();
                mDetail.addContent(object.get("original").getAsString(), object.get("description").getAsString());
            }
        } catch (Exception e) {
            showError();
        }
    }

    private void getData() {
        // The int id is sent as its decimal string, for example 42 becomes "42".
        Request request = NetWorkApiManager.getInstance().getAwardProductDetail(String.valueOf(mProductId), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                JsonElement element = new JsonParser().parse(s);
                // The server reports errors in the body under an "error" key, so a successful HTTP
                // response can still fail here.
                if (element.getAsJsonObject().has("error")) {
                    showError();
                    showToast(element.getAsJsonObject().get("error").getAsString());
                } else {
                    mResponse = element.getAsJsonObject();
                    initViewData();
                }
            }

            @Override
            public void failure(Exception e) {
                showError();
            }
        });
        request.setTag(REQUEST_DETAIL);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyRequestQueueManager.cancelAll(REQUEST_DETAIL);
    }


    private void showError() {
        mLoadingLayout.showErrorView();
        // The retry listener is set again on each error; setOnClickListener replaces the previous
        // one, so one tap starts one new request.
        findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

    }
}
