/*
 * Part of the stand-in backend (see StandInServer, AgencyApi): the agency's pay management: what it owes
 * the car companies, the drivers it hired itself and its guides, and its payments to them
 * (/work/team/PLATFORM.md, "Trade states and payments").
 */
package standin;

import java.util.List;
import java.util.Map;

class AgencyPayApi {
    /** The order keys of every pay list (OrderStatus: both sides have confirmed). */
    private static final String ORDER = "b.routeTitle, b.PlatformBillNumber, b.UseCarStartTime, b.UseCarEndTime, CASE WHEN"
            + " b.TourCopTrueStatus = '1' AND b.carBesure = '1' THEN 1 ELSE 0 END AS OrderStatus";

    static void register(StandInServer server) {
        server.on("AgencyServer/AgencyPayCarcomsList", req -> list(req, "SELECT b.IDD, b.CarCompanyID, u.CompanyName AS CarCompanyName,"
                + " u.Tel AS UserTel, b.QuotePrice, b.QuotePricePaid, b.cTradeStatus, b.WebUserName, " + ORDER + " FROM web_BusinessBill b"
                + " JOIN Users u ON u.Id = b.CarCompanyID WHERE b.WebCompanyID = ? AND b.CarCompanyID > 0", "QuotePrice", "cTradeStatus", "b.ID", req.i("ID")));
        server.on("AgencyServer/AgencyPayPerCarsList", req -> list(req, "SELECT d.BillIDD, d.DriverID, u.Name AS sName, u.Tel AS sTel,"
                + " d.DriverPrice, d.DriverPricePaid, d.dTradeStatus, " + ORDER + " FROM web_BillDriverNew d JOIN web_BusinessBill b"
                + " ON b.IDD = d.BillIDD JOIN Users u ON u.Id = d.DriverID WHERE b.WebCompanyID = ? AND b.CarCompanyID <= 0", "DriverPrice",
                "dTradeStatus", "d.ID", req.i("ID")));
        server.on("AgencyServer/AgencyPayGuidersList", req -> list(req, "SELECT g.BillIDD, g.GuiderID, u.Name AS GuiderName,"
                + " u.Tel AS GuiderTelphone, g.GuiderPrice, g.GuiderPricePaid, g.gTradeStatus, " + ORDER + " FROM web_BillGuider g"
                + " JOIN web_BusinessBill b ON b.IDD = g.BillIDD JOIN Users u ON u.Id = g.GuiderID WHERE b.WebCompanyID = ?"
                + " AND SUBSTRING(b.UseCarStartTime, 1, 10) >= ?", "GuiderPrice", "gTradeStatus", "g.ID", req.i("ID"), req.s("STime")));
        server.on("AgencyServer/AgencyPayCom", req -> pay(req, req.i("CarComID"), "SELECT QuotePrice AS price, QuotePricePaid AS paid,"
                + " cTradeStatus AS state FROM web_BusinessBill WHERE IDD = ? AND WebCompanyID = ? AND CarCompanyID = ?",
                "UPDATE web_BusinessBill SET QuotePricePaid = ?, cTradeStatus = ?, cTradeDate = CURRENT_TIMESTAMP WHERE IDD = ?"
                + " AND CarCompanyID = ?"));
        server.on("AgencyServer/AgencyPayCar", req -> pay(req, req.i("CarID"), "SELECT d.DriverPrice AS price, d.DriverPricePaid AS paid,"
                + " d.dTradeStatus AS state FROM web_BillDriverNew d JOIN web_BusinessBill b ON b.IDD = d.BillIDD WHERE d.BillIDD = ?"
                + " AND b.WebCompanyID = ? AND d.DriverID = ? AND b.CarCompanyID <= 0", "UPDATE web_BillDriverNew SET DriverPricePaid = ?,"
                + " dTradeStatus = ?, dTradeDate = " + AgencyApi.NOW + ", UpdateTime = " + AgencyApi.NOW + " WHERE BillIDD = ? AND DriverID = ?"));
        server.on("AgencyServer/AgenPayGuider", req -> pay(req, req.i("GuiID"), "SELECT g.GuiderPrice AS price, g.GuiderPricePaid AS paid,"
                + " g.gTradeStatus AS state FROM web_BillGuider g JOIN web_BusinessBill b ON b.IDD = g.BillIDD WHERE g.BillIDD = ?"
                + " AND b.WebCompanyID = ? AND g.GuiderID = ?", "UPDATE web_BillGuider SET GuiderPricePaid = ?, gTradeStatus = ?,"
                + " UpdateTime = CURRENT_TIMESTAMP WHERE BillIDD = ? AND GuiderID = ?"));
    }

    /** A text or number column as an int ('' and labels are 0). */
    static int num(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of the rows, and at the root the totals all/have/wei of the rows still to be paid (not refused or cancelled). */
    private static Reply list(Req req, String sql, String price, String state, String order, Object... params) throws Exception {
        long all = 0;
        long have = 0;
        for (Map<String, Object> row : req.db.rows(sql, params)) {
            if (num(row.get(state)) != 3 && num(row.get(state)) != 4) {
                all += num(row.get(price));
                have += num(row.get(price + "Paid"));
            }
        }
        long total = all;
        long paid = have;
        return new Reply(0, "成功", req.db.page(req, sql + " ORDER BY " + order + " DESC", params)) {
            @Override
            String toJson() {
                String json = super.toJson();
                return json.substring(0, json.length() - 1) + ",\"all\":" + total + ",\"have\":" + paid + ",\"wei\":" + (total - paid) + "}";
            }
        };
    }

    /** The agency (AgeID) pays Price to the payee for the row the select finds (IDD, AgeID, payee); update sets paid, state (IDD, payee). */
    private static Reply pay(Req req, int payee, String select, String update) throws Exception {
        int agency = req.i("AgeID");
        int money = req.i("Price");
        Map<String, Object> row = req.db.row(select, req.s("IDD"), agency, payee);
        Object balance = req.db.value("SELECT Balance FROM Users WHERE Id = ? AND UserType = 2", agency);
        if (row == null || balance == null) {
            return Reply.fail("订单不存在");
        }
        int state = num(row.get("state"));
        int price = num(row.get("price"));
        int paid = num(row.get("paid"));
        if (state == 2 || state == 3 || state == 4) {
            return Reply.fail("对方" + req.db.value("SELECT Label FROM StateCodes WHERE Kind = 'PayState' AND Code = ?", state) + "，无法付款");
        } else if (money <= 0) {
            return Reply.fail("金额必须大于0");
        } else if (money > price - paid) {
            return Reply.fail("付款金额不能大于未付金额");
        } else if ((Integer) balance < money) {
            return Reply.fail("余额不足");
        }
        req.db.update("UPDATE Users SET Balance = Balance - ? WHERE Id = ?", money, agency);
        req.db.update("UPDATE Users SET Balance = Balance + ? WHERE Id = ?", money, payee);
        req.db.update("INSERT INTO TradeRecords (IDD, PayerID, PayeeID, Money, Remark) VALUES (?, ?, ?, ?, '旅行社付款')", req.s("IDD"),
                agency, payee, money);
        req.db.update(update, String.valueOf(paid + money), String.valueOf(paid + money >= price ? 1 : state), req.s("IDD"), payee);
        return new Reply(0, "支付成功", List.of(Map.of("ShengYuJinE", (Integer) balance - money)));
    }
}
