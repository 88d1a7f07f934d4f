/*
 * Shows products in a horizontal list, creating its ProductAdapter on the first bindView and
 * reusing it afterwards. Each constructor runs init, which sets the horizontal linear layout and
 * builds the image options handed to the adapter. Those options therefore exist before any bind.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.common.entity.Product;

import java.util.List;

public class ProductRecyclerView extends RecyclerView {
	private static final int COUNT = 8;
	private ProductAdapter mAdapter;
	private DisplayImageOptions mOption;

	public ProductRecyclerView(Context context) {
		super(context);
		init();
	}

	public ProductRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProductRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public void bindView(List<Product> products) {
		mAdapter = (ProductAdapter) getAdapter();
		// Only the first call creates the adapter. Later calls replace the adapter's list, and
		// null clears it.
		if (mAdapter == null) {
			mAdapter = new ProductAdapter(mOption);
			setAdapter(mAdapter);
		}
		mAdapter.setList(products);
	}

	void init() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);

		// Images are cached in memory and on disk and downsampled by powers of two.
		mOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		// This has no effect before the first bindView, because the adapter does not exist yet, so
		// call it after binding.
		if (mAdapter != null) {
			mAdapter.setOnItemClickListener(listener);
		}
	}

}
