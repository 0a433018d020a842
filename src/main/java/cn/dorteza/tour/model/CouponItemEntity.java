/*
 * Serializable coupon record with an id, member id, code and two integer amounts. Only mid and
 * userMoney have getters.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class CouponItemEntity implements Serializable {

	private static final long serialVersionUID = 8745302537220479144L;

	private String id;

	// 会员id
	private String mid;

	// 券码
	private String promoCode;

	// 券金额
	private int suMoney;

	// 使用该券后能抵用的金额
	private int userMoney;

	public final String getMid() {
		return mid;
	}

	public final int getUserMoney() {
		return userMoney;
	}

}
