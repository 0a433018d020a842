/*
 * Serializable response carrying two separate ProvinceEntity lists, provinces and cities, plus a
 * Result.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceList implements Serializable {

	private static final long serialVersionUID = -6509266672460136670L;

	private ArrayList<ProvinceEntity> provinces;
	private ArrayList<ProvinceEntity> cities;

	private Result result;

	/**
	 * Returns the cities list; getCityList below returns the other list.
	 */
	public final ArrayList<ProvinceEntity> getCities() {
		return cities;
	}

	/**
	 * Returns the provinces, stored apart from the cities.
	 */
	public final ArrayList<ProvinceEntity> getCityList() {
		return provinces;
	}

	public final Result getResult() {
		return result;
	}
}
