/*
 * A RecyclerView adapter that claims Integer.MAX_VALUE items and cycles through six drawables by
 * position, so a list built on it appears endless. Each item is an ImageView of fixed size created
 * in code, not inflated.
 */
package com.bridalia.o2bra.ui.widget.guider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridalia.o2bra.R;

public class LoopGuiderImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The array length, six, sets the cycle length used in onBindViewHolder.
     */
    private int[] mImageRes = new int[]{R.drawable.bg_guider_one_girl_1,R.drawable.bg_guider_one_girl_2,
            R.drawable.bg_guider_one_girl_3,R.drawable.bg_guider_one_girl_4,R.drawable.bg_guider_one_girl_5,R.drawable.bg_guider_one_girl_6};

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is size_150 wide and size_200 tall with size_4 margins left and right. FIT_XY
        // stretches any source image to those bounds.
        ImageView view = new ImageView(parent.getContext());
        int width = parent.getResources().getDimensionPixelOffset(R.dimen.size_150);
        int height = parent.getResources().getDimensionPixelOffset(R.dimen.size_200);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width,height);
        int margin = parent.getResources().getDimensionPixelSize(R.dimen.size_4);
        layoutParams.setMargins(margin,0,margin,0);
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView itemView = (ImageView) holder.itemView;
        // The modulo maps any position into the array, so position 13 gives 13 % 6 = 1, the second
        // drawable.
        int resPosition = position % mImageRes.length;
        // The drawable is set as the background, which always fills the view, so the scale type
        // does not apply to it.
        itemView.setBackgroundDrawable(itemView.getResources().getDrawable(mImageRes[resPosition]));
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

}
