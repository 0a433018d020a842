package cn.dorteza.tour.model;

/**
 * Holds one text value; unlike the other model classes it is not Serializable.
 */
public class StringHolder {

	/**
	 * 返回数据 @Title: text
	 */
	private String text;

	/**
	 * 获取数据
	 * 
	 * @return the text
	 */
	public final String getText() {
		return text;
	}

}
