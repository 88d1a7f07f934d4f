/*
 * Runs the shopping-cart screen. It loads the user's cart groups from the server and shows them in
 * a RecyclerView, using a browse adapter or an edit adapter that the toolbar button switches
 * between, and it tracks which items the user has picked for payment. Selection lives in three
 * places that must move together: cartsPay holds the picked items, listCarts holds the picked
 * groups whose titles become order tags, and the price label holds the selected total, which
 * checkTotle parses back for select-all decisions. A toggle from an adapter callback first updates
 * cartsPay, then, unless nothing is left picked, asks the server to price the whole cartsPay set
 * and applies the returned total through setSelect or setRadio. Count, size and delete edits are
 * sent to the server, and when the reply confirms them the cart reloads through
 * autoRefresh(false), which keeps an active select-all; onResume reloads through
 * autoRefresh(true), which clears all selection.
 */
package com.bridalia.o2bra.ui.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.model.CartItem;
import com.bridalia.o2bra.model.Carts;
import com.bridalia.o2bra.model.CartsData;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.buy.CreateOrderActivity;
import com.bridalia.o2bra.ui.adapter.shopping.ShoppingAdapter;
import com.bridalia.o2bra.ui.adapter.shopping.ShoppingUpdateAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.SharedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingInfoActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * These tags label the Volley requests so that onDestroy can cancel them by group.
     */
    public static final String TAG = "ShoppingInfoActivity";
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_CHECK = TAG + ":check";
    /**
     * This holds the same string as TAG_CHECK, so cancelling TAG_CHECK also cancels the
     * single-item price checks tagged with this constant.
     */
    public static final String TAG_CHECKDD = TAG + ":check";
    public static final String TAG_DELETE = TAG + ":delete";
    public static final String TAG_UPDATE_SZIE = TAG + ":update_size";
    private RecyclerView mRecyclerView;
    private ShoppingAdapter shoppingAdapter;
    private ShoppingUpdateAdapter shoppingUpdateAdapter;

    private String userId;
    private ImageView shipping_item_select;
    /**
     * Select-all flag. autoRefresh(false) reads it to decide whether to apply select-all again to
     * reloaded data, and count edits, size edits and the stock-limit case turn it off.
     */
    private boolean isSelectBase;
    private LinearLayout shopping_linear_select;
    private TextView shipping_tv_price_he, shipping_tv_pay;
    /**
     * Groups shown by the browse adapter. The group index that the adapter callbacks pass
     * (subPostion) indexes into this list in setRadio, deletedCart and updateCart.
     */
    public List<Carts> cartses = new ArrayList<>();
    /**
     * Items picked for payment, in the order they were picked. The price checks send them to the
     * server in this order, and the pay button builds the order from them. A contains check before
     * each single add keeps an item from appearing twice.
     */
    private List<CartItem> cartsPay = new ArrayList<>();
    /**
     * Picked groups. Only their titles are used, as the order's tags.
     */
    private List<Carts> listCarts = new ArrayList<>();

    /**
     * The last cart response. Its total is the full-cart price that the label is compared with to
     * decide whether everything is selected.
     */
    public CartsData cartsDataBase;
    private RelativeLayout layout_bottom;

    private MyDialog myDialog;
    private LoadFrameLayout loadFrameLayout;
    private TextView tvFilterDrawer;

    /**
     * The right toolbar text is the edit toggle. It starts hidden, and autoRefresh shows it only
     * when the cart has groups. Its compound drawables are cleared so that only the text shows.
     */
    @Override
    protected void initToolBar(O2Toolbar toolBar) {
        super.initToolBar(toolBar);
        getSupportActionBar();
        tvFilterDrawer = (TextView) toolBar.findViewById(R.id.tvRight);
        tvFilterDrawer.setText("编辑");
        tvFilterDrawer.setVisibility(View.GONE);
        tvFilterDrawer.setCompoundDrawables(null, null, null, null);
        tvFilterDrawer.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_linear_select:
                // Select-all does nothing until the first cart load has arrived.
                if (cartsDataBase == null)
                    return;
                // A label total that differs from the full-cart total means not everything is
                // selected, so the click selects all; an equal total makes the click clear
                // everything. Example: with a full total of 149.0, a label of "￥30.0" selects all
                // and a label of "￥149.0" clears.
                if (checkTotle() != cartsDataBase.total) {
                    shipping_tv_price_he.setText("￥" + cartsDataBase.total);
                    isSelectBase = true;
                    cartsPay.clear();
                    cartsPay.addAll(getItemCarts());
                    listCarts.clear();
                    for (int i = 0; i < cartsDataBase.cartses.size(); i++) {
                        Carts carts = cartsDataBase.cartses.get(i);
                        // Only groups of type 1 are recorded as picked groups, so only their
                        // titles become order tags.
                        if (carts.type == 1)
                            listCarts.add(carts);
                    }
                    setTotalResult(true);
                } else {
                    cartsPay.clear();
                    listCarts.clear();
                    shipping_tv_price_he.setText("￥0.0");
                    setTotalResult(false);
                    isSelectBase = false;
                }
                break;
            case R.id.shipping_tv_pay:
                // The label text, not cartsPay, decides whether anything is selected.
                if ("￥0.0".equals(shipping_tv_price_he.getText().toString().trim())) {
                    showToast("请选择商品哦~");
                    return;
                }
                if (cartsDataBase != null) {
                    Carts carts = new Carts();
                    double total = 0;
                    // Example: picks of count 2 at 59.5 and count 1 at 30.0 give 2*59.5 + 30.0 =
                    // 149.0. Items with a zero count or zero price would add nothing, so they are
                    // skipped.
                    for (int k = 0, size = cartsPay.size(); k < size; k++) {
                        CartItem cartItem = cartsPay.get(k);
                        if (cartItem.count != 0 && cartItem.price != 0)
                            total += cartItem.count * cartItem.price;
                    }
                    carts.total = total;
                    carts.cartItmes = cartsPay;
                    ArrayList<String> tags = new ArrayList<>();
                    for (int j = 0, size = listCarts.size(); j < size; j++) {
                        Carts carts1 = listCarts.get(j);
                        tags.add(carts1.title);
                    }
                    carts.tags = tags;
                    CreateOrderActivity.intentInto(ShoppingInfoActivity.this, carts, 1);
                }
                break;
            case R.id.tvRight:
                // The button text is the mode state. "编辑" means the browse adapter is showing, so
                // the click switches to the edit adapter and relabels the button "完成"; the other
                // branch restores browse mode.
                if ("编辑".equals(tvFilterDrawer.getText().toString())) {
                    mRecyclerView.setAdapter(shoppingUpdateAdapter);
                    tvFilterDrawer.setText("完成");
                } else {
                    tvFilterDrawer.setText("编辑");
                    mRecyclerView.setAdapter(shoppingAdapter);
                }
                break;
        }
    }

    /**
     * Flattens every item of every displayed group, in group order. Select-all uses the result as
     * the payment list, and autoRefresh uses its size as the item count it saves and broadcasts.
     */
    private List<CartItem> getItemCarts() {
        List<CartItem> carts = new ArrayList<>();
        for (int i = 0; i < cartses.size(); i++) {
            carts.addAll(cartses.get(i).cartItmes);
        }
        return carts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewBase looks up views in this layout, so it must run after setContentView.
        setContentView(R.layout.activity_shopping_update_info);
        initViewBase();
    }

    /**
     * 全选
     */
    private void setTotalResult(boolean isSelectTotal) {
        // Sets the selection flag on every item and on each group that has at least one item. A
        // group with no items keeps its old flag, because the group flag is set inside the item
        // loop. The method then updates the select-all icon and redraws both adapters in full.
        for (int j = 0; j < cartses.size(); j++) {
            Carts carts = cartses.get(j);
            for (int m = 0; m < carts.cartItmes.size(); m++) {
                CartItem cartItem = carts.cartItmes.get(m);
                cartItem.isSelect = isSelectTotal;
                carts.cartItmes.set(m, cartItem);
                carts.isSelect = isSelectTotal;
                cartses.set(j, carts);
            }
        }
        shipping_item_select.setImageResource(isSelectTotal ? R.drawable.shopping_yes_pay : R.drawable.shopping_no_pay);
        shoppingAdapter.notifyDataSetChanged();
        shoppingUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a server-priced whole-group toggle: every item in listCheck and the group itself
     * take isSelect, and the label shows total. Here postion is the group index, used for the row
     * refresh.
     */
    private void setSelect(List<CartItem> listCheck, double total, boolean isSelect, Carts carts, int postion) {
        for (int p = 0; p < listCheck.size(); p++) {
            CartItem item = listCheck.get(p);
            item.isSelect = isSelect;
            listCheck.set(p, item);
        }
        carts.cartItmes = listCheck;
        carts.isSelect = isSelect;
        shipping_tv_price_he.setText("￥" + total);
        // checkTotle parses the label that was just written. Double.toString output parses back to
        // the same double, so this compares total itself with the full-cart total. An equal total
        // means the whole cart is selected and zero means nothing is; both cases redraw everything
        // through setTotalResult. Otherwise only this group's row is refreshed and the select-all
        // icon is turned off.
        if (checkTotle() == cartsDataBase.total)
            setTotalResult(true);
        else if (checkTotle() == 0) setTotalResult(false);
        else {
            shipping_item_select.setImageResource(R.drawable.shopping_no_pay);
            shoppingAdapter.notifyItemChanged(postion);
            shoppingUpdateAdapter.notifyItemChanged(postion);
        }
    }

    /**
     * 校验金额
     */
    private void setRadio(List<CartItem> checkTotal, double total, boolean isSelect, Carts carts, int postion, int p) {
        // Applies a server-priced single-item toggle. The clicked item's flag is set before the
        // loop, so the loop sees the new state. The group flag ends up true only when isSelect is
        // true, every item in the group is selected and the group type is 1. For any other type it
        // is always false.
        carts.cartItmes = checkTotal;
        // The group index p must fall within cartses; the item index postion selects an entry
        // within the group.
        cartses.set(p, carts);
        int type = carts.type;
        shipping_tv_price_he.setText("￥" + total);
        carts.cartItmes.get(postion).isSelect = isSelect;
        boolean groupSelected;
        if (isSelect) {
            int size = 1;
            for (int k = 0; k < checkTotal.size(); k++) {
                CartItem cartItem = checkTotal.get(k);
                if (!cartItem.isSelect)
                    size = 0;
            }
            groupSelected = true && size == 1 && type == 1;
        } else {
            if (type == 1) {
                groupSelected = false;
            } else
                groupSelected = isSelect;
        }
        carts.isSelect = groupSelected;
        // This compares the server total directly. Example: with a full-cart total of 149.0, a
        // reply of 149.0 selects all, a reply of 0 clears all, and a reply of 30.0 refreshes only
        // row p.
        if (total == cartsDataBase.total)
            setTotalResult(true);
        else if (total == 0)
            setTotalResult(false);
        else {
            shipping_item_select.setImageResource(R.drawable.shopping_no_pay);
            shoppingAdapter.notifyItemChanged(p);
            shoppingUpdateAdapter.notifyItemChanged(p);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including a return from the order screen or the size
        // screen, reloads the cart and clears any selection.
        autoRefresh(true);
    }

    private void initViewBase() {
        setTitle("购物车");
        mRecyclerView = (RecyclerView) findViewById(R.id.iRecyclerView);
        shipping_item_select = (ImageView) findViewById(R.id.shipping_item_select);
        shipping_tv_pay = (TextView) findViewById(R.id.shipping_tv_pay);
        shopping_linear_select = (LinearLayout) findViewById(R.id.shopping_linear_select);
        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        shopping_linear_select.setOnClickListener(this);
        shipping_tv_pay.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        // The user id is read once here and reused for the cart load and the price checks; count
        // and size updates read it again from preferences.
        userId = String.valueOf(PreferencesUtil.getUserId(getApplicationContext()));
        shipping_tv_price_he = (TextView) findViewById(R.id.shipping_tv_price_he);

        // Browse-mode callback. postion is the action code, p is the item index inside the group,
        // and subPostion is the group index.
        shoppingAdapter = new ShoppingAdapter(getApplicationContext(), new ShoppingAdapter.ShoppingCallBack() {
            @Override
            public void selectOnItemClick(Carts cartsBase, int postion, boolean isSelect, int p, int subPostion) {
                List<CartItem> checkList = cartsBase.cartItmes;
                switch (postion) {
                    case 1:
                        //verticalRecyclerView  商品详情页
                        ShoppingCommodityInfoActivity.intentInto(ShoppingInfoActivity.this, cartsBase.group_id, cartsBase.title);
                        break;
                    case 2:
                        if (isSelect) {
                            // Whole-group toggle. The group and all of its items join or leave the
                            // picked lists before the price check, so the check prices the new
                            // selection.
                            listCarts.add(cartsBase);
                            for (int m = 0; m < checkList.size(); m++) {
                                CartItem cartitem = checkList.get(m);
                                if (!cartsPay.contains(cartitem))
                                    cartsPay.add(cartitem);
                            }
                        } else {
                            listCarts.remove(cartsBase);
                            cartsPay.removeAll(checkList);
                        }
                        checkTotlePrice(checkList, checkList.get(p), isSelect, p, subPostion, cartsBase);
                        break;
                    case 3:
                        //检验金额  单选
                        CartItem checkItem = checkList.get(p);
                        if (isSelect) {
                            if (!cartsPay.contains(checkItem))
                                cartsPay.add(checkItem);
                        } else {
                            cartsPay.remove(checkItem);
                        }
                        checkDanPrice(checkList, checkList.get(p), isSelect, p, subPostion, cartsBase);
                        break;
                    case 4:
                        //verticalRecyclerView  商品详情页
                        if (cartsBase != null) {
                            // Opens the product page using the item's productId and from values.
                            BarInfoActivity.intentInto(ShoppingInfoActivity.this, cartsBase.cartItmes.get(p).productId, cartsBase.cartItmes.get(p).from);
                        }
                        break;
                }
            }
        });

        // Edit-mode callback. The arguments mean the same as in the browse callback, and this
        // callback also handles quantity, delete and size edits.
        shoppingUpdateAdapter = new ShoppingUpdateAdapter(getApplicationContext(), new ShoppingUpdateAdapter.ShoppingUpdateCallBack() {
            @Override
            public void selectOnItemClick(Carts cartsBase, int postion, boolean isSelect, int p, int subPostion) {
                List<CartItem> checkList = cartsBase.cartItmes;
                if (checkList == null || checkList.isEmpty())
                    return;
                // item is always the group's first entry. The cases look up the entry at p.
                CartItem item = checkList.get(0);
                switch (postion) {
                    case 1:
                        //单品选中单选
                        if (isSelect) {
                            if (!cartsPay.contains(checkList.get(p)))
                                cartsPay.add(checkList.get(p));
                        } else {
                            cartsPay.remove(checkList.get(p));
                        }
                        checkDanPrice(checkList, checkList.get(p), isSelect, p, subPostion, cartsBase);
                        break;
                    case 2:
                        //商品跳转
                        if (checkList.get(p) != null)
                            BarInfoActivity.intentInto(ShoppingInfoActivity.this, checkList.get(p).productId, checkList.get(p).from);
                        break;
                    case 3:
                        //单品遍加
                        CartItem itemUpdateRight = checkList.get(p);
                        updateCart(itemUpdateRight, true, p, subPostion);
                        break;
                    case 4:
                        //单品遍减
                        CartItem itemUpdateLeft = checkList.get(p);
                        // A decrement is refused at one piece, so the count sent never drops below
                        // 1. Example: a count of 1 shows the toast, and a count of 3 sends 2.
                        if (itemUpdateLeft.count <= 1) {
                            com.bridalia.o2bra.util.T.getInstance().showToast("购买数量不能低于一件");
                        } else
                            updateCart(itemUpdateLeft, false, p, subPostion);
                        break;
                    case 5:
                        //删除商品
                        myDialog = new MyDialog(ShoppingInfoActivity.this, new MyDialog.DialogCallBack() {
                            @Override
                            public void isYes() {
                                myDialog.dismiss();
                                deletedCart(checkList.get(p).itemId, p, subPostion);
                            }

                            @Override
                            public void isNo() {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.setMessage("您确定将此商品移除购物车？", "确定", "取消");
                        myDialog.show();
                        break;
                    case 6:
                        //商品详情页
                        ShoppingCommodityInfoActivity.intentInto(ShoppingInfoActivity.this, cartsBase.group_id, cartsBase.title);
                        break;
                    case 7:
                        //单品选中多选
                        if (isSelect) {
                            for (int m = 0; m < checkList.size(); m++) {
                                CartItem cartitem = checkList.get(m);
                                if (!cartsPay.contains(cartitem))
                                    cartsPay.add(cartitem);
                            }
                        } else {
                            cartsPay.removeAll(checkList);
                        }
                        checkTotlePrice(checkList, checkList.get(p), isSelect, p, subPostion, cartsBase);
                        break;
                    case 8:
                        //修改尺码信息
                        cartItemClickSku = checkList.get(p);
                        L.i("cart_sku", "p=" + p + ":" + subPostion);
                        postionSku = p;
                        postionClickSku = subPostion;
                        ShoppingCartUpdateActivity.intenInto(ShoppingInfoActivity.this, cartItemClickSku);
                        break;
                }
            }
        });
        // The retry button reloads the cart as a first load, which also resets the selection.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh(true);
            }
        });
        // Both adapters are attached in turn and the second call wins, so the screen opens in
        // browse mode, matching the "编辑" button text.
        mRecyclerView.setAdapter(shoppingUpdateAdapter);
        mRecyclerView.setAdapter(shoppingAdapter);

    }

    /**
     * 自动刷新
     */
    private void autoRefresh(final boolean isFirst) {
        // With isFirst, the loading view is shown and all selection is reset: cartsPay is emptied
        // and the label goes to "￥0.0". Without it, an active select-all is applied again to the
        // reloaded cart, with the label at the server total; any other selection is dropped and
        // the label goes to "￥0.0".
        if (isFirst)
            loadFrameLayout.showLoadingView();
        // Loads the cart for the stored user. On every success the response replaces
        // cartsDataBase, and the picked-groups list is cleared.
        Request request = NetWorkApiManager.getInstance().getShoppingInfo(userId, new NetWorkApi.Callback<CartsData>() {
            @Override
            public void success(CartsData carts) {
                cartsDataBase = carts;
                listCarts.clear();
                // A cart with groups shows the bottom bar and the edit button; an empty cart hides
                // both and shows the empty view.
                if (!ListUtils.isEmpty(carts.cartses)) {
                    layout_bottom.setVisibility(View.VISIBLE);
                    tvFilterDrawer.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        cartsPay.clear();
                        cartses.clear();
                        cartses.addAll(carts.cartses);
                        loadFrameLayout.showContentView();
                        // shoppingAdapter is handed cartses, while shoppingUpdateAdapter is handed
                        // the response's own list. Both lists start with the same group objects.
                        shoppingAdapter.setList(cartses);
                        shoppingUpdateAdapter.setList(carts.cartses);
                        shoppingAdapter.notifyDataSetChanged();
                        shoppingUpdateAdapter.notifyDataSetChanged();
                        shipping_tv_price_he.setText("￥0.0");
                        isSelectBase = false;
                        shipping_item_select.setImageResource(R.drawable.shopping_no_pay);
                    } else {
                        //判断之前是否选中
                        if (isSelectBase)
                            shipping_tv_price_he.setText("￥" + cartsDataBase.total);
                        else {
                            shipping_tv_price_he.setText("￥0.0");
                            shipping_item_select.setImageResource(R.drawable.shopping_no_pay);
                        }
                        cartsPay.clear();
                        cartses.clear();
                        cartses.addAll(carts.cartses);
                        shoppingAdapter.setList(cartses);
                        shoppingUpdateAdapter.setList(carts.cartses);
                        // Select-all stays on: the queue and the selected groups are filled again
                        // from the reloaded cart, as the select-all click does.
                        if (isSelectBase) {
                            cartsPay.addAll(getItemCarts());
                            for (int i = 0; i < cartses.size(); i++) {
                                if (cartses.get(i).type == 1)
                                    listCarts.add(cartses.get(i));
                            }
                            setTotalResult(true);
                        }
                        shoppingAdapter.notifyDataSetChanged();
                        shoppingUpdateAdapter.notifyDataSetChanged();
                    }
                    // The item count from getItemCarts is saved to preferences and broadcast; the
                    // empty-cart branch saves and broadcasts 0 instead.
                    SharedData.addBoolean(getApplicationContext(), "shopping_notic", true);
                    PreferencesUtil.saveShoppingNumId(getApplicationContext(), getItemCarts().size());
                    BroadcastManager.sendRefreshTrolleyOrderNumBroadcast(getApplicationContext(), getItemCarts().size());
                } else {
                    PreferencesUtil.saveShoppingNumId(getApplicationContext(), 0);
                    SharedData.addBoolean(getApplicationContext(), "shopping_notic", false);
                    BroadcastManager.sendRefreshTrolleyOrderNumBroadcast(getApplicationContext(), 0);
                    layout_bottom.setVisibility(View.GONE);
                    tvFilterDrawer.setVisibility(View.GONE);
                    loadFrameLayout.setErrorViewBase(R.drawable.no_shopping_number, "", false);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                // On failure the bottom bar and edit button are hidden, and the error view is
                // given true where the empty-cart view is given false.
                layout_bottom.setVisibility(View.GONE);
                tvFilterDrawer.setVisibility(View.GONE);
                loadFrameLayout.setErrorViewBase(R.drawable.no_shopping_number, "还没加载好内容哦~", true);
            }
        });
        // The request is tagged so that onDestroy can cancel a load that is still running.
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }


    /**
     * Prices a single-item selection on the server. postion is the item index and p is the group
     * index, and cartsPay must already reflect the toggle.
     */
    private void checkDanPrice(final List<CartItem> cartItems, final CartItem cartItem, final boolean isSelect, final int postion, final int p, final Carts cartsBase) {
        // The loading dialog is dismissed on every way out: the early return, success and failure.
        mLdDialog.show();
        cartItems.set(postion, cartItem);
        StringBuilder productId = new StringBuilder();
        StringBuilder count = new StringBuilder();
        StringBuilder size = new StringBuilder();
        // Builds three parallel comma-terminated lists from cartsPay, in the same order. Example:
        // item 12 (count 1, size M) and item 15 (count 2, size L) give "12,15,", "1,2," and
        // "M,L,".
        for (int i = 0; i < cartsPay.size(); i++) {
            CartItem item = cartsPay.get(i);
            productId.append(item.productId + ",");
            count.append(item.count + ",");
            size.append(item.size + ",");
        }
        // The lists are empty only when cartsPay is empty, because each item appends at least a
        // comma. A select then prices just this item. Deselecting the last item needs no request,
        // so the toggle is applied at a total of 0, which clears everything.
        if (TextUtils.isEmpty(productId.toString())) {
            if (isSelect) {
                productId.append(cartItem.productId + ",");
                count.append(cartItem.count + ",");
                size.append(cartItem.size + ",");
            } else {
                mLdDialog.dismiss();
                if (cartsPay.isEmpty()) {
                    setRadio(cartItems, 0, isSelect, cartsBase, postion, p);
                } else {
                    cartsPay.add(cartItem);
                }
                return;
            }
        }
        Request request = NetWorkApiManager.getInstance().checkShoppingTotal(userId
                , productId.toString()
                , count.toString()
                , size.toString()
                , new NetWorkApi.Callback<CartsData>() {
                    @Override
                    public void success(CartsData carts) {
                        mLdDialog.dismiss();
                        if (carts != null) {
                            setRadio(cartItems, carts.total, isSelect, cartsBase, postion, p);
                        } else
                            com.bridalia.o2bra.util.T.getInstance().showToast("不好意思,请稍后重试");
                    }

                    @Override
                    public void failure(Exception error) {
                        error.printStackTrace();
                        mLdDialog.dismiss();
                        // On failure the caller's change to cartsPay is undone: a new pick is
                        // removed and a dropped pick is put back.
                        if (isSelect) {
                            cartsPay.remove(cartItem);
                        } else if (!cartsPay.contains(cartItem)) {
                            cartsPay.add(cartItem);
                        }
                        com.bridalia.o2bra.util.T.getInstance().showToast("不好意思,请稍后重试");
                    }
                });
        request.setTag(TAG_CHECKDD);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Sends the same price request as checkDanPrice, but for a whole-group toggle, and applies the
     * reply through setSelect. On failure only the dialog is closed.
     */
    private void checkTotlePrice(final List<CartItem> cartItems, final CartItem cartItem, final boolean isSelect, final int postion, final int p, final Carts cartsBase) {
        mLdDialog.show();
        cartItems.set(postion, cartItem);
        StringBuilder productId = new StringBuilder();
        StringBuilder count = new StringBuilder();
        StringBuilder size = new StringBuilder();
        for (int i = 0; i < cartsPay.size(); i++) {
            CartItem item = cartsPay.get(i);
            productId.append(item.productId + ",");
            count.append(item.count + ",");
            size.append(item.size + ",");
        }
        // As in checkDanPrice, dropping the last picked group applies a total of 0 without sending
        // a request.
        if (TextUtils.isEmpty(productId.toString())) {
            if (isSelect) {
                productId.append(cartItem.productId + ",");
                count.append(cartItem.count + ",");
                size.append(cartItem.size + ",");
            } else {
                mLdDialog.dismiss();
                if (cartsPay.isEmpty()) {
                    setSelect(cartItems, 0, isSelect, cartsBase, p);
                } else {
                    cartsPay.addAll(cartItems);
                }
                return;
            }
        }
        Request request = NetWorkApiManager.getInstance().checkShoppingTotal(userId
                , productId.toString()
                , count.toString()
                , size.toString()
                , new NetWorkApi.Callback<CartsData>() {
                    @Override
                    public void success(CartsData carts) {
                        mLdDialog.dismiss();
                        if (carts != null) {
                            setSelect(cartItems, carts.total, isSelect, cartsBase, p);
                        } else
                            com.bridalia.o2bra.util.T.getInstance().showToast("不好意思,请稍后重试");
                    }

                    @Override
                    public void failure(Exception error) {
                        error.printStackTrace();
                        mLdDialog.dismiss();
                    }
                });
        request.setTag(TAG_CHECK);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Reads the selected total back from the label; for example, "￥149.0" gives 149.0. This class
     * only ever writes the label as "￥" followed by a number.
     */
    private double checkTotle() {
        String totleResult = shipping_tv_price_he.getText().toString().trim();
        if (totleResult != null && totleResult.contains("￥")) {
            String totle = totleResult.split("￥")[1];
            return Double.parseDouble(totle);
        }
        // If the label has no "￥", the full-cart total is returned once a cart has loaded.
        if (cartsDataBase != null) {
            return cartsDataBase.total;
        }
        String totle = totleResult.split("￥")[1];
        return Double.parseDouble(totle);
    }

    /**
     * 删除商品
     */
    private void deletedCart(String itemId, final int postion, final int p) {
        // Removes the item with the given id on the server. postion is the item index and p is the
        // group index.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("cart_item_id", itemId);
        Request delRequest = NetWorkApiManager.getInstance().deleteShoppingItem(paramMap, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String json) {
                // The reply must be JSON with a boolean "success" key; a missing key throws
                // JSONException, which is only logged.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        boolean success = obj.getBoolean("success");
                        if (success) {
                            com.bridalia.o2bra.util.T.getInstance().showToast("删除成功");
                            List<CartItem> listCart = cartses.get(p).cartItmes;
                            // A group whose last item is deleted is removed from cartses;
                            // otherwise only the item is removed. autoRefresh(false) then reloads
                            // the cart and keeps select-all if it was on.
                            if (listCart.size() == 1) {
                                cartses.get(p).cartItmes.remove(0);
                                cartses.remove(p);
                                shoppingUpdateAdapter.notifyItemChanged(p);
                            } else {
                                listCart.remove(postion);
                                Carts cartsBase = cartses.get(p);
                                cartsBase.cartItmes = listCart;
                                cartses.set(p, cartsBase);
                                shoppingUpdateAdapter.notifyItemChanged(p);
                            }
                            autoRefresh(false);
                        } else
                            com.bridalia.o2bra.util.T.getInstance().showToast("删除失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    com.bridalia.o2bra.util.T.getInstance().showToast("删除失败,请稍后重试");
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        delRequest.setTag(TAG_DELETE);
        VolleyRequestQueueManager.add(delRequest);
    }

    private void updateCart(final CartItem item, boolean isUpdate, final int postion, final int p) {
        // Changes an item's count by one on the server, adding when isUpdate is true. At the stock
        // limit of an add, no request is sent: the item is flagged isSku and all selection is
        // cleared. Example: count 5 with stock 5 stops here, while count 4 sends 5.
        if (isUpdate && item.count == item.productStockCount) {
            item.isSku = true;
            Carts carts = cartses.get(p);
            carts.cartItmes.set(postion, item);
            cartses.set(p, carts);
            shoppingAdapter.notifyDataSetChanged();
            shoppingUpdateAdapter.notifyDataSetChanged();
            shipping_item_select.setImageResource(R.drawable.shopping_no_pay);
            shipping_tv_price_he.setText("￥0.0");
            isSelectBase = false;
            cartsPay.clear();
            listCarts.clear();
            setTotalResult(false);
            return;
        }
        // The request carries the item id, size, user id and new count. Example: a count of 3
        // sends "4" on add and "2" on subtract.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("size", item.size);
        hashMap.put("user_id", "" + PreferencesUtil.getUserId(getApplicationContext()));
        if (isUpdate)
            hashMap.put("count", "" + (item.count + 1));
        else
            hashMap.put("count", "" + (item.count - 1));
        hashMap.put("cart_item_id", item.itemId);
        Request request = NetWorkApiManager.getInstance().updateShopping(hashMap, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject cart = new JSONObject(json).optJSONObject("cart");
                        // A "cart" object in the reply confirms the change and triggers a reload.
                        // Without it, the item's isSku flag is cleared and only its group's row is
                        // redrawn.
                        if (cart != null && !"".equals(cart)) {
                            new Cart(cart);
                            autoRefresh(false);
                        } else {
                            item.isSku = false;
                            Carts carts = cartses.get(p);
                            carts.cartItmes.set(postion, item);
                            cartses.set(p, carts);
                            shoppingUpdateAdapter.notifyItemChanged(p);
                        }
                        // The label and the select-all flag are reset after either reply. The
                        // reload's callback runs later, so the reload sees select-all off.
                        shipping_item_select.setImageResource(R.drawable.shopping_no_pay);
                        shipping_tv_price_he.setText("￥0.0");
                        isSelectBase = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    com.bridalia.o2bra.util.T.getInstance().showToast("操作失败,请稍后重试");
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        // The request carries the delete tag, so onDestroy cancels it together with deletes.
        request.setTag(TAG_DELETE);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Pending size edit: the item and its indexes, with -888 marking indexes that are unset.
     * sizeBeforeSku keeps the old size so it can be restored if the server rejects the new one.
     */
    private CartItem cartItemClickSku;
    private String sizeBeforeSku;
    private int postionSku = -888, postionClickSku = -888;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for request code 888 carries a new size, under the extra
        // "yt.intent.params10". This runs before onResume, so the size request is sent before the
        // reload that onResume starts.
        if (requestCode == 888 && resultCode == RESULT_OK) {

            String size = data.getStringExtra("yt.intent.params10");

            if (cartItemClickSku != null && postionSku != -888 && postionClickSku != -888) {
                sizeBeforeSku = cartItemClickSku.size;
                // The item is changed in place before the request, so the list holds the new size
                // until the server replies.
                cartItemClickSku.size = size;
                updateSize(cartItemClickSku, postionSku, postionClickSku);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the refresh-tagged, price-check-tagged and delete-tagged requests, which include
        // count updates. Requests tagged for size updates are not cancelled here.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_CHECK);
        VolleyRequestQueueManager.cancelAll(TAG_DELETE);
    }

    private void updateSize(final CartItem item, final int postion, final int p) {
        // Sends the item's current count together with its new size. postion is the item index and
        // p is the group index.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("size", item.size);
        hashMap.put("user_id", "" + PreferencesUtil.getUserId(getApplicationContext()));
        hashMap.put("count", "" + item.count);
        hashMap.put("cart_item_id", item.itemId);
        Request request = NetWorkApiManager.getInstance().updateShopping(hashMap, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        JSONObject cart = object.optJSONObject("cart");
                        // A "cart" object confirms the size and triggers a reload. Otherwise the
                        // old size is restored and isSku is cleared. getString throws
                        // JSONException when "error" is absent, so the toast, the row refresh and
                        // the label reset happen only when the reply has an "error" key.
                        if (cart != null && !"".equals(cart)) {
                            new Cart(cart);
                            autoRefresh(false);
                        } else {
                            item.isSku = false;
                            item.size = sizeBeforeSku;
                            Carts carts = cartses.get(p);
                            carts.cartItmes.set(postion, item);
                            if (object.getString("error") != null) {
                                com.bridalia.o2bra.util.T.getInstance().showToast("该尺码已经卖完~");
                            }
                            cartses.set(p, carts);
                            shoppingUpdateAdapter.notifyItemChanged(p);
                        }
                        shipping_item_select.setImageResource(R.drawable.shopping_no_pay);
                        shipping_tv_price_he.setText("￥0.0");
                        isSelectBase = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    com.bridalia.o2bra.util.T.getInstance().showToast("操作失败,请稍后重试");
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(TAG_UPDATE_SZIE);
        VolleyRequestQueueManager.add(request);
    }
}
