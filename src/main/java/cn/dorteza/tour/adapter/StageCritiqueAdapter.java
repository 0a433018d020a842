/*
 * Binds traveller critiques into rows that show a satisfaction percentage, traveller name,
 * creation time and HTML-stripped comment. Comments over 60 characters start in short form with an
 * expand icon. Each bind attaches a new CommentToggleListener to the comment view, and it switches
 * between the short and full text. One adapter-wide flag holds the expand state for every row. An
 * exception during binding is printed, and the row is returned as far as it was filled.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.StageCritiqueItemEntity;
import cn.dorteza.tour.utils.HtmlUtils;

import java.util.ArrayList;

public final class StageCritiqueAdapter extends BaseAdapter
{
    public Context context;
    private LayoutInflater mInflater;
    /**
     * Package-visible so CommentToggleListener can read the full description by position.
     */
    ArrayList<StageCritiqueItemEntity> items;
    /**
     * 为 true 时点评以收起状态显示
     */
    boolean commentExpanded = true;

    /**
     * Leaves items and mInflater null, so getCount and getView fail until they are set.
     */
    public StageCritiqueAdapter()
    {
	super();
    }

    public StageCritiqueAdapter(ArrayList<StageCritiqueItemEntity> items,
	    Context context)
    {
	super();
	this.context = context;
	this.items = items;
	// A null list becomes an empty one, so getCount returns 0 instead of throwing.
	if (this.items == null)
	{
	    this.items = new ArrayList<StageCritiqueItemEntity>();
	}
	this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
	return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
	return this.items.get(position);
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
	final CritiqueViewHolder viewHodler;
	if (convertView == null)
	{
	    convertView = mInflater.inflate(R.layout.item_in_stage_critique,
		    null);
	    viewHodler = new CritiqueViewHolder();
	    viewHodler.satisfactionText = (TextView ) convertView
		    .findViewById(R.id.SatisfactionText);
	    viewHodler.commentText = (TextView ) convertView
		    .findViewById(R.id.CommentText);
	    viewHodler.travellerText = (TextView ) convertView
		    .findViewById(R.id.TravellerText);
	    viewHodler.contentText = (TextView ) convertView
		    .findViewById(R.id.ContentText);
	    viewHodler.expandIcon = (ImageView ) convertView
		    .findViewById(R.id.ExpandIcon);
	    convertView.setTag(viewHodler);
	}
	else
	{
	    viewHodler = (CritiqueViewHolder) convertView.getTag();
	}
	// Every field is written in each branch, so a reused row does not keep another item's text.
	try
	{
	    // 满意度
	    if (!"".equals(this.items.get(position).getRatio()))
	    {
		// Math.round gives the nearest whole percent; a ratio of 87.5 shows as 88%.
		String ratio = String.valueOf(Math.round(this.items
			.get(position).getRatio()));
		viewHodler.satisfactionText.setText("满意度：" + ratio + "%");
	    }
	    else
	    {
		viewHodler.satisfactionText.setText("满意度：" + "0%");
	    }
	    // 旅友昵称
	    if (!"".equals(this.items.get(position).getName()))
	    {
		viewHodler.travellerText.setText("旅友："
			+ this.items.get(position).getName());
	    }
	    else
	    {
		viewHodler.travellerText.setText("");
	    }
	    // 评论日期
	    if (this.items.get(position).getCreatetime() != null
		    && !"".equals(this.items.get(position).getCreatetime()))
	    {
		viewHodler.contentText.setText(this.items.get(position)
			.getCreatetime());
	    }
	    else
	    {
		viewHodler.contentText.setText("");
	    }
	    // 评论内容
	    if (!"".equals(this.items.get(position).getDescription())
		    && this.items.get(position).getDescription() != null)
	    {
		// Length is measured after HTML is stripped, so markup does not count toward the
		// 60-character limit.
		String comment = HtmlUtils.stripHtml(this.items.get(position)
			.getDescription());
		// A 75-character comment shows its first 60 characters plus six dots, while one of exactly
		// 60 shows in full without the icon.
		if (comment.length() > 60)
		{
		    String temp = comment.substring(0, 60);
		    viewHodler.commentText.setText("点评：" + temp + "......");
		    viewHodler.commentText.setVisibility(View.VISIBLE);
		    viewHodler.expandIcon
			    .setImageResource(R.drawable.ic_btn_list_expand);
		    viewHodler.expandIcon.setVisibility(View.VISIBLE);
		}
		else
		{
		    viewHodler.commentText.setText("点评：" + comment);
		    viewHodler.commentText.setVisibility(View.VISIBLE);
		    viewHodler.expandIcon.setVisibility(View.GONE);
		}
	    }
	    else
	    {
		viewHodler.commentText.setVisibility(View.GONE);
		viewHodler.expandIcon.setVisibility(View.GONE);
	    }
	    // 点评展开与收缩
	    viewHodler.commentText.setOnClickListener(new CommentToggleListener(
		    this, viewHodler, position));
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    System.gc();
	}
	return convertView;
    }
}
