/*
 * Serializable pair of a hotel id and an image path string, with getters and a toString that
 * prints both fields.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class HotelCmses implements Serializable {

	private static final long serialVersionUID = -2601621975716512511L;

	private String hotelId;

	private String imgpath;

	public final String getHotelId() {
		return hotelId;
	}

	public final String getImgpath() {
		return imgpath;
	}

	@Override
	public String toString() {
		return "HotelCmses [hotelId=" + hotelId + ", imgpath=" + imgpath + "]";
	}

}
