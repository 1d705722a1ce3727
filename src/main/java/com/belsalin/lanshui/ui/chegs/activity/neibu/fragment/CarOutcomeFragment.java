package com.belsalin.lanshui.ui.chegs.activity.neibu.fragment;

import android.support.v4.app.Fragment;

/**
 * 车辆支出
 */
public class CarOutcomeFragment extends Fragment {
}
