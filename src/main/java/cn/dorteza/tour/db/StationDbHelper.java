/*
 * Creates and versions the SQLite file DortezaStation.db behind the DAOs' tables. A first open
 * creates three tables: tb_province_info, tb_my_order and tb_hotel_info. Their column names are
 * the keys the DAO classes put and read. An upgrade drops all three tables and creates them again,
 * so every locally stored order, hotel and place row is discarded.
 */
package cn.dorteza.tour.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class StationDbHelper extends SQLiteOpenHelper {

	public final String logTag = "DB_Log";

	public StationDbHelper(Context context) {
		// Schema version 2. Raising this number makes SQLiteOpenHelper call onUpgrade on devices
		// that have an older file.
		super(context, "DortezaStation.db", null, 2);
	}

	private static void createTables(final SQLiteDatabase database) {
		// The only key here is the autoincrement pId. Replace-based inserts into this table
		// therefore never conflict, and each insert adds a row.
		database
				.execSQL("CREATE TABLE "
						+ "tb_province_info"
						+ " ("
						+ "[pId] INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "[placeId] TEXT," // 地区编号
						+ "[provinceId] TEXT NOT NULL," // 省份Id
						+ "[name] TEXT,"
						+ "[englishName] TEXT,"
						+ "[longitude] TEXT," // 经度
						+ "[latitude] TEXT," // 纬度
						+ "[flag] INTEGER"
						+ ");");

		Log.i("DB_Log", "create table tb_province_info!");

		// orderId as primary key is what lets a replace with the same orderId overwrite an order.
		// The status column is TEXT, while OrderDao writes and reads it as an int.
		database
				.execSQL("CREATE TABLE "
						+ "tb_my_order"
						+ " ("
						+ "[orderId]  TEXT PRIMARY KEY,"
						+ "[roomId]  TEXT,"
						+ "[number]  INTEGER,"
						+ "[checkin]  TEXT,"
						+ "[checkout]  TEXT,"
						+ "[total]  INTEGER,"
						+ "[prepay]  INTEGER,"
						+ "[remain]  INTEGER,"
						+ "[brokerage]  INTEGER,"
						+ "[subject]  TEXT,"
						+ "[createTime]  TEXT,"
						+ "[msg]  TEXT,"
						+ "[status]  TEXT,"
						+ "[day]  INTEGER,"
						+ "[realname]  TEXT,"
						+ "[statusMsg]  TEXT,"
						+ "[memberid]  TEXT,"
						+ "[mobile]  TEXT,"
						+ "[lastCheckinBegin]  TEXT,"
						+ "[lastCheckinEnd]  TEXT,"
						+ "[deductContent] TEXT," 
						+ "[hotelId] TEXT,"
						+ "[deductdodocoupon] INTEGER,"
						+ "[deductMoney]  INTEGER,"
						+ "[deductType]  TEXT,"
						+ "[deductTypeName]  TEXT" 
						+ ");");
		Log.i("DB_Log", "create table tb_my_order!");
		
		// hotelId as primary key makes a repeated save of the same hotel overwrite its row.
		database.execSQL("CREATE TABLE "
						+ "tb_hotel_info"
						+ " (" 
						+ "[hotelId] TEXT PRIMARY KEY," //ID
						+ "[name]  TEXT,"
						+ "[placeId]  TEXT,"
						+ "[longitude]  TEXT,"
						+ "[latitude]  TEXT," 
						+ "[address]  TEXT,"
						+ "[phone]  TEXT" 
						+ ");");	
		
		Log.i("DB_Log", "create table tb_hotel_info");
		
		
	}

	@Override
	public final void onCreate(final SQLiteDatabase database) {
		createTables(database);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase database,
			final int oldVersion, final int newVersion) {
		// IF EXISTS keeps the upgrade from failing when a table is missing. Dropping before
		// createTables is required because CREATE TABLE without IF NOT EXISTS fails on an existing
		// table.
		database.execSQL("DROP TABLE IF EXISTS "
				+ "tb_province_info");
		database.execSQL("DROP TABLE IF EXISTS "
				+ "tb_my_order");
		database.execSQL("DROP TABLE IF EXISTS "
				+ "tb_hotel_info");
		createTables(database);
		
	}

}
