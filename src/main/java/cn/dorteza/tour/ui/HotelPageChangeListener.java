/*
 * Reacts to page changes in the SearchHotel recommended-hotel gallery. For each selected page it
 * loads that page's image through bitmapLoader and attaches a click listener that opens the hotel
 * at that position. It also turns the matching one of four indicator dots white and resets the
 * other three. The scroll callbacks do nothing.
 */
package cn.dorteza.tour.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.dorteza.tour.R;

final class HotelPageChangeListener implements ViewPager.OnPageChangeListener {

	final SearchHotel hotel;

	HotelPageChangeListener(SearchHotel hotel) {
		this.hotel = hotel;
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int position) {
		ImageView imageView = (ImageView) hotel.pageViews.get(position).findViewById(R.id.gallery_image);
		hotel.bitmapLoader.display(imageView, hotel.pageItems[position]);

		imageView.setOnClickListener(new HotelItemClickListener(this, position));

		// The scroller duration is set to 500 on the first page and to 0 on the last, while pages
		// 1 and 2 keep the duration last set. A position above 3 still loads and binds its image
		// but changes no dots.
		if (position == 0) {
			hotel.scroller.setDuration(500);
			hotel.dot1.setImageResource(R.drawable.dot_white);
			resetIndicators(hotel.dot2, hotel.dot3, hotel.dot4);
		} else if (position == 1) {
			hotel.dot2.setImageResource(R.drawable.dot_white);
			resetIndicators(hotel.dot1, hotel.dot3, hotel.dot4);
		} else if (position == 2) {
			hotel.dot3.setImageResource(R.drawable.dot_white);
			resetIndicators(hotel.dot1, hotel.dot2, hotel.dot4);
		} else if (position == 3) {
			hotel.scroller.setDuration(0);
			hotel.dot4.setImageResource(R.drawable.dot_white);
			resetIndicators(hotel.dot1, hotel.dot2, hotel.dot3);
		}
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	private static void resetIndicators(ImageView dot1, ImageView dot2, ImageView dot3) {
		dot1.setImageResource(R.drawable.dot_normal);
		dot2.setImageResource(R.drawable.dot_normal);
		dot3.setImageResource(R.drawable.dot_normal);
	}
}
