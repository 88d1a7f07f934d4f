/*
 * Lets the user pick a size and quantity for a product and add it to the cart. findViews reads the
 * product and its sku list from the intent. initView fills the header and builds one clickable
 * size label per sku, each given a CartSizeClickListener with the activity, label and index.
 * selectedSizeView, selectedPosition and selectedSize are not assigned in this class, and onClick
 * reads a null selectedSizeView as no size chosen. The add request goes to /carts/add and
 * StockCheckCallback handles the reply.
 */
package com.bridalia.o2bra.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShoppingCartActivity extends BaseActivity {
    private ImageView backButton;
    private ImageView addToCartButton;
    private Product product;
    private ImageView decreaseButton;
    private ImageView increaseButton;
    private TextView countText;

    private ImageView productImage;
    private FlowLayout flowLayout;
    private TextView priceText;
    private TextView titleText;
    private Operator operator;

    /**
     * Index into skus of the chosen size; the increase branch uses it to pick the stock limit.
     */
    int selectedPosition;
    TextView selectedSizeView;
    /**
     * Maps each sku index to its label so highlightSize can reset every label's color.
     */
    HashMap<Integer, TextView> sizeViews = new HashMap();
    ArrayList<Skus> sizes = new ArrayList();
    private ArrayList<Skus> skus;
    String selectedSize = null;
    private ImageView placeholderImage;

    @Override
    protected void findViews() {
        setContentView(R.layout.act_shopping_cart);
        // product may be absent, and initView checks it; skus is used without a check, so the
        // intent must carry the size list.
        product = (Product) this.getIntent().getSerializableExtra("yt.intent.params1");
        skus = (ArrayList) this.getIntent().getSerializableExtra(
                "yt.intent.paramssize");
        operator = new Operator();
    }

    @Override
    protected void initView() {
        placeholderImage = ((ImageView) this.findViewById(R.id.fm_shoppongcart_frontimg_bg));
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_placeholder, placeholderImage);

        productImage = (ImageView) this.findViewById(R.id.fm_shoppongcart_frontimg);
        increaseButton = (ImageView) this.findViewById(R.id.shoppingcart_addBut);
        backButton = (ImageView) this.findViewById(R.id.layout_back);
        decreaseButton = (ImageView) this.findViewById(R.id.shoppingcart_reduce);
        addToCartButton = (ImageView) this.findViewById(R.id.addShopCart_Image);
        titleText = ((TextView) this.findViewById(R.id.shopCart_title));
        countText = ((TextView) this.findViewById(R.id.shoppingcart_count));

        FontsUtils.getInstance().setFonts(countText, "", FontsUtils.FONTS_GO);
        priceText = ((TextView) this.findViewById(R.id.shopCart_saleprice));
        titleText.setTypeface(getTypeface());
        FontsUtils.getInstance().setFonts(priceText, "", FontsUtils.FONTS_GO);
        flowLayout = ((FlowLayout) this
                .findViewById(R.id.cart_fl));
        if (product != null) {
            // Only the first picture is used, so the product needs at least one picture here.
            ImageLoader.getInstance().displayImage("http://img.example" + product.getPictures()[0].getUrl(), productImage);
            priceText.setText("￥" + product.getSalePrice());
            titleText.setText(product.getTitle());
        }

        // Runs even when product is null, since the size list comes from a separate extra.
        renderSizes(flowLayout, skus);
    }

    @Override
    protected void setListeners() {
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoppingcart_addBut: {
                if (selectedSizeView == null) {
                    showToast("请选择尺寸");
                    return;
                }

                // countText must parse as an integer; highlightSize sets it to "1" each time a
                // size is picked.
                int count = 0;
                String countString = countText.getText().toString();
                count = Integer.parseInt(countString);
                // Stock comes from the sku's count string. For example, with count 2 and stock 3
                // the text becomes 3, and the next tap at 3 shows the limit toast.
                int stock = Integer.parseInt(skus.get(selectedPosition).getCount());
                if (count < stock) {
                    countText.setText(count + 1 + "");
                } else {
                    showToast("超出购买数量");
                }
                break;
            }

            case R.id.shoppingcart_reduce: {
                if (selectedSizeView == null) {
                    showToast("请选择尺寸");
                    return;
                }
                // The lowest quantity is 1: a tap at 1 only toasts, and a tap at 3 shows 2.
                if (Integer.parseInt(countText.getText().toString()) == 1) {
                    showToast("数量不能低于一件");
                    return;
                }
                int count = 0;
                count = Integer.parseInt(countText.getText().toString());
                if (count > 1) {
                    countText.setText(count - 1 + "");
                } else {
                    showToast("超出购买数量");
                }
                break;

            }
            case R.id.layout_back: {
                finish();
                break;
            }
            case R.id.addShopCart_Image: {
                if (selectedSizeView == null) {
                    showToast("请选择尺寸");
                    return;
                }
                if (product != null) {
                    // The quantity is sent as the label text, as last set by the buttons or
                    // highlightSize.
                    addToCart(product.getId(), selectedSize, countText.getText()
                            .toString());
                }

                break;

            }

            default: {
                break;
            }
        }
    }

    /**
     * Builds labels in sku order, with the shared padding on left, right and bottom and none on
     * top; afterwards sizes refers to the same list object as skus.
     */
    private void renderSizes(FlowLayout sizeLayout, ArrayList<Skus> skus) {
        int i = getResources().getDimensionPixelSize(R.dimen.elementspadding);
        sizes = skus;
        for (int i1 = 0; i1 < skus.size(); i1++) {
            TextView size = new TextView(this);
            size.setTextColor(getResources().getColor(R.color.unselect));
            size.setText(skus.get(i1).getSize());
            size.setPadding(i, 0, i, i);
            sizeLayout.addView(size);
            sizeViews.put(i1, size);
            size.setOnClickListener(new CartSizeClickListener(this, size, i1));
        }

    }

    /**
     * All values are sent as strings: the user id becomes one by appending an empty string, and
     * the header comes from PreferencesUtil.
     */
    private void addToCart(String id, String size, String count) {
        mLdDialog.show();
        Map map = new HashMap();
        map.put("product_id", id);
        map.put("size", size);
        map.put("count", count);
        map.put("user_id", PreferencesUtil.getUserId(this.getApplicationContext()) + "");
        operator.operator("/carts/add", map, null, PreferencesUtil.getHeader(getApplicationContext()), 1,
                new StockCheckCallback(this));
    }

    /**
     * Recolors every label in sizeViews as unselected, then marks the chosen one. It also restarts
     * the quantity at 1, so a count chosen for the previous size is not carried over.
     */
    void highlightSize(HashMap<Integer, TextView> sizeViews, TextView selected) {
        Iterator iterator = sizeViews.entrySet().iterator();
        do {
            if (!iterator.hasNext())
                break;
            ((TextView) ((Map.Entry) iterator.next()).getValue())
                    .setTextColor(getResources().getColor(R.color.unselect));
        } while (true);
        selected.setTextColor(getResources().getColor(R.color.select));
        countText.setText("1");
    }

}
