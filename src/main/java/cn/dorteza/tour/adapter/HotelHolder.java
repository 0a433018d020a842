/*
 * Holds a hotel row's two image views and five text views, cached in the row's tag to avoid
 * repeated lookups.
 */
package cn.dorteza.tour.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HotelHolder {
     public ImageView photo;
     public ImageView favoriteIcon;
     public TextView nameText;
     public TextView ratingText;
     public TextView priceText;
     public TextView addressText;
     public TextView distanceText;
}
