/*
 * Lets the user pick a new size for an existing cart item and hands it back to the caller. The
 * item arrives as an intent extra. initView shows its image, price and title, and builds one label
 * per entry of its stock list, each with an UpdateSizeClickListener. Confirming returns the chosen
 * size under yt.intent.params10 with RESULT_OK, the key ShoppingInfoActivity reads in
 * onActivityResult.
 */
package com.bridalia.o2bra.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.model.Skus;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShoppingCartUpdateActivity extends BaseActivity {
    private ImageView backButton;
    private ImageView confirmButton;

    private ImageView productImage;
    private FlowLayout flowLayout;
    private TextView priceText;
    private TextView titleText;

    /**
     * Not assigned in this class; null means no size is chosen and blocks confirmation.
     */
    TextView selectedSizeView;
    HashMap<Integer, TextView> sizeViews = new HashMap();
    ArrayList<Skus> sizes = new ArrayList();
    private Cart.CartItem cartItem;
    String selectedSize = null;

    @Override
    protected void findViews() {
        setContentView(R.layout.act_shopping_cart_update);
        cartItem = (Cart.CartItem) this.getIntent().getSerializableExtra("yt.intent.params1");
    }

    @Override
    protected void initView() {
        productImage = (ImageView) this.findViewById(R.id.fm_shoppongcart_frontimg);
        backButton = (ImageView) this.findViewById(R.id.layout_back);
        confirmButton = (ImageView) this.findViewById(R.id.addShopCart_Image);
        titleText = ((TextView) this.findViewById(R.id.shopCart_title));
        priceText = ((TextView) this.findViewById(R.id.shopCart_saleprice));
        flowLayout = ((FlowLayout) this
                .findViewById(R.id.cart_fl));

        // Without a cart item no size labels are built, so there is nothing to pick from.
        if (cartItem != null) {
            ImageLoader.getInstance().displayImage("http://img.example" + cartItem.getFront(), productImage);
            // The price is passed to FontsUtils with a ￥ prefix, along with the font.
            FontsUtils.getInstance().setFonts(priceText, "￥" + cartItem.getSale_price(), FontsUtils.FONTS_GO);
            titleText.setText(cartItem.getTitle());
            renderSizes(flowLayout, cartItem.getStockses());
        }
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back: {
                // Finishing without setResult gives the caller RESULT_CANCELED, so its size is
                // left unchanged.
                finish();
                break;
            }
            case R.id.addShopCart_Image: {
                if (selectedSizeView == null) {
                    showToast("请选择尺寸");
                    return;
                }
                Intent intent = new Intent();
                // Only the size goes back; the caller keeps its own record of which item and
                // position are being edited.
                intent.putExtra("yt.intent.params10", selectedSize);
                setResult(RESULT_OK, intent);
                finish();
                break;

            }

            default: {
                break;
            }
        }
    }

    /**
     * Same label building as ShoppingCartActivity.renderSizes: an index-keyed sizeViews, left,
     * right and bottom padding, and sizes pointing at the passed list.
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
            size.setOnClickListener(new UpdateSizeClickListener(this, size, i1));
        }

    }

    /**
     * Resets every label to the unselected color before marking the chosen one; unlike the
     * add-to-cart screen, there is no quantity to reset.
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
    }


}
