/*
 * Serializable order record holding ids, a numeric status with its text, the guest's mobile and
 * real name, hotel and room ids, and a subject. It also holds day and number counts, check-in,
 * check-out and latest check-in strings, integer money fields, a creation time, a message and a
 * list of nested OrderPrivilege entries. Every field, here and in OrderPrivilege, has one plain
 * getter and one plain setter, with no checks or derived values.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEntity implements Serializable {

	private static final long serialVersionUID = -2710869594340219324L;

	private String orderId;

	private String memberid;

	/**
	 * status is an int code and statusMsg is separate text; nothing here keeps the two consistent.
	 */
	private int status;

	private String statusMsg;

	private String mobile;

	private String realname;

	private String hotelId;

	/**
	 * roomId is a long while hotelId is a String, matching the types used in HotelRoomEntity and
	 * HotelEntity.
	 */
	private long roomId;

	private String subject;

	private int day;

	private int number;

	/**
	 * Check-in and check-out are plain strings; no format is parsed or checked here.
	 */
	private String checkin;

	private String checkout;

	/**
	 * lastCheckinBegin and lastCheckinEnd are two separate strings, and the setters never compare
	 * them, so any order is accepted.
	 */
	private String lastCheckinBegin;

	private String lastCheckinEnd;

	// 现金券抵扣
	private int deductdodocoupon;

	/**
	 * The money fields are independent ints: setting prepay or remain does not update total or
	 * brokerage, so callers must set each one.
	 */
	private int prepay;

	private int remain;

	private int total;

	private int brokerage;

	private String createTime;

	private String msg;

	/**
	 * setOrderPrivileges stores the caller's list itself and getOrderPrivileges returns it, so
	 * both sides share one list.
	 */
	private ArrayList<OrderPrivilege> orderPrivileges;

	public final String getHotelId() {
		return hotelId;
	}

	public final void setDeductdodocoupon(int deductdodocoupon) {
		this.deductdodocoupon = deductdodocoupon;
	}

	public final void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public final void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public final void setOrderPrivileges(
			ArrayList<OrderPrivilege> orderPrivileges) {
		this.orderPrivileges = orderPrivileges;
	}

	public final int getDeductdodocoupon() {
		return deductdodocoupon;
	}

	public final void setDay(int day) {
		this.day = day;
	}

	public final void setRealname(String realname) {
		this.realname = realname;
	}

	public final ArrayList<OrderPrivilege> getOrderPrivileges() {
		return orderPrivileges;
	}

	public final void setNumber(int number) {
		this.number = number;
	}

	public final void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public final int getDay() {
		return day;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getRealname() {
		return realname;
	}

	public final void setPrepay(int prepay) {
		this.prepay = prepay;
	}

	public final void setCheckin(String checkin) {
		this.checkin = checkin;
	}

	public final String getMemberid() {
		return memberid;
	}

	public final void setRemain(int remain) {
		this.remain = remain;
	}

	public final void setCheckout(String checkout) {
		this.checkout = checkout;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setBrokerage(int brokerage) {
		this.brokerage = brokerage;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final long getRoomId() {
		return roomId;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final int getNumber() {
		return number;
	}

	public final void setMsg(String msg) {
		this.msg = msg;
	}

	public final String getCheckin() {
		return checkin;
	}

	public final void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public final String getCheckout() {
		return checkout;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final int getTotal() {
		return total;
	}

	public final void setLastCheckinBegin(String lastCheckinBegin) {
		this.lastCheckinBegin = lastCheckinBegin;
	}

	public final int getPrepay() {
		return prepay;
	}

	public final void setLastCheckinEnd(String lastCheckinEnd) {
		this.lastCheckinEnd = lastCheckinEnd;
	}

	public final int getRemain() {
		return remain;
	}

	public final int getBrokerage() {
		return brokerage;
	}

	public final String getSubject() {
		return subject;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final String getMsg() {
		return msg;
	}

	public final int getStatus() {
		return status;
	}

	public final String getStatusMsg() {
		return statusMsg;
	}

	public final String getMobile() {
		return mobile;
	}

	public final String getLastCheckinBegin() {
		return lastCheckinBegin;
	}

	public final String getLastCheckinEnd() {
		return lastCheckinEnd;
	}

	/**
	 * Static nested class, so an OrderPrivilege holds no reference to an OrderEntity and
	 * serializes on its own. Each entry carries one deduction amount with its type code, type name
	 * and content text.
	 */
	public static class OrderPrivilege implements Serializable {

		private static final long serialVersionUID = 422526271989746699L;

		private int deductMoney;

		/**
		 * deductType and deductTypeName are separate strings; nothing ties the name to the code.
		 */
		private String deductType;

		private String deductTypeName;

		private String deductContent;

		public final int getDeductMoney() {
			return deductMoney;
		}

		public final void setDeductType(String deductType) {
			this.deductType = deductType;
		}

		public final void setDeductMoney(int deductMoney) {
			this.deductMoney = deductMoney;
		}

		public final String getDeductType() {
			return deductType;
		}

		public final void setDeductTypeName(String deductTypeName) {
			this.deductTypeName = deductTypeName;
		}

		public final String getDeductTypeName() {
			return deductTypeName;
		}

		public final void setDeductContent(String deductContent) {
			this.deductContent = deductContent;
		}

		public final String getDeductContent() {
			return deductContent;
		}

	}

}
