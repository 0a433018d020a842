package cn.dorteza.tour.model;

import java.io.Serializable;

/**
 * Member profile plus authentication result. mobile has no getter, so only memberId, name, email
 * and result can be read.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = -8240137607404617615L;

	/** 用户memberId @Title: memberId */
	private String memberId;

	/** 用户名 @Title: name */
	private String name;

	/** 电话号码 @Title: mobile */
	private String mobile;

	/** 邮箱 @Title: email */
	private String email;

	/** 用户認證 @Title: result */
	private Result result;

	/**
	 * @return the memberId
	 */

	public final String getMemberId() {
		return memberId;
	}

	/**
	 * @return the name
	 */

	public final String getName() {
		return name;
	}

	/**
	 * @return the email
	 */

	public final String getEmail() {
		return email;
	}

	/**
	 * @return the result
	 */

	public final Result getResult() {
		return result;
	}

}
