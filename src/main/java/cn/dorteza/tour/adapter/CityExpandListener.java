package cn.dorteza.tour.adapter;

import android.view.View;

import cn.dorteza.tour.R;

import java.util.Iterator;
import java.util.List;

final class CityExpandListener implements View.OnClickListener
{
    final MyDoDoTicketAdapter adapter;
    final int position;
    final CityViewHolder holder;

    CityExpandListener(MyDoDoTicketAdapter myDoDoTicketAdapter,
	    int position, CityViewHolder holder)
    {
	this.adapter = myDoDoTicketAdapter;
	this.position = position;
	this.holder = holder;
    }

    @Override
    public final void onClick(View arg0)
    {
	// A ticket usable in one city or none has nothing to expand, so the click is ignored.
	if (adapter.tickets.get(position)
		.getUsableRange().size() <= 1)
	{
	    return;
	}
	// Each row's own city list text is its expand state; empty means the list is currently hidden.
	if (holder.cityListText.length() == 0)
	{
	    adapter.enabled = false;
	    adapter.smileIcon = adapter.context.getResources().getDrawable(
		    R.drawable.ic_btn_list_toggle_collapsed);
	    adapter.setToggleText(holder.arrowView, "2");
	    holder.cityScrollView.setVisibility(View.VISIBLE);
	    List<String> userAbleRange = adapter.tickets
		    .get(position).getUsableRange();
	    if (userAbleRange != null)
	    {
		StringBuilder sb = new StringBuilder();
		Iterator<String> iter = userAbleRange.iterator();
		while (iter.hasNext())
		{
		    // Each city gets a "、" and the last one is dropped, e.g. [北京, 上海] gives "北京、上海".
		    sb.append(iter.next() + "、");
		}
		holder.cityListText.setText("城市列表："
			+ "\n "
			+ sb.toString().substring(0,
				sb.toString().length() - 1));
	    }
	}
	else
	{
	    adapter.enabled = true;
	    adapter.smileIcon = adapter.context.getResources().getDrawable(
		    R.drawable.ic_btn_list_toggle_expanded);
	    adapter.setToggleText(holder.arrowView, "1");
	    holder.cityScrollView.setVisibility(View.GONE);
	    holder.cityListText.setText("");
	}
    }
}
