/*
 * Builds a three-page screen for arranging a car: a tab strip over a swipeable pager, with pages
 * for car info, income and outgoings. onCreate creates the fragments and their titles as two
 * parallel lists, hands both to the inner adapter, and links the tabs to the pager so that moving
 * either one moves the other.
 */
package com.belsalin.lanshui.ui.chegs.activity.neibu;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.BaseActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.fragment.CarBaseInfoFragment;
import com.belsalin.lanshui.ui.chegs.activity.neibu.fragment.CarIncomeFragment;
import com.belsalin.lanshui.ui.chegs.activity.neibu.fragment.CarOutcomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 安排车辆首页
 */
public class ArrangeCarIndex extends BaseActivity {

    @ViewInject(R.id.tl_arrange_car)
    private TabLayout mTlArrangeCar;
    @ViewInject(R.id.vp_arrange_car)
    private ViewPager mVpArrangeCar;
    private List<Fragment> mFragments;
    private CarBaseInfoFragment mCarBaseInfoFragment;
    private CarIncomeFragment mCarIncomeFragment;
    private CarOutcomeFragment mCarOutcomeFragment;
    private List<String> mTitleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgs_neibu_arrange_car_index);
        // mFragments and mTitleList are parallel lists. Index 0 is the car-info page titled 车辆信息,
        // 1 is income and 2 is outgoings, so a new page must be added to both lists at the same
        // index.
        mFragments = new ArrayList<>();
        mCarBaseInfoFragment = new CarBaseInfoFragment();
        mCarIncomeFragment = new CarIncomeFragment();
        mCarOutcomeFragment = new CarOutcomeFragment();
        mFragments.add(mCarBaseInfoFragment);
        mFragments.add(mCarIncomeFragment);
        mFragments.add(mCarOutcomeFragment);
        mTitleList=new ArrayList<>();
        mTitleList.add("车辆信息");
        mTitleList.add("收入");
        mTitleList.add("支出");
        // MODE_FIXED spreads the three tabs evenly over the strip's width instead of letting them
        // scroll.
        mTlArrangeCar.setTabMode(TabLayout.MODE_FIXED);
        mTlArrangeCar.addTab(mTlArrangeCar.newTab().setText(mTitleList.get(0)));
        mTlArrangeCar.addTab(mTlArrangeCar.newTab().setText(mTitleList.get(1)));
        mTlArrangeCar.addTab(mTlArrangeCar.newTab().setText(mTitleList.get(2)));
        MailViewPagerAdapter mailViewPagerAdapter = new MailViewPagerAdapter(getSupportFragmentManager(), mTitleList,mFragments);
        mVpArrangeCar.setAdapter(mailViewPagerAdapter);
        // setupWithViewPager replaces the tabs added above with tabs built from the adapter's
        // getPageTitle, so the visible labels come from mTitleList through the adapter.
        mTlArrangeCar.setupWithViewPager(mVpArrangeCar);
    }

    @Override
    public void initView() {

    }
    /**
     * Serves pages by index from the lists it is given. getCount follows the fragment list, so the
     * title list must hold at least as many entries, or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    public class MailViewPagerAdapter extends FragmentPagerAdapter {

        List<String> listTitles;
        List<Fragment> listFragments;

        public MailViewPagerAdapter(FragmentManager fm, List<String> listTitles, List<Fragment> listFragments) {
            super(fm);
            this.listTitles = listTitles;
            this.listFragments = listFragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in onCreate rather than building a new fragment on each
            // call.
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitles.get(position);
        }
    }
}
