/*
 * Serializable room record whose RoomDailyPrices list feeds the derived values: facility labels,
 * availability, minimum count, average price, average cashback text, summed prepay and margin.
 * Each method returns a default when the list is null or empty.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelRoomEntity implements Serializable {

	private static final long serialVersionUID = 6798286909272595744L;

	private long roomId;

	private String hotelId;

	private String name;

	private String description;

	private int unit;

	private String[] facilities;

	private ArrayList<HotelImage> imgs;

	private ArrayList<RoomDailyPrices> dailyPrices;

	/**
	 * Maps each known facility code to a Chinese label followed by a space and skips unknown
	 * codes. For example, ["tv", "wifi", "bathroom"] gives "电视 卫浴 " with a trailing space, and no
	 * facilities gives an empty string.
	 */
	public final String describeFacilities() {
		StringBuffer data = new StringBuffer();
		if (facilities != null && facilities.length > 0) {
			for (String facility : facilities) {
				if ("bathroom".equals(facility)) {
					data.append("卫浴 ");
				} else if ("broadband".equals(facility)) {
					data.append("宽带 ");
				} else if ("tv".equals(facility)) {
					data.append("电视 ");
				} else if ("aircondition".equals(facility)) {
					data.append("空调 ");
				} else if ("freeBreakfast".equals(facility)) {
					data.append("免费早餐 ");
				}
			}
		}
		return data.toString();
	}

	public final long getRoomId() {
		return roomId;
	}

	public final String getName() {
		return name;
	}

	public final int getUnit() {
		return unit;
	}

	public final ArrayList<RoomDailyPrices> getDailyPrices() {
		return dailyPrices;
	}

	public final ArrayList<HotelImage> getImgs() {
		return imgs;
	}

	/**
	 * Returns false as soon as any day has number 0; a null or empty list returns true.
	 */
	public final boolean hasRoomsEveryDay() {
		if (dailyPrices != null && dailyPrices.size() > 0) {
			for (RoomDailyPrices dailyPrice : dailyPrices) {
				if (dailyPrice.getNumber() == 0)
					return false;
			}
			return true;
		} else
			return true;
	}

	public final int getMinNumber() {
		int data = 0;
		if (dailyPrices != null && dailyPrices.size() > 0) {
			for (int i = 0; i < dailyPrices.size(); i++) {
				// Seeding from the first entry is needed because data starts at 0 and would
				// otherwise stay the minimum. Numbers 5, 2, 7 give 2, and an empty list gives 0.
				if (i == 0) {
					data = dailyPrices.get(i).getNumber();
				}
				data = dailyPrices.get(i).getNumber() > data ? data
						: dailyPrices.get(i).getNumber();
			}
		}
		return data;
	}

	public final int getAvgPrice() {
		int data = 0;
		if (dailyPrices != null && dailyPrices.size() > 0) {
			int count = 0;
			for (RoomDailyPrices dailyPrice : dailyPrices) {
				count += dailyPrice.getPrice();
			}
			// Integer division runs before Math.round, so the average is truncated: prices 100 and
			// 101 give 201 / 2 = 100.
			data = Math.round(count / dailyPrices.size());
		}
		return data;
	}

	/**
	 * Averages getCashback rather than the price, truncating the same way, and appends 元; with no
	 * entries the result is "0元".
	 */
	public final String getAvgPriceText() {
		String data = "0元";
		if (dailyPrices != null && dailyPrices.size() > 0) {
			int count = 0;
			for (RoomDailyPrices dailyPrice : dailyPrices) {
				count += dailyPrice.getCashback();
			}
			data = Math.round(count / dailyPrices.size()) + "元";
		}
		return data;
	}

	public final int getTotalDailyQuota() {
		int data = 0;
		if (dailyPrices != null && dailyPrices.size() > 0) {
			for (RoomDailyPrices dailyPrice : dailyPrices) {
				data += dailyPrice.getPrepay();
			}
		}
		return data;
	}

	/**
	 * Subtracts the summed prepay from the summed price and clamps the result at 0. Prices 300 and
	 * 300 with prepay 100 and 100 give 400, and prepay above price gives 0.
	 */
	public final int getDailyMargin() {
		int data = 0;
		if (dailyPrices != null && dailyPrices.size() > 0) {
			int countPrice = 0;
			int countPrepay = 0;
			for (RoomDailyPrices dailyPrice : dailyPrices) {
				countPrice += dailyPrice.getPrice();
				countPrepay += dailyPrice.getPrepay();
			}
			data = countPrice - countPrepay;
		}
		return data > 0 ? data : 0;
	}
}
