/*
 * Exercises the inner login reached from the company's About me screen. A valid operator sees his
 * name, and his department, fleet, company number and permissions are stored for later screens;
 * the screen closes only after he confirms. The server turns away a company with no registered
 * number and a wrong password, and an empty user name is caught on the form.
 */
package com.belsalin.lanshui.inner;

import android.view.View;
import android.widget.EditText;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerConstant;
import com.belsalin.lanshui.ui.chegs.activity.neibu.InnerLoginActivity;
import com.belsalin.lanshui.ui.chegs.activity.neibu.PowerManager;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.PingTaiActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the inner login from the company's About me. */
public class InnerLoginTest extends InnerTestBase {
    @Test
    public void operatorLogsInAndIsStored() throws Exception {
        InnerLoginActivity login = innerLogin(company(), "13900000002", "666666");
        // the screen stays to show who logged in (it no longer closes before the operator lookup lands)
        assertEquals("李调度", text(login, R.id.tv_inner_username));
        assertFalse(login.isFinishing());
        assertEquals("调度部", InnerConstant.getInnerUserDep(login));
        assertEquals("二车队", InnerConstant.getInnerUserCheDui(login));
        assertEquals("LS0001", InnerConstant.getInnerNum(login));
        // Rights are checked per step code and action: this operator may select on step 010101 but
        // not insert.
        assertTrue(PowerManager.getInstance().hasCurStepPower("<010101>", PowerManager.ActionType.SELECT));
        assertFalse(PowerManager.getInstance().hasCurStepPower("<010101>", PowerManager.ActionType.INSERT));
        click(login, R.id.bt_inner_order_confirm);
        assertTrue(login.isFinishing());
    }

    @Test
    public void serverRefusesWrongLogins() throws Exception {
        // companyId is set without company(), so the Users row still has no CompanyNumber for the
        // first attempt.
        companyId = paidAccount(1, COMPANY_TEL, "蓝水客运");
        // the office has not registered the company's number yet
        innerLogin(login(COMPANY_TEL, PingTaiActivity.class), "13900000002", "666666");
        assertEquals("本公司未开通内部系统，请联系平台", lastToast());
        // Once the number is registered, the next attempt gets as far as the password check.
        server.db.update("UPDATE Users SET CompanyNumber = 'LS0001' WHERE Id = ?", companyId);
        InnerLoginActivity login = innerLogin(login(COMPANY_TEL, PingTaiActivity.class), "13900000002", "123456");
        assertEquals("用户名或密码错误", lastToast());
        // The failed login stores no inner telephone and leaves the login form showing.
        assertEquals("", InnerConstant.getInnerTel(login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_inner_login).getVisibility());
        // An empty name is rejected on the form itself, as the field's error rather than a toast.
        type(login, R.id.et_inner_order_username, "");
        click(login, R.id.bt_inner_order_login);
        assertEquals("请输入用户名", ((EditText) login.findViewById(R.id.et_inner_order_username)).getError().toString());
    }
}
