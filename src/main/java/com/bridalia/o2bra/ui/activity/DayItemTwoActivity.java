/*
 * Shows one daily blog post and the products related to it, with like and share actions for the
 * post and for each product. findViews takes the post id from a deep-link URI's "id" query
 * parameter, or else from an intent extra, and creates the shared Operator. initView inflates a
 * header and a footer and then calls getData, which fetches "/blogs/{id}", fills both views,
 * attaches them and an adapter, and posts a message so that the handler calls getLoveAndCount for
 * fresh view, like and follow data. Like and unlike go through LoveUtils when the user is logged
 * in; otherwise the login screen opens. Successful results update dayBlog's relation list in place
 * and refresh the adapter.
 */
package com.bridalia.o2bra.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.DayBlog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.adapter.DaysTwoItemAdapter;
import com.bridalia.o2bra.ui.widget.AskDialog;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayItemTwoActivity extends BaseToolBarActivity {

    /**
     * Stays null until the first blog fetch parses. The like and share click paths return early
     * while it is null.
     */
    private DayBlog dayBlog;
    private ListView listview;
    private View headview;
    private View bottomview;
    /**
     * Is null when neither the URI nor the extra supplies an id, and then getData sends no
     * request.
     */
    private String dayBlogId;
    private DaysTwoItemAdapter daysTwoItemAdapter;
    /**
     * Shared by the blog fetch and by every like and unlike call. getLoveAndCount creates its own
     * instance instead.
     */
    private Operator operator;
    /**
     * Holds the most recently opened share popup so that its own click listener can dismiss it.
     */
    private MyPopWindow popWindow;
    private LinearLayout linearLayout;
    private ImageView ivShow;
    /**
     * Belongs to the footer view, not the activity layout. It is set once from the blog fetch and
     * again from getLoveAndCount.
     */
    private TextView tvLookNum;
    /**
     * Records whether the current user has liked this post. It is set from the server's
     * user_status and after each successful like or unlike, and it decides which call the like
     * button makes.
     */
    private boolean isLike=false;
    /**
     * The message code that getData posts and the handler checks before loading counts.
     */
    private final int LIST_OK_TYPE_LOVE = 4;
    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_day_item2_info);
        // A deep-link URI takes precedence, so the extra is read only when the intent carries no
        // data.
        if(getIntent().getData()!=null){
            Uri uri= getIntent().getData();
            dayBlogId=uri.getQueryParameter("id");
        }else{
            dayBlogId = getIntent().getStringExtra("yt.intent.params9");
        }
        operator = new Operator();
    }
    /**
     * Requests the post by id; a null id sends nothing. The callback expects the first list
     * element to be the raw JSON string with a top-level "blog" object, and builds dayBlog from
     * that object.
     */
    private void getData(){
        if(dayBlogId!=null){
            operator.operator("/blogs/"+dayBlogId,null, null, null, 0, new OperatorCallback() {
                @Override
                public void success(List<?> list) {
                    String data = (String) list.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject blog=jsonObject.getJSONObject("blog");
                        dayBlog = new DayBlog(blog);

                        if(dayBlog!=null){
                            TextView tvTitle= (TextView) headview.findViewById(R.id.tv_title);
                            TextView tvName= (TextView) headview.findViewById(R.id.tv_name);
                            TextView tvContent= (TextView) headview.findViewById(R.id.tv_content);
                            tvLookNum.setText(dayBlog.getView_count()+" 次阅读");
                            tvTitle.setText(dayBlog.getTitle());
                            tvName.setText("by "+dayBlog.getName());
                            tvContent.setText(dayBlog.getContent());
                            tvTitle.setTypeface(getTypeface());
                            tvName.setTypeface(getTypeface());
                            tvContent.setTypeface(getTypeface());
                            tvLookNum.setTypeface(getTypeface());
                            // The header and footer are attached before setAdapter is called
                            // further down.
                            listview.addHeaderView(headview);
                            listview.addFooterView(bottomview);
                            // The adapter draws one row per relation from dayBlog's list. Each
                            // callback receives the row position, which is used to index that same
                            // list.
                            daysTwoItemAdapter=new DaysTwoItemAdapter(dayBlog.getRelations(), DayItemTwoActivity.this, getTypeface(), new DaysTwoItemAdapter.AddreCallBack() {
                                @Override
                                public void love(final DayBlog.Relation relation, final TextView textView, final int postion) {
                                    // Liking a product requires a login; otherwise the login
                                    // screen opens with request code 106 and the like is not
                                    // retried here.
                                    if(PreferencesUtil.getLogin(getApplicationContext())){
                                        LoveUtils.getInstance().addLove(relation.getId(), getApplicationContext(), operator, "product_id", new LoveUtils.AddreCallBack() {
                                            @Override
                                            public void success() {
                                                // The relation is re-read by position from dayBlog's
                                                // list, which is the list the adapter shows, so
                                                // notifyDataSetChanged redraws the row with the new
                                                // count and state.
                                                DayBlog.Relation relation1=dayBlog.getRelations().get(postion);
                                                // The new count comes from the relation's stored
                                                // count, which must be a plain integer. For example,
                                                // "12" becomes "13".
                                                relation1.setFollow_count(""+(Integer.parseInt(relation1.getFollow_count())+1));
                                                relation1.setIsLove(true);
                                                showToast("收藏成功");
                                                dayBlog.getRelations().set(postion,relation1);
                                                daysTwoItemAdapter.notifyDataSetChanged();
                                            }
                                            @Override
                                            public void failure() {
                                                showToast("收藏失败");

                                            }
                                        });
                                    }else{
                                        Intent intent= new Intent(DayItemTwoActivity.this,LoginRegistActivity.class);
                                        startActivityForResult(intent,106);
                                    }
                                }

                                @Override
                                public void show(DayBlog.Relation relation) {
                                    goBuy(relation);
                                }

                                @Override
                                public void nolovew(final DayBlog.Relation relation, final TextView textView, final int postion) {
                                    if (PreferencesUtil.getLogin(getApplicationContext())) {
                                        // Unlike passes "product" as the final argument, whereas
                                        // addLove above takes the key "product_id" before its
                                        // callback.
                                        LoveUtils.getInstance().deleteData(relation.getId(), getApplicationContext(), operator, new LoveUtils.AddreCallBack() {
                                            @Override
                                            public void success() {

                                                showToast("取消收藏");
                                                DayBlog.Relation relation1=dayBlog.getRelations().get(postion);
                                                // Mirrors the increment in love. For example, "13"
                                                // becomes "12", and the stored count must parse as
                                                // an integer.
                                                relation1.setFollow_count(""+(Integer.parseInt(relation1.getFollow_count())-1));
                                                relation1.setIsLove(false);
                                                dayBlog.getRelations().set(postion,relation1);
                                                daysTwoItemAdapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void failure() {
                                                showToast("取消失败");

                                            }
                                        },"product");
                                    }else{

                                        Intent intent = new Intent(DayItemTwoActivity.this, LoginRegistActivity.class);
                                        startActivityForResult(intent,106);


                                    }
                                }

                                @Override
                                public void share(final DayBlog.Relation relation) {
                                    if (dayBlog==null){
                                        return;
                                    }
                                    // A product share links to the post's mobile page but uses the
                                    // product's cover, title and description. The second target is
                                    // also given the fixed path "pages/index".
                                    popWindow = new MyPopWindow(DayItemTwoActivity.this, R.layout.share_pop, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ShareManager shareManager=ShareManager.getInstance(DayItemTwoActivity.this);
                                            switch (v.getId()) {
                                                case R.id.pop_mu:
                                                    popWindow.dismiss();
                                                    shareManager.shareFriend("https://api.lingerie-shop.example/blogs/mobile/" + dayBlog.getId(), "http://img.lingerie-shop.example/" + relation.getCover(), relation.getTitle(), relation.getDescription());
                                                    break;
                                                case R.id.pop_xi:
                                                    popWindow.dismiss();
                                                    shareManager.shareWX("https://api.lingerie-shop.example/blogs/mobile/" + dayBlog.getId(), "http://img.lingerie-shop.example/" + relation.getCover(), relation.getTitle(), relation.getDescription(),"pages/index");
                                                    break;
                                                case R.id.pop_no:
                                                    popWindow.dismiss();
                                                    break;
                                            }
                                        }
                                    });
                                    popWindow.showAtLocation(linearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }

                                @Override
                                public void buy(DayBlog.Relation relation) {
                                    goBuy(relation);
                                }
                            });
                            listview.setAdapter(daysTwoItemAdapter);
                        }
                        // The message is posted only after the JSON parses. On a JSONException it
                        // is skipped, and counts are never loaded.
                        handler.sendEmptyMessage(LIST_OK_TYPE_LOVE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Both failure callbacks do nothing, so the screen keeps whatever it showed
                // before.
                @Override
                public void error() {

                }

                @Override
                public void failed() {

                }
            });
        }
    }

    // Loads follow counts and like states once the blog has been shown
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only this code is handled; any other message is ignored.
            if(msg.what==LIST_OK_TYPE_LOVE){
                getLoveAndCount(dayBlogId);
            }
        }
    };

    /**
     * Products whose method is "out" first ask for confirmation, then open the product's source
     * URL in DayInfoWebViewActivity. Every other product opens BarInfoActivity with its id and the
     * from_good string.
     */
    private void goBuy(DayBlog.Relation relation){
        if ("out".equals(relation.getMethod())) {
            AskDialog askDialog = new AskDialog(DayItemTwoActivity.this, new AskDialog.DialogCallBack() {
                @Override
                public void isYes() {
                    Intent intent = new Intent(DayItemTwoActivity.this, DayInfoWebViewActivity.class);
                    intent.putExtra("yt.intent.params10", relation.getSource_url());
                    startActivity(intent);
                }

                @Override
                public void isNo() {

                }
            });
            askDialog.setMessage("是否前往站外网站浏览商品?", "确定", "取消");
            askDialog.show();
        } else {
            BarInfoActivity.intentInto(DayItemTwoActivity.this, relation.getId(), getString(R.string.from_good));
        }
    }

    /**
     * Builds the query from the blog id, adding the user id only when the stored id is non-zero.
     * For example, blog "7" and user 42 give
     * "/dynamic/daily_products_follows?blog_id=7&user_id=42", and user 0 gives just
     * "...?blog_id=7".
     */
    private void getLoveAndCount(String blogId) {
        String url="/dynamic/daily_products_follows?blog_id="+blogId;
        if (PreferencesUtil.getUserId(getApplicationContext()) != 0) {
            String userId = PreferencesUtil.getUserId(getApplicationContext()) + "";
            url=url+"&user_id="+userId;
        }
        // A local Operator shadows the field, so this request does not share the field's instance.
        Operator operator=new Operator();
        operator.operator(url, null, null, null, 0, new OperatorCallback() {
            @Override
            public void success(List<?> list) {
                String data= (String) list.get(0);
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    JSONArray jsonArray=jsonObject.optJSONArray("products");
                    JSONObject blog=jsonObject.optJSONObject("blog");
                    // Overwrites the count shown by getData, without a space before the suffix,
                    // for example "12次阅读".
                    tvLookNum.setText(blog.optString("view_count")+"次阅读");
                    // A user_status of 0 means not liked, and any other value means liked. The
                    // first argument to selectLike is false here, while the click handlers pass
                    // true.
                    if(blog.optInt("user_status")==0){
                        isLike=false;
                        selectLike(false,false);
                    }else{
                        isLike=true;
                        selectLike(false,true);
                    }
                    // Products are matched to relations by index: entry i updates relation i. Each
                    // "count" string becomes that relation's follow count, which the like
                    // callbacks later parse as an integer.
                    for(int i = 0;i<jsonArray.length();i++) {
                        JSONObject temp=jsonArray.getJSONObject(i);
                        DayBlog.Relation relation=dayBlog.getRelations().get(i);
                        relation.setFollow_count(temp.getString("count"));
                        if(temp.optInt("user_status")==0){
                            relation.setIsLove(false);
                        }else{
                            relation.setIsLove(true);
                        }
                        dayBlog.getRelations().set(i,relation);
                    }
                    // A single refresh after the loop redraws every updated row at once.
                    daysTwoItemAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error() {

            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    protected void initView() {
        // getData runs last because its callback needs listview, linearLayout, headview,
        // bottomview and tvLookNum to be set already.
        listview= (ListView) findViewById(R.id.listview);
        linearLayout= (LinearLayout) findViewById(R.id.line);
        ivShow= (ImageView) findViewById(R.id.iv_show);
        // The header and footer are inflated without a parent, so they exist only once they are
        // added to the list.
        headview=LayoutInflater.from(this).inflate(R.layout.day_two_item_headview,null);
        bottomview=LayoutInflater.from(this).inflate(R.layout.day_two_item_fotview,null);
        tvLookNum=(TextView)bottomview.findViewById(R.id.tv_view_count);
        getData();
    }
    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // Sets up the toolbar's share control on top of the base toolbar setup.
        initShare(toolbar);
    }

    /**
     * Handles the back, like and share controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_like:
                // Like does nothing until the post has loaded, because its id comes from dayBlog.
                if(dayBlog==null){
                    return;
                }
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    // isLike chooses between unlike, which takes the type "blog" last, and like,
                    // which takes the key "blog_id". The flag flips only on a successful response,
                    // so a failed call leaves it unchanged.
                    if (isLike) {
                        LoveUtils.getInstance().deleteData(dayBlog.getId(), getApplicationContext(), operator, new LoveUtils.AddreCallBack() {
                            @Override
                            public void success() {
                                showToast("取消收藏");
                                selectLike(true,false);
                                isLike=false;
                            }

                            @Override
                            public void failure() {
                                showToast("取消失败");
                            }
                        },"blog");
                    } else {
                        LoveUtils.getInstance().addLove(dayBlog.getId(), getApplicationContext(), operator, "blog_id", new LoveUtils.AddreCallBack() {
                            @Override
                            public void success() {
                                showToast("收藏成功");
                                selectLike(true,true);
                                isLike=true;
                            }

                            @Override
                            public void failure() {
                                showToast("收藏失败");
                            }
                        });
                    }
                } else {

                    Intent intent = new Intent(DayItemTwoActivity.this, LoginRegistActivity.class);
                    // Uses the same login request code 106 as the product like paths.
                    startActivityForResult(intent,106);
                }
                break;
            case R.id.iv_share:
                if (dayBlog==null){
                    return;
                }
                // The share image is the post's cover_url when StrUtils.isNullStr reports it
                // non-empty. Otherwise it is the original of the first picture of the first
                // relation.
                popWindow = new MyPopWindow(DayItemTwoActivity.this, R.layout.share_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareManager shareManager=ShareManager.getInstance(DayItemTwoActivity.this);
                        String url;
                        if(!StrUtils.isNullStr(dayBlog.getCover_url())){
                            url=dayBlog.getCover_url();
                        }else{
                            url=dayBlog.getRelations().get(0).getPictures().get(0).getOriginal();
                        }
                        switch (v.getId()) {
                            case R.id.pop_mu:
                                popWindow.dismiss();
                                shareManager.shareFriend("https://api.lingerie-shop.example/blogs/mobile/" + dayBlog.getId(), "http://img.lingerie-shop.example/" + url, dayBlog.getTitle(), dayBlog.getContent());
                                break;
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                // Unlike the product share, the second target gets a path carrying
                                // the post id, for example id 7 gives
                                // "pages/lookbook?id=7&type=Blog".
                                shareManager.shareWX("https://api.lingerie-shop.example/blogs/mobile/" + dayBlog.getId(), "http://img.lingerie-shop.example/" + url, dayBlog.getTitle(), dayBlog.getContent(),"pages/lookbook?id="+dayBlog.getId()+"&type=Blog");
                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();
                                break;
                        }
                    }
                });
                popWindow.showAtLocation(linearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
}
