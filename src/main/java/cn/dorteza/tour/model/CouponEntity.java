/*
 * Serializable wrapper pairing one CouponItemEntity with a Result, both exposed through getters
 * only.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class CouponEntity implements Serializable {

	private static final long serialVersionUID = 2154705193589934488L;

	private CouponItemEntity appCoupon;

	private Result result;

	public final Result getResult() {
		return result;
	}

	public final CouponItemEntity getAppCoupon() {
		return appCoupon;
	}
}
