/*
 * Binds hotel entities to list rows showing name, rating, a secure-pay badge, starting price,
 * address, distance and a cover photo loaded through FinalBitmap. The constructor replaces a null
 * list with an empty one and creates the image loader once for all rows. getView reuses the
 * HotelHolder from each view's tag and builds styled text whose span offsets are tied to fixed
 * prefixes. It picks a square thumbnail size from the screen height held in
 * YddStationApplicaotion. It catches both exceptions and OutOfMemoryError, so a failing row is
 * returned as far as it was filled.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.utils.BitmapUtils;
import cn.dorteza.tour.utils.imagefinal.FinalBitmap;
import cn.dorteza.tour.utils.imagefinal.display.DisplayConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class HotelAdapter extends BaseAdapter {

	private ArrayList<HotelEntity> hotels;
	private LayoutInflater inflater;
	private Context context;
	private FinalBitmap imageLoader;

	public HotelAdapter() {
	}

	public HotelAdapter(ArrayList<HotelEntity> hotels, Context context) {
		this.hotels = hotels;
		if(this.hotels == null)
			this.hotels = new ArrayList<HotelEntity>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = FinalBitmap.create(context);
	}

	public final int getCount() {
		return hotels.size();
	}

	public final Object getItem(int pos) {
		return hotels.get(pos);
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {

		HotelHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hotel_item, null);
			holder = new HotelHolder();

			holder.photo = (ImageView) convertView
					.findViewById(R.id.hotel_photo);
			holder.favoriteIcon = (ImageView) convertView
					.findViewById(R.id.hotel_ic_favorite);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.hotel_name);
			holder.ratingText = (TextView) convertView
					.findViewById(R.id.hotel_rating_country);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.hotel_price);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.hotel_address);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.hotel_distance);

			convertView.setTag(holder);
		} else {
			holder = (HotelHolder) convertView.getTag();
		}

		// The entity is read outside the try, so an out-of-range position throws instead of being
		// caught.
		HotelEntity hotelEntity = hotels.get(pos);
		
		try {
			
			
			holder.nameText.setText(hotelEntity.getName());

			StringBuilder builder = new StringBuilder();
			builder.append("好评").append(hotelEntity.getScorenum());
			SpannableStringBuilder sp = new SpannableStringBuilder(builder
					.toString());
			// "好评" is two characters, so colouring from index 2 to the end covers just the score.
			sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(
					R.color.holo_red_color)), 2, // 起始位置
					builder.toString().length(), // 结束位置
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.ratingText.setText(sp);

			// The badge is shown only for entities reporting secure payment. It is explicitly
			// hidden otherwise, because a recycled row may still be showing it.
			if (hotelEntity.isSecurepay())
				holder.favoriteIcon.setVisibility(View.VISIBLE);
			else
				holder.favoriteIcon.setVisibility(View.GONE);

			// Clearing the builder lets the price text reuse it.
			builder.delete(0, builder.toString().length());
			builder.append("￥").append(hotelEntity.getPriceFrom()).append("起");
			sp = new SpannableStringBuilder(builder.toString());
			// Both price spans end one short of the length, which leaves the trailing "起"
			// unstyled. A price of 199 gives "￥199起" of length 5, so indices 0 to 4 cover "￥199".
			sp.setSpan(new RelativeSizeSpan(1.3f), 0, builder.toString()
					.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			sp.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.holo_red_color)), 0, builder.toString()
							.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.priceText.setText(sp);

			holder.addressText.setText(hotelEntity.getAddress());

			// From 1000 up, the distance is shown in kilometres with at most one decimal, so 1500
			// becomes "1.5公里"; below that, the raw value is printed with "米".
			if (hotelEntity.getDistance() >= 1000)
				holder.distanceText.setText(new DecimalFormat(".#")
						.format(hotelEntity.getDistance() / 1000F)
						+ "公里");
			else
				holder.distanceText.setText(String.valueOf(hotelEntity.getDistance()) + "米");

			DisplayConfig displayConfig = new DisplayConfig();
			displayConfig.setAnimation((Animation) null);
			displayConfig.setAnimationType(1);

			// Thumbnail edge by screen height: 321–480 gives 68, except exactly 400, which gives
			// 53. Heights of 800–849 give 100, 850–959 give 118, 960–1719 give 136, 1720 and up
			// give 200, and 320 or less gives 47. Heights from 481 to 799 match no branch and set
			// no size.
			if (YddStationApplicaotion.screenHeight <= 480
					&& YddStationApplicaotion.screenHeight > 320) {
				if (YddStationApplicaotion.screenHeight != 400) {
					displayConfig.setBitmapHeight(68);
					displayConfig.setBitmapWidth(68);
				}else{
					displayConfig.setBitmapHeight(53);
					displayConfig.setBitmapWidth(53);
				}
			}else if(YddStationApplicaotion.screenHeight >= 800 && YddStationApplicaotion.screenHeight <850){
				displayConfig.setBitmapHeight(100);
				displayConfig.setBitmapWidth(100);
			}else if (YddStationApplicaotion.screenHeight >= 850
					&& YddStationApplicaotion.screenHeight < 960) {
				displayConfig.setBitmapHeight(118);
				displayConfig.setBitmapWidth(118);
			}else if (YddStationApplicaotion.screenHeight >= 960
					&& YddStationApplicaotion.screenHeight < 1720) {
				displayConfig.setBitmapHeight(136);
				displayConfig.setBitmapWidth(136);
			}else if (YddStationApplicaotion.screenHeight >= 1720) {
				displayConfig.setBitmapHeight(200);
				displayConfig.setBitmapWidth(200);
			}else if(YddStationApplicaotion.screenHeight <= 320){
				displayConfig.setBitmapHeight(47);
				displayConfig.setBitmapWidth(47);
			}
			displayConfig.applySize();

			// The same placeholder drawable is used while loading and on failure, and it is
			// converted to a bitmap on every bind.
			displayConfig.setLoadingBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.hotel_bitmap)));
			displayConfig.setLoadFailBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.hotel_bitmap)));

			imageLoader.display(holder.photo, hotels.get(pos).getMediumCoverSrc(),
					displayConfig);

		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. It is
			// handled like other failures, by printing it and requesting a collection.
			e.printStackTrace();
			System.gc();
		}

		return convertView;
	}

}
