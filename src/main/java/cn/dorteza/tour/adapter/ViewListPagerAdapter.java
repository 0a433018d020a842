/*
 * Pages through a fixed list of prebuilt views. Creating a page adds its view to the ViewPager at
 * index 0 and returns that same view as the page key, which isViewFromObject matches by identity.
 * Destroying a page removes the view again.
 */
package cn.dorteza.tour.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter
{

    public List<View> views;

    public ViewListPagerAdapter(List<View> views)
    {
	this.views = views;
    }

    @Override
    public final void destroyItem(View collection, int position, Object view)
    {
	((ViewPager) collection).removeView(this.views.get(position));
    }

    @Override
    public final void finishUpdate(View arg0)
    {

    }

    @Override
    public final int getCount()
    {
	return views.size();
    }

    @Override
    public final Object instantiateItem(View collection, int position)
    {
	((ViewPager) collection).addView(views.get(position), 0);
	return this.views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1)
    {
	return arg0 == arg1;
    }
}
