/*
 * Opens MyOrderDetails for a tapped order row. Only items that the adapter returns as OrderEntity
 * are handled, and items of any other type are ignored. The order and its list position travel as
 * extras, and the screen is started for a result with request code 102 so that the calling
 * activity can match the reply.
 */
package cn.dorteza.tour.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.OrderEntity;
import cn.dorteza.tour.ui.order.MyOrderDetails;

final class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyOrder order;

	MyOrderItemClickListener(MyOrder order) {
		this.order = order;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getAdapter().getItem(position) instanceof OrderEntity) {
			OrderEntity orderEntity = (OrderEntity) parent.getAdapter().getItem(position);
			Intent intent = new Intent(order.getContext(), MyOrderDetails.class);
			intent.putExtra("cn.dorteza.tour.myorder", orderEntity);
			intent.putExtra("cn.dorteza.tour.myorder.entity.position", position);
			((Activity) order.getContext()).startActivityForResult(intent, 102);
			((Activity) order.getContext()).overridePendingTransition(
					R.anim.trans_right_in, R.anim.trans_left_out);
		}
	}
}
