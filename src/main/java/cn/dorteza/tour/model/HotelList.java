/*
 * Page of HotelEntity records that inherits total and paging from ListBean; its Result has no
 * getter.
 */
package cn.dorteza.tour.model;

import java.util.ArrayList;

public class HotelList extends ListBean {

	private static final long serialVersionUID = 1740323233667266875L;

	private ArrayList<HotelEntity> hotels;

	private Result result;

	public final ArrayList<HotelEntity> getHotels() {
		return hotels;
	}

}
