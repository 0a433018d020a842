/*
 * Fills a check-in date grid with day numbers. Days outside the selectable range are painted red
 * with a visible marker, and days inside it are grey. The range starts at rangeStart and spans
 * rangeLength positions, and dayOffset pushes the red start region further. A cap of 60 selectable
 * days is counted in a static field on YddStationApplicaotion, and lastPosition records the
 * furthest counted cell. A pending day set through the three pending setters turns its cell green
 * once, and then the listener gets that cell.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;

import java.util.List;

/**
 * 选择入住日期 的数据填充类
 * 
 */
public final class DateAdapter extends BaseAdapter
{
    private List<String> items;
    private Context context;
    private int rangeStart;
    private int rangeLength;
    private DateSelectListener listener;
    /**
     * Extra marked days after rangeStart, parsed with Integer.valueOf on every bind, so it must be
     * null, empty or an integer string.
     */
    private String dayOffset;
    /**
     * Furthest position counted toward the cap; -1 means nothing is bound yet, and the first bound
     * cell only sets it.
     */
    private int lastPosition = -1;
    /**
     * A one-time pre-selection that applies only when all three are nonzero and pendingGroup
     * equals pendingCount.
     */
    private int pendingDay;
    private int pendingGroup;
    private int pendingCount;
    private boolean normalStyle = true;// 普通日期样式

    public DateAdapter(Context context, List<String> items)
    {
	super();
	this.context = context;
	this.items = items;
    }

    public final void setRangeStart(int rangeStart)
    {
	this.rangeStart = rangeStart;
    }

    public final void setListener(DateSelectListener listener)
    {
	this.listener = listener;
    }

    public final void setDayOffset(String dayOffset)
    {
	this.dayOffset = dayOffset;
    }

    public final void setRangeLength(int rangeLength)
    {
	this.rangeLength = rangeLength;
    }

    public final void setPendingDay(int pendingDay)
    {
	this.pendingDay = pendingDay;
    }

    public final void setPendingGroup(int pendingGroup)
    {
	this.pendingGroup = pendingGroup;
    }

    public final void setPendingCount(int pendingCount)
    {
	this.pendingCount = pendingCount;
    }

    @Override
    public final int getCount()
    {
	return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
	return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
	return position;
    }

    @Override
    public final View getView(final int position, View convertView,
	    ViewGroup parent)
    {
	DateViewHolder viewHolder;
	if (null == convertView)
	{
	    convertView = LayoutInflater.from(context).inflate(
		    R.layout.item_in_smpd_menu_dialog, null);
	    viewHolder = new DateViewHolder(this);
	    viewHolder.dayText = (TextView) convertView
		    .findViewById(R.id.this_gridview_day_textview);
	    viewHolder.cellLayout = (LinearLayout) convertView
		    .findViewById(R.id.this_gridview_date_layout);
	    viewHolder.markerView = convertView.findViewById(R.id.this_click_flg);
	    viewHolder.stateText = (TextView) convertView
		    .findViewById(R.id.this_gridview_checkin_textview);
	    convertView.setTag(viewHolder);
	}
	else
	{
	    viewHolder = (DateViewHolder) convertView.getTag();
	}
	// Clearing normalStyle keeps the in-range branch below from painting these cells grey again.
	// With rangeStart 3 and dayOffset "2", positions 0 to 4 stay red.
	if (!"".equals(dayOffset) && dayOffset != null)
	{
	    if (position < (rangeStart + Integer.valueOf(dayOffset)))
	    {
		viewHolder.dayText.setTextColor(context.getResources().getColor(
			R.color.DB_RED));
		viewHolder.markerView.setVisibility(View.VISIBLE);
		normalStyle = false;
	    }
	}
	// With rangeStart 3 and rangeLength 10, positions 3 to 12 are in range and position 13 onward
	// is marked.
	if (position < rangeStart)
	{
	    viewHolder.dayText.setTextColor(context.getResources().getColor(
		    R.color.DB_RED));
	    viewHolder.markerView.setVisibility(View.VISIBLE);
	}
	else if (position >= (rangeStart + rangeLength))
	{
	    viewHolder.dayText.setTextColor(context.getResources().getColor(
		    R.color.DB_RED));
	    viewHolder.markerView.setVisibility(View.VISIBLE);
	}
	else
	{
	    if (normalStyle)
	    {
		viewHolder.dayText.setTextColor(context.getResources().getColor(
			R.color.DB_GRAY));
		viewHolder.markerView.setVisibility(View.GONE);
	    }
	}
	if (lastPosition != -1)
	{
	    if (position > lastPosition)
	    {
		// Only cells after lastPosition are counted, so binding a cell again does not count it
		// twice. Once the application-wide count reaches 60, every later cell bound is marked.
		// Below 60, an unmarked cell raises the count and becomes lastPosition.
		if (YddStationApplicaotion.selectableDayCount >= 60)
		{
		    viewHolder.dayText.setTextColor(context.getResources()
			    .getColor(R.color.DB_RED));
		    viewHolder.markerView.setVisibility(View.VISIBLE);
		}
		else
		{
		    if (viewHolder.markerView.getVisibility() == View.GONE)
		    {
			YddStationApplicaotion.selectableDayCount++;
			lastPosition = position;
		    }
		}
	    }
	}
	else
	{
	    lastPosition = position;
	}
	// The pending day is compared with the cell's own text, so a non-numeric item reaching the
	// check below throws NumberFormatException.
	if (pendingDay != 0 && pendingGroup != 0 && pendingCount != 0
		&& viewHolder.markerView.getVisibility() == View.GONE)
	{
	    if (pendingGroup == pendingCount
		    && pendingDay == Integer.valueOf(items.get(position)))
	    {
		viewHolder.cellLayout.setBackgroundColor(context.getResources()
			.getColor(R.color.COLOR_GREEN));
		viewHolder.stateText.setVisibility(View.VISIBLE);
		viewHolder.dayText.setTextColor(context.getResources().getColor(
			R.color.COLOR_WHITE));
		// Clearing all three makes the highlight and the callback happen once; later binds skip
		// this block.
		pendingDay = 0;
		pendingGroup = 0;
		pendingCount = 0;
		if (null != listener)
		{
		    listener.checkInDateChoise(convertView);
		}
	    }
	}
	viewHolder.dayText.setText(items.get(position));
	// The flag is shared instance state, so it is reset for whichever cell binds next.
	normalStyle = true;
	return convertView;
    }
}
