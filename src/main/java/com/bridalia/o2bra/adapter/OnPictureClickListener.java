/*
 * Receives the adapter position of a picture that was tapped in PictureAdapter.
 */
package com.bridalia.o2bra.adapter;

public interface OnPictureClickListener {
    public void onPictureClick(int position);
}
