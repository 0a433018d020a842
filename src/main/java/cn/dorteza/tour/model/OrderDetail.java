/*
 * Serializable wrapper pairing one OrderEntity with its HotelEntity and a Result; the Result has
 * no getter.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class OrderDetail implements Serializable {

	private static final long serialVersionUID = 8826831507687606117L;

	private OrderEntity order;

	private HotelEntity hotel;

	private Result result;

	public final HotelEntity getHotel() {
		return hotel;
	}

	public final OrderEntity getOrder() {
		return order;
	}

}
