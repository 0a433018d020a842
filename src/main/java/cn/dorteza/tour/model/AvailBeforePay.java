/*
 * Serializable result holder with a status, an order id, four integer amounts and a nested Result.
 * Only status, prepay and result have getters here.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class AvailBeforePay implements Serializable {

	private static final long serialVersionUID = 4845378124882933233L;

	private String status;

	private String orderid;

	private int total;

	private int brokerage;

	private int prepay;

	private int remain;

	private Result result;

	public final String getStatus() {
		return status;
	}

	public final int getPrepay() {
		return prepay;
	}

	public final Result getResult() {
		return result;
	}
}
