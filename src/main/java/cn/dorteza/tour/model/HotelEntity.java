/*
 * Serializable hotel record holding ids, a name, coordinate and address strings, a description, a
 * level, six float measures and a price range. It also holds flags, three cover URLs, phone, memo
 * and notice text, service and spot arrays, and a HotelImage list. Accessors are plain field reads
 * and writes, but coverage is uneven: several fields have only a getter, and level, recommend,
 * priceTo, roomRate, provinceId, notice and spots have none.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelEntity implements Serializable {

	private static final long serialVersionUID = 8851957918393137185L;

	private String hotelId;

	private String name;

	private String placeId;

	/**
	 * Coordinates are strings, so any numeric use needs parsing by the caller.
	 */
	private String longitude;

	private String latitude;

	private String address;

	private String description;

	private int level;

	private float score;

	private float ratescore;

	private float locscore;

	private float sanitscore;

	private float servscore;

	private float distance;

	/**
	 * Only priceFrom has a getter; priceTo, the other end of the range, has none.
	 */
	private int priceFrom;

	private boolean recommend;

	private String coverSrc_s;

	private String coverSrc_m;

	private String coverSrc_l;

	private int scorenum;

	private int priceTo;

	private boolean securepay;

	private String roomRate;

	private String phone;

	private String provinceId;

	private String ordermemo;

	private String notice;

	/**
	 * getServices returns this array itself, so writing into it changes the entity.
	 */
	private String[] services;

	private String[] spots;

	/**
	 * getImgs hands out this list itself, and it stays null until set because no default list is
	 * created.
	 */
	private ArrayList<HotelImage> imgs;

	public final String getHotelId() {
		return hotelId;
	}

	public final void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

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

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * setPhone sits among the getters; its matching getPhone comes further down.
	 */
	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final float getScore() {
		return score;
	}

	public final int getPriceFrom() {
		return priceFrom;
	}

	public final String[] getServices() {
		return services;
	}

	public final String getOrdermemo() {
		return ordermemo;
	}

	/**
	 * The thumb, medium and large getters map to coverSrc_s, coverSrc_m and coverSrc_l.
	 */
	public final String getThumbUrl() {
		return coverSrc_s;
	}

	public final String getMediumCoverSrc() {
		return coverSrc_m;
	}

	public final String getLargeCoverSrc() {
		return coverSrc_l;
	}

	public final ArrayList<HotelImage> getImgs() {
		return imgs;
	}

	public final String getPhone() {
		return phone;
	}

	public final int getScorenum() {
		return scorenum;
	}

	public final boolean isSecurepay() {
		return securepay;
	}

	public final float getDistance() {
		return distance;
	}

	public final float getRatescore() {
		return ratescore;
	}

	public final float getLocscore() {
		return locscore;
	}

	public final float getSanitscore() {
		return sanitscore;
	}

	public final float getServscore() {
		return servscore;
	}
}
