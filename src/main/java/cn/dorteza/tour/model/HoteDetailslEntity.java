/*
 * Serializable wrapper holding one HotelEntity and a Result; only the hotel has a getter.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class HoteDetailslEntity implements Serializable {

	private static final long serialVersionUID = 8851957918393137185L;

	private HotelEntity hotel;

	private Result result;

	public final HotelEntity getHotel() {
		return hotel;
	}

}
