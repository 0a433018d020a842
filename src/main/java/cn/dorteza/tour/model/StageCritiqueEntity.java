package cn.dorteza.tour.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of reviews for a hotel plus its score breakdown. Only the four ratio scores and reviews
 * have getters; hotelId, total, paging fields, score and result cannot be read outside this class.
 */
public class StageCritiqueEntity implements Serializable {

	private static final long serialVersionUID = 5667455626088208900L;

	/** 酒店ID @Title: hotelId */
	private String hotelId;

	/** 点评数量 @Title: total */
	private int total;

	/** 单页点评数量 @Title: pageSize */
	private int pageSize;

	/** 当前页码 @Title: pageIndex */
	private int pageIndex;

	/** 点评总得分 @Title: score */
	private float score;

	/** 得分占比 @Title: ratescore */
	private float ratescore;

	/** 位置得分占比 @Title: locscore */
	private float locscore;

	/** 卫生得分占比 @Title: sanitscore */
	private float sanitscore;

	/** 服务得分占比 @Title: servscore */
	private float servscore;

	/** 点评详情 @Title: reviews */
	private ArrayList<StageCritiqueItemEntity> reviews;

	/** 返回结果 @Title: result */
	private Result result;

	/**
	 * @return the ratescore
	 */

	public final float getRatescore() {
		return ratescore;
	}

	/**
	 * @return the locscore
	 */

	public final float getLocscore() {
		return locscore;
	}

	/**
	 * @return the sanitscore
	 */

	public final float getSanitscore() {
		return sanitscore;
	}

	/**
	 * @return the servscore
	 */

	public final float getServscore() {
		return servscore;
	}

	/**
	 * @return the reviews
	 */

	public final ArrayList<StageCritiqueItemEntity> getReviews() {
		// Stays null unless the list was filled in, so check before iterating.
		return reviews;
	}

}
