/*
 * Shows each order as a three-line coloured summary of subject, arrival date and total, with a
 * status message in a second view. The summary is built as plain text first. Colour spans are then
 * laid over offsets computed from that text, so the colour boundaries depend on the exact line
 * layout. On narrow screens, subjects longer than 13 characters are cut short.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.OrderEntity;

import java.util.ArrayList;

public final class OrderAdapter extends BaseAdapter
{
    /**
     * LayoutInflater
     */
    private LayoutInflater mInflater;
    private Context mContext;
    public ArrayList<OrderEntity> orders;

    /**
     * Leaves orders, mInflater and mContext null, and getCount and getView need them.
     */
    public OrderAdapter()
    {
	super();
    }

    /**
     * The context supplies both the inflater and the colour resources that getView uses.
     */
    public OrderAdapter(ArrayList<OrderEntity> orders, Context context)
    {
	super();
	this.orders = orders;
	this.mInflater = LayoutInflater.from(context);
	this.mContext = context;
    }

    @Override
    public final int getCount()
    {
	return orders.size();
    }

    @Override
    public final Object getItem(int position)
    {
	return orders.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
	final OrderViewHolder viewHolder;
	if (convertView == null)
	{
	    convertView = mInflater.inflate(R.layout.item_in_order, null);
	    viewHolder = new OrderViewHolder();
	    viewHolder.infoView = (TextView) convertView
		    .findViewById(R.id.OrderInfoView);
	    viewHolder.priceView = (TextView) convertView
		    .findViewById(R.id.OrderPriceView);
	    convertView.setTag(viewHolder);
	}
	else
	{
	    viewHolder = (OrderViewHolder) convertView.getTag();
	}
	// The first newline in sb ends the subject line, and the black and grey spans both split
	// there.
	StringBuilder sb = new StringBuilder();
	// Any exception is printed, and the row is returned with its texts cleared.
	try
	{
	    if (YddStationApplicaotion.screenWidth > 480)
		sb.append(orders.get(position).getSubject()).append("\n");
	    else
	    {
		// A 20-character subject, for example, shows as its first 13 characters plus "...".
		if (orders.get(position).getSubject().length() <= 13)
		{
		    sb.append(orders.get(position).getSubject()).append("\n");
		}
		else
		{
		    sb.append(
			    orders.get(position).getSubject()
				    .subSequence(0, 13)
				    + "...").append("\n");
		}
	    }

	    // The total is appended last, so the red span can be measured back from the end of the
	    // text.
	    sb.append(convertView.getResources().getString(
		    R.string.orderlist_arrival_date));
	    sb.append(orders.get(position).getCheckin()).append("\n");
	    sb.append(convertView.getResources().getString(
		    R.string.orderlist_price));
	    sb.append(orders.get(position).getTotal());

	    SpannableStringBuilder sps = new SpannableStringBuilder(
		    sb.toString());
	    // Black covers the subject as shown, grey the middle, and red the last total-length plus
	    // one characters. For a total of 120, the red span is the final 4 characters.
	    sps.setSpan(new ForegroundColorSpan(Color.BLACK), 0, sb.indexOf("\n"),
		    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    sps.setSpan(new ForegroundColorSpan(mContext.getResources()
		    .getColor(R.color.COLOR_RED)),
		    sb.toString()
			    .length()
			    - (String.valueOf(orders.get(position).getTotal())
				    .length() + 1), sb.toString().length(),
		    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    // Grey runs from the first newline to where red begins, so the date line and the price
	    // label share one colour.
	    sps.setSpan(new ForegroundColorSpan(mContext.getResources()
		    .getColor(R.color.COLOR_GREY)), sb.indexOf("\n"), sb.toString().length()
		    - (String.valueOf(orders.get(position).getTotal())
			    .length() + 1),
		    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    viewHolder.infoView.setText(sps);
	    viewHolder.priceView.setText(String.valueOf(orders.get(position)
		    .getStatusMsg()));
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    viewHolder.infoView.setText("");
	    viewHolder.priceView.setText("");
	}
	return convertView;
    }
}
