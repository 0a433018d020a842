/*
 * Holds an order row's summary and status text views.
 */
package cn.dorteza.tour.adapter;

import android.widget.TextView;

final class OrderViewHolder
{
    TextView infoView;
    TextView priceView;
}
