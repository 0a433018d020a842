/*
 * Serializable room offer holding hotel and room identity, integer totals, a list of
 * RoomDailyPrices and a Result.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AvailRoomEntity implements Serializable {

	private static final long serialVersionUID = 4845378124882933233L;

	private String hotelName;

	private int totalPrepay;

	private int totalBrokerage;

	private int total;

	private int totalRemain;

	private long roomId;

	private String roomName;

	private String hotelId;

	private ArrayList<RoomDailyPrices> dailyPrices;

	private Result result;

	/**
	 * Returns the first daily price whose number is 0, or null when the list is null, empty or has
	 * no such entry; numbers 3, 0, 0 return the second entry.
	 */
	public final RoomDailyPrices getFullDailyPrice() {
		if (dailyPrices != null && dailyPrices.size() > 0) {
			for (RoomDailyPrices rdp : dailyPrices) {
				if (rdp.getNumber() == 0) {
					return rdp;
				}
			}
		}
		return null;
	}

	public final Result getResult() {
		return result;
	}

}
