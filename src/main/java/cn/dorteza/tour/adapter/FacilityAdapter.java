/*
 * Lists facility labels with icons taken from a fixed name-to-drawable map that the constructor
 * builds. getView looks each label up by its exact text, and labels missing from the map get a
 * blank row. When screenWidth is 480 or less, names longer than four characters are cut to four
 * characters plus two dots.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;

import java.util.HashMap;
import java.util.Map;

public final class FacilityAdapter extends BaseAdapter
{

    /**
     * Row data that getCount and getItem index directly, so it must not be null.
     */
    private String[] labels;

    private Context context;
    /**
     * 图标
     */
    private Map<String, Integer> iconMap = new HashMap<String, Integer>();

    public FacilityAdapter(Context context, String[] labels)
    {
	this.context = context;
	this.labels = labels;
	// Keys must match the label strings exactly; any other spelling gets the blank row.
	iconMap.put("停车位", R.drawable.sg_station_selected_car);
	iconMap.put("电子卡锁", R.drawable.sg_station_selected_dianzikasuo);
	iconMap.put("洗衣房/服务", R.drawable.sg_station_selected_xiyifangfuwu);
	iconMap.put("自助厨房", R.drawable.sg_station_selected_zizhuchufang);
	iconMap.put("贵重物品寄存", R.drawable.sg_station_selected_guizhongwupinjicun);
	iconMap.put("宽带", R.drawable.sg_station_selected_kuandai);
	iconMap.put("网吧", R.drawable.sg_station_selected_wangba);
	iconMap.put("传真/打印", R.drawable.sg_station_selected_chuanzhen);
	iconMap.put("光盘刻录", R.drawable.sg_station_selected_guangpankelu);
	iconMap.put("会议室", R.drawable.sg_station_selected_huiyishi);
	iconMap.put("酒吧", R.drawable.sg_station_selected_jiuba);
	iconMap.put("餐厅", R.drawable.sg_station_selected_canting);
	iconMap.put("旅游咨询", R.drawable.sg_station_selected_luyouzixun);
	iconMap.put("导游服务", R.drawable.sg_station_selected_daoyoufuwu);
	iconMap.put("接送服务", R.drawable.sg_station_selected_jiesongfuwu);
	iconMap.put("自行车租赁", R.drawable.sg_station_selected_zxczulin);
	iconMap.put("图书阅览", R.drawable.sg_station_selected_tushuyueluan);
	iconMap.put("电影阅览", R.drawable.sg_station_selected_dianyingyueluan);
	Log.d("酒店设施", "酒店设施 酒店设施");
    }

    /**
     * Checking containsKey first keeps get from returning null, which unboxing to int would turn
     * into a NullPointerException; -1 serves as the not-found result.
     */
    private int getIconResId(String name)
    {
	if (!iconMap.containsKey(name))
	{
	    return -1;
	}
	return iconMap.get(name);
    }

    @Override
    public final int getCount()
    {
	return labels.length;
    }

    @Override
    public final Object getItem(int position)
    {
	return labels[position];
    }

    @Override
    public final long getItemId(int position)
    {
	return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
	final FacilityViewHolder viewHolder;
	if (convertView == null)
	{
	    LayoutInflater inflater = LayoutInflater.from(context);
	    convertView = inflater
		    .inflate(R.layout.item_in_fudao_brand, null);
	    viewHolder = new FacilityViewHolder(this);
	    viewHolder.iconView = (ImageView) convertView
		    .findViewById(R.id.Icon);
	    viewHolder.nameView = (TextView) convertView
		    .findViewById(R.id.Name);
	    convertView.setTag(viewHolder);
	}
	else
	{
	    viewHolder = (FacilityViewHolder) convertView.getTag();
	}
	// Rows whose label has no icon show neither an icon nor text.
	if (getIconResId(labels[position]) != -1)
	{
	    viewHolder.iconView.setImageResource(getIconResId(labels[position]));
	    // For example, 贵重物品寄存 has six characters and shows as 贵重物品.. on a narrow screen, while 停车位
	    // shows in full.
	    if (YddStationApplicaotion.screenWidth > 480)
		viewHolder.nameView.setText(labels[position]);
	    else
	    {
		if (labels[position].length() <= 4)
		{
		    viewHolder.nameView.setText(labels[position]);
		}
		else
		{
		    viewHolder.nameView.setText(labels[position].subSequence(0,
			    4)
			    + "..");
		}
	    }
	}
	else
	{
	    // A reused row must be cleared here, or it keeps the previous label's icon and text.
	    viewHolder.iconView.setImageDrawable(null);
	    viewHolder.nameView.setText("");
	}
	return convertView;
    }
}
