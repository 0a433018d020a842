/*
 * Receives the order detail response for MyOrderDetails. On success it parses the JSON with Gson,
 * binds the order and hotel into the activity and caches them through the DAOs; on failure, and
 * after any success, it hides the loading view.
 */
package cn.dorteza.tour.ui.order;

import android.util.Log;
import android.view.View;

import cn.dorteza.tour.db.HotelDao;
import cn.dorteza.tour.db.OrderDao;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.OrderDetail;

import com.google.gson.Gson;

final class OrderDetailCallback extends ApiCallback {
	
	MyOrderDetails myOrderDetails;
	OrderDetailCallback(MyOrderDetails myOrderDetails){
		this.myOrderDetails=myOrderDetails;
	}

	@Override
	protected void onFailure(Throwable t, String strMsg) {
		Log.i("TEST", "获取失败");
		myOrderDetails.loadingLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onStart() {
		// 开始刷新
		Log.i("TEST", "开始获取订单详情数据");
	}

	@Override
	protected void onSuccess(Object obj) {
		String jsonStr = (String) obj;
		Log.i("TEST", jsonStr);
		Gson gson = new Gson();
		OrderDetail orderDetail = gson.fromJson(jsonStr, OrderDetail.class);
		// A response without an order binds and caches nothing; when there is an order, the hotel
		// must be present because its phone is read first.
		if (orderDetail.getOrder() != null) {
			myOrderDetails.phone=orderDetail.getHotel().getPhone();
			myOrderDetails.bindOrder(orderDetail.getOrder(),
					orderDetail.getHotel());
			// 缓存订单和酒店数据到本地
			OrderDao orderDao=new OrderDao(myOrderDetails.activity);
			HotelDao hotelDao=new HotelDao(myOrderDetails.activity);
			// By now myOrderDetails.order is the fetched order, because bindOrder assigns it
			// first. The order row is updated if it is cached and inserted otherwise, while the
			// hotel is inserted only when absent, so a cached hotel keeps its stored values.
			if(orderDao.findById(myOrderDetails.order.getOrderId()) != null){
				orderDao.update(orderDetail.getOrder());
			}else{
				orderDao.save(orderDetail.getOrder());
			}
			if(!hotelDao.exists(myOrderDetails.order.getHotelId())){
				hotelDao.save(orderDetail.getHotel());
			}
		}
		myOrderDetails.loadingLayout.setVisibility(View.INVISIBLE);
	}

}
