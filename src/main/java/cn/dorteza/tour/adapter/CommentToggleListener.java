/*
 * Switches one critique's comment between its first 60 characters plus an ellipsis and the full
 * HTML-stripped text when the comment view is clicked. The state lives in StageCritiqueAdapter's
 * single commentExpanded flag, not in each row. A click on any row therefore flips the state that
 * the next click, on whatever row, will see. The adapter starts the flag true and shows long
 * comments in their short form.
 */
package cn.dorteza.tour.adapter;

import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.utils.HtmlUtils;

final class CommentToggleListener implements View.OnClickListener
{
    final StageCritiqueAdapter adapter;
    final CritiqueViewHolder holder;
    final int position;

    CommentToggleListener(final StageCritiqueAdapter adapter,
	    final CritiqueViewHolder holder, final int position)
    {
	this.adapter = adapter;
	this.holder = holder;
	this.position = position;
    }

    @Override
    public final void onClick(View arg0)
    {
	try
	{
	    String comment = this.holder.commentText.getText().toString();
	    // Only shown text longer than the prefix plus 60 characters toggles. The full comment is
	    // read again from the item, not from the view.
	    if (!"".equals(comment) && comment.trim().length() > "点评：".length() + 60)
	    {
		String fullComment = HtmlUtils
			.stripHtml(this.adapter.items
				.get(position).getDescription());
		// True means the short form is showing, so this branch shows the full text and clears the
		// flag.
		if (this.adapter.commentExpanded)
		{
		    this.adapter.commentExpanded = false;
		    this.holder.commentText.setText("点评：" + fullComment);
		    this.holder.expandIcon
			    .setImageResource(R.drawable.ic_btn_list_collapse);
		}
		else
		{
		    this.adapter.commentExpanded = true;
		    String temp = fullComment.substring(0, 60);
		    this.holder.commentText.setText("点评：" + temp + "......");
		    this.holder.expandIcon
			    .setImageResource(R.drawable.ic_btn_list_expand);
		}
		this.holder.expandIcon.setVisibility(View.VISIBLE);
	    }
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

}
