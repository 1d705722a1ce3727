/*
 * Checks the inner tab's permission gates. For a manager, each of the four order-list buttons
 * starts the order list with its own activityType, and the dispatch button starts the
 * driver-arrangement screen. For a clerk without inner-order rights, neither tap starts anything
 * and a refusal message shows, while meetings still open.
 */
package com.belsalin.lanshui.inner;

import android.content.Intent;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.DriverArrange;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerOrderListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.NeibuActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.meeting.MeetingListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the inner tab and the gates of the operator's permissions. */
public class InnerEntryTest extends InnerTestBase {
    @Test
    public void managerOpensEachPart() throws Exception {
        NeibuActivity inner = inner("13900000001", "888888");
        int[] buttons = {R.id.cgs_neibu_travel, R.id.cgs_neibu_bus, R.id.cgs_neibu_long, R.id.cgs_neibu_lease};
        for (int i = 0; i < buttons.length; i++) {
            click(inner, buttons[i]);
            Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(InnerOrderListActivity.class.getName(), list.getComponent().getClassName());
            // The buttons map in order to 21042, 21043, 21044 and 21045; a missing extra would
            // read as the default 0 and fail.
            assertEquals(21042 + i, list.getIntExtra("activityType", 0));
        }
        click(inner, R.id.drivers_arrange);
        assertEquals(DriverArrange.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clerkWithoutInnerOrdersIsStopped() throws Exception {
        NeibuActivity inner = inner("13900000004", "444444");
        click(inner, R.id.cgs_neibu_bus);
        click(inner, R.id.drivers_arrange);
        // getNextStartedActivity takes intents off Robolectric's queue, so null means neither of
        // the two taps above started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(screen(inner).contains("您没有使用内部订单的权限，请与管理员联系"));
        // meetings are not gated
        click(inner, R.id.cgs_neibu_meeting);
        next(MeetingListActivity.class);
    }
}
