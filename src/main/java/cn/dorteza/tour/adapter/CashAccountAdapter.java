/*
 * Renders account ledger entries as list rows, each showing a serial number, a summary with its
 * description tinted, a signed amount in yuan and a creation time. The constructor replaces a null
 * list with an empty one so getCount returns zero. Rows are recycled through the CashAccountHolder
 * stored in each view's tag. Any exception while filling a row is printed, and the row is returned
 * partly filled.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.CashAccountItemEntity;

import java.util.ArrayList;

public final class CashAccountAdapter extends BaseAdapter {

	private ArrayList<CashAccountItemEntity> entries;
	private LayoutInflater inflater;
	public Context context;

	public CashAccountAdapter() {
	}

	public CashAccountAdapter(ArrayList<CashAccountItemEntity> data, Context context) {
		this.context = context;
		this.entries = data;
		if(this.entries == null)
			this.entries = new ArrayList<CashAccountItemEntity>();
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return entries.size();
	}

	public final Object getItem(int pos) {
		return entries.get(pos);
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {
		CashAccountHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.js_cash_account_item, null);
			holder = new CashAccountHolder();

			holder.serialText = (TextView) convertView.findViewById(R.id.ca_serial_number);
			holder.summaryText = (TextView) convertView.findViewById(R.id.ca_resume);
			holder.dateText = (TextView) convertView.findViewById(R.id.ca_date);
			holder.amountText = (TextView) convertView.findViewById(R.id.ca_amount);
			
			convertView.setTag(holder);
		} else {
			holder = (CashAccountHolder) convertView.getTag();

		}

		try {
			holder.serialText.setText("流水号： " + entries.get(pos).getId());
			
			StringBuilder sb = new StringBuilder();
			sb.append("摘要： ").append(entries.get(pos).getDescription());
			SpannableStringBuilder sp = new SpannableStringBuilder(sb
					.toString());
			// The prefix "摘要： " has four characters, so starting the span at 3 colours from its
			// trailing space to the end, covering the whole description.
			sp.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.holo_blue_color)), 3,    //起始位置
					sb.toString().length(),   //结束位置
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.summaryText.setText(sp);
			
			// The yuan sign goes after any leading minus: a value printed as "-12.5" becomes
			// "-￥12.5", and one printed as "30" becomes "￥30".
			String s = String.valueOf(entries.get(pos).getMoney());
			if("-".equals(s.substring(0, 1)))
				holder.amountText.setText("-￥" + s.substring(1, s.length()));
			else
				holder.amountText.setText("￥" + s);
			
			holder.dateText.setText(entries.get(pos).getCreatetime());
			
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		}

		return convertView;
	}

}
