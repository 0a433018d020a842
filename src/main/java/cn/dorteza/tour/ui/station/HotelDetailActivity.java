/*
 * Shows one hotel's detail screen. onCreate puts the hotel info into a header on the room list,
 * reads the hotel and the stay dates from the intent, and requests the hotelDetail record.
 * showHotelDetails fills the header and sets the share fields and bitmapLoader. loadRooms requests
 * rooms for the current dates, and showRoomList binds a room list to the list view. New dates come
 * back from the date picker under request code 101, which sets datesChanged and reloads the rooms.
 * bundleArgs is the shared store of dates and hotel fields handed to the room adapter, and the
 * share dialog opens only once shareEnabled is true.
 */
package cn.dorteza.tour.ui.station;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.HotelRoomAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.model.HoteDetailslEntity;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.HotelImage;
import cn.dorteza.tour.model.HotelRoomEntity;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.DateUtils;
import cn.dorteza.tour.utils.HtmlUtils;
import cn.dorteza.tour.utils.BitmapUtils;
import cn.dorteza.tour.utils.imagefinal.FinalBitmap;
import cn.dorteza.tour.widget.TitleBar;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelDetailActivity extends BaseActivity {
	private View headerView;
	HotelEntity hotel;

	
	
	/**
	 * shareToWechat passes its finished request to this object; it is created at the start of
	 * onCreate.
	 */
	com.tencent.mm.sdk.openapi.b wxApi;

	/**
	 * showHotelDetails sets these five. hotelName titles the image gallery and the other four feed
	 * shareToWechat, so they stay null until the detail record has been shown.
	 */
	String hotelName; // 驿站名称
	String shareUrl;
	String shareTitle;
	String shareDescription;
	String thumbUrl;

	/**
	 * Read only by the intro click handler, which passes its hotel on to HotelIntroActivity.
	 */
	HoteDetailslEntity hotelDetails;
	TextView hotelNameText;
	ImageView hotelImageView;
	/**
	 * Taken from the detail record's image list; the image click opens the gallery only when this
	 * is non-null and non-empty.
	 */
	ArrayList<HotelImage> imageList;
	TextView photoCountText;
	TextView scoreText;
	TextView introText;
	TextView dateText;
	TextView locationText;
	ImageView certifiedIcon;
	TextView satisfactionText;
	ListView roomListView;
	RelativeLayout loadingLayout;

	/********** 根据选择的入住、离店日期加载酒店房间类型 */
	HotelRoomAdapter roomAdapter;
	/**
	 * Stay dates as strings. onCreate sets them from the intent or from defaults, and the date
	 * picker's result replaces them; loadRooms and the header date line both read them.
	 */
	String checkinDate;
	String checkoutDate;
	/**
	 * The intent's extras, kept for the whole screen. onCreate, showHotelDetails and
	 * onActivityResult write dates and hotel fields into it, and showRoomList hands it to the room
	 * adapter on every call.
	 */
	Bundle bundleArgs;

	/**
	 * Created in showHotelDetails; shareToWechat fetches the thumbnail through it, so sharing has
	 * to wait until the details are shown.
	 */
	FinalBitmap bitmapLoader;
	ArrayList<HotelRoomEntity> roomList;
	Dialog shareDialog;
	FrameLayout dateLayout;
	// 日期是否被修改了
	boolean datesChanged = false;
	// 分享按妞是否可用
	boolean shareEnabled = false;
	private LinearLayout critiqueLayout; // 点评
	private RelativeLayout dateChooseLayout; // 修改日期
	private RelativeLayout introLayout; // 驿站介绍
	private RelativeLayout mapLayout; // 地图


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_detail);
		context = this;
		
		// All of the setup sits in one try block, so an exception at any step skips every later
		// step, including the detail request, and is only printed.
		try {
		wxApi = com.tencent.mm.sdk.openapi.e.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a("YOUR_WECHAT_APP_ID");
		YddStationApplicaotion.activities.add(this);
		hotel = (HotelEntity) this.getIntent().getSerializableExtra("cn.dorteza.tour.hoteldetail");
		roomListView = (ListView) findViewById(R.id.hotel_detail_roomlist);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_hotel_detail_header, null);
		// The header is added before showRoomList ever sets an adapter, which older platform
		// versions require for header views.
		roomListView.addHeaderView(headerView);

		hotelNameText = (TextView) headerView.findViewById(R.id.hotel_detail_name);
		hotelImageView = (ImageView) headerView.findViewById(R.id.hotel_detail_image);
		hotelImageView.setOnClickListener(this);
		photoCountText = (TextView) headerView.findViewById(R.id.hotel_detail_photo_count);
		scoreText = (TextView) headerView.findViewById(R.id.hotel_detail_score_text);
		certifiedIcon = (ImageView) headerView.findViewById(R.id.hotel_detail_certified_icon);
		satisfactionText = (TextView) headerView.findViewById(R.id.hotel_detail_satisfaction_info);
		introText = (TextView) headerView.findViewById(R.id.hotel_detail_intro_text);
		locationText = (TextView) headerView.findViewById(R.id.hotel_detail_location_text);
		dateText = (TextView) headerView.findViewById(R.id.hotel_date_text);
		dateChooseLayout = (RelativeLayout) headerView.findViewById(R.id.hotel_detail_date_layout);
		dateChooseLayout.setOnClickListener(this);
		dateLayout = (FrameLayout) headerView.findViewById(R.id.hotel_date_layout);
		critiqueLayout = (LinearLayout) headerView.findViewById(R.id.hotel_detail_critique);
		critiqueLayout.setOnClickListener(this);

		introLayout = (RelativeLayout) headerView.findViewById(R.id.hotel_detail_intro_layout);
		introLayout.setOnClickListener(this);
		mapLayout = (RelativeLayout) headerView.findViewById(R.id.hotel_detail_map_layout);
		mapLayout.setOnClickListener(this);
		headerView.findViewById(R.id.stage_detail_share).setOnClickListener(this);

		loadingLayout = (RelativeLayout) findViewById(R.id.hotel_detail_loading_layout);

		TitleBar titleBar = TitleBar.getInstance(context);
		titleBar.init();
		titleBar.setBackVisible(false);
		titleBar.backButton.setOnClickListener(this);
		titleBar.show();
		titleBar.setTitle("驿站详情");

		bundleArgs = getIntent().getExtras();
		// Dates are read and defaulted only when the intent carries extras; without extras,
		// bundleArgs and both dates stay null.
		if (bundleArgs != null) {
			
			checkinDate = bundleArgs.getString("cn.dorteza.tour.checkin");
			checkoutDate = bundleArgs.getString("cn.dorteza.tour.checkout");
			// If either date is missing, both are replaced together by dateAfterDays(1) and
			// dateAfterDays(2) and written back, so the fields and bundleArgs agree.
			if (TextUtils.isEmpty(checkinDate) || TextUtils.isEmpty(checkoutDate)) {
				int days = 1;
				checkinDate = DateUtils.dateAfterDays(days);
				checkoutDate = DateUtils.dateAfterDays(days + 1);
				bundleArgs.putString("cn.dorteza.tour.checkin", checkinDate);
				bundleArgs.putString("cn.dorteza.tour.checkout", checkoutDate);
			}
			// These intent fields are stored for the room adapter; showHotelDetails later
			// overwrites the name with the one from the detail record.
			bundleArgs.putString("cn.dorteza.tour.hotelname", hotel.getName());
			bundleArgs.putString("cn.dorteza.tour.hoteladdress", hotel.getAddress());
			bundleArgs.putString("cn.dorteza.tour.hotelordermemo", hotel.getOrdermemo());
			bundleArgs.putString("cn.dorteza.tour.placeid", hotel.getPlaceId());

		}
		//*********************************************数据展示 sss********************************************//

		if (isNetworkAvailable()) { // 判断是否有网络
			// With no hotel extra, nothing is requested. Otherwise the loading layout is shown
			// while the hotelDetail request, keyed by hotelId, runs with a callback that holds
			// this activity.
			if (hotel != null) {
				loadingLayout.setVisibility(View.VISIBLE);
				HttpClient httpClient = new HttpClient();
				Map<String, String> params = new HashMap<String, String>();
				params.put("hotelId", hotel.getHotelId());
				String requestUrl = ApiUrlBuilder.buildApiUrl(params, "hotelDetail");
				Log.d("获取驿站详细信息的URL", requestUrl);
				httpClient.get(requestUrl, new HotelDetailCallback(this));
			}
		} else {
			// Without a network no request is made, so the header keeps the defaults from its
			// layout.
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(HotelDetailActivity.this,
					getResources().getString(R.string.network_error2), Toast.LENGTH_LONG)
					.show();
		}

		//*********************************************数据展示 end ********************************************//
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 101 is the request code used when the date row starts StageDateChoiseActivity; any other
		// result, and a cancelled picker, is ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// 时间强制更新
				checkinDate = bundle.getString("check.in.new.date");
				checkoutDate = bundle.getString("check.out.new.date");
				// The new dates also go into bundleArgs, because showRoomList passes it to the
				// adapter after the reload.
				bundleArgs.putString("cn.dorteza.tour.checkin", checkinDate);
				bundleArgs.putString("cn.dorteza.tour.checkout", checkoutDate);
				StringBuilder text = new StringBuilder();
				String intoTime = "入住：";
				String outTime = "离店：";
				text.append(intoTime + checkinDate + "     ");
				text.append(outTime + checkoutDate);
				// The offsets follow how the text is built. The check-in label is 3 characters, so
				// the date starts at 3. The check-out date starts after that label, the date, five
				// spaces and its own label, at length + 11. For a 10-character check-in date the
				// first spans cover 3 to 14 (the date plus one space) and the second spans run
				// from 21 to the end.
				SpannableStringBuilder style = new SpannableStringBuilder(
						text.toString());
				// 重点：入住日期的样式
				style.setSpan(new RelativeSizeSpan(1.3f), 3,
						checkinDate.length() + 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.BLACK), 3,
						checkinDate.length() + 4,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				// 重点：离店日期的样式
				style.setSpan(new RelativeSizeSpan(1.3f),
						checkinDate.length() + 11, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.BLACK),
						checkinDate.length() + 11, text.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				dateText.setText(style);
				
				// Makes showRoomList build a new adapter for the new list. The flag is cleared
				// again once the rooms have loaded.
				datesChanged = true;
				dateLayout.setVisibility(View.VISIBLE);
				// loadRooms reads the fields just assigned, so the request carries the new dates.
				loadRooms();
			}
		}
	}

	/**
	 * Requests hotel/roomList with hotelId, checkin and checkout, read straight from the fields,
	 * so hotel must be non-null and both dates set. The reply goes to a HotelRoomCallback that
	 * holds this activity.
	 */
	final void loadRooms() {
		HttpClient httpClient = new HttpClient();
		HotelRoomCallback callback = new HotelRoomCallback(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotel.getHotelId());
		params.put("checkin", checkinDate);
		params.put("checkout", checkoutDate);
		String requestUrl = ApiUrlBuilder.buildApiUrl(params,
				"hotel/roomList");
		Log.i("TAG", "请求的URL:" + requestUrl);
		httpClient.get(requestUrl, callback);
	}

	// 分享到微信：toSession 为 true 时发给好友，否则发到朋友圈
	void shareToWechat(boolean toSession) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = "来自青禾旅行";
		new WXMediaMessage().mediaObject = textObject;
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = shareUrl;
		WXMediaMessage message = new WXMediaMessage(webpageObject);
		message.title = shareTitle;
		message.description = shareDescription;
		// 缩略图
		Bitmap thumb = Bitmap.createScaledBitmap(bitmapLoader.getBitmap(thumbUrl), 30, 30, true);
		bitmapLoader.getBitmap(thumbUrl).recycle();
		message.thumbData = HtmlUtils.bitmapToPngBytes(thumb);
		com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
		req.a = "" + System.currentTimeMillis();
		req.b = message;
		if (toSession) {
			req.c_3 = 0;
		} else {
			req.c_3 = 1;
		}
		wxApi.a(req);
	}

	// 显示驿站详细信息
	void showHotelDetails(HoteDetailslEntity details) {
		// Everything here runs in one try block, so a failure part way leaves the later views and
		// share fields unset and only prints the exception.
		try {
			hotelNameText.setText(details.getHotel().getName());
			bundleArgs.putString("cn.dorteza.tour.hotelname", details.getHotel().getName());
			hotelName = details.getHotel().getName();
			bitmapLoader = FinalBitmap.create(this);
			// The cover loads at full screen width and 36% of screen height; the same default
			// drawable is passed for both bitmap arguments.
			bitmapLoader.display(hotelImageView, details.getHotel().getLargeCoverSrc(),
					YddStationApplicaotion.screenWidth,
					(int) (YddStationApplicaotion.screenHeight * 0.36),
					BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.hotel_detail_default_image)),
					BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.hotel_detail_default_image)));
			shareDescription = HtmlUtils.stripHtml(details.getHotel().getDescription());
			shareTitle = details.getHotel().getName();
			shareUrl = "http://www.qinghe-travel.example/hotel/" + details.getHotel().getHotelId();
			thumbUrl = details.getHotel().getThumbUrl();
			// With no images the count still reads one photo, while imageList becomes null or
			// empty, so the image click then does nothing.
			if (details.getHotel().getImgs() != null && details.getHotel().getImgs().size() > 0) {
				photoCountText.setText(String.valueOf(details.getHotel().getImgs().size()) + "张");
			} else {
				photoCountText.setText("1张");
			}
			imageList = details.getHotel().getImgs();
			// The certified icon and the good-review count come from the intent's hotel, not from
			// the detail record.
			if (hotel.isSecurepay()) {
				certifiedIcon.setVisibility(View.VISIBLE);
			} else {
				certifiedIcon.setVisibility(View.GONE);
			}
			StringBuilder text = new StringBuilder();
			text.append("满意度：" + details.getHotel().getScore() + "%  ");
			text.append("好评：" + hotel.getScorenum());
			// The 4-character satisfaction label puts the score at 4, and each span ends one
			// character past the score so the percent sign is included; a score of 95 gives 4 to
			// 7. The review count is styled as the last characters of the text, found by the
			// length of its string.
			SpannableStringBuilder style = new SpannableStringBuilder(text.toString());
			style.setSpan(new ForegroundColorSpan(Color.YELLOW), 4,
					String.valueOf(details.getHotel().getScore()).length() + 5,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new RelativeSizeSpan(1.2f), 4,
					String.valueOf(details.getHotel().getScore()).length() + 5,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new RelativeSizeSpan(1.2f),
					text.toString().length() - String.valueOf(hotel.getScorenum()).length(),
					text.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.YELLOW),
					text.toString().length() - String.valueOf(hotel.getScorenum()).length(),
					text.toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			satisfactionText.setText(style);
			scoreText.setText("设     施：" + details.getHotel().getRatescore()
					+ "%   位置：" + details.getHotel().getLocscore()
					+ "% \n卫     生：" + details.getHotel().getSanitscore()
					+ "%   服务：" + details.getHotel().getServscore() + "%");
			introText.setText("驿站简介\n" + HtmlUtils.stripHtml(details.getHotel().getDescription()));
			locationText.setText("驿站位置\n" + details.getHotel().getAddress());
			// text is emptied and reused for the date line, which is built as in onActivityResult,
			// so the same offsets apply.
			text.delete(0, text.toString().length());
			text.append("入住：" + checkinDate + "     ");
			text.append("离店：" + checkoutDate);
			SpannableStringBuilder dateStyle = new SpannableStringBuilder(text.toString());
			// When screenHeight is above 320 the dates are scaled by 1.2. Otherwise they are
			// scaled by 1.15 and the view's base size drops to 12 sp.
			if (YddStationApplicaotion.screenHeight > 320) {
				dateStyle.setSpan(new RelativeSizeSpan(1.2f), 3, checkinDate.length() + 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dateStyle.setSpan(new RelativeSizeSpan(1.2f), checkinDate.length() + 11, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				dateStyle.setSpan(new RelativeSizeSpan(1.15f), checkinDate.length() + 11, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dateStyle.setSpan(new RelativeSizeSpan(1.15f), 3, checkinDate.length() + 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			dateStyle.setSpan(new ForegroundColorSpan(Color.BLACK), 3, checkinDate.length() + 4,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			dateStyle.setSpan(new ForegroundColorSpan(Color.BLACK), checkinDate.length() + 11, text.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			if (YddStationApplicaotion.screenHeight > 320) {
				dateText.setText(dateStyle);
			} else {
				dateText.setTextSize(12.0f);
				dateText.setText(dateStyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 房间加载结束后，下一次加载沿用当前列表
	static void clearDatesChanged(HotelDetailActivity activity) {
		// Once this is false, showRoomList reuses the existing adapter instead of building a new
		// one.
		activity.datesChanged = false;
	}

	// 驿站加载成功后才能分享
	static void enableShare(HotelDetailActivity activity) {
		// The share button in onClick opens the dialog only after this has set the flag.
		activity.shareEnabled = true;
	}

	// 显示房间列表
	void showRoomList(ArrayList<HotelRoomEntity> list) {
		// If an adapter exists and the dates are unchanged, it is only notified and list is not
		// used. Otherwise list goes into a new adapter set on the list view. In both cases
		// bundleArgs is passed afterwards, so the adapter has the current dates and hotel fields.
		if (roomAdapter != null && !datesChanged) {
			roomAdapter.notifyDataSetChanged();
		} else {
			roomAdapter = new HotelRoomAdapter(list, context);
			roomListView.setAdapter(roomAdapter);
		}
		roomAdapter.setExtras(bundleArgs);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		
		case R.id.stage_detail_share:
			if (shareEnabled) {
				// The dialog is shown before its content view and width are set. Its window is
				// widened to the screen width, and back closes it but a touch outside does not.
				// Each of the four share rows gets a listener built with this activity.
				shareDialog = new Dialog(this);
				shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				shareDialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				shareDialog.setCanceledOnTouchOutside(false);
				shareDialog.setCancelable(true);
				shareDialog.show();
				shareDialog.setContentView(R.layout.activity_share_dialog);
				WindowManager.LayoutParams params = shareDialog.getWindow()
						.getAttributes();
				params.width = YddStationApplicaotion.screenWidth;

				shareDialog.getWindow().setAttributes(params);

				// 新浪微博分享监听
				RelativeLayout shareSina = (RelativeLayout) shareDialog
						.findViewById(R.id.zone_share_sina);
				shareSina.setOnClickListener(new HotelSinaShareClickListener(
						HotelDetailActivity.this));

				// 微信好友分享监听
				RelativeLayout shareWechatFriend = (RelativeLayout) shareDialog
						.findViewById(R.id.zone_share_wechat_friend);
				shareWechatFriend
						.setOnClickListener(new HotelDetailConfirmListener(
								HotelDetailActivity.this));

				// 到微信朋友分享监听
				RelativeLayout shareWechatMoments = (RelativeLayout) shareDialog
						.findViewById(R.id.zone_share_wechat_moments);
				shareWechatMoments
						.setOnClickListener(new HotelDetailCancelListener(
								HotelDetailActivity.this));

				// 腾讯微博分享点击事件
				RelativeLayout shareTencent = (RelativeLayout) shareDialog
						.findViewById(R.id.zone_share_tencent);
				shareTencent
						.setOnClickListener(new HotelTencentShareClickListener(
								HotelDetailActivity.this));
			}
			break;

		case R.id.hotel_detail_image:
			if (imageList == null || imageList.size() == 0) {
				return;
			}
			// The gallery receives hotelName from the detail record and the full image list as
			// extras.
			intent = new Intent(context, StageImageGlanceOver.class);
			intent.putExtra("stage.name", hotelName);
			intent.putExtra("stage.all.image.list", imageList);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;

		case R.id.hotel_detail_critique: // 点评
			// The critique and map screens get the intent's hotel entity, while the intro screen
			// gets the hotel inside hotelDetails.
			intent = new Intent(this, StageCritique.class);
			intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case R.id.hotel_detail_date_layout: // 日期
			intent = new Intent();
			intent.setClass(context, StageDateChoiseActivity.class);
			intent.putExtra("check.in.time", checkinDate);
			intent.putExtra("check.out.time", checkoutDate);
			// onActivityResult checks for request code 101; the current dates are passed so the
			// picker starts from them.
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;

		case R.id.hotel_detail_intro_layout: // 驿站介绍
			intent = new Intent();
			intent.setClass(context, HotelIntroActivity.class);
			intent.putExtra("cn.dorteza.tour.hoteldetail", hotelDetails.getHotel());
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;

		case R.id.hotel_detail_map_layout: // 地图
			intent = new Intent();
			intent.setClass(context, HotelMapActivity.class);
			intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat finishes the screen and then runs afterFinish; false is returned for
		// every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			afterFinish();
		}
		return false;
	}

}
