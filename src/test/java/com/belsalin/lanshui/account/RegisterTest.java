/*
 * Registers accounts through RegisterActivity and checks what the server stores. The happy path
 * starts at the login screen's register row and reads the SMS code straight from the VerifyCodes
 * table. It goes on to the password dialog, then hands the register screen's result back to the
 * login screen, which logs the new unpaid account in and opens the fee screen. The second test
 * feeds fields one at a time to show the order in which the screen validates, then checks the
 * final submit errors and the agreement page.
 */
package com.belsalin.lanshui.account;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.belsalin.lanshui.AppTestBase;
import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.common.PaymentActivity;
import com.belsalin.lanshui.ui.login.LogInActivity;
import com.belsalin.lanshui.ui.login.RegisterActivity;
import com.belsalin.lanshui.ui.login.RegisterProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: register, from the login screen. */
public class RegisterTest extends AppTestBase {

    /** The code button blinks for ever once the phone is valid, which holds Robolectric's snackbars back: animations off. */
    @Before
    public void animationsOff() {
        ValueAnimator.setDurationScale(0);
    }

    /** The SMS code the server sent to the phone. */
    private String sms(String tel) throws Exception {
        // Purpose 'R' selects the registration codes; this answers null when no code was sent to
        // tel.
        return (String) server.db.value("SELECT Code FROM VerifyCodes WHERE Tel = ? AND Purpose = 'R'", tel);
    }

    @Test
    public void aNewCompanyRegistersAndIsLoggedInToPayTheFee() throws Exception {
        LogInActivity login = launch(LogInActivity.class);
        click(login, R.id.user_zhuce_row);
        RegisterActivity register = next(RegisterActivity.class);
        // The company role, which the server row records as UserType 1.
        click(register, R.id.cgsLL);
        type(register, R.id.danwei, "顺风客运");
        type(register, R.id.name, "陈一");
        type(register, R.id.phone, "13700000001");
        type(register, R.id.password, "abc12345");
        click(register, R.id.code_button);
        waitFor(() -> "验证码已发送".equals(snackbar(register)));
        type(register, R.id.code, sms("13700000001"));
        click(register, R.id.tongyi);
        click(register, R.id.del);
        // The register request is asynchronous, so this waits until a dialog exists and shows the
        // chosen password.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("您的密码为abc12345"));
        assertEquals(Map.of("UserType", 1, "Pwd", "abc12345", "Name", "陈一", "CompanyName", "顺风客运", "Paystate", 0),
                server.db.row("SELECT UserType, Pwd, Name, CompanyName, Paystate FROM Users WHERE Tel = '13700000001'"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen is handed the register screen's result code and intent by hand, since
        // these two screens were launched separately under Robolectric.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(register).getResultCode(),
                shadowOf(register).getResultIntent());
        // The login screen logs the new account in: unpaid, so the fee comes first.
        waitFor(() -> PaymentActivity.class.getName().equals(started()));
    }

    @Test
    public void registerChecksRunInOrder() throws Exception {
        // An already registered phone, used below to trigger the duplicate-phone message.
        paidAccount(1, "13700000009", "已注册");
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.del);
        assertEquals("请先发送短信验证码", snackbar(register));
        type(register, R.id.phone, "13700000002");
        click(register, R.id.code_button);
        // Asking for a code before a role is chosen shows the role dialog.
        assertTrue(dialogTexts().contains("请选择您注册的身份"));
        click(register, R.id.lxsLL);
        // Each row holds a view id name, the text typed into it, and the message expected after
        // tapping the code button, or null to type without tapping. A message appears only once
        // every earlier field is valid. For example, the password "123456" passes its length rule
        // and so reaches the registered-phone check on 13700000009.
        String[][] steps = {{"danwei", "", "请正确输入单位"}, {"danwei", "国旅", null}, {"name", "林", "请正确输入姓名"},
                {"name", "林二", null}, {"phone", "1370000000", "请正确输入手机号"}, {"phone", "13700000009", null},
                {"password", "12345", "请输入6位以上密码"}, {"password", "123456", "该手机号已注册"},
                {"phone", "13700000002", "验证码已发送"}};
        for (String[] step : steps) {
            // Turns the id name from the row into the view's resource id.
            type(register, register.getResources().getIdentifier(step[0], "id", register.getPackageName()), step[1]);
            if (step[2] != null) {
                click(register, R.id.code_button);
                waitFor(() -> step[2].equals(snackbar(register)));
            }
        }
        String code = sms("13700000002");
        type(register, R.id.code, "12345");
        click(register, R.id.del);
        assertEquals("请正确输入验证码", snackbar(register));
        // A six-digit code that is sure to differ from the one sent: 222222 when the real code is
        // 111111, otherwise 111111.
        type(register, R.id.code, code.equals("111111") ? "222222" : "111111");
        click(register, R.id.del);
        assertEquals("请同意注册协议", snackbar(register));
        click(register, R.id.tongyi);
        click(register, R.id.del);
        assertEquals("短信验证码错误", snackbar(register));
        // A wrong code creates no user.
        assertEquals(null, server.db.value("SELECT Id FROM Users WHERE Tel = '13700000002'"));
        // The agreement page comes from the server.
        click(register, R.id.zcxy);
        RegisterProtocolActivity protocol = next(RegisterProtocolActivity.class);
        WebView page = protocol.findViewById(R.id.webview);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The WebView was loaded with a data URL; the part after the first comma is Base64 of the
        // page, decoded here as UTF-8.
        String html = new String(Base64.getDecoder().decode(url.substring(url.indexOf(",") + 1)), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("注册协议") && html.contains("按月缴纳账户服务费"));
    }
}
