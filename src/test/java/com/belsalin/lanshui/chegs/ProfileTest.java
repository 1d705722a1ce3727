package com.belsalin.lanshui.chegs;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.PersonalDataActivity;
import com.belsalin.lanshui.ui.chegs.activity.xuqiu.XuqiuActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;
import com.belsalin.lanshui.ui.common.XuqiuFabuActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Jobs 8 (the company's profile and bank data) and 7 (the demands board's "发布"). */
public class ProfileTest extends CgsTestBase {
    @Test
    public void changesTheProfileWithABankNumberOf16To19Digits() throws Exception {
        server.db.update("UPDATE Users SET AccountNum = '6222020000000000' WHERE Id = ?", me);
        click(aboutMe(company()), R.id.cheGongSi_GeRenZiLiao);
        PersonalDataActivity data = open(PersonalDataActivity.class);
        waitText(data, "6222020000000000");
        click(data, R.id.bankNumber);
        enter("622202123456789");
        click(data, R.id.edit_save);
        waitFor(() -> "银行帐号 16到19 位数字".equals(snackbar(data)));
        assertEquals("6222020000000000", server.db.value("SELECT AccountNum FROM Users WHERE Id = ?", me));

        String[][] rows = {{"" + R.id.bankNumber, "6222021234567890123"}, {"" + R.id.bankHolder, "王五"}, {"" + R.id.bankName, "工商银行"},
                {"" + R.id.linkman, "王经理"}, {"" + R.id.companyDetailsPlace, "文三路1号"}};
        for (String[] row : rows) {
            click(data, Integer.parseInt(row[0]));
            enter(row[1]);
        }
        click(data, R.id.edit_save);
        waitFor(data::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals("{Name=王经理, CompanyName=蓝水客运公司, AccountNum=6222021234567890123, AccountHolder=王五, BankName=工商银行,"
                + " Address=文三路1号}", server.db.row("SELECT Name, CompanyName, AccountNum, AccountHolder, BankName, Address FROM Users"
                + " WHERE Id = ?", me).toString());
        assertEquals("6222021234567890123", UserInforData.getDbUserData().getAccountNum());

        // An emptied bank number is sent as "Num": it is cleared.
        click(aboutMe(launch(PingTaiActivity.class)), R.id.cheGongSi_GeRenZiLiao);
        PersonalDataActivity again = open(PersonalDataActivity.class);
        click(again, R.id.bankNumber);
        enter("");
        click(again, R.id.edit_save);
        waitFor(again::isFinishing);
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
