/*
 * Serializable page of OrderEntity orders with a total, paging fields and a Result. Only the total
 * and the orders list have getters.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderList implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total;

	private int pageSize;

	private int pageIndex;

	private ArrayList<OrderEntity> orders;

	private Result result;

	public final int getTotal() {
		return total;
	}

	public final ArrayList<OrderEntity> getOrders() {
		return orders;
	}

}
