/*
 * Serializable holder of two strings, helpTitle and helpCenter, each read and written through
 * plain getters and setters.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class AssistCenterEntity implements Serializable {

	private static final long serialVersionUID = -7310340481501402098L;

	private String helpTitle;

	private String helpCenter;

	public final String getHelpTitle() {
		return helpTitle;
	}

	public final void setHelpTitle(String helpTitle) {
		this.helpTitle = helpTitle;
	}

	public final String getHelpCenter() {
		return helpCenter;
	}

	public final void setHelpCenter(String helpCenter) {
		this.helpCenter = helpCenter;
	}

}
