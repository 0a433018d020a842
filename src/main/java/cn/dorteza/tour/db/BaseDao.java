/*
 * Shared base for the table-access classes. Each subclass gets the database handle from
 * YddStationApplicaotion.getInstance() and runs its writes and queries through the protected
 * helpers here. insert, insertAll, query, execSql and clearTable all hold one static lock, so
 * these calls from different DAO instances never interleave. A query leaves its result in the
 * instance's cursor field, and the caller reads it and then calls closeCursor. Exceptions are
 * printed and swallowed, so callers get a default return value instead of an exception.
 */
package cn.dorteza.tour.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.dorteza.tour.app.YddStationApplicaotion;

import java.util.ArrayList;

/**
 * <p>
 * 持久层基类
 * </p>
 * 
 */
public abstract class BaseDao {

	/**
	 * Static, so a single lock object covers every instance of every subclass in the process.
	 */
	private static final Object LOCK = new Object();

	/**
	 * Per-instance slot written by query and clearTable and released by closeCursor. Each new
	 * query overwrites it, so the previous cursor has to be closed first or it is no longer
	 * reachable from here.
	 */
	protected Cursor cursor;
	
	protected Context context;
	
	protected SQLiteDatabase database;

	/**
	 * <p>
	 * 初始化，获取数据库引用
	 * </p>
	 * 
	 */
	public BaseDao(Context context) {
		if (this.context == null)
			this.context = context;
		if (this.database == null)
			this.database = YddStationApplicaotion.getInstance().getDatabase();
	}

	/**
	 * <p>
	 * 保存数据
	 * </p>
	 * 
	 * @param values
	 *            值对象
	 * @return 主键id
	 */
	protected final long insert(final ContentValues values,
			final String tableName) {

		// Stays 0 only if replace throws. SQLiteDatabase.replace reports its own failures by
		// returning -1.
		long id = 0L;
		synchronized (LOCK) {
			try {
				// replace removes any existing row whose primary or unique key conflicts, then
				// inserts. A save with an existing key therefore overwrites that row; for example,
				// saving an order whose orderId is already stored replaces it.
				id = database.replace(tableName, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return id;

	}

	/**
	 * <p>
	 * 保存数据
	 * </p>
	 * 
	 * @param contentValuesList
	 *            ContentValues数据集
	 * @return 最后一条记录的主键id
	 */
	protected final long insertAll(final ArrayList<ContentValues> contentValuesList,
			final String tableName) {

		// -3 is returned for an empty list. Otherwise the result is the row id from the last
		// replace that ran before the loop ended or threw.
		long id = -3L;

		synchronized (LOCK) {

			try {
				// The whole batch runs in one transaction. If any replace throws,
				// setTransactionSuccessful is skipped and endTransaction rolls back every row of
				// the batch.
				database.beginTransaction();
				for (ContentValues values : contentValuesList) {					
					id = database.replace(tableName, null, values);
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					database.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		return id;

	}

	/**
	 * <p>
	 * 查询数据
	 * </p>
	 * 
	 * @param sql
	 *            带占位符的sql语句
	 * @param selectionArgs
	 *            值集合
	 * @return 数据游标
	 */
	protected final Cursor query(final String sql,
			final String[] selectionArgs) {

		synchronized (LOCK) {

			try {
				this.database.beginTransaction();
				cursor = this.database.rawQuery(sql, selectionArgs);
				this.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				this.database.endTransaction();
			}

		}

		// If rawQuery throws, the field keeps whatever it held before, which may be null. Callers
		// that dereference it catch the resulting exception.
		return cursor;

	}

	/**
	 * Synchronizes on this instance rather than on LOCK. The isClosed check lets callers close the
	 * same cursor twice, as findByPlaceId does, without error.
	 */
	protected final synchronized void closeCursor() {

		if (this.cursor != null) {
			if (!this.cursor.isClosed()) {
				this.cursor.close();
			}
		}

	}

	/**
	 * <p>
	 * 执行sql语句
	 * </p>
	 * 
	 * @param sql
	 *            sql语句
	 */
	public final void execSql(final String sql) {

		// The outer try catches a failure of beginTransaction itself. The inner one rolls back
		// when execSQL throws.
		synchronized (LOCK) {
			try {
				this.database.beginTransaction();
				try {
					this.database.execSQL(sql);
					this.database.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					this.database.endTransaction();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Empties a table but keeps its definition. Returns false for a null name, for a name absent
	 * from sqlite_master, or when the existence check fails. flag becomes true as soon as the
	 * table is found, before the delete runs.
	 */
	public final boolean clearTable(final String tableName) {

		boolean flag = false;

		synchronized (LOCK) {

			if (tableName != null) {

				String checkSQL = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
				try {
					this.cursor = this.database.rawQuery(checkSQL,
							new String[] { tableName.trim() });
					if (this.cursor.moveToNext()) {
						int count = this.cursor.getInt(0);

						if (count > 0) {
							flag = true;
						} else {
							// Returns from inside the try block, so the finally block still closes
							// the check cursor.
							return flag;
						}
						try {
							// A null where clause makes delete remove every row.
							this.database.delete(tableName,
									null, null);
							flag = true;
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					this.closeCursor();
				}
			}

		}
		return flag;

	}

}
