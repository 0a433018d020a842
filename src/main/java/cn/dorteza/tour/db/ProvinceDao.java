/*
 * Holds place rows in tb_province_info, where flag 1 marks entries from getCityList and flag 2
 * marks entries from getCities. findNearest looks up flag 1 rows by name only to obtain a
 * provinceId; the finders return flag 2 rows, and findByPlaceId and count2 cover both kinds.
 * findNearest resolves the caller's position to a flag 2 row. It tries a name-prefix match first,
 * then the nearest row sharing the provinceId of a flag 1 name match, and with no name the nearest
 * row overall. Each finder reads the shared cursor and closes it in finally.
 */
package cn.dorteza.tour.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.dorteza.tour.model.ProvinceEntity;
import cn.dorteza.tour.model.ProvinceList;
import cn.dorteza.tour.utils.GeoUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * <p>
 * 省份信息
 * </p>
 * 
 */
public final class ProvinceDao extends BaseDao {

	public ProvinceDao(Context context) {
		super(context);
	}

	/**
	 * The flag argument is stored in the flag column, and the finders filter on it.
	 */
	private static ContentValues toContentValues(final ProvinceEntity par,
			final int flag) {
		ContentValues values = new ContentValues();
		try {
			values.put("provinceId", par.getProvinceId());
			values.put("name", par.getName());
			values.put("englishName", par.getEnglishName());
			values.put("placeId", par.getPlaceId());
			values.put("longitude", par.getLongitude());
			values.put("latitude", par.getLatitude());
			values.put("flag", flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * <p>
	 * 保存省份数据
	 * </p>
	 * 
	 * @param cities
	 *            保存的数据
	 */
	public final void saveAll(ProvinceList cities) {
		try {

			ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
			// Entries from getCityList are written with flag 1 and those from getCities with flag
			// 2. Both go into one insertAll transaction. The table's only key is the autoincrement
			// pId, so each call adds rows instead of overwriting earlier ones.
			for (ProvinceEntity province : cities.getCityList()) {
				ContentValues values = toContentValues(province, 1);
				contentValuesList.add(values);
			}
			for (ProvinceEntity city : cities.getCities()) {
				ContentValues values = toContentValues(city, 2);
				contentValuesList.add(values);
			}
			insertAll(contentValuesList, "tb_province_info");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <p>
	 * 找出最近的城市
	 * </p>
	 * 
	 */
	public final ProvinceEntity findNearest(String cityName, String latitude, String longitude) {

		// calculateDistance receives (longitude,
		// latitude) of the caller, then of the row. The result always carries the caller's
		// coordinates, not the city's, and englishName "当前".
		ProvinceEntity ci = null;
		// i counts the distance candidates seen. It lets the first candidate seed minDis whatever
		// its distance.
		int i = 0;
		double minDis = 0;
		try {

			// A null or empty name scans every flag 2 row and keeps the nearest.
			if (TextUtils.isEmpty(cityName)) {
				cursor = query(
						"SELECT * FROM " + "tb_province_info"
								+ " WHERE flag=2", null);
				while (cursor.moveToNext()) {
					i++;
					String cityLatitude = cursor.getString(cursor
							.getColumnIndex("latitude"));
					String cityLongitude = cursor.getString(cursor
							.getColumnIndex("longitude"));
					double dis = GeoUtils.calculateDistance(
							Double.parseDouble(longitude), Double.parseDouble(latitude),
							Double.parseDouble(cityLongitude), Double.parseDouble(cityLatitude));
					// Because the test is <=, later rows win ties. For distances 5, 3, 3 the first
					// row seeds 5, the second lowers it to 3, and the third also qualifies, so the
					// third row is returned.
					if ((i == 1) || (dis <= minDis)) {
						minDis = dis;
						ci = new ProvinceEntity();
						ci.setEnglishName("当前");
						ci.setLatitude(latitude);
						ci.setLongitude(longitude);
						ci.setPlaceId(cursor.getString(cursor
								.getColumnIndex("placeId")));
						ci.setName(cursor.getString(cursor
								.getColumnIndex("name")));
						ci.setProvinceId(cursor.getString(cursor
								.getColumnIndex("provinceId")));
					}
				}
			} else {
				// Appending % makes LIKE a prefix match on name. The name is passed as a bound
				// argument.
				cursor = query(
						"SELECT * FROM " + "tb_province_info"
								+ " WHERE flag=2 AND name LIKE ?",
						new String[] { cityName + "%" });
				// Returning here still runs the finally block.
				if (cursor == null)
					return null;
				// Only the first matching row is used. There is no ORDER BY, so which row comes
				// first is left to SQLite.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					ci = new ProvinceEntity();
					ci.setEnglishName("当前");
					ci.setLatitude(latitude);
					ci.setLongitude(longitude);
					ci.setPlaceId(cursor.getString(cursor
							.getColumnIndex("placeId")));
					ci.setName(cursor.getString(cursor.getColumnIndex("name")));
					ci.setProvinceId(cursor.getString(cursor
							.getColumnIndex("provinceId")));

					return ci;
				} else {
					// 名称不匹配时按所属省份查找最近的城市
					closeCursor();
					// Falls back to treating the name as a flag 1 entry and searches among the
					// flag 2 rows that share its provinceId.
					cursor = query(
							"SELECT provinceId FROM "
									+ "tb_province_info"
									+ " WHERE flag=1 AND name LIKE ?",
							new String[] { cityName + "%" });
					// When no flag 1 row matches either, the result is null.
					if (cursor.moveToNext()) {
						// The province cursor is kept in a local because the next assignment
						// replaces the shared field. cursor.getString(0) is evaluated while
						// building the new query, before that reassignment. So the provinceId is
						// read before the province cursor is closed.
						Cursor provinces = cursor;
						cursor = query(
								"SELECT * FROM "
										+ "tb_province_info"
										+ " WHERE flag=2 AND provinceId LIKE '"
										+ cursor.getString(0) + "'", null);
						provinces.close();
						// i is still 0 on this path, so the first row of this province seeds
						// minDis.
						while (cursor.moveToNext()) {
							i++;
							String cityLatitude = cursor.getString(cursor
									.getColumnIndex("latitude"));
							String cityLongitude = cursor.getString(cursor
									.getColumnIndex("longitude"));
							double dis = GeoUtils.calculateDistance(
									Double.parseDouble(longitude),
									Double.parseDouble(latitude),
									Double.parseDouble(cityLongitude),
									Double.parseDouble(cityLatitude));
							if ((i == 1) || (dis <= minDis)) {
								minDis = dis;
								ci = new ProvinceEntity();
								ci.setEnglishName("当前");
								ci.setLatitude(latitude);
								ci.setLongitude(longitude);
								ci.setPlaceId(cursor.getString(cursor
										.getColumnIndex("placeId")));
								ci.setName(cursor.getString(cursor
										.getColumnIndex("name")));
								ci.setProvinceId(cursor.getString(cursor
										.getColumnIndex("provinceId")));
							}
						}
					} else {
						ci = null;
					}
				}
			}

		} catch (Exception e) {
			// A null or non-numeric coordinate passed to Double.parseDouble ends up here. ci keeps
			// whichever candidate had been chosen before the exception.
			MobclickAgent.reportError(context, e.toString());
		} finally {
			closeCursor();
		}

		return ci;
	}

	/**
	 * <p>
	 * 获取所有
	 * </p>
	 * 
	 */
	public final ArrayList<ProvinceEntity> findAll() {

		// Created up front, so the caller gets an empty list, never null, when there are no rows
		// or the query fails.
		ArrayList<ProvinceEntity> provinces = new ArrayList<ProvinceEntity>();

		try {
			// Only flag 2 rows are returned, sorted by englishName.
			this.cursor = this.query(
					"select * from " + "tb_province_info"
							+ " WHERE flag=2 ORDER BY englishName;", null);

			while (cursor.moveToNext()) {

				ProvinceEntity ci = new ProvinceEntity();
				ci.setEnglishName(cursor.getString(cursor
						.getColumnIndex("englishName")));
				ci.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				ci.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				ci.setPlaceId(cursor.getString(cursor.getColumnIndex("placeId")));
				ci.setName(cursor.getString(cursor.getColumnIndex("name")));
				ci.setProvinceId(cursor.getString(cursor
						.getColumnIndex("provinceId")));

				provinces.add(ci);

			}

		} catch (Exception e) {
			e.printStackTrace();
			MobclickAgent.reportError(context, e.toString());
		} finally {
			this.closeCursor();
		}

		return provinces;

	}

	/**
	 * <p>
	 * 总条数
	 * </p>
	 */
	public final int count2() {
		// Counts rows of both flags. Stays -1 when the query or read fails.
		int count = -1;
		try {
			this.cursor = this.query("select count(1) from "
					+ "tb_province_info" + ";", null);
			cursor.moveToFirst();

			count = cursor.getInt(0);
		} catch (Exception e) {
			MobclickAgent.reportError(context, e.toString());
		} finally {
			this.closeCursor();
		}
		return count;
	}

	/**
	 * <p>
	 * 根据基站ID获取城市信息
	 * </p>
	 * 
	 */
	public final ProvinceEntity findByPlaceId(final String placeId) {

		ProvinceEntity ci = null;

		try {

			// Matches on placeId without a flag filter, so a row of either kind can be returned.
			// Only the first match is used.
			this.cursor = query("SELECT * FROM "
					+ "tb_province_info" + " WHERE placeId= ?;",
					new String[] { placeId });

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					ci = new ProvinceEntity();
					ci.setEnglishName(cursor.getString(cursor
							.getColumnIndex("englishName")));
					ci.setLatitude(cursor.getString(cursor
							.getColumnIndex("latitude")));
					ci.setLongitude(cursor.getString(cursor
							.getColumnIndex("longitude")));
					ci.setPlaceId(cursor.getString(cursor.getColumnIndex("placeId")));
					ci.setName(cursor.getString(cursor.getColumnIndex("name")));
					ci.setProvinceId(cursor.getString(cursor
							.getColumnIndex("provinceId")));
				}
				// The finally block closes the cursor again, which has no effect because
				// closeCursor skips cursors that are already closed.
				this.closeCursor();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor();
		}

		return ci;

	}

	/**
	 * <p>
	 * 根据名称查询城市数据
	 * </p>
	 * 
	 */
	public final ProvinceEntity findByName(final String name) {
		ProvinceEntity ci = null;
		try {
			// Prefix match on flag 2 names. The first of possibly several matches is returned, in
			// no defined order.
			this.cursor = query("SELECT * FROM "
					+ "tb_province_info"
					+ " WHERE flag=2 AND name like ?;",
					new String[] { name + "%" });

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				ci = new ProvinceEntity();
				ci.setEnglishName(cursor.getString(cursor
						.getColumnIndex("englishName")));
				ci.setLatitude(cursor.getString(cursor
						.getColumnIndex("latitude")));
				ci.setLongitude(cursor.getString(cursor
						.getColumnIndex("longitude")));
				ci.setPlaceId(cursor.getString(cursor.getColumnIndex("placeId")));
				ci.setName(cursor.getString(cursor.getColumnIndex("name")));
				ci.setProvinceId(cursor.getString(cursor
						.getColumnIndex("provinceId")));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor();
		}
		return ci;
	}

}
