/*
 * Stand-in for the AMap location SDK (not the real library): a position with the province and
 * city names that a run gives it.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String province;

	private String city;

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
