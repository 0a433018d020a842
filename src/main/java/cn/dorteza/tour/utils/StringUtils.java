/*
 * Checks whether text begins with a digit; null and empty strings give false.
 */
package cn.dorteza.tour.utils;

public final class StringUtils {

	/** 以数字开头（手机号登录名）时为true */
	public static boolean isNumberBegin(String text) {
		return text != null && text.length() > 0 && Character.isDigit(text.charAt(0));
	}
}
