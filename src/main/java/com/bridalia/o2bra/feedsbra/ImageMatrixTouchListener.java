package com.bridalia.o2bra.feedsbra;

import android.widget.ImageView;

import com.bridalia.o2bra.util.MulitPointTouchListener;

/**
 * Drags the picture with one finger and zooms it with two, by changing the ImageView's matrix.
 * moveTo places the picture at a given offset, which ShowPicActivity uses to centre it.
 */
class ImageMatrixTouchListener extends MulitPointTouchListener {

	ImageMatrixTouchListener() {
	}

	/**
	 * Resets the matrix to a plain translation by (x, y).
	 */
	void moveTo(ImageView view, int x, int y) {
		setTranslate(view, x, y);
	}
}
