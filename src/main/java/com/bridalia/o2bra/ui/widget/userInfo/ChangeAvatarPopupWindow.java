/*
 * Shows a full-screen popup offering take-photo, gallery and cancel, whose content slides up from
 * the bottom in show() and back down in dismiss(). Option clicks go to the optional
 * ChangeAvatarDialogCallback, and a click on the windowRoot backdrop dismisses the popup. Both
 * slides move the content by three times the size_48 dimension through the view's one
 * ViewPropertyAnimator, so the pair stays balanced only when show() comes before dismiss().
 */
package com.bridalia.o2bra.ui.widget.userInfo;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.SimpleAnimatorListener;

public class ChangeAvatarPopupWindow extends PopupWindow {
    private ChangeAvatarDialogCallback mCallback;
    private View llChangeAvatar;
    private View mAnchor;

    /**
     * Dispatches by view id; the three option clicks only notify the callback and leave the popup
     * open, so the callback has to dismiss it if that is wanted.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.windowRoot:
                    dismiss();
                    break;
                case R.id.tvTakePhoto:
                    if (mCallback != null) {
                        mCallback.onTakePhotoViewClick(v);
                    }
                    break;
                case R.id.tvGallery:
                    if (mCallback != null) {
                        mCallback.onGalleryViewClick(v);
                    }
                    break;
                case R.id.tvCancel:
                    if (mCallback != null) {
                        mCallback.onCancelViewClick(v);
                    }
                    break;
                default:
            }
        }
    };

    public ChangeAvatarPopupWindow(Context context, View anchor, ChangeAvatarDialogCallback callback) {
        super(context);
        mCallback = callback;
        mAnchor = anchor;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Style 0 turns off the window's own animation, leaving only the content view's slide.
        setAnimationStyle(0);
        llChangeAvatar = LayoutInflater.from(context).inflate(R.layout.layout_change_avatar_dialog, null);
        setContentView(llChangeAvatar);
        FrameLayout windowRoot = (FrameLayout) llChangeAvatar.findViewById(R.id.windowRoot);
        TextView tvTakePhoto = (TextView) llChangeAvatar.findViewById(R.id.tvTakePhoto);
        TextView tvGallery = (TextView) llChangeAvatar.findViewById(R.id.tvGallery);
        TextView tvCancel = (TextView) llChangeAvatar.findViewById(R.id.tvCancel);
        tvTakePhoto.setOnClickListener(mOnClickListener);
        tvGallery.setOnClickListener(mOnClickListener);
        tvCancel.setOnClickListener(mOnClickListener);
        windowRoot.setOnClickListener(mOnClickListener);

    }

    public void show() {
        showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);

        int height = llChangeAvatar.getContext().getResources().getDimensionPixelOffset(R.dimen.size_48) * 3;
        // The content starts height pixels below its resting place and animates by -height back to
        // zero, e.g. with size_48 at 144 px it starts 432 px lower.
        llChangeAvatar.setTranslationY(height);
        // setListener(null) drops the close-on-end listener that an earlier dismiss() left on the
        // animator, which would otherwise close the window right after sliding in.
        llChangeAvatar.animate().setDuration(300).translationYBy(-height)
                .setListener(null)
                .start();
    }


    @Override
    public void dismiss() {
        // The window closes only in onAnimationEnd, after the 300 ms slide-down; because dismiss()
        // is overridden, the backdrop click also takes this animated path.
        int height = llChangeAvatar.getContext().getResources().getDimensionPixelOffset(R.dimen.size_48) * 3;
        llChangeAvatar.animate().setDuration(300).translationYBy(height)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ChangeAvatarPopupWindow.super.dismiss();
                    }
                });
    }

    /**
     * Closes at once, with no slide, and leaves the content's translation as it is.
     */
    public void dismissWithoutAnimation() {
        super.dismiss();
    }

    public interface ChangeAvatarDialogCallback {
        /**
         * 拍照
         *
         * @param v
         */
        void onTakePhotoViewClick(View v);

        /**
         * 选择照片
         *
         * @param v
         */
        void onGalleryViewClick(View v);

        /**
         * 取消
         *
         * @param v
         */
        void onCancelViewClick(View v);
    }


}
