/*
 * Builds a paged viewer for the image list passed in as "stage.all.image.list", titled with the
 * "stage.name" extra cut to 12 characters. onCreate inflates one page per image plus an extra page
 * at each end whose image view is hidden, and it opens on page 1. Page changes go to
 * ImageGlancePageListener. startRotation spins an image view without end, and onDestroy clears the
 * animation on each page's image view.
 */
package cn.dorteza.tour.ui.station;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.ViewListPagerAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.model.HotelImage;
import cn.dorteza.tour.utils.imagefinal.FinalBitmap;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class StageImageGlanceOver extends BaseActivity {

    ViewPager viewPager;

    // Empty until onCreate builds the pages, so onDestroy has a list to walk even when it fails.
    List<View> pageViews = new ArrayList<View>();

    TextView titleText;

    TextView pageIndexText;

    FinalBitmap bitmapLoader;

    /**
     * A serializable list read from the intent. Its size sets the page count.
     */
    ArrayList<HotelImage> images;

    // 让图片以中心为轴无限旋转
    static void startRotation(ImageView view) {
        // Turns the view three full times (1080 degrees) every 1800 ms around its center, linearly
        // and restarting forever, which is 600 degrees per second.
        Animation animation = new RotateAnimation(0.0f, 1080.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1800L);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_image_glance_over);
        context = this;
        try {
            TitleBar titleBar = TitleBar.getInstance(context);
            titleBar.init();
            titleBar.setHomeVisible(false);
            titleBar.setRightVisible(false);

            String hotelTitle = getIntent().getStringExtra("stage.name");
            // A 15-character name shows its first 12 characters plus "...". A missing name is null
            // here and throws, which skips the rest of setup into the catch.
            if(hotelTitle.length() <= 12){
                titleBar.setTitle(hotelTitle);
            }else{
                titleBar.setTitle(hotelTitle.substring(0, 12) + "...");
            }

            titleText = (TextView) findViewById(R.id.title_text);
            pageIndexText = (TextView) findViewById(R.id.page_index_text);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // A missing list is null, so images.size() throws and no pages are built.
            images = (ArrayList<HotelImage>) getIntent().getSerializableExtra("stage.all.image.list");
            pageViews = new ArrayList<View>();
            // With 3 images this makes 5 pages. Indices 0 and 4 have their image view hidden,
            // while 1 to 3 keep theirs.
            for (int i = 0; i < images.size() + 2; i++) {
                View page = getLayoutInflater().inflate(R.layout.stage_image_glance_over_tab_view, null);
                if (i == 0) {
                    ImageView imageView = (ImageView) page.findViewById(R.id.big_image_view);
                    imageView.setVisibility(View.GONE);
                } else if (i == images.size() + 1) {
                    ImageView imageView = (ImageView) page.findViewById(R.id.big_image_view);
                    imageView.setVisibility(View.GONE);
                }
                pageViews.add(page);
            }
            viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
            viewPager.setOnPageChangeListener(new ImageGlancePageListener(this));
            // Starts on page 1, skipping the blank page 0.
            viewPager.setCurrentItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        // Home finishes without calling afterFinish, unlike the back key.
        case R.id.titlebar_btn_home:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {

        // Stops the rotations started by startRotation before the pages are dropped.
        for (View imageView : pageViews) {
            ImageView image = (ImageView) imageView.findViewById(R.id.big_image_view);
            if (image != null) {
                image.clearAnimation();
            }
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen on the first key event only. The method returns false for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            afterFinish();
        }
        return false;
    };
}
