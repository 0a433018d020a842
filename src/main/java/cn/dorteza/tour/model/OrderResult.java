/*
 * Serializable response carrying an OrderEntity and a Result, plus a token string that has no
 * getter.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class OrderResult implements Serializable {

	private static final long serialVersionUID = 5031870333228080583L;

	private String token;

	private OrderEntity order;

	private Result result;

	public final OrderEntity getOrder() {
		return order;
	}

	public final Result getResult() {
		return result;
	}

}
