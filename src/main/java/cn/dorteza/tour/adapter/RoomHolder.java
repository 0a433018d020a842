/*
 * Caches a room row's photo, name, price, discount and book button views for reuse by recycled
 * rows.
 */
package cn.dorteza.tour.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class RoomHolder {
     public ImageView photo;
     public TextView nameText;
     public TextView priceText;
     public Button bookButton;
     public TextView discountText;
}
