/*
 * Stores booking orders in tb_my_order, keyed by orderId, and rebuilds OrderEntity objects from
 * those rows. The privilege list is flattened: only the first OrderPrivilege is stored, in four
 * deduct columns. On reading, a row with deductMoney above zero gets back a one-element list. save
 * and saveAll use BaseDao's replace-based inserts, while update rewrites an existing row in place.
 * The find methods fill entities from the shared cursor through fillFromCursor and close it in
 * finally.
 */
package cn.dorteza.tour.db;

import android.content.ContentValues;
import android.content.Context;

import cn.dorteza.tour.model.OrderEntity;
import cn.dorteza.tour.model.OrderEntity.OrderPrivilege;

import java.util.ArrayList;

public final class OrderDao extends BaseDao {

	public OrderDao(Context context) {
		super(context);
	}

	/**
	 * Builds the full column set used by save and saveAll, including orderId and hotelId.
	 * Privileges after the first are not stored. With no privileges, the deduct keys are left out,
	 * so the replaced row has no values in those columns.
	 */
	private static ContentValues toContentValues(final OrderEntity par) {

		ContentValues values = new ContentValues();
		values.put("orderId", par.getOrderId());
		values.put("hotelId", par.getHotelId());
		values.put("roomId", par.getRoomId());
		values.put("number", par.getNumber());
		values.put("checkin", par.getCheckin());
		values.put("checkout", par.getCheckout());
		values.put("total", par.getTotal());
		values.put("prepay", par.getPrepay());
		values.put("remain", par.getRemain());
		values.put("brokerage", par.getBrokerage());
		values.put("subject", par.getSubject());
		values.put("createTime", par.getCreateTime());
		values.put("msg", par.getMsg());
		values.put("status", par.getStatus());
		values.put("day", par.getDay());
		values.put("realname", par.getRealname());
		values.put("statusMsg", par.getStatusMsg());
		values.put("memberid", par.getMemberid());
		values.put("mobile", par.getMobile());
		values.put("lastCheckinBegin", par.getLastCheckinBegin());
		values.put("lastCheckinEnd", par.getLastCheckinEnd());
		values.put("deductdodocoupon", par.getDeductdodocoupon());
		if (par.getOrderPrivileges() != null
				&& par.getOrderPrivileges().size() > 0) {
			values.put("deductMoney", par.getOrderPrivileges().get(0)
					.getDeductMoney());
			values.put("deductType", par.getOrderPrivileges().get(0)
					.getDeductType());
			values.put("deductTypeName", par.getOrderPrivileges().get(0)
					.getDeductTypeName());
			values.put("deductContent", par.getOrderPrivileges().get(0)
					.getDeductContent());
		}

		return values;
	}

	/**
	 * 
	 * <p>
	 * 保存订单
	 * </p>
	 * 
	 * @param par
	 *            保存的数据
	 */
	public final void save(OrderEntity par) {
		insert(toContentValues(par), "tb_my_order");
	}

	/**
	 * 
	 * <p>
	 * 批量保存
	 * </p>
	 * 
	 * @param orders
	 *            订单列表
	 */
	public final void saveAll(ArrayList<OrderEntity> orders) {

		// Every order is converted before insertAll runs, so all rows share one transaction. A
		// null list throws in the loop and is caught, and then nothing is written.
		try {
			ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
			for (OrderEntity order : orders) {
				ContentValues values = toContentValues(order);
				contentValuesList.add(values);
			}
			insertAll(contentValuesList, "tb_my_order");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the row at the cursor's current position, so the caller must already have moved the
	 * cursor onto a row. A privilege list is created only when deductMoney is greater than zero. A
	 * stored privilege with a zero amount is therefore not restored.
	 */
	private void fillFromCursor(OrderEntity oe) {

		if (cursor.getInt(cursor
				.getColumnIndex("deductMoney")) > 0) {
			ArrayList<OrderPrivilege> orderPrivileges = new ArrayList<OrderEntity.OrderPrivilege>();
			OrderPrivilege op = new OrderPrivilege();
			op.setDeductContent(cursor.getString(cursor
					.getColumnIndex("deductContent")));
			op.setDeductMoney(cursor.getInt(cursor
					.getColumnIndex("deductMoney")));
			op.setDeductType(cursor.getString(cursor
					.getColumnIndex("deductType")));
			op.setDeductTypeName(cursor.getString(cursor
					.getColumnIndex("deductTypeName")));
			orderPrivileges.add(op);
			oe.setOrderPrivileges(orderPrivileges);
		}
		oe.setHotelId(cursor.getString(cursor
				.getColumnIndex("hotelId")));
		oe.setOrderId(cursor.getString(cursor
				.getColumnIndex("orderId")));
		oe.setRoomId(cursor.getLong(cursor
				.getColumnIndex("roomId")));
		oe.setNumber(cursor.getInt(cursor
				.getColumnIndex("number")));
		oe.setCheckin(cursor.getString(cursor
				.getColumnIndex("checkin")));
		oe.setCheckout(cursor.getString(cursor
				.getColumnIndex("checkout")));
		oe.setTotal(cursor.getInt(cursor
				.getColumnIndex("total")));
		oe.setPrepay(cursor.getInt(cursor
				.getColumnIndex("prepay")));
		oe.setRemain(cursor.getInt(cursor
				.getColumnIndex("remain")));
		oe.setBrokerage(cursor.getInt(cursor
				.getColumnIndex("brokerage")));
		oe.setSubject(cursor.getString(cursor
				.getColumnIndex("subject")));
		oe.setCreateTime(cursor.getString(cursor
				.getColumnIndex("createTime")));
		oe.setMsg(cursor.getString(cursor
				.getColumnIndex("msg")));
		oe.setStatus(cursor.getInt(cursor
				.getColumnIndex("status")));
		oe.setDay(cursor.getInt(cursor.getColumnIndex("day")));
		oe.setRealname(cursor.getString(cursor
				.getColumnIndex("realname")));
		oe.setStatusMsg(cursor.getString(cursor
				.getColumnIndex("statusMsg")));
		oe.setMemberid(cursor.getString(cursor
				.getColumnIndex("memberid")));
		oe.setMobile(cursor.getString(cursor
				.getColumnIndex("mobile")));
		oe.setLastCheckinBegin(cursor.getString(cursor
				.getColumnIndex("lastCheckinBegin")));
		oe.setLastCheckinEnd(cursor.getString(cursor
				.getColumnIndex("lastCheckinEnd")));
		oe.setDeductdodocoupon(cursor.getInt(cursor
				.getColumnIndex("deductdodocoupon")));
	}

	/**
	 * 
	 * <p>
	 * 获取全部列表
	 * </p>
	 * 
	 * @return 订单列表，没有数据时为null
	 */
	public final ArrayList<OrderEntity> findAll() {

		String sql = "select distinct * from " + "tb_my_order";
		ArrayList<OrderEntity> orders = null;
		try {
			this.cursor = this.query(sql, null);
			// getCount on a null cursor throws and is caught. So the method returns null, not an
			// empty list, both for an empty table and for a failed query.
			if (cursor.getCount() > 0) {
				orders = new ArrayList<OrderEntity>();
				// moveToNext starts from before the first row, so every row is visited once.
				while (cursor.moveToNext()) {
					OrderEntity order = new OrderEntity();
					fillFromCursor(order);
					orders.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor();
		}
		return orders;
	}

	/**
	 * <p>
	 * 根据订单ID更新
	 * </p>
	 * 
	 * @param order
	 *            订单
	 */
	public final void update(OrderEntity order) {
		// These defaults are written when the order has no privileges. A later read then sees
		// deductMoney 0 and rebuilds no privilege list. save, by contrast, omits these columns
		// entirely.
		int deductMoney = 0;
		String deductType = "", deductTypeName = "", deductContent = "";
		if (order.getOrderPrivileges() != null
				&& order.getOrderPrivileges().size() > 0) {
			deductMoney = order.getOrderPrivileges().get(0).getDeductMoney();
			deductType = order.getOrderPrivileges().get(0).getDeductType();
			deductTypeName = order.getOrderPrivileges().get(0)
					.getDeductTypeName();
			deductContent = order.getOrderPrivileges().get(0)
					.getDeductContent();
		}
		// orderId and hotelId are not put. The row keeps its key and its stored hotelId.
		ContentValues values = new ContentValues();
		values.put("roomId", order.getRoomId());
		values.put("number", order.getNumber());
		values.put("checkin", order.getCheckin());
		values.put("checkout", order.getCheckout());
		values.put("total", order.getTotal());
		values.put("prepay", order.getPrepay());
		values.put("remain", order.getRemain());
		values.put("brokerage", order.getBrokerage());
		values.put("subject", order.getSubject());
		values.put("createTime", order.getCreateTime());
		values.put("msg", order.getMsg());
		values.put("status", order.getStatus());
		values.put("day", order.getDay());
		values.put("realname", order.getRealname());
		values.put("mobile", order.getMobile());
		values.put("statusMsg", order.getStatusMsg());
		values.put("memberid", order.getMemberid());
		values.put("lastCheckinBegin", order.getLastCheckinBegin());
		values.put("lastCheckinEnd", order.getLastCheckinEnd());
		values.put("deductdodocoupon", order.getDeductdodocoupon());
		values.put("deductMoney", deductMoney);
		values.put("deductType", deductType);
		values.put("deductTypeName", deductTypeName);
		values.put("deductContent", deductContent);
		try {
			// The order id is the only selection argument. If no row has that orderId, nothing
			// changes and no row is created, unlike save.
			this.database.update("tb_my_order", values, "orderId = ?",
					new String[] { String.valueOf(order.getOrderId()) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * <p>
	 * 根据订单id查询订单
	 * </p>
	 * 
	 * @param id
	 *            订单id
	 * @return 订单，不存在时为null
	 */
	public final OrderEntity findById(final String id) {

		OrderEntity order = null;
		try {
			String sql = "select distinct * from "
					+ "tb_my_order" + " WHERE orderId = ?;";
			// String.valueOf on a null id yields the text "null", which is then matched literally
			// against orderId.
			this.cursor = this.query(sql, new String[] { String.valueOf(id) });
			if (cursor.getCount() > 0) {
				// Keeps the last row visited. With orderId as the primary key, at most one row can
				// match.
				while (cursor.moveToNext()) {
					order = new OrderEntity();
					fillFromCursor(order);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeCursor();
		}

		// Null when nothing matches or the query failed.
		return order;

	}

	/**
	 * <p>
	 * 根据hotelId判断是否有订单
	 * </p>
	 */
	public final boolean existsForHotel(final String hotelId) {
		// count(*) returns one row even when no order matches. A missing cursor throws inside the
		// try, and the catch turns that into false.
		try {
			this.cursor = query("select count(*) from "
					+ "tb_my_order"
					+ " WHERE hotelId= ?;", new String[] { hotelId });
			cursor.moveToFirst();
			return (cursor.getInt(0) > 0);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			this.closeCursor();
		}
	}

}
