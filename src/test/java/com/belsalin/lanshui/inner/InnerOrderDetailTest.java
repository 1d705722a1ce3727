/*
 * Robolectric tests of the inner order detail screen, opened as the first row of the travel list
 * for two logins with different rights. They check the order's text and money fields, which money
 * blocks show for each login, and what the phone and car rows do when clicked. They also check
 * that destroying the screen leaves none of its broadcast receivers registered.
 */
package com.belsalin.lanshui.inner;

import android.app.Activity;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.CarsAndDriverListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: one inner order, with its expense and income blocks as the operator's rights allow. */
public class InnerOrderDetailTest extends InnerTestBase {
    @Test
    public void orderShowsWithItsMoney() throws Exception {
        order("旅游", 1, "光明中学", "浙A11111", "已确定", "王经理", "一车队");
        InnerOrderDetailActivity detail = detail(list(inner("13900000001", "888888"), R.id.cgs_neibu_travel), 0);
        assertEquals("光明中学", text(detail, R.id.neibu_company_name));
        assertEquals("已确定", text(detail, R.id.neibu_detail_order_status));
        assertEquals("光明中学行程", text(detail, R.id.tuan_dui_xingcheng));
        // The three figures are compared as exact strings, so any change to number formatting
        // fails them.
        assertEquals("3000", text(detail, R.id.hejiPrice));
        assertEquals("2000", text(detail, R.id.cgs_detail_zchj));
        assertEquals("1000", text(detail, R.id.cgs_yinyu));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_money_shouru).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_money_zhichu).getVisibility());
        click(detail, R.id.ll_dy_phone);
        // The seeded order has no passenger phone, so the click gives a toast rather than starting
        // a call.
        assertEquals("乘客没有联系电话", lastToast());
        click(detail, R.id.clInfoLL);
        // The extra defaults to 0 here, so a missing "action" extra fails this assertion rather
        // than passing silently.
        assertEquals(21048, next(CarsAndDriverListActivity.class).getIntent().getIntExtra("action", 0));
        // closed, the screen no longer listens for order changes
        ReflectionHelpers.callInstanceMethod(Activity.class, detail, "performDestroy");
        // Receivers are matched by their enclosing class, so any nested or anonymous receiver
        // declared in the detail activity that is still registered fails the test.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == InnerOrderDetailActivity.class));
    }

    @Test
    public void incomeIsHiddenWithoutItsRight() throws Exception {
        order("旅游", 1, "光明中学", "浙A11111", "已确定", "王经理", "一车队");
        // This login's rights cover expense but not income, so only the income block is GONE.
        InnerOrderDetailActivity detail = detail(list(inner("13900000003", "555555"), R.id.cgs_neibu_travel), 0);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_money_shouru).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_money_zhichu).getVisibility());
    }
}
