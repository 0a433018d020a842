/*
 * Serializable record of one coupon entry holding a detail id, coupon id, type, usable-range list,
 * expiration, status and member id.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.List;

public class MyDoDoTicketItemEntity implements Serializable {

	private static final long serialVersionUID = -9071492958368533609L;

	// 券id
	private String couponDetailId;

	private String couponId;

	// 券类型
	private String couponType;

	// 使用范围
	private List<String> usableRange;

	// 过期时间
	private String expiration;

	/**
	 * memberId is the only field in this class without a getter.
	 */
	private String memberId;

	// 券状态
	private String status;

	public final String getCouponDetailId() {
		return couponDetailId;
	}

	public final String getCouponId() {
		return couponId;
	}

	public final String getCouponType() {
		return couponType;
	}

	public final List<String> getUsableRange() {
		return usableRange;
	}

	/**
	 * Expiration is returned as a raw string; no date parsing happens here.
	 */
	public final String getExpiration() {
		return expiration;
	}

	public final String getStatus() {
		return status;
	}

}
