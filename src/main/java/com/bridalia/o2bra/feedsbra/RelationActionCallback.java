/*
 * Handles the per-item actions of the related-items list in DayItemTwoActivity, reaching the
 * activity through the DayItemTwoCallback that built it. Detail clicks open a share popup, and
 * image clicks toggle menuPanel with the item's cover. Love and unlove clicks send LoveUtils
 * requests whose callbacks update the item at its position. Title clicks open either a confirm
 * dialog leading to a web page or the BarInfoActivity screen. Love and unlove actions need a
 * login, and without one the login screen opens.
 */
package com.bridalia.o2bra.feedsbra;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyPopWindow;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.RelationActionListener;
import com.bridalia.o2bra.main.LoginRegistActivity;

class RelationActionCallback
    implements RelationActionListener {

    final DayItemTwoCallback callback;

    RelationActionCallback(DayItemTwoCallback dayitemtwocallback) {
        super();
        callback = dayitemtwocallback;
    }

    @Override
    public void onDetailClick(DayBlog.Relation relation) {
        // The popup is built only once activity.blog exists, since the share link later reads
        // blog.getId(). Each click replaces popWindow with a new MyPopWindow bound to this
        // relation.
        if (callback.activity.blog != null)
        {
            callback.activity.popWindow = new MyPopWindow(callback.activity, R.layout.popup_relation_share, new RelationShareClickListener(this, relation));
            // Anchored to bottomBar and shown at the bottom centre with no offset.
            callback.activity.popWindow.showAtLocation(callback.activity.bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onImageClick(DayBlog.Relation relation) {
        // This is a toggle. A GONE panel is shown with this item's cover loaded into topImage, and
        // a visible panel is hidden whichever item was tapped.
        if (callback.activity.menuPanel.getVisibility() == View.GONE)
        {
            callback.activity.menuPanel.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage((new StringBuilder()).append("http://img.shop.example").append(relation.getCover()).toString(), callback.activity.topImage);
        } else
        {
            callback.activity.menuPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoveClick(DayBlog.Relation relation, TextView textview, int i) {
        if (PreferencesUtil.getLogin(callback.activity.getApplicationContext()))
        {
            // The relation id is sent with the key product_id, whereas FavoriteClickListener sends
            // blog_id. FollowSuccessCallback gets position i and the count view to update on
            // success.
            LoveUtils.getInstance().addLove(relation.getId(), callback.activity.getApplicationContext(), callback.activity.operator, "product_id", new FollowSuccessCallback(this, i, textview));
        } else
        {
            // The login screen is opened with request code 106, the same code
            // FavoriteClickListener uses.
            Intent intent = new Intent(callback.activity, LoginRegistActivity.class);
            callback.activity.startActivityForResult(intent, 106);
        }
    }

    @Override
    public void onTitleClick(DayBlog.Relation relation) {
        // Only a method equal to "out" opens the dialog. Any other value, null included, opens
        // BarInfoActivity.
        if ("out".equals(relation.getMethod()))
        {
            callback.activity.dialog = new Dialog(callback.activity, R.drawable.button_black_tag_normal);
            View view = LayoutInflater.from(callback.activity).inflate(R.layout.dialog_other_buy, null);
            ImageView imageview = (ImageView)view.findViewById(R.id.iv_dialog_other_buy_close);
            TextView cancelText = (TextView)view.findViewById(R.id.tv_other_cancel);
            TextView confirmText = (TextView)view.findViewById(R.id.tv_other_confirm);
            TextView contentText = (TextView)view.findViewById(R.id.tv_other_buy_content);
            cancelText.setTypeface(callback.activity.getTypeface());
            confirmText.setTypeface(callback.activity.getTypeface());
            contentText.setTypeface(callback.activity.getTypeface());
            // Cancel and close use the activity's own onClick, and only confirm gets
            // RelationWebClickListener.
            cancelText.setOnClickListener(callback.activity);
            imageview.setOnClickListener(callback.activity);
            confirmText.setOnClickListener(new RelationWebClickListener(this, relation));
            // The dialog is kept in activity.dialog so RelationWebClickListener can dismiss it
            // later.
            callback.activity.dialog.setCancelable(true);
            callback.activity.dialog.setContentView(view);
            callback.activity.dialog.show();
        } else
        {
            // GoodsItem carries id, sale price, cover and title under yt.intent.params3. As an
            // intent extra, it must be Serializable or Parcelable.
            GoodsItem goodsitem = new GoodsItem();
            goodsitem.setId(relation.getId());
            goodsitem.setSalePrice(relation.getSale_price());
            goodsitem.setFront(relation.getCover());
            goodsitem.setTitle(relation.getTitle());
            Intent intent = new Intent(callback.activity, BarInfoActivity.class);
            intent.putExtra("yt.intent.params3", goodsitem);
            callback.activity.startActivity(intent);
        }
    }

    @Override
    public void onUnloveClick(DayBlog.Relation relation, TextView textview, int i) {
        if (PreferencesUtil.getLogin(callback.activity.getApplicationContext()))
        {
            // Removal goes through deleteData with type "product". On success,
            // UnfollowSuccessCallback lowers the shown count by one.
            LoveUtils.getInstance().deleteData(relation.getId(), callback.activity.getApplicationContext(), callback.activity.operator, new UnfollowSuccessCallback(this, i, textview), "product");
        } else
        {
            Intent intent = new Intent(callback.activity, LoginRegistActivity.class);
            callback.activity.startActivityForResult(intent, 106);
        }
    }
}
