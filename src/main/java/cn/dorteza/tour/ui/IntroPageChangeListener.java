/*
 * Keeps the three intro dots in step with the ViewPager. The selected page's dot turns white and
 * the other two are reset through AppIntroActivity.setDotsUnselected; then the touch listener is
 * updated for that page.
 */
package cn.dorteza.tour.ui;

import android.support.v4.view.ViewPager;

import cn.dorteza.tour.R;

final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

	final AppIntroActivity introActivity;
	
	
	@Override
	public final void onPageScrollStateChanged(int pos) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	IntroPageChangeListener(AppIntroActivity introActivity) {
		this.introActivity = introActivity;
	}

	@Override
	public final void onPageSelected(int selectIndex) {
		try {
			// Only indexes 0 to 2 change a dot, but any other index still reaches
			// updateTouchListener.
			if(selectIndex == 0) {
				introActivity.dot1.setImageResource(R.drawable.dot_white);
				AppIntroActivity.setDotsUnselected(introActivity.dot2, introActivity.dot3);
			}
			else if(selectIndex == 1) {
				introActivity.dot2.setImageResource(R.drawable.dot_white);
				AppIntroActivity.setDotsUnselected(introActivity.dot1, introActivity.dot3);
			}
			else if(selectIndex == 2) {
				introActivity.dot3.setImageResource(R.drawable.dot_white);
				AppIntroActivity.setDotsUnselected(introActivity.dot1, introActivity.dot2);
			}
			
			AppIntroActivity.updateTouchListener(introActivity, selectIndex);
		} catch(Exception e) {
			e.printStackTrace();
			System.gc();
		}
	}

}
