/*
 * Handles a tap on a notice row. It first marks the notice read when needed, then opens the screen
 * that the notice type points to and passes type_id along. Purchase notices open order details,
 * and push notices open product details through a Product that carries only the id.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;

import com.zalrobex.common.views.swipelistview.SwipeItemListener;
import com.bridalia.o2bra.common.entity.NoticeBean;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.buy.OrderInfoActivity;
import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.feedsbra.Product;

class NoticeClickListener extends SwipeItemListener {
   final NoticeActivity activity;

   NoticeClickListener(NoticeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(int position) {
      String unread = this.activity.noticeList.get(position).getUnread();
      String type = this.activity.noticeList.get(position).getType();
      String typeId = this.activity.noticeList.get(position).getType_id();
      // Only the value "0" triggers the mark; null, empty or any other value skips it.
      if(!StrUtils.isNullStr(unread) && unread.equals("0")) {
         this.activity.markNoticeRead(this.activity.noticeList.get(position));
      }

      Intent intent = new Intent();
      // type must be non-null here. Any type other than the two below opens nothing, even though
      // the read mark has already been requested.
      if(type.equals("purchase")) {
         intent.setClass(this.activity, OrderInfoActivity.class);
         intent.putExtra("activity_order_type_id", typeId);
         this.activity.startActivity(intent);
      } else if(type.equals("push")) {
         intent.setClass(this.activity, BarInfoActivity.class);
         Product product = new Product();
         product.setId(typeId);
         intent.putExtra("yt.intent.params3", product);
         this.activity.startActivity(intent);
      }

   }
}
