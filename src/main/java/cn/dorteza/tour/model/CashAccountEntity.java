/*
 * Serializable page of cash-account entries with a total, an available rebate total, paging
 * fields, a list of CashAccountItemEntity and a Result.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CashAccountEntity implements Serializable {

	private static final long serialVersionUID = -5956976883094917683L;

	private int total;

	private int availRebateTotal;

	private int pageSize;

	private int pageIndex;

	/**
	 * The getter returns the same list the setter stored, so changes through either reference are
	 * shared.
	 */
	private ArrayList<CashAccountItemEntity> rebates;

	private Result result;

	public final int getAvailRebateTotal() {
		return availRebateTotal;
	}

	public final void setRebates(ArrayList<CashAccountItemEntity> rebates) {
		this.rebates = rebates;
	}

	public final int getTotal() {
		return total;
	}

	public final ArrayList<CashAccountItemEntity> getRebates() {
		return rebates;
	}

}
