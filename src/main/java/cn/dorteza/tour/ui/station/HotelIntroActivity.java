/*
 * Shows more information on one hotel passed in the intent: a shortened title, facilities,
 * description, booking notice and address. onCreate reads the hotel and fills each section, hiding
 * both its layout and its text view when its data is empty. The sections are filled inside one try
 * block, so an exception stops the remaining sections and is only printed.
 */
package cn.dorteza.tour.ui.station;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.FacilityAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.utils.HtmlUtils;
import cn.dorteza.tour.widget.SuperGridview;
import cn.dorteza.tour.widget.TitleBar;

/**
 * 关于驿站
 * 
 * */
public class HotelIntroActivity extends BaseActivity {

	private RelativeLayout descriptionLayout; // 介绍
	private RelativeLayout noticeLayout; // 预订须知
	private RelativeLayout imagesLayout; // 配套设施
	private RelativeLayout locationLayout; // 位置
	private TextView descriptionText; // 介绍
	private TextView noticeText;
	private TextView locationText;
	private SuperGridview imageGrid;
	private HotelEntity hotel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_more_intro);
		context = this;

		hotel = (HotelEntity) this.getIntent().getSerializableExtra("cn.dorteza.tour.hoteldetail");

		TitleBar titleBar = TitleBar.getInstance(context);
		titleBar.init();
		titleBar.setBackVisible(false);
		titleBar.show();

		// Names longer than 12 characters are cut to the first 12 plus "...", so a 15-character
		// name shows 12 characters and the dots. The hotel extra must be present, since getName
		// runs before the try block.
		if (hotel.getName().length() <= 12) {
			titleBar.setTitle(hotel.getName());
		} else {
			titleBar.setTitle(hotel.getName().substring(0, 12) + "...");
		}

		imageGrid = (SuperGridview) findViewById(R.id.hotel_more_intro_image_grid); // grid
																					// 配套设施
		descriptionLayout = (RelativeLayout) findViewById(R.id.hotel_more_intro_layout); // 介绍
		noticeLayout = (RelativeLayout) findViewById(R.id.hotel_more_order_Notice_layout); // 预订须知
		imagesLayout = (RelativeLayout) findViewById(R.id.hotel_more_intro_images_layout); // 配套设施
		locationLayout = (RelativeLayout) findViewById(R.id.hotel_more_intro_location_layout); // 位置
		descriptionText = (TextView) findViewById(R.id.hotel_more_intro_text); // 介绍
		noticeText = (TextView) findViewById(R.id.hotel_more_order_Notice_text);
		locationText = (TextView) findViewById(R.id.hotel_more_intro_location_text); // 位置

		try {
			//************************** 数据展示 ***********************************/
			// 配置设施
			String services[] = hotel.getServices();
			// A null or empty services array hides the facilities header and grid; otherwise
			// FacilityAdapter gets the array.
			if (services != null && services.length > 0) {
				FacilityAdapter facilityAdapter = new FacilityAdapter(context, services);
				imageGrid.setAdapter(facilityAdapter);
			} else {// 隐藏该布局
				imagesLayout.setVisibility(View.GONE);
				imageGrid.setVisibility(View.GONE);
			}

			// 验证用于显示的介绍，并把内容解析成文本
			String description = HtmlUtils.stripHtml(hotel.getDescription());
			// The description and the booking notice both pass through stripHtml first.
			// HtmlUtils.isNotEmpty on the result then decides between showing the text and hiding
			// the section.
			if (HtmlUtils.isNotEmpty(description)) {
				descriptionText.setText(description);
			} else {
				descriptionLayout.setVisibility(View.GONE);
				descriptionText.setVisibility(View.GONE);
			}

			// 预定须知
			String ordernotice = HtmlUtils.stripHtml(hotel.getOrdermemo());
			if (HtmlUtils.isNotEmpty(ordernotice)) {
				noticeText.setText(ordernotice);
			} else {
				noticeLayout.setVisibility(View.GONE);
				noticeText.setVisibility(View.GONE);
			}

			// 设置位置
			if (!"".equals(hotel.getAddress()) && hotel.getAddress() != null) {
				locationText.setText(hotel.getAddress());
			} else {
				locationLayout.setVisibility(View.GONE);
				locationText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Only the title back button is handled; it finishes the screen.
		case R.id.title_back_button:
			finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat finishes the screen and runs afterFinish; false is returned for all
		// keys.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			afterFinish();
		}
		return false;
	}
}
