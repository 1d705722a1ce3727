/*
 * Follows a meeting the office set for tomorrow through every screen. The list shows only the
 * logged-in company's meeting, with its time, unset place and sign-in count, and the detail shows
 * attendees and end time. The sign-in dialog's QR code is decoded back to a URL naming the
 * meeting's IDD, and the member list shows each driver's sign-in state. The map screen checks the
 * address before saving it with the picked coordinates to the platform's meeting row, which the
 * private meeting helper seeds together with its three members.
 */
package com.belsalin.lanshui.inner;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.NeibuActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.meeting.MeetingDetailActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.meeting.MeetingListActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.meeting.MeetingMapActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.meeting.MeetingMemberListActivity;
import com.belsalin.lanshui.ui.widget.SwipeViewGroup;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the company's meetings (entered by the office), their sign-in QR code, place and members. */
public class MeetingTest extends InnerTestBase {
    @Test
    public void meetingIsShownSignedAndPlaced() throws Exception {
        NeibuActivity inner = inner("13900000001", "888888");
        String day = meeting(companyId);
        // A meeting under another company id checks that the list keeps to the logged-in company,
        // which is why exactly one row is awaited.
        meeting(companyId + 100);
        click(inner, R.id.cgs_neibu_meeting);
        MeetingListActivity list = next(MeetingListActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
        layout(list);
        // 1/3 comes from the three seeded members, one with QDZT '1'. The time is the meeting day
        // joined to the time part of KSSJ.
        assertTrue(screen(list), screen(list).contains("安全例会|时间 |" + day + " 09:00:00|地点 |地点未定|签到 |1/3"));
        click(rows(list).findViewHolderForAdapterPosition(0).itemView);
        MeetingDetailActivity detail = next(MeetingDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_title).equals("安全例会"));
        // The end time is built the same way, as the day plus JSSJ's 10:30:00, dropping JSSJ's
        // 1900 date part.
        assertEquals("3|会议地址尚未确定|" + day + " 10:30:00", text(detail, R.id.tv_total_person) + "|"
                + text(detail, R.id.tv_location) + "|" + text(detail, R.id.tv_end_time));

        // 面签: the sign-in QR code names the meeting
        click(detail, R.id.top_bar_right_tv);
        Dialog qr = ShadowDialog.getLatestDialog();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels fills a row-major array of width × height colour ints, the form
        // RGBLuminanceSource takes for the zxing decoder.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The onlynum value must be 36 hex digits and dashes, the length of a UUID string, and the
        // IDD must be this company's meeting.
        assertTrue(url, url.matches("http://meetings\\.example/Server/Meeting/@\\.ashx\\?onlynum=[-0-9a-f]{36}&IDD=MT-" + companyId));
        qr.dismiss();

        click(detail, R.id.bt_show_member);
        MeetingMemberListActivity members = next(MeetingMemberListActivity.class);
        ListView memberRows = ((SwipeViewGroup) members.findViewById(R.id.switchRoot)).getListView();
        waitFor(() -> memberRows.getAdapter().getCount() > 3);
        layout(members);
        assertTrue(screen(members), screen(members).contains("张师傅|已签到") && screen(members).contains("李师傅|未签到"));

        click(detail, R.id.ll_meeting_location);
        MeetingMapActivity map = next(MeetingMapActivity.class);
        click(map, R.id.top_bar_right);
        // Saving before any point is picked is refused with a message, and the screen stays.
        assertTrue(screen(map).contains("请先选择会议地址!"));
        ((MapView) map.findViewById(R.id.mv_map)).getMap().performMapClick(new LatLng(30.25, 120.16));
        // A map click fills the address with "latitude,longitude" as its default text.
        waitFor(() -> text(map, R.id.et_meeting_address).equals("30.25,120.16"));
        type(map, R.id.et_meeting_address, "");
        click(map, R.id.top_bar_right);
        // An empty address is a separate check from the missing point, shown as the field's error.
        assertEquals("会议地址不能为空!", ((android.widget.EditText) map.findViewById(R.id.et_meeting_address)).getError().toString());
        type(map, R.id.et_meeting_address, "公司三楼会议室");
        click(map, R.id.top_bar_right);
        // Saving asks for confirmation; the test then expects the positive button to save and
        // close the screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(map::isFinishing);
        assertEquals("会议地点已保存", lastToast());
        Map<String, Object> row = server.db.row("SELECT RWDD, ZBJD, ZBWD FROM hygl_rw WHERE IDD = ?", "MT-" + companyId);
        // Longitude is stored in ZBJD and latitude in ZBWD, the reverse of the LatLng(latitude,
        // longitude) order passed to the map.
        assertEquals("公司三楼会议室|120.16|30.25", row.get("RWDD") + "|" + row.get("ZBJD") + "|" + row.get("ZBWD"));
    }

    /** A meeting the office set for tomorrow 9:00-10:30 with three drivers, one signed in; answers its day. */
    private String meeting(int company) throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        String idd = "MT-" + company;
        // KSSJ and JSSJ hold only times on a 1900-01-01 date, while KSRQ and JSRQ carry the
        // meeting day.
        server.db.update("INSERT INTO hygl_rw (IDD, GSID, RWZT, RWNR, YQFW, KSRQ, JSRQ, KSSJ, JSSJ) VALUES (?, ?, '安全例会', '冬季行车安全',"
                + " '100', ?, ?, '1900-01-01 09:00:00', '1900-01-01 10:30:00')", idd, company, day, day);
        // Of the three members only the first has QDZT '1', which gives the list's 1/3 and the
        // signed or unsigned states on the member list.
        server.db.update("INSERT INTO hygl_ry (IDD, RYID, XM, SJH, QDZT) VALUES (?, 11, '张师傅', '13700000201', '1'),"
                + " (?, 12, '李师傅', '13700000202', '0'), (?, 13, '王师傅', '13700000203', '0')", idd, idd, idd);
        return day;
    }
}
