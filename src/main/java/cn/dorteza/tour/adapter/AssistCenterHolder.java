/*
 * Caches a help row's text view so recycled rows skip findViewById.
 */
package cn.dorteza.tour.adapter;

import android.widget.TextView;

final class AssistCenterHolder {
   public TextView contentText;
}
