/*
 * Drives the forgotten-password and change-password screens, reading the server's VerifyCodes and
 * Users tables to get the SMS code and to check the stored password. On each screen the checks run
 * in a fixed order: each step fills fields, taps, and expects one snackbar. A successful save
 * closes the screen and leaves a toast or an updated local record.
 */
package com.belsalin.lanshui.account;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.UserInforData;
import com.belsalin.lanshui.ui.login.EditPasswordActivity;
import com.belsalin.lanshui.ui.login.ForgetPasswordActivity;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.yonghu.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.yonghu.activity.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 4: reset a forgotten password, and change the password. */
public class PasswordTest extends AppTestBase {

    /**
     * Returns the password stored on the server for `tel`; `account()` stores 123456.
     */
    private String pwd(String tel) throws Exception {
        return (String) server.db.value("SELECT Pwd FROM Users WHERE Tel = ?", tel);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // No login is needed, since the reset starts from the login screen.
        account(4, "13600000004", "周导");
        LogInActivity login = launch(LogInActivity.class);
        click(login, R.id.login_forget_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.sjPhone, "13600000004");
        click(forget, R.id.user_register_auth_code_button);
        waitFor(() -> "验证码已发送".equals(snackbar(forget)));
        // The code is read from the server's VerifyCodes row for this phone with purpose 'F', as
        // the SMS would carry it.
        type(forget, R.id.code, (String) server.db.value("SELECT Code FROM VerifyCodes WHERE Tel = '13600000004' AND Purpose = 'F'"));
        type(forget, R.id.password, "newpass1");
        type(forget, R.id.password2, "newpass1");
        click(forget, R.id.ok);
        waitFor(forget::isFinishing);
        // The toast outlives the screen, so it is read once the screen is finishing.
        assertEquals("修改成功", lastToast());
        assertEquals("newpass1", pwd("13600000004"));
    }

    @Test
    public void resetChecksAndServerErrors() throws Exception {
        account(4, "13600000004", "周导");
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        // Only 13600000004 has an account, so the server refuses to send a code to 13600000005.
        type(forget, R.id.sjPhone, "13600000005");
        click(forget, R.id.user_register_auth_code_button);
        waitFor(() -> "该手机号未注册".equals(snackbar(forget)));
        type(forget, R.id.sjPhone, "1360000000");
        click(forget, R.id.user_register_auth_code_button);
        // The ten-digit number is refused on the screen itself, so the snackbar is read right
        // after the tap without `waitFor`.
        assertEquals("请正确输入手机号", snackbar(forget));
        String[][] steps = {{"1360000000", "", "", "", "请正确输入手机号"}, {"13600000004", "", "", "", "请输入验证码"},
                {"13600000004", "123456", "", "", "请正确输入验证码"}};
        // Each step's fields are phone, code, then two unused password slots and the expected
        // text; each step fixes the field the one before failed on.
        for (String[] step : steps) {
            type(forget, R.id.sjPhone, step[0]);
            type(forget, R.id.code, step[1]);
            click(forget, R.id.ok);
            assertEquals(step[4], snackbar(forget));
        }
        type(forget, R.id.sjPhone, "13600000004");
        click(forget, R.id.user_register_auth_code_button);
        waitFor(() -> "验证码已发送".equals(snackbar(forget)));
        String code = (String) server.db.value("SELECT Code FROM VerifyCodes WHERE Tel = '13600000004'");
        type(forget, R.id.code, code);
        // Five characters is below the six the screen asks for.
        type(forget, R.id.password, "12345");
        click(forget, R.id.ok);
        assertEquals("请输入6位以上密码", snackbar(forget));
        type(forget, R.id.password, "123457");
        type(forget, R.id.password2, "123458");
        click(forget, R.id.ok);
        assertEquals("两次密码不一致", snackbar(forget));
        // A code sent again replaces the first one at the server, which refuses the old code (and the screen closes).
        server.db.update("UPDATE VerifyCodes SET Code = ? WHERE Tel = '13600000004'", code.equals("111111") ? "222222" : "111111");
        // The stored code was just changed to a value that differs from the one typed, so the
        // local checks pass and the server answers 验证码错误, leaving the password at 123456.
        type(forget, R.id.password2, "123457");
        click(forget, R.id.ok);
        waitFor(forget::isFinishing);
        assertEquals("验证码错误", lastToast());
        assertEquals("123456", pwd("13600000004"));
    }

    @Test
    public void thePasswordIsChangedFromAboutMe() throws Exception {
        account(5, "13600000005", "吴客");
        login("13600000005", HomeActivity.class);
        AboutMeActivity me = launch(AboutMeActivity.class);
        click(me, R.id.edit_password);
        EditPasswordActivity edit = next(EditPasswordActivity.class);
        // The old password goes into the field with id sjPhone. Each snackbar is read right after
        // the tap, without waiting for a server answer, and the screen must stay open after every
        // refusal, including the wrong old password 654321.
        String[][] steps = {{"", "", "", "请输入旧密码"}, {"654321", "", "", "请输入正确旧密码"},
                {"123456", "1234", "", "请输入6位以上密码"}, {"123456", "abcdef", "abcdeg", "两次密码不一致"}};
        for (String[] step : steps) {
            type(edit, R.id.sjPhone, step[0]);
            type(edit, R.id.password, step[1]);
            type(edit, R.id.password2, step[2]);
            click(edit, R.id.commit);
            assertEquals(step[3], snackbar(edit));
            assertFalse(edit.isFinishing());
        }
        type(edit, R.id.password2, "abcdef");
        click(edit, R.id.commit);
        waitFor(edit::isFinishing);
        // The new password must reach both the server row and the locally saved UserInforData.
        assertEquals("abcdef", pwd("13600000005"));
        assertEquals("abcdef", UserInforData.getDbUserData().getPwd());
    }
}
