/*
 * Maps HotelEntity objects to and from rows of tb_hotel_info, which is keyed by hotelId. Writes go
 * through BaseDao.insert, so saving a hotel whose hotelId is already stored overwrites that row.
 * Reads run through BaseDao.query, copy the shared cursor's columns and close it in finally.
 */
package cn.dorteza.tour.db;

import android.content.ContentValues;
import android.content.Context;

import cn.dorteza.tour.model.HotelEntity;

public final class HotelDao extends BaseDao{

	public HotelDao(Context context) {
		super(context);
	}

	/**
	 * The keys must match the tb_hotel_info column names. If a getter throws, the keys not yet put
	 * stay missing and the partial values are still returned.
	 */
	private static ContentValues toContentValues(final HotelEntity par) {
		ContentValues values = new ContentValues();
		try {
			values.put("hotelId", par.getHotelId());
			values.put("name", par.getName());
			values.put("address", par.getAddress());
			values.put("placeId", par.getPlaceId());
			values.put("longitude", par.getLongitude());
			values.put("latitude", par.getLatitude());
			values.put("phone", par.getPhone());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * <p>
	 * 保存酒店数据
	 * </p>
	 * 
	 * @param par
	 *            保存的数据
	 */
	public final void save(HotelEntity par) {
		insert(toContentValues(par), "tb_hotel_info");
	}	
	
	/**
	 * <p>
	 * 根据酒店ID获取酒店信息
	 * </p>
	 * 
	 */
	public final HotelEntity findById(final String hotelId) {

		// hotelId is the table's primary key, so at most one row can match. Only that first row is
		// read.
		this.cursor = query("SELECT * FROM "
				+ "tb_hotel_info"
				+ " WHERE hotelId= ?;",
				new String[] { hotelId });

		HotelEntity par = null;
		try {

			if (cursor != null && cursor.moveToNext()) {

				par = new HotelEntity();

				par.setHotelId(cursor.getString(cursor
						.getColumnIndex("hotelId")));
				par.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				par.setPlaceId(cursor.getString(cursor
						.getColumnIndex("placeId")));
				par.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				par.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				par.setAddress(cursor.getString(cursor
						.getColumnIndex("address")));
				par.setPhone(cursor.getString(cursor
						.getColumnIndex("phone")));

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor();
		}
		// Null when no row matches or the query failed.
		return par;

	}


	/**
	 * <p>
	 * 根据酒店id查询酒店数据是否存在
	 * </p>
	 * 
	 */
	public final boolean exists(final String hotelId) {
		// count(*) always yields exactly one row, so moveToFirst lands on it. A null cursor from a
		// failed query throws, and the catch turns that into false.
		this.cursor = query("select count(*) from "
				+ "tb_hotel_info"
				+ " WHERE hotelId= ?;",
				new String[] { hotelId });
		try {
			cursor.moveToFirst();
			// For example, one stored row for the id gives a count of 1, so the method returns
			// true.
			return (cursor.getInt(0) > 0);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.closeCursor();
		}

	}	
	
	
}
