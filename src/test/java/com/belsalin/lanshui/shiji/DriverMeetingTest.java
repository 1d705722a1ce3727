/*
 * Drives the driver app's meeting screens: signing in on a map at a set location, signing in and
 * out by scanning a meeting's code, refusals for a wrong code, a position out of range, an
 * undecided place or no location fix, and opening a meeting from a pushed notification. meeting()
 * seeds a hygl_rw meeting with the driver as a hygl_ry member, and open() logs in and walks from
 * the order list to that meeting's detail. scan() feeds a scan text and map() a location, then
 * return each screen's result to the detail, while member() reads the driver's sign state back.
 * Each test must set driver before meeting() or member(), since both key on it.
 */
package com.belsalin.lanshui.shiji;


import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.InnerInteractActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.meeting.MeetingDetailActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.meeting.MeetingListActivity;
import com.belsalin.lanshui.ui.shiji.activity.inner.meeting.MeetingMapActivity;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;

import java.util.Map;
import java.util.UUID;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the driver's meetings, signing in on the map and out by the meeting's QR code; a pushed meeting. */
public class DriverMeetingTest extends DriverGuideTestBase {
    /** The code in the meeting's QR, as the company's 面签 makes it. */
    private static final String CODE = UUID.randomUUID().toString();
    /**
     * The driver's account id, assigned at the start of each test; meeting() and member() use it,
     * so it has to be set before either runs.
     */
    int driver;

    /** A meeting the office entered at (lat, lng) (null: no place yet), starting at start, with the driver as member. */
    private String meeting(String title, Double lat, Double lng, String start) throws Exception {
        // The meeting id is built from the title, so scans can name a meeting by its id; "早会"
        // becomes "M-早会".
        String idd = "M-" + title;
        // ZBJD receives lng and ZBWD receives lat, YQFW is fixed at '100', and start fills all
        // four date and time columns; with lat null the place and both coordinates are null, which
        // leaves the address undecided.
        server.db.update("INSERT INTO hygl_rw (IDD, GSID, RWZT, RWNR, RWDD, ZBJD, ZBWD, YQFW, KSRQ, JSRQ, KSSJ, JSSJ)"
                + " VALUES (?, 0, ?, '月度总结', ?, ?, ?, '100', ?, ?, ?, ?)", idd, title, lat == null ? null : "公司三楼会议室",
                lng == null ? null : lng.toString(), lat == null ? null : lat.toString(), start, start, start, start);
        // Adds the driver as a member with no sign state set yet.
        server.db.update("INSERT INTO hygl_ry (IDD, RYID, XM) VALUES (?, ?, '张师傅')", idd, driver);
        return idd;
    }

    /** Logs in, opens 内部交流 → 会议 and the meeting in row i. */
    private MeetingDetailActivity open(int rows, int i, String title) throws Exception {
        DingdanActivity orders = login(DRIVER_TEL, DingdanActivity.class);
        click(orders, R.id.bottom_bar_ll3);
        click(next(InnerInteractActivity.class), R.id.ll_inner_meeting);
        MeetingListActivity list = next(MeetingListActivity.class);
        // Waits for the expected number of rows so clickRow does not act on a list that is still
        // empty.
        waitFor(() -> rows(list).getAdapter().getItemCount() == rows);
        clickRow(list, i);
        MeetingDetailActivity detail = next(MeetingDetailActivity.class);
        waitFor(() -> screen(detail).contains(title));
        return detail;
    }

    private Map<String, Object> member() throws Exception {
        // Reads the driver's sign columns from the membership row; the tests match it by RYID
        // alone.
        return server.db.row("SELECT QDZT, QLZT, QDDD, QDZBWD FROM hygl_ry WHERE RYID = ?", driver);
    }

    /** Scans text with the scanner stand-in from the detail's scan icon and hands its answer back. */
    private void scan(MeetingDetailActivity detail, String text) throws Exception {
        // CaptureActivity.setNextScan sets the text the next scan reports, and the scanner's
        // result is then returned to the detail with receiveResult.
        CaptureActivity.setNextScan(text);
        click(detail, R.id.top_bar_sead_icon);
        CaptureActivity scanner = next(CaptureActivity.class);
        shadowOf(detail).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private MeetingMapActivity map(MeetingDetailActivity detail, double lat, double lng) throws Exception {
        // Sets the fix the next location lookup reports; its address becomes QDDD when the sign-in
        // succeeds.
        LocationClient.setTestLocation(new BDLocation(lat, lng, "浙江省", "杭州市", "西湖区", "文三路1号"));
        click(detail, R.id.tv_sign_status);
        MeetingMapActivity map = next(MeetingMapActivity.class);
        // Lays the map out so its views are ready before the sign button is clicked.
        layout(map);
        return map;
    }

    @Test
    public void signsInOnTheMapAndOutByTheQrCode() throws Exception {
        driver = paidAccount(3, DRIVER_TEL, "张师傅");
        String idd = meeting("安全例会", 30.25, 120.15, "2099-06-01 09:00:00");
        MeetingDetailActivity detail = open(1, 0, "安全例会");
        assertTrue(screen(detail).contains("公司三楼会议室") && screen(detail).contains("未签到"));

        // The fix is 0.0004° of latitude and 0.0003° of longitude from the meeting, about 44 m and
        // 29 m at this latitude, so roughly 53 m off, and the sign-in is accepted; 30.26 in the
        // last test is about 1.1 km off and refused.
        MeetingMapActivity map = map(detail, 30.2504, 120.1503);
        click(map, R.id.top_bar_right_tv);
        waitFor(map::isFinishing);
        // The map finishes with REQUEST_CODE_SIGN_IN as its result code, and the stored row then
        // shows the sign-in and the fix's address.
        assertEquals(MeetingMapActivity.REQUEST_CODE_SIGN_IN, shadowOf(map).getResultCode());
        assertEquals("签到成功", lastToast());
        assertEquals("1", member().get("QDZT"));
        assertEquals("文三路1号", member().get("QDDD"));
        // Only the result code is handed back; with it the detail reloads and shows sign-out as
        // pending.
        shadowOf(detail).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), null);
        waitFor(() -> screen(detail).contains("未签离"));

        // The scanned text carries CODE and this meeting's id; since the driver has already signed
        // in, this scan signs out.
        scan(detail, "http://meetings.example/Server/Meeting/@.ashx?onlynum=" + CODE + "&IDD=" + idd);
        waitFor(() -> screen(detail).contains("已签离"));
        assertEquals("签离成功", lastToast());
        assertEquals("1", member().get("QLZT"));
    }

    @Test
    public void oddScansRangesAndAMissingFixAreRefusedCalmly() throws Exception {
        driver = paidAccount(3, DRIVER_TEL, "张师傅");
        String idd = meeting("安全例会", 30.25, 120.15, "2099-06-01 09:00:00");
        // The fractional YQFW must not stop the detail from opening or the checks below from
        // running.
        server.db.update("UPDATE hygl_rw SET YQFW = '100.5' WHERE IDD = ?", idd);
        MeetingDetailActivity detail = open(1, 0, "安全例会");
        // A text carrying no meeting id is refused as a code for another meeting.
        scan(detail, "hello");
        assertEquals("您扫码的会议似乎不是这个会议哦!", snackbar(detail));
        // Without a fix, signing on the map asks the driver to try again later and nothing is
        // sent.
        LocationClient.setTestLocation(null);
        click(detail, R.id.tv_sign_status);
        MeetingMapActivity map = next(MeetingMapActivity.class);
        click(map, R.id.top_bar_right_tv);
        assertEquals("正在定位，请稍后再试", snackbar(map));
    }

    @Test
    public void aPushedMeetingOpensItsDetail() throws Exception {
        driver = paidAccount(3, DRIVER_TEL, "张师傅");
        String idd = meeting("安全例会", 30.25, 120.15, "2099-06-01 09:00:00");
        DingdanActivity orders = login(DRIVER_TEL, DingdanActivity.class);
        // The notification goes to the alias "3_" plus the driver's id, and its extras carry code
        // 2 and the meetingId that selects the detail screen.
        int id = JPushInterface.sendNotification(orders, "3_" + driver, "会议通知", "安全例会", "{\"code\":2,\"meetingId\":\"" + idd + "\"}");
        // tapNotification returns the intent a tap would start; its target class is checked before
        // it is launched.
        Intent target = tapNotification(id);
        assertEquals(MeetingDetailActivity.class.getName(), target.getComponent().getClassName());
        MeetingDetailActivity detail = launch(target, MeetingDetailActivity.class);
        waitFor(() -> screen(detail).contains("公司三楼会议室"));
    }

    @Test
    public void signingNeedsThePlaceTheRangeAndThisMeetingsCode() throws Exception {
        driver = paidAccount(3, DRIVER_TEL, "张师傅");
        meeting("待定会议", null, null, "2099-06-02 09:00:00");
        // This meeting's start lies in the past, so signing in below counts as late, with QDZT 2.
        String idd = meeting("早会", 30.25, 120.15, "2020-06-01 09:00:00");
        // Row 0 is the meeting without a place; its detail says the address is undecided, and both
        // scanning and the map refuse to sign.
        MeetingDetailActivity undecided = open(2, 0, "待定会议");
        assertTrue(screen(undecided).contains("会议地址尚未确定"));
        scan(undecided, "http://meetings.example/Server/Meeting/@.ashx?onlynum=" + CODE + "&IDD=M-待定会议");
        assertEquals("会议地址还未确定，您不需要这么急!", snackbar(undecided));
        MeetingMapActivity map = map(undecided, 30.25, 120.15);
        click(map, R.id.top_bar_right_tv);
        assertEquals("会议地址尚未确定", snackbar(map));

        // Opens the second meeting directly with its id and both sign states set to "0", skipping
        // the list.
        MeetingDetailActivity early = launch(new android.content.Intent(undecided, MeetingDetailActivity.class)
                .putExtra("meetingId", idd).putExtra("signStatus", "0").putExtra("signLiStatus", "0"), MeetingDetailActivity.class);
        waitFor(() -> screen(early).contains("早会"));
        map = map(early, 30.26, 120.15);
        click(map, R.id.top_bar_right_tv);
        assertEquals("您不在签到范围内，请到达会议地点后在签到", snackbar(map));
        // A code naming another meeting is refused, and QDDD stays null because no sign-in
        // happened.
        scan(early, "http://meetings.example/Server/Meeting/@.ashx?onlynum=" + CODE + "&IDD=M-待定会议");
        assertEquals("您扫码的会议似乎不是这个会议哦!", snackbar(early));
        assertNull(member().get("QDDD"));

        // Three scans of the right code in a row: the first signs in late, the second signs out,
        // and the third is refused as a repeat.
        scan(early, "http://meetings.example/Server/Meeting/@.ashx?onlynum=" + CODE + "&IDD=" + idd);
        waitFor(() -> "签到成功，您已迟到".equals(lastToast()));
        assertEquals("2", value("SELECT QDZT FROM hygl_ry WHERE IDD = ?", idd));
        scan(early, "http://meetings.example/Server/Meeting/@.ashx?onlynum=" + CODE + "&IDD=" + idd);
        waitFor(() -> "签离成功".equals(lastToast()));
        assertEquals("1", value("SELECT QLZT FROM hygl_ry WHERE IDD = ?", idd));
        scan(early, "http://meetings.example/Server/Meeting/@.ashx?onlynum=" + CODE + "&IDD=" + idd);
        assertEquals("您无需重复扫码!", snackbar(early));
    }
}
