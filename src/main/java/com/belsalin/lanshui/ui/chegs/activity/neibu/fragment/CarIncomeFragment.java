package com.belsalin.lanshui.ui.chegs.activity.neibu.fragment;

import android.support.v4.app.Fragment;

/**
 * 车辆收入
 */
public class CarIncomeFragment extends Fragment {
}
