package cn.dorteza.tour.model;

import java.io.Serializable;

/**
 * One review. memberId has no getter here, and createtime stays a string, so any date handling is
 * left to the caller.
 */
public class StageCritiqueItemEntity implements Serializable {

	private static final long serialVersionUID = 2734257661092462198L;

	/** 会员ID @Title: memberId */
	private String memberId;

	/** 姓名 @Title: name */
	private String name;

	/** 文本描述 @Title: description */
	private String description;

	/** 点评时间 @Title: createtime */
	private String createtime;

	/** 得分 @Title: ratio */
	private float ratio;

	/**
	 * @return the ratio
	 */

	public final float getRatio() {
		return ratio;
	}

	/**
	 * @return the name
	 */

	public final String getName() {
		return name;
	}

	/**
	 * @return the description
	 */

	public final String getDescription() {
		return description;
	}

	/**
	 * @return the createtime
	 */

	public final String getCreatetime() {
		return createtime;
	}

}
