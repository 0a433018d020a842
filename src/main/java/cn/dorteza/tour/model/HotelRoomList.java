/*
 * Serializable wrapper holding a Result and a list of HotelRoomEntity rooms, each exposed by a
 * getter.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelRoomList implements Serializable {

	private static final long serialVersionUID = 5348763448852094276L;

	private Result result;

	private ArrayList<HotelRoomEntity> rooms;

	public final ArrayList<HotelRoomEntity> getRooms() {
		return rooms;
	}

	public final Result getResult() {
		return result;
	}

}
