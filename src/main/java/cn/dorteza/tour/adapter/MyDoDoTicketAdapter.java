/*
 * Shows the user's coupons as rows with a face value tinted yellow, an expiry date, a coupon
 * number, a status and a city line. A coupon usable in exactly one city shows that city and hides
 * the city scroll view. Otherwise, the city line gets an arrow icon and prompt text through
 * setToggleText. Each bind attaches a CityExpandListener, which receives this adapter, the
 * position and the row's CityViewHolder. A null list becomes empty.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.MyDoDoTicketItemEntity;

import java.util.ArrayList;

public final class MyDoDoTicketAdapter extends BaseAdapter {

	ArrayList<MyDoDoTicketItemEntity> tickets;
	private LayoutInflater inflater;
	public Context context;
	/**
	 * Arrow icon drawn in front of the city text. It is set in getView and shared by all rows, and
	 * setToggleText does nothing while it is null.
	 */
	Drawable smileIcon = null;
	boolean enabled = true;

	public MyDoDoTicketAdapter() {
	}

	public MyDoDoTicketAdapter(ArrayList<MyDoDoTicketItemEntity> tickets, Context context) {
		this.context = context;
		this.tickets = tickets;
		if(this.tickets == null )
			this.tickets = new ArrayList<MyDoDoTicketItemEntity>();
		inflater = LayoutInflater.from(context);
	}


	/**
	 * The first seven characters, "[smile]", are replaced by the icon through an ImageSpan, so
	 * only the label shows. Status "1" selects the "通用城市" label; any other value, including null,
	 * selects "点击收起". Bounds are set to the intrinsic size, because an ImageSpan draws the
	 * drawable within its bounds.
	 */
	final void setToggleText(TextView view, String status) {
		if (smileIcon != null) {
			smileIcon.setBounds(0, 0, smileIcon.getIntrinsicWidth(), smileIcon.getIntrinsicHeight());
			SpannableString spanned;
			if("1".equals(status))
			{
				spanned = new SpannableString("[smile]通用城市");
			}else{
				spanned = new SpannableString("[smile]点击收起");
			}
			spanned.setSpan(new ImageSpan(smileIcon, ImageSpan.ALIGN_BASELINE), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			view.setText(spanned);
		}
	}

	public final int getCount() {
		return tickets.size();
	}

	public final Object getItem(int pos) {
		return tickets.get(pos);
	}

	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {

		CityViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_item, null);
			holder = new CityViewHolder();

			holder.titleText = (TextView) convertView.findViewById(R.id.desc);
			holder.contentText = (TextView) convertView.findViewById(R.id.luxurious_room_tag);
			holder.arrowView = (TextView) convertView.findViewById(R.id.arrow);
			holder.cityListText = (TextView) convertView.findViewById(R.id.city_list);
			holder.cityScrollView = (ScrollView) convertView.findViewById(R.id.city_scrollview);

			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		try {
			String couponType = tickets.get(pos).getCouponType() + "\n";
			String expiration = tickets.get(pos).getExpiration() + "\n";
			String couponId = tickets.get(pos).getCouponId();

			// "面值：" is three characters, so the yellow span from 3 to the face value's length plus
			// 3 covers just the value: a face value of "50" is coloured at indices 3 to 5.
			SpannableStringBuilder sp = new SpannableStringBuilder("面值：" + couponType
					+ "有效期：" + expiration
					+ "券号：" + couponId);
			sp.setSpan(new ForegroundColorSpan(
					this.context.getResources().getColor(R.color.yellow)), 3, // 起始位置
					tickets.get(pos).getCouponType().length() + 3, // 结束位置
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			holder.titleText.setText(sp);
			holder.contentText.setText(tickets.get(pos).getStatus());
			
			// A null usable range throws here and is caught below, so no expand listener is
			// attached for that row.
			if(tickets.get(pos).getUsableRange().size()==1){
				holder.arrowView.setText(tickets.get(pos).getUsableRange().get(0));
				holder.cityScrollView.setVisibility(View.GONE);
			}else{
				// The icon is reloaded on every bind of a multi-city coupon and stored in the
				// shared field before setToggleText reads it.
				smileIcon = context.getResources().getDrawable(R.drawable.city_ticket_down_arrow_on);
				setToggleText(holder.arrowView,"1");
			}
			
		    holder.arrowView.setOnClickListener(new CityExpandListener(this, pos, holder));
			
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		}

		return convertView;
	}


}
