/*
 * Tests the partner-driver screens reached from AboutMeActivity: the empty list, adding drivers on
 * AllSijiListActivity through a search and a two-way choice, searching and removing on the partner
 * list, and refusing blank searches. partners opens a new TameSijiListActivity each time it is
 * called, so the list reloads after changes. bind needs the search to return exactly one driver
 * before it taps that row's add control.
 */
package com.belsalin.lanshui.chegs;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.ui.chegs.activity.aboutme.AboutMeActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.AllSijiListActivity;
import com.belsalin.lanshui.ui.chegs.activity.pingtai.TameSijiListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: partner drivers (TameSijiListActivity), found and bound on AllSijiListActivity. */
public class PartnerDriversTest extends CgsTestBase {
    private TameSijiListActivity partners(AboutMeActivity me) throws Exception {
        click(me, R.id.cheGongSi_ShiJIGuanLi);
        return open(TameSijiListActivity.class);
    }

    /** On the drivers not yet partners: searches and binds the one found as 本公司 (0) or 非本公司 (1). */
    private void bind(AllSijiListActivity all, String search, int kind, String name) throws Exception {
        type(all, R.id.shoushuoText, search);
        click(all, R.id.shoushuo);
        // The test expects one result. For 1380000030 only 李师傅 is listed, although both phones
        // match, because 张师傅 has already been bound.
        waitFor(() -> count(all) == 1 && screen(all).contains(name));
        clickRow(all, 0, R.id.lajtd);
        pick(kind);
        waitFor(() -> "添加成功".equals(snackbar(all)));
    }

    @Test
    public void bindsAndUnbindsDrivers() throws Exception {
        int zhang = account(3, "13800000301", "张师傅");
        int li = account(3, "13800000302", "李师傅");
        AboutMeActivity aboutMe = aboutMe(company());
        TameSijiListActivity partners = partners(aboutMe);
        waitText(partners, "你暂无司机");
        click(partners, R.id.top_bar_right_tv);
        AllSijiListActivity all = open(AllSijiListActivity.class);
        assertTrue(screen(all).contains("请输入搜索内容"));
        bind(all, "张", 0, "张师傅");
        bind(all, "1380000030", 1, "李师傅");
        // Kind 0 (本公司) is stored as Judge 1 and kind 1 (非本公司) as Judge 0, in the order of binding.
        assertEquals("[{PartnerUserID=" + zhang + ", Judge=1}, {PartnerUserID=" + li + ", Judge=0}]",
                server.db.rows("SELECT PartnerUserID, Judge FROM Partners WHERE OwnerID = ? ORDER BY ID", me).toString());
        click(all, R.id.top_bar_right);
        back(partners, all);

        // Opening a new instance, and not returning to the old one, makes the list load the two
        // new partners.
        partners = partners(aboutMe);
        // The lambdas below may capture only an effectively final variable, and partners was
        // reassigned, so a copy is needed.
        TameSijiListActivity list = partners;
        waitFor(() -> count(list) == 2 && screen(list).contains("李师傅"));
        type(list, R.id.shoushuoText, "王");
        click(list, R.id.shoushuo);
        waitText(list, "你搜索的条件未找到司机");
        type(list, R.id.shoushuoText, "张");
        click(list, R.id.shoushuo);
        waitFor(() -> count(list) == 1);
        clickRow(list, 0, R.id.delete);
        clickDialog(R.id.confirm);
        waitFor(() -> "已解除合作".equals(snackbar(list)));
        // Removing 张师傅 through the row's delete button leaves only 李师傅's Partners row.
        assertEquals(1L, server.db.value("SELECT COUNT(*) FROM Partners"));
        // The starter without an order opens this screen itself, not the agency's guide list.
        TameSijiListActivity.startUI(aboutMe);
        assertEquals(TameSijiListActivity.class.getName(), started());
    }

    @Test
    public void aSearchNeedsText() throws Exception {
        TameSijiListActivity partners = partners(aboutMe(company()));
        // Whitespace-only input counts as empty on both screens.
        type(partners, R.id.shoushuoText, "  ");
        click(partners, R.id.shoushuo);
        waitFor(() -> "请输入搜索内容".equals(snackbar(partners)));
        click(partners, R.id.top_bar_right_tv);
        AllSijiListActivity all = open(AllSijiListActivity.class);
        type(all, R.id.shoushuoText, " ");
        click(all, R.id.shoushuo);
        waitFor(() -> "请输入搜索内容".equals(snackbar(all)));
    }
}
