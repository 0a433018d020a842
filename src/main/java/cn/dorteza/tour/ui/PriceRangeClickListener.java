/*
 * Maps the chosen item of the price-range dialog to SearchHotel's priceFrom and priceTo and to the
 * title text.
 */
package cn.dorteza.tour.ui;

import android.content.DialogInterface;

final class PriceRangeClickListener implements DialogInterface.OnClickListener {
	final SearchHotel hotel;

	PriceRangeClickListener(SearchHotel hotel) {
		this.hotel = hotel;
	}

	public final void onClick(DialogInterface arg0, int which) {
		switch (which) {
		case 0:
			hotel.priceFrom = 0;
			hotel.priceTo = 150;
			hotel.titleView.setText("150以下");
			break;
		case 1:
			hotel.priceFrom = 150;
			hotel.priceTo = 300;
			hotel.titleView.setText("150 ~ 300");
			break;
		case 2:
			hotel.priceFrom = 300;
			hotel.priceTo = 500;
			hotel.titleView.setText("300 ~ 500");
			break;
		case 3:
			// The labels pair a bound of 0 with an open side, so item 3 is 500 and up and item 4
			// has no bounds at all. Any other index changes nothing.
			hotel.priceFrom = 500;
			hotel.priceTo = 0;
			hotel.titleView.setText("500以上");
			break;
		case 4:
			hotel.priceFrom = 0;
			hotel.priceTo = 0;
			hotel.titleView.setText("不限");
			break;
		}
	}
}
