package com.bridalia.o2bra.ui.widget;

import android.content.Context;

/**
 * Short notice that the product went into the shopping cart; it closes itself after two
 * seconds (SuccessDialog).
 */
public class AddShoppingDialog extends SuccessDialog {

    public AddShoppingDialog(Context context) {
        super(context, "已加入购物车");
    }
}
