/*
 * Caches the four text views of a ledger row so recycled rows skip lookups.
 */
package cn.dorteza.tour.adapter;

import android.widget.TextView;

final class CashAccountHolder {
     public TextView serialText;
     
     public TextView summaryText;
     
     public TextView amountText;
     
     public TextView dateText;
}
