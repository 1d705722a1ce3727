/*
 * Logs in two role 1 accounts and checks where the login sends each: the paid account lands on
 * PingTaiActivity and the unpaid one on PaymentActivity.
 */
package com.belsalin.lanshui;

import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.common.PaymentActivity;

import org.junit.Test;

public class AccountSmokeTest extends AppTestBase {
    @Test
    public void paidCompanyLandsOnPlatformOrders() throws Exception {
        paidAccount(1, "13800000001", "张三");
        login("13800000001", PingTaiActivity.class);
    }

    @Test
    public void unpaidCompanyLandsOnPayment() throws Exception {
        account(1, "13800000002", "李四");
        login("13800000002", PaymentActivity.class);
    }
}
