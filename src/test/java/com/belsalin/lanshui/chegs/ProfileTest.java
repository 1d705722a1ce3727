/*
 * Tests PersonalDataActivity, where the company edits its contact and bank details, and the
 * publish button on the demands board. The first test shows that a 15-digit bank number is refused
 * with nothing saved, and that a full set of edits reaches both Users and the cached user data. It
 * also shows that clearing the bank number stores null. The second test checks only that
 * publishing launches XuqiuFabuActivity.
 */
package com.belsalin.lanshui.chegs;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.PersonalDataActivity;
import com.belsalin.lanshui.ui.chegs.activity.xuqiu.XuqiuActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.common.XuqiuFabuActivity;
import com.belsalin.lanshui.ui.widget.MenuTextView;
import com.belsalin.lanshui.ui.widget.dialog.DialogCitySelect;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 8 (the company's profile, contact phone and bank data) and 7 (the demands board's "发布"). */
public class ProfileTest extends CgsTestBase {
    @Test
    public void changesTheProfileWithABankNumberOf16To19Digits() throws Exception {
        // A stored 16-digit number, shown when the form opens and kept when the bad edit is
        // refused.
        server.db.update("UPDATE Users SET AccountNum = '6222020000000000' WHERE Id = ?", me);
        click(aboutMe(company()), R.id.cheGongSi_GeRenZiLiao);
        PersonalDataActivity data = open(PersonalDataActivity.class);
        waitText(data, "6222020000000000");
        click(data, R.id.bankNumber);
        // 15 digits, one short of the 16 to 19 rule.
        enter("622202123456789");
        click(data, R.id.edit_save);
        waitFor(() -> "银行帐号 16到19 位数字".equals(snackbar(data)));
        assertEquals("6222020000000000", server.db.value("SELECT AccountNum FROM Users WHERE Id = ?", me));

        assertTrue(screen(data).contains(TEL));
        // Ids are held as strings so each pair fits one String array, and they are parsed back
        // before the click. The new bank number has 19 digits, the top of the range.
        String[][] rows = {{"" + R.id.bankNumber, "6222021234567890123"}, {"" + R.id.bankHolder, "王五"}, {"" + R.id.bankName, "工商银行"},
                {"" + R.id.linkman, "王经理"}, {"" + R.id.companyDetailsPlace, "文三路1号"}, {"" + R.id.linkmanPhone, "13900000112"}};
        for (String[] row : rows) {
            click(data, Integer.parseInt(row[0]));
            enter(row[1]);
        }
        // The bank's city comes from the region picker.
        click(data, R.id.provinceCity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogCitySelect);
        // The city comes from the picker's default selection, so the test reads it back instead of
        // fixing a value.
        clickDialog(R.id.queding);
        String bankCity = ((MenuTextView) data.findViewById(R.id.provinceCity)).getData();
        assertFalse(bankCity.isEmpty());
        click(data, R.id.edit_save);
        waitFor(data::isFinishing);
        assertEquals("修改成功", lastToast());
        // CompanyName is not edited and keeps its value.
        assertEquals("{Name=王经理, CompanyName=蓝水客运公司, AccountNum=6222021234567890123, AccountHolder=王五, BankName=工商银行,"
                + " Address=文三路1号, AccountPlace=" + bankCity + ", Tel=13900000112}", server.db.row("SELECT Name, CompanyName, AccountNum,"
                + " AccountHolder, BankName, Address, AccountPlace, Tel FROM Users WHERE Id = ?", me).toString());
        // The cached user data must hold the saved values as well.
        assertEquals("6222021234567890123", UserInforData.getDbUserData().getAccountNum());
        assertEquals("13900000112", UserInforData.getDbUserData().getTel());

        // An emptied bank number is sent as "Num": it is cleared.
        click(aboutMe(launch(PingTaiActivity.class)), R.id.cheGongSi_GeRenZiLiao);
        // The form is reached again from a new PingTaiActivity because the first form has
        // finished.
        PersonalDataActivity again = open(PersonalDataActivity.class);
        click(again, R.id.bankNumber);
        enter("");
        click(again, R.id.edit_save);
        waitFor(again::isFinishing);
        // The stored AccountNum is null, not an empty string.
        assertNull(server.db.value("SELECT AccountNum FROM Users WHERE Id = ?", me));
    }

    @Test
    public void theBoardsPublishOpensTheForm() throws Exception {
        click(company(), R.id.bottom_bar_ll3);
        XuqiuActivity board = next(XuqiuActivity.class);
        click(board, R.id.top_bar_right);
        assertEquals(XuqiuFabuActivity.class.getName(), started());
    }
}
