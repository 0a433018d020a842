/*
 * Handles the choice made in the distance dialog opened by UserCenter. It stores the matching
 * value in userCenter.searchDistance and opens NearByHotelActivity with that value as the extra
 * "cn.dorteza.tour.distance".
 */
package cn.dorteza.tour.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.station.NearByHotelActivity;

final class DistanceSelectListener implements DialogInterface.OnClickListener
{
    
    final UserCenter userCenter;
    DistanceSelectListener(UserCenter userCenter)
    {
        this.userCenter = userCenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        
        // Rows 0 to 4 map to 3000, 5000, 7000, 10000 and 15000; picking row 3, for example, stores
        // 10000. Any other index keeps the previous value, which starts at 0, and the screen still
        // opens.
        switch (which)
        {
            case 0:
                userCenter.searchDistance = 3000 ;
                break;
            case 1:
                userCenter.searchDistance = 5000;
                break;
            case 2:
                userCenter.searchDistance = 7000;
                
                break;
            case 3:
                userCenter.searchDistance = 10000;
                break ;
            case 4:
                userCenter.searchDistance = 15000;
                break ;
                
        }
        // The view's context must be an Activity, since it is cast both to start the screen and to
        // set the slide animation.
        Intent nearByHotelIntent = new Intent((Activity)userCenter.getContext(), NearByHotelActivity.class);
        Bundle extra = new Bundle();
        extra.putInt("cn.dorteza.tour.distance", userCenter.searchDistance);
        
        nearByHotelIntent.putExtras(extra);
        
        ((Activity)userCenter.getContext()).startActivity(nearByHotelIntent);
        ((Activity)userCenter.getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
