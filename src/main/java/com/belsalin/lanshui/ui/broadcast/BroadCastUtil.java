package com.belsalin.lanshui.ui.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The in-app broadcast "the order list changed": order lists register for it and refresh.
 */
public class BroadCastUtil {
    public static final String ORDER_LIST = "com.belsalin.lanshui.ORDER_LIST";

    public static IntentFilter getOrderListIntentFilter() {
        return new IntentFilter(ORDER_LIST);
    }

    /**
     * setPackage keeps the broadcast inside this app, so only its own receivers for ORDER_LIST get
     * it.
     */
    public static void sendOrderList(Context context) {
        Intent intent = new Intent(ORDER_LIST);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
