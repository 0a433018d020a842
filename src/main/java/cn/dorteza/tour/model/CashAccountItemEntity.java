/*
 * Serializable record of one cash entry holding an id, description, mode, integer amount and
 * creation-time string. Every field except mode has a getter.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class CashAccountItemEntity implements Serializable {

	private static final long serialVersionUID = -6226727675306473488L;

	// 现金交易或操作流水号
	private int id;

	// 现金交易描述
	private String description;

	// 操作模式
	private String mode;

	// 入账/扣款金额
	private int money;

	// 操作时间
	private String createtime;

	public final int getId() {
		return id;
	}

	public final String getDescription() {
		return description;
	}

	public final int getMoney() {
		return money;
	}

	public final String getCreatetime() {
		return createtime;
	}

}
