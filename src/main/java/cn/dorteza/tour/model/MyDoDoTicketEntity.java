/*
 * Serializable page of MyDoDoTicketItemEntity records with a total, page size, page index and a
 * Result.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyDoDoTicketEntity implements Serializable {

	private static final long serialVersionUID = -7831025869679210027L;

	private Result result;

	private int total;

	private int pageSize;

	private int pageIndex;

	/**
	 * The setter stores the given list itself, so the caller's later changes show through
	 * getDodoCoupons.
	 */
	private ArrayList<MyDoDoTicketItemEntity> dodoCoupons;

	public final int getTotal() {
		return total;
	}

	public final void setDodoCoupons(
			ArrayList<MyDoDoTicketItemEntity> dodoCoupons) {
		this.dodoCoupons = dodoCoupons;
	}

	public final Result getResult() {
		return result;
	}

	public final ArrayList<MyDoDoTicketItemEntity> getDodoCoupons() {
		return dodoCoupons;
	}

}
