/*
 * Shows a swipeable first-run guide: one prebuilt page per image, each with its own background
 * color, plus a row of radio dots that follow the current page. initView builds the pages and dots
 * together, and keeps the pages in a list that the inner PagerAdapter serves directly. Back is
 * ignored, so tapping the last page is the way out: it opens the login screen and closes the
 * guide.
 */
package com.belsalin.lanshui.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.utils.other.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends Activity {

    private ViewPager viewPager = null;

    private List<View> list = new ArrayList<>();

    private MyAdapter myAdapter = null;

    private RadioGroup dotLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lead);
        initView();
    }

    /**
     * 初始化控件
     */
    @SuppressLint("InflateParams")
	private void initView() {
        dotLayout = (RadioGroup) findViewById(R.id.radioGroup);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Each dot is 8 dp square with 8 dp margins left and right; dip2px converts these to
        // pixels for this screen, and every dot is given the same params object.
        RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(ObjectUtils.dip2px(this, 8),
                ObjectUtils.dip2px(this, 8));
        params2.setMargins(ObjectUtils.dip2px(this, 8), 0, ObjectUtils.dip2px(this, 8), 0);
        // image and imageBack are read with the same index, so imageBack needs at least as many
        // entries as image; the loop length comes from image, here three pages.
        int image[] = {R.mipmap.logo,
                R.mipmap.logo, R.mipmap.logo};
        int imageBack[] = {0xFFFFFFFF,0xFFB1A29D,0xFFDD192F};
        for (int i = 0; i < image.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.lead_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
            ll.setBackgroundColor(imageBack[i]);
            imageView.setImageResource(image[i]);
            list.add(view);
            // Only the final page (index 2 of 3) gets a click listener, so tapping earlier pages
            // does nothing.
            if (i == image.length - 1) {
                list.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogInActivity.startUI(LeadActivity.this);
                        finish();
                    }
                });
            }
            RadioButton radioButton = new RadioButton(this);
            radioButton.setLayoutParams(params2);
            radioButton.setBackgroundResource(R.drawable.dot_focus);
            radioButton.setButtonDrawable(R.drawable.dot_focus);
            // Dots ignore taps, so only page changes move the checked dot.
            radioButton.setClickable(false);
            dotLayout.addView(radioButton);
        }
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        // The RadioGroup keeps one dot checked, so checking the dot at the selected page's index
        // unchecks the previous one; dot and page indexes match because both are added in the same
        // loop.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                ((RadioButton) dotLayout.getChildAt(arg0)).setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        ((RadioButton) dotLayout.getChildAt(0)).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The empty body does not call super, so Back does not close the guide.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Serves the already-inflated views from list instead of creating new ones, using each page's
     * view as its own key object.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity test is enough because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes by position rather than by the passed object; both refer to the same view
            // here.
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position), 0);
            return list.get(position);
        }

    }
}
