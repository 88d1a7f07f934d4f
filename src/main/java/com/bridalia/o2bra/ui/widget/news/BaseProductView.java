/*
 * A view holding one product image, inflated from layout_base_product. bindData sizes the image to
 * the given width and height, then loads it asynchronously through the Universal Image Loader
 * singleton from a URL built from the bean's image path.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.PictureBean;

public class BaseProductView extends LinearLayout {
    private ImageView ivProduct;

    public BaseProductView(Context context) {
        this(context, null);
    }

    public BaseProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_base_product, this, true);
        ivProduct = (ImageView)findViewById(R.id.ivProduct);
    }

    public void bindData(PictureBean product, int width, int height) {

        // The cast requires the image's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivProduct.getLayoutParams();
        lp.width = width;
        lp.height = height;
        // Setting the params again makes the new size take effect in the next layout pass.
        ivProduct.setLayoutParams(lp);

        // The image path is appended to the host prefix with no separator added, so any slash must
        // come from the path itself.
        String url = "http://img.example" + product.getImage_url();
        // No display options are passed, so the loader's defaults apply.
        ImageLoader.getInstance().displayImage(url, ivProduct);
    }
}
