/*
 * Lists the room types of a hotel. Each row shows an optional photo, a shortened name over its
 * facilities, an average price, a discount label and a book button whose label records
 * availability. Rows are recycled through RoomHolder. Binding attaches fresh RoomBookClickListener
 * and RoomItemClickListener instances that read this adapter's context and extras, so setExtras
 * should be called before a user can tap a row, and the context should be an Activity because both
 * listeners cast it. A null list becomes empty, and an exception or OutOfMemoryError during a bind
 * leaves the row partly filled.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelRoomEntity;
import cn.dorteza.tour.utils.BitmapUtils;
import cn.dorteza.tour.utils.imagefinal.FinalBitmap;
import cn.dorteza.tour.utils.imagefinal.display.DisplayConfig;

import java.util.ArrayList;

public final class HotelRoomAdapter extends BaseAdapter {

	private ArrayList<HotelRoomEntity> roomList;
	private LayoutInflater inflater;
	public Context context;
	private FinalBitmap imageLoader;
	/**
	 * Extra values copied into every login or order intent started from a row.
	 */
	private Bundle extras;

	public HotelRoomAdapter() {
	}

	public HotelRoomAdapter(ArrayList<HotelRoomEntity> roomslist, Context context) {
		this.context = context;
		this.roomList = roomslist;
		if(this.roomList==null)
			this.roomList = new ArrayList<HotelRoomEntity>();
		inflater = LayoutInflater.from(context);
		imageLoader = FinalBitmap.create(context);
	}

	public final Bundle getExtras() {
		return extras;
	}

	public final void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public final int getCount() {
		return roomList.size();
	}

	public final Object getItem(int pos) {
		return roomList.get(pos);
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {

		RoomHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.room_type_item, null);
			holder = new RoomHolder();

			holder.photo = (ImageView) convertView.findViewById(R.id.room_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.room_name);
			holder.priceText = (TextView)convertView.findViewById(R.id.room_price);
			holder.bookButton = (Button)convertView.findViewById(R.id.booking_ibtn);
			holder.discountText = (TextView) convertView.findViewById(R.id.tv_discount);

			convertView.setTag(holder);
		} else {
			holder = (RoomHolder) convertView.getTag();
		}

		// Read outside the try, so an invalid position still throws.
		HotelRoomEntity room = roomList.get(pos);
		try {
			// The photo is loaded only when the room has at least one image, and then only its
			// first image is used; otherwise the image view is left untouched.
			if (room.getImgs() != null && room.getImgs().size() > 0) {

				DisplayConfig displayConfig = new DisplayConfig();
				displayConfig.setAnimation((Animation) null);
				displayConfig.setAnimationType(1);

				// Edge by screen height: 321–480 gives 68, or 45 at exactly 400; 800–959 gives 80;
				// 960–1719 gives 100; 1720 and up gives 136. For heights of 320 or less, or
				// 481–799, the screen width decides: a width of 240 or less gives 40, and anything
				// else leaves the size unset.
				if (YddStationApplicaotion.screenHeight <= 480
						&& YddStationApplicaotion.screenHeight > 320) {
					if (YddStationApplicaotion.screenHeight != 400) {
						displayConfig.setBitmapHeight(68);
						displayConfig.setBitmapWidth(68);
					}else{
						displayConfig.setBitmapHeight(45);
						displayConfig.setBitmapWidth(45);
					}
				} else if (YddStationApplicaotion.screenHeight >= 800
						&& YddStationApplicaotion.screenHeight < 960) {
					displayConfig.setBitmapHeight(80);
					displayConfig.setBitmapWidth(80);
				} else if (YddStationApplicaotion.screenHeight >= 960
						&& YddStationApplicaotion.screenHeight < 1720) {
					displayConfig.setBitmapHeight(100);
					displayConfig.setBitmapWidth(100);
				} else if (YddStationApplicaotion.screenHeight >= 1720) {
					displayConfig.setBitmapHeight(136);
					displayConfig.setBitmapWidth(136);
				}else if(YddStationApplicaotion.screenWidth <= 240){
					displayConfig.setBitmapHeight(40);
					displayConfig.setBitmapWidth(40);
				}
				displayConfig.applySize();

				displayConfig.setLoadingBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.hotel_in_list_loading_failed)));
				displayConfig.setLoadFailBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.hotel_in_list_loading_failed)));
				imageLoader.display(holder.photo, room.getImgs().get(0).getMediumImgSrc(), displayConfig);
						 
			}

			// Price text is written only when daily prices exist, and cleared otherwise.
			if(room.getDailyPrices()!=null && room.getDailyPrices().size() > 0)
				holder.priceText.setText("¥" + room.getAvgPrice());
			else
				holder.priceText.setText("");

			// A room without availability on every day gets the "房满" label and a grey background.
			// Both listeners act only on the "预订" label, so taps on a full room do nothing. The
			// setOnClickListener call below marks the button clickable again, so the label is what
			// actually blocks booking.
			if(!room.hasRoomsEveryDay()){
				holder.bookButton.clearFocus();
				holder.bookButton.setClickable(false);
				holder.bookButton.setText("房满");
				holder.bookButton.setBackgroundResource(R.drawable.book_btn_bg_gray);
			} else { 
				holder.bookButton.setText("预订");
				holder.bookButton.setBackgroundResource(R.drawable.book_btn_bg);
			}
			
			// The discount label is hidden only when the average price text is exactly "0元".
			if(!"0元".equals(room.getAvgPriceText())){
				holder.discountText.setVisibility(View.VISIBLE); 
				holder.discountText.setText(room.getAvgPriceText());
			}
			else
				holder.discountText.setVisibility(View.GONE);
			
			StringBuilder sb = new StringBuilder();
			// Names longer than six characters are cut to their first six plus "...", so an
			// eight-character name becomes nine characters before the newline.
			if(room.getName().length() <= 6){
				sb.append(room.getName() + "\n")
				.append(room.describeFacilities());
			}else{
				sb.append(room.getName().substring(0, 6) + "...\n")
				.append(room.describeFacilities());
			}
					
					
			SpannableStringBuilder sp = new SpannableStringBuilder(sb.toString());
			// The black colour and size spans cover the name as shown, up to the line break.
			sp.setSpan(new ForegroundColorSpan(Color.BLACK),
                    0, sb.indexOf("\n"),                    //起始位置  
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			
			  // This size span is exclusive at both ends, unlike the colour span, so text inserted
			  // at the line break would not be enlarged.
			  sp.setSpan(new RelativeSizeSpan(1.1f), 0, sb.indexOf("\n"),  
			          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			
			
			holder.nameText.setText(sp);

			
			// A new listener is attached on every bind, so a recycled button books the room now
			// shown rather than the one it was first created for.
			holder.bookButton.setOnClickListener(new RoomBookClickListener(this, room));

			// 房型条目的点击事件
			convertView.setOnClickListener(new RoomItemClickListener(this, holder, room)); 
			
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}

		return convertView;
	}

}
