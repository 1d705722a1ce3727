package com.belsalin.lanshui.ui.chegs.activity.neibu.fragment;

import android.support.v4.app.Fragment;

/**
 * 车辆基本信息
 */
public class CarBaseInfoFragment extends Fragment {
}
