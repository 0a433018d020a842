/*
 * Abstract serializable base holding total, page size and page index; only total has a getter.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public abstract class ListBean implements Serializable {

	private static final long serialVersionUID = 3688165601227172742L;

	private int total;

	private int pageSize;

	private int pageIndex;

	public final int getTotal() {
		return total;
	}

}
