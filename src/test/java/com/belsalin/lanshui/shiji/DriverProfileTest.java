/*
 * Walks the driver from his order list through about-me to his profile. It enters values the
 * profile refuses and then valid ones, saves, and compares the stored Users row. It then switches
 * GPS off in the settings dialog and opens the account state, which must show the balance set up
 * front.
 */
package com.belsalin.lanshui.shiji;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.application.base.Global;
import com.belsalin.lanshui.ui.shiji.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.shiji.activity.aboutme.AccountStateActivity;
import com.belsalin.lanshui.ui.shiji.activity.aboutme.PersonalDataActivity;
import com.belsalin.lanshui.ui.shiji.activity.dingdan.DingdanActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the driver's profile (seats 5-65, bank number), the GPS switch and the account state. */
public class DriverProfileTest extends DriverGuideTestBase {
    @Test
    public void savesHisProfileWithinItsRulesAndSwitchesGps() throws Exception {
        int driver = paidAccount(3, DRIVER_TEL, "张师傅");
        // The balance is seeded so the account state screen has a known 1234 to show.
        server.db.update("UPDATE Users SET Balance = 1234 WHERE Id = ?", driver);
        click(login(DRIVER_TEL, DingdanActivity.class), R.id.bottom_bar_ll4);
        AboutMeActivity about = next(AboutMeActivity.class);
        click(about, R.id.geRenZiLiao);
        PersonalDataActivity profile = next(PersonalDataActivity.class);

        // 70 lies outside 5-65 and is refused with a snackbar; 45 is then accepted.
        edit(profile, R.id.personal_data_zuoWeiShu, "70");
        assertEquals("座位数请输入5-65之间", snackbar(profile));
        edit(profile, R.id.personal_data_zuoWeiShu, "45");
        // A four-digit number gets the length hint; the 19-digit one that follows passes.
        edit(profile, R.id.bank_num, "6222");
        assertEquals(Global.BANK_NUM_LENGTH_HINT, snackbar(profile));
        edit(profile, R.id.bank_num, "6222021234567890123");
        edit(profile, R.id.personal_data_bangDingChePaiHao, "浙A88888");
        edit(profile, R.id.yinHangMingCheng, "工商银行");
        // Saving finishes the profile screen, and the toast confirms it.
        click(profile, R.id.top_right);
        waitFor(profile::isFinishing);
        assertEquals("修改成功", lastToast());
        Map<String, Object> row = server.db.row("SELECT Name, CarNum, CarSeatCount, AccountNum, BankName FROM Users WHERE Id = ?", driver);
        // The stored row is compared as one string, so its column order must match the query's.
        assertEquals("{Name=张师傅, CarNum=浙A88888, CarSeatCount=45, AccountNum=6222021234567890123, BankName=工商银行}", row.toString());

        click(about, R.id.setting);
        ((SwitchButton) ShadowDialog.getLatestDialog().findViewById(R.id.gpsSb)).setChecked(false);
        clickDialog(R.id.confirm);
        waitFor(() -> "设置成功".equals(snackbar(about)));
        // Switching GPS off stores LclOpen as the integer 0.
        assertEquals(0, value("SELECT LclOpen FROM Users WHERE Id = ?", driver));

        click(about, R.id.zhangHuZhuangTai);
        AccountStateActivity account = next(AccountStateActivity.class);
        waitFor(() -> screen(account).contains("1234"));
        assertTrue(screen(account).contains("提现"));
    }
}
