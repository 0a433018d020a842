/*
 * Fills in a hotel room order. The HotelRoomEntity and the dates, place id, hotel name and memo
 * come from the launching Intent, and from them the form and the prepaid and pay-at-hotel amounts
 * are shown. onStart requests the coupons available for the current totalMoney. The submit button
 * checks the guest name, the mobile number and, for bed-type rooms, the gender counts, then asks
 * hotel/room/avail through RoomAvailabilityCallback. The static submitOrder builds the
 * hotel/createOrder request from the fields gathered here. The option dialogs and callbacks are
 * constructed with this activity.
 */
package cn.dorteza.tour.ui.station;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.model.HotelRoomEntity;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.DateUtils;
import cn.dorteza.tour.utils.HtmlUtils;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.ScrowllListView;
import cn.dorteza.tour.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FillInOrderActivity extends BaseActivity {

	private RelativeLayout roomCountLayout;
	private RelativeLayout latestArriveLayout;
	private RelativeLayout contactLayout;
	private RelativeLayout maleLayout;
	private RelativeLayout femaleLayout;
	private RelativeLayout memoLayout;
	private Button submitButton;

	TextView roomCountText;
	TextView latestArriveText;
	TextView guestCountText;
	TextView guestGenderText;
	private EditText mobileInput;
	private TextView checkinRangeText;
	private TextView hotelNameText;
	private TextView roomNameText;
	private TextView memoText;
	TextView priceText;
	TextView balanceText;
	private TextView roomCountTitle;
	private TextView guestNameInput;

	String guestName;
	String mobile;

	/**
	 * Starts at 1 to match the "1间"/"1床" text preset in onCreate.
	 */
	int roomCount = 1;
	int maleNumber;
	int femaleNumber;

	String checkinDate;
	String checkoutDate;
	long roomId;
	String memo;
	String totalMoney;
	private String placeId;

	String couponDetailId;

	HotelRoomEntity room;
	Bundle extras;

	/**
	 * 数量选项
	 */
	String[] roomCountItems;

	/**
	 * Latest arrive options.
	 */
	String[] latestArriveOptions;

	/**
	 * The earliest arrive time.
	 */
	String earliestArrive = "14:00";
	
	/**
	 * The latest arrive time.
	 */
	String latestArrive = "17:00";

	/**
	 * 选择客人数
	 */
	String[] guestCountItems = new String[] { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10" };

	ImageView couponClearIcon;

	/**
	 * 按数量更新价格、到店支付余额和总金额
	 */
	static void updatePrice(FillInOrderActivity orderActivity, int count) {
		// Example: quota 100, margin 50, count 2 shows "￥200", with balance "100" and totalMoney
		// "300".
		int totalQuota = orderActivity.room.getTotalDailyQuota() * count;
		String balance = String.valueOf(orderActivity.room.getDailyMargin() * count);
		orderActivity.priceText.setText("￥" + totalQuota);

		SpannableStringBuilder builder = new SpannableStringBuilder("（剩余 " + balance + "元 到店支付）");
		// The span starts at index 3, the space after "（剩余". It ends 2 past the balance length, so
		// for "100" it covers indices 3 to 7: the space, "100" and "元".
		builder.setSpan(new ForegroundColorSpan(orderActivity.getResources().getColor(R.color.green_eb)), 3, 3 + balance.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		orderActivity.balanceText.setText(builder);

		// The total is the prepaid quota plus the pay-at-hotel margin, both multiplied by count.
		orderActivity.totalMoney = String.valueOf(totalQuota + orderActivity.room.getDailyMargin() * count);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_order_fill_in2);
		
		try {
			activity = this;
			YddStationApplicaotion.activities.add(this);
			
			// 选项
			latestArriveOptions = getResources().getStringArray(
					R.array.time_slots);

			TitleBar tb = TitleBar.getInstance(activity);
			tb.init();
			tb.setRightVisible(false);
			tb.setBackVisible(true);
			tb.setTitle("订单填写");

			submitButton = (Button) findViewById(R.id.roomorderfill_submit_button);
			submitButton.setOnClickListener(this);
			roomCountLayout = (RelativeLayout) findViewById(R.id.roomorderfill_count_layout);
			roomCountLayout.setOnClickListener(this);
			
			latestArriveLayout = (RelativeLayout) findViewById(R.id.roomorderfill_latest_arrive_layout);
			latestArriveLayout.setOnClickListener(this);
			
			guestNameInput = (EditText) findViewById(R.id.roomorderfill_guestname_input);
			
			contactLayout = (RelativeLayout) findViewById(R.id.roomorderfill_contact_layout);
			contactLayout.setOnClickListener(this);
			
			maleLayout = (RelativeLayout) findViewById(R.id.roomorderfill_male_layout);
			maleLayout.setOnClickListener(this);
			
			femaleLayout = (RelativeLayout) findViewById(R.id.roomorderfill_female_layout);
			femaleLayout.setOnClickListener(this);
			
			memoLayout = (RelativeLayout) findViewById(R.id.roomorderfill_memo_layout);
			
			// 数量...选择
			roomCountText = (TextView) findViewById(R.id.roomorderfill_count_text);
			
			latestArriveText = (TextView) findViewById(R.id.roomorderfill_latest_arrive_text);

			guestCountText = (TextView) findViewById(R.id.roomorderfill_male_text);
			guestGenderText = (TextView) findViewById(R.id.roomorderfill_female_text);

			mobileInput = (EditText) findViewById(R.id.roomorderfill_contact_input);

			checkinRangeText = (TextView) findViewById(R.id.roomorderfill_checkin_checkout_range);

			hotelNameText = (TextView) findViewById(R.id.roomorderfill_hotel_name);
			roomNameText = (TextView) findViewById(R.id.roomorderfill_hotel_roomname);

			memoText = (TextView) findViewById(R.id.roomorderfill_memo_text);
			priceText = (TextView) findViewById(R.id.roomorderfill_hotel_price);
			balanceText = (TextView) findViewById(R.id.roomorderfill_hotel_balance);
			
			roomCountTitle = (TextView) findViewById(R.id.roomorderfill_roomcount_title);
			
			// 可用优惠券
			couponLayout = (RelativeLayout) findViewById(R.id.roomorderfill_coupon_layout);
			couponLayout.setOnClickListener(this);
			couponList = (ScrowllListView) findViewById(R.id.roomorderfill_coupon_list);
			couponText = (TextView) findViewById(R.id.roomorderfill_coupon_text);
			couponArrow = (ImageView) findViewById(R.id.roomorderfill_coupon_arrow_down);
			couponClearIcon = (ImageView) findViewById(R.id.roomorderfill_coupon_cancel);
			couponClearIcon.setOnClickListener(this);

			room = (HotelRoomEntity) getIntent().getSerializableExtra("cn.dorteza.tour.hotelroom");
			
			extras = getIntent().getExtras();
			if(extras != null){
				checkinDate = extras.getString("cn.dorteza.tour.checkin");
				checkoutDate = extras.getString("cn.dorteza.tour.checkout");
				placeId = extras.getString("cn.dorteza.tour.placeid");
				checkinRangeText.setText(DateUtils.formatDateNoLeadingZero(checkinDate) + " - " + DateUtils.formatDateNoLeadingZero(checkoutDate));
				
				hotelNameText.setText(extras.getString("cn.dorteza.tour.hotelname"));

				roomNameText.setText(room.getName());
				
				roomType = room.getUnit();
				// Unit 0 means beds, so the male and female count rows appear only for bed rooms.
				if(roomType == 0){
					maleLayout.setVisibility(View.VISIBLE);
					femaleLayout.setVisibility(View.VISIBLE);
				} else{
					maleLayout.setVisibility(View.GONE);
					femaleLayout.setVisibility(View.GONE);
				}
				
				// Options are capped at 10. A getMinNumber of 4 gives "1间" to "4间", and 0 gives an
				// empty picker.
				int available = room.getMinNumber(); 
				int roomCountItemSize = 10;
				if(available < 10){
					roomCountItemSize = available;
				}
				roomCountItems = new String[roomCountItemSize];
				// Labels are 1-based: index i reads i+1 beds or rooms.
				if(roomType == 0){
					for(int i = 0 ; i < roomCountItems.length ; i ++ ){
						roomCountItems[i] = i + 1 + "床";
					}
					roomCountTitle.setText("床位数");
					roomCountText.setText("1床");
				} else{
					for(int i = 0 ; i < roomCountItems.length ; i ++ ){
						roomCountItems[i] = i + 1 + "间";
					}
					roomCountTitle.setText("房间数");
					roomCountText.setText("1间");
				}
				
				String orderMemo = extras.getString("cn.dorteza.tour.hotelordermemo");
				// An empty or missing memo hides the whole memo row.
				if(!TextUtils.isEmpty(orderMemo)){
					memoText.setText(orderMemo);
				} else{
					memoLayout.setVisibility(View.GONE);
				}

				// This repeats updatePrice with a count of 1, so the two must stay in step.
				int totalQuota = room.getTotalDailyQuota();
				String balance = String.valueOf(room.getDailyMargin());
				priceText.setText("￥" + totalQuota);
				
				SpannableStringBuilder builder = new SpannableStringBuilder("（剩余 " + balance + "元 到店支付）");
				ForegroundColorSpan grenSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.green_eb));
				builder.setSpan(grenSpan, 3, 3 + balance.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				balanceText.setText(builder);

				// onStart runs after onCreate, so loadCoupons sends this computed total.
				totalMoney = String.valueOf(totalQuota + room.getDailyMargin());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again each time the screen returns to the foreground, so coupons reload
		// each time.
		loadCoupons();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing here keeps the dialog from outliving the window.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 房型单位, 0 为床位
	 */
	private int roomType = -1;

	
	
	/**
	 * Load coupons
	 */
	final void loadCoupons(){
		Map<String, String> args = new HashMap<String, String>();
		args.put("memberId", YddStationApplicaotion.memberId);
		// placeId and totalMoney are still null if the Intent had no extras.
		args.put("placeId", placeId);
		args.put("totalMoney", totalMoney);
		String url = ApiUrlBuilder.buildApiUrl(args, "hotel/userAvailCoupons");
		Log.i("TEST", url);
		
		HttpClient client = new HttpClient();
		client.get(url, new TicketListCallback(this));
	}

	/**
	 * 提交订单
	 */
	static void submitOrder(FillInOrderActivity orderActivity) {
		Map<String, String> args = new HashMap<String, String>();
		// roomId, guestName and mobile are set in onClick before the availability request, so this
		// reads their values from the last submit press.
		args.put("roomId", String.valueOf(orderActivity.roomId));
		args.put("realname", orderActivity.guestName);
		args.put("mobile", orderActivity.mobile);
		args.put("checkin", orderActivity.checkinDate);
		args.put("checkout", orderActivity.checkoutDate);
		args.put("number", String.valueOf(orderActivity.roomCount));
		args.put("maleNumber", String.valueOf(orderActivity.maleNumber));
		args.put("femaleNumber", String.valueOf(orderActivity.femaleNumber));
		args.put("earlistArrive", orderActivity.earliestArrive);
		args.put("latestArrive", orderActivity.latestArrive);
		args.put("memberId", YddStationApplicaotion.memberId);
		args.put("memo", orderActivity.memo);
		// A fresh random UUID is sent on every call, so each submission carries a distinct token.
		args.put("token", UUID.randomUUID().toString());
		// This is null when no coupon was chosen or the chosen one was cleared.
		args.put("couponDetailId", orderActivity.couponDetailId);
		String url = ApiUrlBuilder.buildApiUrl(args, "hotel/createOrder");

		HttpClient client = new HttpClient();
		// The request URL is also passed to the callback.
		client.get(url, new SubmitOrderCallback(orderActivity, url));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(event.getRepeatCount() == 0){
					finish();
					afterFinish();
				}
				break;
			default:
				break;
		}
		return false;
	}

	
	ProgressDialog progressDialog = null;
	
	ScrowllListView couponList;
	TextView couponText;

	ImageView couponArrow;
	RelativeLayout couponLayout;
	
	TicketAdapter orderTask;

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.roomorderfill_male_layout:
				AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
				builder1.setTitle("选择男");
				builder1.setItems(guestCountItems, new FirstOptionDialogListener(this));
				AlertDialog dialog1 = builder1.create();
				dialog1.show();
				break;
			case R.id.roomorderfill_female_layout:
				AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
				builder2.setTitle("选择女");
				builder2.setItems(guestCountItems, new SecondOptionDialogListener(this));
				AlertDialog dialog2 = builder2.create();
				dialog2.show();
				break;
			case R.id.roomorderfill_coupon_layout:
				// The list toggles only while no coupon is applied, that is while the clear icon
				// is hidden. The background and arrow switch together with the list.
				if(couponClearIcon.getVisibility() != View.VISIBLE){
					if(couponList.getVisibility() == View.GONE){
						couponLayout.setBackgroundResource(R.drawable.day_time_up_click);
						couponArrow.setImageResource(R.drawable.arrow_up);
						couponList.setVisibility(View.VISIBLE);
					} else {
						couponLayout.setBackgroundResource(R.drawable.day_time_down);
						couponArrow.setImageResource(R.drawable.arrow_down);
						couponList.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.roomorderfill_count_layout:
				// 数量
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("选择房间数量");
				builder.setItems(roomCountItems, new QuantityDialogListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
				break;
			case R.id.roomorderfill_latest_arrive_layout:
				// 最晚抵达时间
				AlertDialog.Builder builder3 = new AlertDialog.Builder(activity);
				builder3.setTitle("选择最后抵达时间");
				builder3.setItems(latestArriveOptions, new TimeSlotDialogListener(this));
				AlertDialog dialog3 = builder3.create();
				dialog3.show();
				break;
			case R.id.roomorderfill_submit_button:
				// The checks run in order: a non-empty name, no ASCII or full-width comma, a
				// non-empty mobile, then HtmlUtils.matchesNumber, then the gender count check.
				guestName = guestNameInput.getText().toString().trim();
				if(TextUtils.isEmpty(guestName)){
					ToastUtils.showMessage(activity, "请填写入住人");
					// A name of only spaces trims to empty, and this clears it from the field.
					guestNameInput.setText("");
				} else if(guestName.contains(",") || guestName.contains("，")){
					ToastUtils.showMessage(activity, "入住人不得包含特殊字符");
				} else if(!TextUtils.isEmpty(mobileInput.getText())){
					mobile = mobileInput.getText().toString().trim();
					if(HtmlUtils.matchesNumber(mobile)){
						// 请求房间是否满
						if(roomType == 0 && (maleNumber + femaleNumber != roomCount)){
							ToastUtils.showMessage(activity, "请核对入住的性别人数");
						} else{
							// This roomId is kept in the field for submitOrder to send later.
							roomId = room.getRoomId();
							Map<String, String> args = new HashMap<String, String>();
							args.put("roomId", String.valueOf(roomId));
							args.put("checkin", checkinDate);
							args.put("checkout", checkoutDate);
							args.put("number", String.valueOf(roomCount));
							String url = ApiUrlBuilder.buildApiUrl(args, "hotel/room/avail");
							Log.i("TEST", url);
							
							HttpClient client = new HttpClient();
							// The order is not created here; RoomAvailabilityCallback handles the
							// availability response.
							client.get(url, new RoomAvailabilityCallback(this));
						}
					} else{
						ToastUtils.showMessage(activity, "手机号填写不正确");
					}
				} else{
					ToastUtils.showMessage(activity, "请填写手机号");
				}
				break;
			case R.id.roomorderfill_coupon_cancel:
				// With couponDetailId reset, submitOrder sends no coupon. Hiding the clear icon
				// lets the coupon layout toggle the list again.
				couponDetailId = null;
				couponArrow.setVisibility(View.VISIBLE);
				couponClearIcon.setVisibility(View.GONE);
				couponArrow.setImageResource(R.drawable.arrow_down);
				couponText.setText(getResources().getString(R.string.no_coupon_available));
				couponText.setTextColor(activity.getResources().getColor(R.color.silver_backgroud));
				break;
			default:
				break;
		}
	}

}
