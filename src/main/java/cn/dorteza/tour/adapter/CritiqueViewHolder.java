/*
 * Holds one critique row's views; expandIcon shows only when the comment can be toggled.
 */
package cn.dorteza.tour.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CritiqueViewHolder
{
    public TextView travellerText;
    public TextView satisfactionText;
    public TextView commentText;
    public TextView contentText;
    public ImageView expandIcon;

}
