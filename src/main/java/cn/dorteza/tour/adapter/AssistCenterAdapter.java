/*
 * Feeds a list of help entries to an Android list view, showing each entry as one text block whose
 * first line is the entry title, tinted and enlarged, followed by its content. Use the
 * two-argument constructor, since getCount, getItem and getView read the list, inflater or context
 * that it sets. getView recycles rows through the AssistCenterHolder kept in each view's tag.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.AssistCenterEntity;

import java.util.ArrayList;

public final class AssistCenterAdapter extends BaseAdapter{

	private ArrayList<AssistCenterEntity> entities;
	private LayoutInflater inflater;
    private Context context;

    public AssistCenterAdapter() {
    }

    /**
     * The list is kept as given, not copied, so later changes to it show on the next redraw. It
     * must not be null, because getCount calls size on it.
     */
    public AssistCenterAdapter( ArrayList<AssistCenterEntity> data,
                       Context context ) {
       this.context = context;
       this.entities = data;
       inflater = LayoutInflater.from(this.context);
    }

    public final int getCount() {
       return entities.size();
    }

    public final Object getItem( int pos ) {
       return entities.get(pos);
    }

    public final long getItemId( int pos ) {
       return pos;
    }

    public final View getView( int pos, View convertView, ViewGroup parent ) {

       AssistCenterHolder holder;

       // A new row is inflated only when there is no view to reuse; a recycled view already
       // carries its holder in the tag.
       if ( convertView == null )
       {
           convertView = inflater.inflate(R.layout.assist_center_item, null);
           holder = new AssistCenterHolder();

           holder.contentText = (TextView) convertView.findViewById( R.id.text );

           convertView.setTag( holder );
       }
       else
       {
           holder = (AssistCenterHolder) convertView.getTag();

       }
		try{

          String title = entities.get(pos).getHelpTitle()+"\n";
          String content = entities.get(pos).getHelpCenter();

          SpannableStringBuilder sp = new SpannableStringBuilder( title + content);
          // Both spans run from 0 to the title length, so the appended newline and the content
          // keep the default style; for a 4-character title the spans cover indices 0 to 4.
          sp.setSpan(new ForegroundColorSpan( this.context.getResources().getColor(R.color.holo_blue_color)),   0,    //起始位置
        		  entities.get(pos).getHelpTitle().length(),   //结束位置
                  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

          sp.setSpan(new RelativeSizeSpan(1.2f), 0, entities.get(pos).getHelpTitle().length(), 
                  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			
		  holder.contentText.setText( sp );

		}catch ( Exception e ) { e.printStackTrace(); System.gc(); } 

       return convertView;
    }

}
