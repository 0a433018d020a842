/*
 * Moves the MyViewPager on by one page and wraps from the last page back to the first. It then
 * posts the pager's autoScrollTask again after scrollDelay. An exception is printed and skips that
 * repost, which stops the cycle.
 */
package cn.dorteza.tour.adapter;

final class AutoScrollTask implements Runnable
{
    final MyViewPager pager;

    AutoScrollTask(MyViewPager pager)
    {
	this.pager = pager;
    }

    @Override
    public final void run()
    {
	try
	{
	    int pagePos = pager.getCurrentItem();
	    final int count = pager.getAdapter().getCount();
	    if (pagePos >= count - 1)
	    {
		pagePos = 0;
	    }
	    else
	    {
		pagePos = pagePos + 1;
	    }
	    pager.setCurrentItem(pagePos, true);
	    pager.handler.postDelayed(pager.autoScrollTask, pager.scrollDelay);
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }
}
