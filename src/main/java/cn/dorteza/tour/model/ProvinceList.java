package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceList implements Serializable {

	private static final long serialVersionUID = -6509266672460136670L;

	private ArrayList<ProvinceEntity> cities;

	private Result result;

	public final ArrayList<ProvinceEntity> getCities() {
		return cities;
	}

	/**
	 * Returns the same stored list as getCities, not a copy.
	 */
	public final ArrayList<ProvinceEntity> getCityList() {
		return cities;
	}

	public final Result getResult() {
		return result;
	}
}
