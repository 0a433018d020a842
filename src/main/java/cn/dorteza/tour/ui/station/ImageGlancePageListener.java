/*
 * Keeps a ViewPager on its inner pages and loads the large image for the page shown. Page 0 and
 * the last page act as edge pads: selecting either one moves to its neighbour. For inner page p,
 * images[p - 1] gives the caption and the large image source, and the title reads p/images.size().
 * Example: with 3 images and 5 pages, selecting page 4 moves to page 3, which shows the third
 * image and the title 3/3.
 */
package cn.dorteza.tour.ui.station;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.HotelImage;
import cn.dorteza.tour.utils.imagefinal.FinalBitmap;
import cn.dorteza.tour.utils.imagefinal.display.DisplayConfig;

/**
 * @Description ViewPager页面变化监听器，首尾页跳回相邻页，其余页加载对应的大图
 * @see android.support.v4.view.ViewPager.OnPageChangeListener
 */
final class ImageGlancePageListener implements ViewPager.OnPageChangeListener {
	
	final StageImageGlanceOver gallery;
	
	ImageGlancePageListener(StageImageGlanceOver gallery) {
		this.gallery = gallery;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		// setCurrentItem changes the page, so onPageSelected runs again for the new page and loads
		// its image there.
		if (position == 0) {
			gallery.viewPager.setCurrentItem(1);
		} else if (position == gallery.pageViews.size() - 1) {
			gallery.viewPager.setCurrentItem(gallery.pageViews.size() - 2);
		} else {
			try {
				gallery.titleText.setText(position + "/"
						+ gallery.images.size());
				// A null or empty image name clears the caption, so the previous page's text is
				// not left showing.
				if ("".equals(gallery.images.get(position - 1).getImgName())
						|| gallery.images.get(position - 1).getImgName() == null) {
					gallery.pageIndexText.setText("");
				} else {
					gallery.pageIndexText.setText(gallery.images.get(position - 1).getImgName());
				}
				View dview = gallery.pageViews.get(position);
				ImageView imgView = (ImageView) dview
						.findViewById(R.id.big_image_view);
				StageImageGlanceOver.startRotation(imgView);
				// A new loader is created on each selection and stored on the gallery, replacing
				// the one stored before.
				gallery.bitmapLoader = FinalBitmap.create(gallery);
				DisplayConfig displayConfig = new DisplayConfig();
				displayConfig.setAnimation((Animation) null);
				displayConfig.setAnimationType(1);
				displayConfig.applySize();
				gallery.bitmapLoader.display((ImageView) dview
								.findViewById(R.id.id_bigimg_image),
						gallery.images.get(position - 1).getLargeImgSrc(), displayConfig);
			} catch (Exception ex) {
				ex.printStackTrace();
				System.gc();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			}
		}
	}

}
