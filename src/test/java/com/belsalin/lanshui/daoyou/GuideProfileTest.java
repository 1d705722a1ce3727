/*
 * Tests the guide's profile area, reached from the fourth bottom tab. The edit screen rejects a
 * four-digit bank number with a length hint. An empty bank number is then saved, and it clears the
 * seeded AccountNum while the name and bank fields are stored. The settings dialog's GPS switch
 * writes LclOpen 0. The account screen shows the seeded balance, and the friends screen shows the
 * seeded recommendation.
 */
package com.belsalin.lanshui.daoyou;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.shiji.DriverGuideTestBase;
import com.belsalin.lanshui.ui.daoyou.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.daoyou.activity.aboutme.AccountStateActivity;
import com.belsalin.lanshui.ui.daoyou.activity.aboutme.PersonalDataActivity;
import com.belsalin.lanshui.ui.daoyou.activity.aboutme.TuijianActivity;
import com.belsalin.lanshui.ui.daoyou.activity.dingdan.DingdanActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the guide's profile, GPS switch, account state and recommended friends. */
public class GuideProfileTest extends DriverGuideTestBase {
    @Test
    public void savesHisProfileSwitchesGpsAndShowsHisAccountAndFriends() throws Exception {
        int guide = paidAccount(4, GUIDE_TEL, "王导");
        // Seeds a balance for the account screen and a full bank number, which the later empty
        // save must clear.
        server.db.update("UPDATE Users SET Balance = 4321, AccountNum = '6222021234567890123' WHERE Id = ?", guide);
        server.db.update("INSERT INTO Recommends (UserId, FriendName, FriendTel, FriendType) VALUES (?, '李导', '13800000402', '导游')", guide);
        click(login(GUIDE_TEL, DingdanActivity.class), R.id.bottom_bar_ll4);
        AboutMeActivity about = next(AboutMeActivity.class);
        click(about, R.id.about_me_ge_ren_zi_liao);
        PersonalDataActivity profile = next(PersonalDataActivity.class);
        edit(profile, R.id.bank_num, "6222");
        // A partial bank number is refused with the length hint and is not saved.
        assertEquals(Global.BANK_NUM_LENGTH_HINT, snackbar(profile));
        edit(profile, R.id.bank_num, "");
        edit(profile, R.id.personal_data_name, "王小导");
        edit(profile, R.id.yinHangMingCheng, "农业银行");
        edit(profile, R.id.yinHangKaHuZhu, "王小导");
        click(profile, R.id.dy_personal_data_commit);
        waitFor(profile::isFinishing);
        // Saving with the bank field emptied stores AccountNum as null, and the other edited
        // fields are written.
        assertEquals("{Name=王小导, AccountNum=null, BankName=农业银行, AccountHolder=王小导}",
                server.db.row("SELECT Name, AccountNum, BankName, AccountHolder FROM Users WHERE Id = ?", guide).toString());

        click(about, R.id.setting);
        ((SwitchButton) ShadowDialog.getLatestDialog().findViewById(R.id.gpsSb)).setChecked(false);
        clickDialog(R.id.confirm);
        waitFor(() -> "设置成功".equals(snackbar(about)));
        // Switching GPS off and confirming the dialog stores LclOpen 0 for the guide.
        assertEquals(0, value("SELECT LclOpen FROM Users WHERE Id = ?", guide));

        click(about, R.id.about_me_zhang_hu_zhuang_tai);
        AccountStateActivity account = next(AccountStateActivity.class);
        waitFor(() -> screen(account).contains("4321"));
        click(about, R.id.about_me_hao_you_tui_jian);
        TuijianActivity friends = next(TuijianActivity.class);
        waitFor(() -> screen(friends).contains("李导"));
        // The friends screen lists the seeded recommendation with its phone number.
        assertTrue(screen(friends).contains("13800000402"));
    }
}
