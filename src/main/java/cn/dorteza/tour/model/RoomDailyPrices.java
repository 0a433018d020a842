package cn.dorteza.tour.model;

import java.io.Serializable;

/**
 * One day's room offer; price, stock and prepay are whole ints, and day is kept as a string,
 * unparsed.
 */
public class RoomDailyPrices implements Serializable {

	private static final long serialVersionUID = -7208505470121683546L;

	/** 市场价 @Title: price */
	private int price;

	/** 库存 @Title: number */
	private int number;

	/** 退佣 @Title: cashback */
	private int cashback;

	/** 日期 @Title: day */
	private String day;

	/** 结算价(预订金 ) */
	private int prepay;

	/**
	 * @return the price
	 */
	
	public final int getPrice() {
		return price;
	}

	/**
	 * @return the number
	 */
	
	public final int getNumber() {
		return number;
	}

	/**
	 * @return the prepay
	 */
	
	public final int getPrepay() {
		return prepay;
	}

	/**
	 * @return the cashback
	 */
	
	public final int getCashback() {
		return cashback;
	}

	/**
	 * cashback is left out of this text, so logged prices never show it.
	 */
	@Override
	public String toString() {
		return "RoomDailyPrices [市场价(price)=" + price + ", 房间数量(number)="
				+ number + ", day=" + day + ",预付金(prepay)=" + prepay + "]";
	}

}
