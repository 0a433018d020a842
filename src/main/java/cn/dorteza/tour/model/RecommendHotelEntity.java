package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response for recommended hotels; this class has no setters, so hotelCmses and result are
 * read-only to callers.
 */
public class RecommendHotelEntity implements Serializable {

	private static final long serialVersionUID = -3478659887727349832L;

	/**
	 * 推荐酒店列表 @Title: hotelCmses
	 */
	private ArrayList<HotelCmses> hotelCmses;

	/**
	 * @return the hotelCmses
	 */
	public final ArrayList<HotelCmses> getHotelCmses() {
		return hotelCmses;
	}

	/** 返回结果 @Title: result */
	private Result result;

	/**
	 * @return the result
	 */
	public final Result getResult() {
		return result;
	}

}
