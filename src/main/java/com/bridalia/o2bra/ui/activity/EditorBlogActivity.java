/*
 * Shows one blog post and its linked products, and lets the user favourite it, share it and move
 * on to another post. findViews takes the blog id from a deep link's id parameter or from the
 * launch extra, builds a recycler with a header (title, author, video, text) and a footer (next
 * button, products, view count), then calls getBlog. getBlog requests the products and the post in
 * parallel. When the post arrives it fills the header, the picture list and item, records blogId
 * and calls getLoveAndCount. blogId, item, isLike and nextTypeId are the shared state that
 * onClick's share, favourite and next actions read.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.BlogInfo;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ResultBean;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.shopping.ShoppingCartActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.widget.AddShoppingDialog;
import com.bridalia.o2bra.ui.widget.FontTextView;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.VerticalImageSpan;
import com.bridalia.o2bra.ui.widget.product.RelevantProductView;
import com.bridalia.o2bra.util.GetQualityUtil;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.wxapi.ShareManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorBlogActivity extends BaseToolBarActivity implements RelevantProductView.RelevantProductViewClikcListener {

    /**
     * Prefix for the request tags below, so each request this screen queues carries a distinct
     * tag.
     */
    private static String TAG = "com.bridalia.o2bra.ui.activity.EditorBlogActivity";
    /**
     * Tag for the like and unlike requests sent for related products.
     */
    private static final Object REQUEST_FOLLOW = TAG + "RESYLE_DATA";
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_FROM = "extra_from";
    private static final Object REQUEST_ADD_SHOPPING = TAG + "add_data_base";
    private static final Object REQUEST_GET_STOCK = TAG + "ADD_DATA";
    private IRecyclerView iRecyclerView;
    /**
     * Title, processed cover path and id of the last post that loaded. It stays null until the
     * first load succeeds, so sharing is ignored before then, and the retry button reloads its id.
     */
    private Item item;
    private TextView tvNext;
    private TextView tvName;
    private LoadFrameLayout loadLayout;
    private Operator operator;
    private TextView tvTile;
    private JCVideoPlayerStandard videoPlayerStandard;
    private String blogId;
    private FontTextView tvContent;
    private MyPopWindow popWindow;
    private LinearLayout linearLayout;
    /**
     * Mirrors the server's favourite state for blogId. getLoveAndCount sets it, and so do the like
     * callbacks; onClick uses it to choose between removing and adding the favourite.
     */
    private Boolean isLike = false;
    private LinearLayout gv_product;
    private static final Object REFRESH_DIVISION_PRODUCT = "division_product";
    private static final Object REFRESH_DIVISION_PRODUCT_INFO = "division_product_INFO";
    /**
     * Id of the post the next button opens, or null when the loaded post lists none.
     */
    private String nextTypeId = null;
    private TextView tvView;
    private View headView;
    private View fottView;
    /**
     * In-stock SKUs from the latest stock query. It is cleared before each refill and then passed
     * to the cart screen.
     */
    private ArrayList<Skus> skuss = new ArrayList<>();
    /**
     * Created on the first successful add to cart and reused for later ones.
     */
    private AddShoppingDialog addShoppingDialog;

    /**
     * The from value travels on to the product page, the cart screen and the add-to-cart request,
     * which read it back as "extra_from".
     */
    public static void intentInto(Activity activity, String blogId, String from) {
        Intent intent = new Intent(activity, EditorBlogActivity.class);
        intent.putExtra(EXTRA_ID, blogId);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    /**
     * Loads the products linked to a post into the footer. A failure is only printed, so the
     * footer keeps whatever it showed before.
     */
    private void refreshDivisionProduct(String blogId) {
        Request request = NetWorkApiManager.getInstance().blogProduct(blogId, new NetWorkApi.Callback<List<Product>>() {
            @Override
            public void success(List<Product> result) {
                bindBottomGridViewData(result);
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(REFRESH_DIVISION_PRODUCT);
        VolleyRequestQueueManager.add(request);

    }

    /**
     * Each call inflates a new section and puts it in gv_product in place of earlier ones. On
     * a null or empty list the view is never attached, so setting it to GONE only affects the
     * detached view.
     */
    private void bindBottomGridViewData(List<Product> products) {
        View view = LayoutInflater.from(this).inflate(R.layout.lookbook_product, null);
        if (products != null && !products.isEmpty()) {
            view.setVisibility(View.VISIBLE);
            gv_product.removeAllViews();
            gv_product.addView(view);
            LinearLayout llRelevantProductConten = (LinearLayout) view.findViewById(R.id.ll_relevant_product_conten);
            // Each product gets its own view. Its like and cart buttons call back into this
            // activity's listener methods, and a tap on the rest of it opens the product page.
            for (int i = 0, count = products.size(); i < count; i++) {
                final Product product = products.get(i);
                RelevantProductView relevantProductView = new RelevantProductView(this);
                relevantProductView.bindData(product);
                relevantProductView.setOnItemClickListener(this);
                relevantProductView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "extra_from" is the same key as EXTRA_FROM, so the value given to
                        // intentInto is passed on.
                        BarInfoActivity.intentInto(EditorBlogActivity.this, product.getId(), getIntent().getStringExtra("extra_from"));
                    }
                });

                llRelevantProductConten.addView(relevantProductView);
            }
        } else {
            view.setVisibility(View.GONE);
        }

    }


    /**
     * Issues the product request and the post request together, with no ordering between their
     * replies. blogId changes only once the post arrives, so until then the favourite, share and
     * count actions still use the previous post.
     */
    private void getBlog(final String blogId) {

        refreshDivisionProduct(blogId);
        Request request = NetWorkApiManager.getInstance().getBlogInfo(blogId, new NetWorkApi.Callback<BlogInfo>() {
            @Override
            public void success(BlogInfo result) {
                // showContentView is reached only when both the result and its blog are non-null.
                // Otherwise nothing on screen changes.
                if (result != null) {
                    if (result.blog != null) {
                        String title = result.blog.title;
                        String coverUel = result.blog.cover_url;

                        // item is reused across posts, and each load overwrites its id, title and
                        // cover.
                        if (StrUtils.isNullStr(item)) item = new Item();
                        item.setType_id(blogId);
                        item.setTitle(title);
                        // The cover is stored as a relative path after quality processing. Sharing
                        // prefixes it with the image host.
                        item.setCover(GetQualityUtil.getInstance().getUrlQuality(coverUel));
                        tvTile.setText(title);
                        // The next button opens the first blog of prevBlog; without one it does
                        // nothing.
                        nextTypeId = ListUtils.isEmpty(result.blog.prevBlog) ? null : result.blog.prevBlog.get(0).id;

                        // The player is set up only when the post has a video URL. The thumbnail
                        // is loaded from the image host plus video_cover.
                        if (!StrUtils.isNullStr(result.blog.video_url)) {
                            videoPlayerStandard.setVisibility(View.VISIBLE);
                            videoPlayerStandard.setUp(((result.blog.video_url)), 0, "");
                            ImageLoader.getInstance().displayImage("http://img.shop.example" + result.blog.video_cover, videoPlayerStandard.thumbImageView);
                        }

                        if (result.blog != null && result.blog.author != null) {
                            tvName.setText("by " + result.blog.author.name);
                            tvName.setVisibility(View.VISIBLE);
                        } else {
                            tvName.setVisibility(View.GONE);
                        }

                        // The body may contain [label](http…) links, which setHyperLink turns into
                        // tappable text.
                        setHyperLink(result.blog.content, tvContent);

                        loadLayout.showContentView();

                        final List<BlogInfo.BlogBean.PicturesBean> pictures = result.blog.pictures;
                        // A new adapter is built for each post and replaces the previous one at
                        // setIAdapter. Each row shows a picture and its optional description.
                        CommonAdapter commonAdapter = new CommonAdapter<BlogInfo.BlogBean.PicturesBean>(EditorBlogActivity.this, R.layout.item_editor_blog_picture, pictures) {
                            @Override
                            protected void convert(ViewHolder holder, BlogInfo.BlogBean.PicturesBean pictures, int position) {
                                if (pictures instanceof BlogInfo.BlogBean.PicturesBean) {
                                    BlogInfo.BlogBean.PicturesBean bean = pictures;
                                    View itemView = holder.getConvertView();
                                    String content = bean.description;
                                    FontTextView tvDescription = (FontTextView) itemView.findViewById(R.id.tv_description);
                                    ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_original);
                                    SimpleDraweeView ivGif = (SimpleDraweeView) itemView.findViewById(R.id.iv_gif);
                                    String original = bean.original;
                                    // An empty description hides the text line. Otherwise it gets
                                    // the same link handling as the body.
                                    if (TextUtils.isEmpty(content)) {
                                        tvDescription.setVisibility(View.GONE);
                                    } else {
                                        tvDescription.setVisibility(View.VISIBLE);
                                        setHyperLink(content, tvDescription);
                                    }
                                    if (!TextUtils.isEmpty(original)) {
                                        // Any original path containing ".gif" goes to the Fresco
                                        // drawee with a controller from ImageDisplayUtils. Other
                                        // paths go to the plain ImageView through Universal Image
                                        // Loader, with the image host and quality processing.
                                        if (original.contains(".gif")) {
                                            ivCover.setVisibility(View.GONE);
                                            ivGif.setVisibility(View.VISIBLE);
                                            ivGif.setController(ImageDisplayUtils.initController(original));
                                        } else {
                                            ivCover.setVisibility(View.VISIBLE);
                                            ivGif.setVisibility(View.GONE);
                                            ImageLoader.getInstance().displayImage("http://img.shop.example" + (GetQualityUtil.getInstance().getUrlQuality(original)), ivCover);
                                        }
                                    } else {
                                        // With no original path the static image is hidden. The
                                        // gif view keeps the visibility it had before.
                                        ivCover.setVisibility(View.GONE);
                                    }


                                }
                            }
                        };

                        iRecyclerView.setIAdapter(commonAdapter);
                        // The blog shown is now the one that favourites, shares and counts use.
                        EditorBlogActivity.this.blogId = blogId;
                        // The count and favourite state are requested only after blogId names the
                        // newly shown post.
                        getLoveAndCount(EditorBlogActivity.this.blogId);
                    }
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                // The error view's retry button calls getBlog again.
                loadLayout.showErrorView();
            }
        });

        request.setTag(REFRESH_DIVISION_PRODUCT_INFO);
        VolleyRequestQueueManager.add(request);

    }

    //超链接
    private void setHyperLink(String string, TextView tvContent) {
        // Null or empty text leaves the view as it was.
        if (!TextUtils.isEmpty(string)) {
            // Only text with a link in the [label](http…) or [label](https…) form takes the span
            // path. Any other text is shown as it is.
            if (string.contains("](http:") || string.contains("](https:")) {
                // Matches a bare URL made of word characters, dots, dashes, slashes and colons
                // after the scheme.
                String regex = "(http://|https://){1}[\\w\\.\\-/:]+";
                Pattern p = Pattern.compile(regex);
                // Reluctant, so that two links on one line are two matches.
                String regex2 = "\\[.+?\\]\\(http.+?\\)";
                Pattern p2 = Pattern.compile(regex2);
                final Matcher m = p.matcher(string);
                Matcher m2 = p2.matcher(string);
                String url = null;
                StringBuffer sb = new StringBuffer();
                // Leaves url at the last URL in the whole text. It is the fallback when a link's
                // own URL can't be found.
                while (m.find()) {
                    url = m.group();
                }
                int index = 0;
                // Each link is rewritten in the text shown so far, which keeps the spans of the
                // links before it, and opens the first URL inside its own match.
                SpannableStringBuilder shown = new SpannableStringBuilder(string);
                while (m2.find()) {
                    sb.setLength(0);
                    sb.append(m2.group());
                    // The label is the text between the first "[" and the following "]" in this
                    // match.
                    String content = m2.group().split("\\[")[1].split("\\]")[0];
                    // A space before the label and two after keep the tappable text apart from its
                    // neighbours.
                    content = " " + content + "  ";
                    // find(start) resets m and searches from the start of this link, so it picks
                    // up the URL inside this link's parentheses.
                    url = m.find(m2.start()) ? m.group() : url;
                    index = shown.toString().indexOf(sb.toString());
                    shown.replace(index, index + sb.length(), "  m" + content);
                    index += 3;
                    shown = addUrlSpan(shown, url, index, index + content.length());
                    // The view is set only inside this loop. If the contains check passed but no
                    // full [label](http…) match exists, the view keeps its earlier text.
                    tvContent.setText(shown);
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }

            } else {
                tvContent.setText(string);
            }
        }
    }

    /**
     * Copies the text, draws the hyperlink icon over the single character before index (the "m"
     * placeholder from setHyperLink), and makes index..stopindex open url.
     */
    private SpannableStringBuilder addUrlSpan(CharSequence string, final String url, int index, int stopindex) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        Drawable drawable = getResources().getDrawable(R.drawable.hyperlink);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan iconSpan = new VerticalImageSpan(drawable);
        // An exclusive span over one character replaces exactly that character with the icon.
        ssb.setSpan(iconSpan, index - 1, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the link's URL with whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                EditorBlogActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is shown in the accent colour, without underline or shadow.
                ds.setColor(getResources().getColor(R.color.color_accent));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }

        };
        ssb.setSpan(clickableSpan, index, stopindex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // Adds the share action to the toolbar after the base setup.
        initShare(toolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // item is null until a post has loaded, and the share items below read its cover
                // and title.
                if (item == null) {
                    break;
                }
                popWindow = new MyPopWindow(EditorBlogActivity.this, R.layout.share_pop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareManager shareManager = ShareManager.getInstance(EditorBlogActivity.this);
                        switch (v.getId()) {
                            case R.id.pop_mu:
                                popWindow.dismiss();
                                // The shared page is the mobile blog URL for blogId, with item's
                                // cover on the image host and its title used twice.
                                String urlshare="https://api.shop.example/blogs/mobile/"+blogId;
                                shareManager.shareFriend(urlshare, "http://img.shop.example" + item.getCover(), item.getTitle(), item.getTitle());

                                break;
                            case R.id.pop_xi:
                                popWindow.dismiss();
                                // The WeChat share gets the same link, image and title, plus a
                                // path string carrying the blog id and type Blog.
                                shareManager.shareWX("https://api.shop.example/blogs/mobile/"+blogId, "http://img.shop.example" + item.getCover(), item.getTitle(), item.getTitle(),"pages/lookbook?id="+blogId + "&type=Blog");

                                break;
                            case R.id.pop_no:
                                popWindow.dismiss();
                                break;
                        }
                    }
                });
                popWindow.showAtLocation(linearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.iv_like:
                // Ignored until a blog id is known. A logged-out user is sent to the login screen
                // with request code 106.
                if (!StrUtils.isNullStr(blogId)) {
                    if (PreferencesUtil.getLogin(getApplicationContext())) {
                        // isLike picks the action: a favourited post is removed, any other is
                        // added. The flag changes only in the success callbacks, so a failure
                        // leaves it as it was.
                        if (isLike) {
                            LoveUtils.getInstance().deleteData(blogId, getApplicationContext(), operator, new LoveUtils.AddreCallBack() {
                                @Override
                                public void success() {
                                    showToast("取消收藏");
                                    selectLike(true, false);
                                    isLike = false;

                                }

                                @Override
                                public void failure() {
                                    showToast("取消失败");
                                }
                            }, "blog");
                        } else {
                            LoveUtils.getInstance().addLove(blogId, getApplicationContext(), operator, "blog_id", new LoveUtils.AddreCallBack() {
                                @Override
                                public void success() {
                                    selectLike(true, true);
                                    showToast("收藏成功");
                                    isLike = true;
                                }

                                @Override
                                public void failure() {
                                    showToast("收藏失败");

                                }
                            });
                        }

                    } else {
                        startActivityForResult(new Intent(this, LoginRegistActivity.class), 106);
                    }
                }

                break;
            case R.id.tv_next:
                // Without a next post the button does nothing. Otherwise the new post loads while
                // the current one stays on screen.
                if (nextTypeId != null) {
                    getBlog(nextTypeId + "");
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, for example to leave fullscreen, the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void findViews() {
        // A deep link's id query parameter takes precedence over the EXTRA_ID extra.
        if (getIntent().getData() != null) {
            blogId = getIntent().getData().getQueryParameter("id");
        } else {
            blogId = getIntent().getStringExtra(EXTRA_ID);
        }

        setContentView(R.layout.ac_editorblog);
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        loadLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the last post that loaded, or the starting blogId if none has loaded
                // yet.
                loadLayout.showLoadingView();
                if (item != null) {
                    getBlog(item.getType_id());
                } else {
                    getBlog(blogId);
                }

            }
        });

        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(linearLayoutManager);

        // Header and footer are inflated without a parent and handed to the recycler. The text,
        // author, title and video views come from the header, and the next button, product box and
        // view count come from the footer.
        headView = LayoutInflater.from(this).inflate(R.layout.ec_editor_blog_headview, null);
        fottView = LayoutInflater.from(this).inflate(R.layout.ec_editor_blog_bottomview, null);
        tvContent = (FontTextView) headView.findViewById(R.id.tv_content);

        iRecyclerView.addHeaderView(headView);
        iRecyclerView.addFooterView(fottView);
        linearLayout = (LinearLayout) findViewById(R.id.linear_main);

        tvName = (TextView) headView.findViewById(R.id.tv_author);
        tvTile = (TextView) headView.findViewById(R.id.tv_blogtitle);
        videoPlayerStandard = (JCVideoPlayerStandard) headView.findViewById(R.id.video);
        tvNext = (TextView) fottView.findViewById(R.id.tv_next);
        gv_product = (LinearLayout) fottView.findViewById(R.id.gv_product);
        tvView = (TextView) fottView.findViewById(R.id.tv_view_count);

        tvNext.setTypeface(getTypeface());
        tvNext.setOnClickListener(this);

        tvTile.setTypeface(getTypeface());
        tvName.setTypeface(getTypeface());

        loadLayout.showLoadingView();
        operator = new Operator();

        // An item id, when present, is used in preference to blogId.
        if (item != null) {
            getBlog(item.getType_id());
        } else {
            getBlog(blogId);
        }
    }

    @Override
    protected void onPause() {

        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    //获取该博客的收藏状态和浏览数
    private void getLoveAndCount(String blogId) {
        StringBuilder stringBuilder = new StringBuilder();
        // user_id is added only when a non-zero user id is stored, so an anonymous request still
        // gets the view count.
        stringBuilder.append("/dynamic/daily_view_follow?blog_id=").append(blogId);
        if (PreferencesUtil.getUserId(getApplicationContext()) != 0) {
            String userid = "" + PreferencesUtil.getUserId(getApplicationContext());
            stringBuilder.append("&user_id=").append(userid);
        }

        // The Operator result's first element is read as a JSON string.
        new Operator().operator(stringBuilder.toString(), null, null, null, 0, new OperatorCallback() {
            @Override
            public void success(List<?> data) {
                String json = (String) data.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    tvView.setText(jsonObject.optString("view_count"));
                    // user_status 1 means this user has favourited the post. Any other value, or a
                    // missing one, clears the flag.
                    if (jsonObject.optInt("user_status") == 1) {
                        selectLike(false, true);
                        isLike = true;
                    } else {
                        isLike = false;
                        selectLike(false, false);
                    }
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
    public void onRelevantProductLikeListener(final Product product, final ImageView imageView) {
        if (PreferencesUtil.getLogin(getApplicationContext())) {
            Request request;
            if (product.is_liked()) {
                request = NetWorkApiManager.getInstance().deleteProductLike(product.getId(), "" + PreferencesUtil.getUserId(getApplicationContext()), new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String result) {
                        product.setIs_liked(false);
                        imageView.setSelected(false);
                    }

                    @Override
                    public void failure(Exception error) {
                        showToast(getString(R.string.actions_failure));
                    }
                });
            } else {
                request = NetWorkApiManager.getInstance().postProductLike(product.getId(), "" + PreferencesUtil.getUserId(getApplicationContext()), new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String result) {
                        product.setIs_liked(true);
                        imageView.setSelected(true);
                    }

                    @Override
                    public void failure(Exception error) {
                        showToast(getString(R.string.actions_failure));
                    }
                });
            }
            request.setTag(REQUEST_FOLLOW);
            VolleyRequestQueueManager.add(request);
        } else {
            // A logged-out user gets no request; isLogin is left to handle them.
            isLogin(EditorBlogActivity.this);
        }

    }

    @Override
    public void onRelevantProductShoppingListener(final Product product) {
        // Checks stock before adding to the cart. A null or empty reply, or one with no SKU whose
        // count is above 0, shows a sold-out toast.
        if (isLogin(this)) {
            Request request = NetWorkApiManager.getInstance().getStock(product.getId(), new NetWorkApi.Callback<List<Skus>>() {
                @Override
                public void success(List<Skus> result) {
                    if (ListUtils.isEmpty(result)) {
                        showToast("该商品已售罄");
                    } else {
                        skuss.clear();
                        boolean isFree = false;
                        for (int i = 0; i < result.size(); i++) {
                            Skus skus = result.get(i);
                            // Example: SKUs S with count 0 and M with count 2 leave skuss holding
                            // only M.
                            if (Integer.parseInt(skus.getCount()) > 0) {
                                skuss.add(skus);
                            }
                            // One SKU sized "Free" marks the product as one-size, even if that SKU
                            // itself has no stock.
                            if (skus.getSize().equals("Free")) {
                                isFree = true;
                            }
                        }
                        if (ListUtils.isEmpty(skuss)) {
                            showToast("该商品已售罄");
                        } else {
                            // A one-size product with stock is added directly with size Free and
                            // quantity 1. Otherwise the cart screen opens with the in-stock SKUs
                            // to choose from.
                            if (isFree) {
                                postAddShopping(product.getId(), "Free", "1");
                            } else {
                                ShoppingCartActivity.intentInto(EditorBlogActivity.this, product, skuss, getIntent().getStringExtra("extra_from"), 0);
                            }
                        }
                    }
                }


                @Override
                public void failure(Exception error) {
                    showToast(getString(R.string.actions_failure));
                }
            });
            request.setTag(REQUEST_GET_STOCK);
            VolleyRequestQueueManager.add(request);

        }
    }

    /**
     * Adds the product to the cart for the stored user id, sending the launch's from value along
     * with it.
     */
    private void postAddShopping(String mProductId, String size, String count) {
        Request request = NetWorkApiManager.getInstance().addShopping(mProductId, size, count, getIntent().getStringExtra("extra_from"), "" + PreferencesUtil.getUserId(getApplicationContext()), new NetWorkApi.Callback<ResultBean>() {
            @Override
            public void success(ResultBean result) {
                // A null reply does nothing. An error text is shown as a toast. A success value
                // other than "true" shows an out-of-stock toast.
                if (!StrUtils.isNullStr(result)) {
                    if (StrUtils.isNullStr(result.getError())) {
                        if (result.getSuccess().equals("true")) {
                            // Sets the "shopping_notic" flag to true and shows the add-to-cart
                            // dialog.
                            SharedData.addBoolean(getApplicationContext(), "shopping_notic", true);
                            if (addShoppingDialog != null) {
                                addShoppingDialog.show();
                            } else {
                                addShoppingDialog = new AddShoppingDialog(EditorBlogActivity.this);
                                addShoppingDialog.show();
                            }
                        } else {
                            showToast("库存不足");
                        }
                    } else {
                        showToast(result.getError());
                    }
                }
            }

            @Override
            public void failure(Exception error) {
                showToast(getString(R.string.actions_failure));
            }
        });

        request.setTag(REQUEST_ADD_SHOPPING);
        VolleyRequestQueueManager.add(request);
    }
}
