/*
 * Serializable place record whose ids, coordinate strings, name and English name each have a
 * getter and setter, while flag and distance have neither.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class ProvinceEntity implements Serializable {

	private static final long serialVersionUID = 2322612660022079029L;

	private String placeId;

	/**
	 * Coordinates are strings, as in HotelEntity, so numeric use needs parsing.
	 */
	private String longitude;

	private String latitude;

	private String provinceId;

	private String name;

	private String englishName;

	/**
	 * flag has no accessor, so code here never reads it.
	 */
	private int flag;

	/**
	 * distance is a double here, whereas HotelEntity keeps it as a float.
	 */
	private double distance;

	public final String getPlaceId() {
		return placeId;
	}

	public final void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

	public final String getLongitude() {
		return longitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final String getLatitude() {
		return latitude;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final String getProvinceId() {
		return provinceId;
	}

	public final void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getEnglishName() {
		return englishName;
	}

	public final void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

}
