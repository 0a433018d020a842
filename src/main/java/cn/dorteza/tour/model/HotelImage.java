/*
 * Serializable image record with a name and three source strings, imgSrc_s, imgSrc_m and imgSrc_l.
 * Only the name and the _m and _l sources have getters.
 */
package cn.dorteza.tour.model;

import java.io.Serializable;

public class HotelImage implements Serializable {

	private static final long serialVersionUID = -7795942635063047246L;

	private String imgName;

	private String imgSrc_s;

	private String imgSrc_m;

	private String imgSrc_l;

	public final String getImgName() {
		return imgName;
	}

	public final String getMediumImgSrc() {
		return imgSrc_m;
	}

	public final String getLargeImgSrc() {
		return imgSrc_l;
	}

}
