/*
 * Opens OrderEvaluationActivity for one order when its view is clicked, passing the order's id
 * under the activity_class_order_number extra and starting it from the adapter's context.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.buy.Order;
import com.bridalia.o2bra.buy.OrderEvaluationActivity;

class OrderEvalClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final Order order;

    OrderEvalClickListener(OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, OrderEvaluationActivity.class);
        intent.putExtra("activity_class_order_number", this.order.getId());
        this.adapter.context.startActivity(intent);
    }
}
