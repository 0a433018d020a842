/*
 * Backs the city list. The constructor walks the entries once and records the first index of each
 * new section letter. It fills the activity's letterPositions map and letters array, which the
 * side bar listener reads to jump and label. getView recycles row views through a holder and
 * styles row 0 apart from the rest. It shows a section header only where a row's letter differs
 * from the previous row's, and it attaches a click listener that carries the row index.
 */
package cn.dorteza.tour.ui.station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.ProvinceEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 城市列表的Adapter
 *
 */
public final class CityListAdapter extends BaseAdapter {
	final CityListActivity activity;
	LayoutInflater inflater;
	/**
	 * Headers and jump positions come out right only when entries that share a letter sit next to
	 * each other, because every check compares an entry with the one before it.
	 */
	ArrayList<ProvinceEntity> provinces;
	
	public CityListAdapter(CityListActivity activity, ArrayList provinces) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.provinces = provinces;
		activity.letterPositions = new HashMap<String, Integer>();
		// The array is as long as the list, and only indices that start a section get a letter;
		// the rest stay null. Example: letters A, A, B give the map {A→0, B→2} and the array [A,
		// null, B].
		activity.letters = new String[this.provinces.size()];
		for (int i = 0; i < this.provinces.size(); i++) {
			String currentStr = activity.getSectionLetter(this.provinces.get(i)
					.getEnglishName());
			// For index 0 the empty string is used as the previous letter, so the first entry
			// starts a section unless its own letter is empty.
			String previewStr = (i - 1) >= 0 ? activity.getSectionLetter(this.provinces
					.get(i - 1).getEnglishName()) : "";
			if (!previewStr.equals(currentStr)) {
				// If a letter appears again after a gap, put overwrites its map entry with the
				// later index, while letters keeps both positions.
				activity.letterPositions.put(currentStr, i);
				activity.letters[i] = currentStr;
			}
		}
	}

	@Override
	public int getCount() {
		return this.provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return this.provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_city_list, null);
			holder = new CityViewHolder(this);
			holder.cityName = (TextView) convertView
					.findViewById(R.id.city_name);
			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.sectionHeader = (TextView) convertView
					.findViewById(R.id.index_section);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		// Both branches set the flag and colour because a recycled view still carries the state of
		// the row it last showed.
		if (position == 0) {
			holder.flag.setVisibility(View.VISIBLE);
			holder.cityName.setTextColor(activity.getResources()
					.getColor(R.color.city_gps));
		} else {
			holder.flag.setVisibility(View.GONE);
			holder.cityName.setTextColor(activity.getResources()
					.getColor(R.color.city_alphabet));
		}
		holder.cityName.setText(this.provinces.get(position).getName());
		String currentStr = activity.getSectionLetter(this.provinces.get(position)
				.getEnglishName());
		// Row 0 is compared against a single space, so it normally gets a header. That header
		// shows fixed text instead of the letter.
		String previewStr = (position - 1) >= 0 ? activity
				.getSectionLetter(this.provinces.get(position - 1)
						.getEnglishName()) : " ";
		if (!previewStr.equals(currentStr)) {
			holder.sectionHeader.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.sectionHeader.setText("GPS定位当前城市");
			} else {
				holder.sectionHeader.setText(currentStr);
			}
		} else {
			holder.sectionHeader.setVisibility(View.GONE);
		}
		// A new listener on each bind ties the recycled view to the position it now shows, not to
		// the one it had before.
		convertView.setOnClickListener(new CityItemClickListener(this, position));
		return convertView;
	}

}
