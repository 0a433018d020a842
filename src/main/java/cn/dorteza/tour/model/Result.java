package cn.dorteza.tour.model;

import java.io.Serializable;

/**
 * Status of an API call; result nests a further Result and stays null unless filled in.
 */
public class Result implements Serializable {
	private static final long serialVersionUID = -2163034232801257438L;
	private boolean success;
	private String errorCode;
	private String errorMsg;
	private Result result;

	/**
	 * @return the success
	 */
	public final boolean isSuccess() {
		return success;
	}

	/**
	 * @return the errorCode
	 */
	public final String getErrorCode() {
		return errorCode;
	}

	/**
	 * @return the errorMsg
	 */
	public final String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * @return the result
	 */
	public final Result getResult() {
		return result;
	}

}
