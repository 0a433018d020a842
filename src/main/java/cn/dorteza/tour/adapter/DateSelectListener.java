/*
 * Receives the grid cell that DateAdapter highlights for a pending check-in day.
 */
package cn.dorteza.tour.adapter;

import android.view.View;

public interface DateSelectListener
{
    void checkInDateChoise(View view);
}
