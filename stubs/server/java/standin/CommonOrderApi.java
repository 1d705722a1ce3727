/*
 * Part of the stand-in backend (see StandInServer, CommonApi): the order screens several roles share
 * (the map CarCompany/CarCompMap, the people GetCarsGuidersCusts, accept/refuse RefuseorReOrder, the
 * order filter GetOrdersAgencyCarComList) and the passenger's orders and payments (CustS/*), on the
 * platform tables of schema-platform.sql (/work/team/PLATFORM.md).
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CommonOrderApi {
    /** Per party role (3 driver, 4 guide, 5 passenger): its table, id column, PayState column, live rows, touch. */
    private static final Map<Integer, String[]> PARTIES = Map.of(
            3, new String[]{"web_BillDriverNew", "DriverID", "dTradeStatus", "COALESCE(IsCancel, '0') <> '1'",
                    "UpdateTime = FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss')"},
            4, new String[]{"web_BillGuider", "GuiderID", "gTradeStatus", "IsCancel = 0", "UpdateTime = CURRENT_TIMESTAMP"},
            5, new String[]{"web_BillCust", "CustID", "cTradeStatus", "1 = 1", "UpdateTime = CURRENT_TIMESTAMP"});
    private static final String[] LABELS = {"", "车公司", "旅行社", "司机", "导游", "乘客"};
    /** PayState keys under which a party's position may be seen (PayState.isSeeWeizhi). */
    private static final String SEEN = " IN ('0', '1', '2', '5')";

    static void register(StandInServer server) {
        server.on("RefuseorReOrder", CommonOrderApi::acceptOrRefuse);
        server.on("GetCarsGuidersCusts", CommonOrderApi::people);
        server.on("CarCompany/CarCompMap", CommonOrderApi::map);
        server.on("GetOrdersAgencyCarComList", req -> {
            String mine = mine(req.i("UType"));
            if (req.i("Type") == 1) {
                return Reply.ok(req.db.rows("SELECT Id AS CarCompanyID, CompanyName AS CarCompanyName FROM Users WHERE UserType = 1 AND Id IN"
                        + " (SELECT CarCompanyID FROM web_BusinessBill WHERE IDD IN (" + mine + ")) ORDER BY CompanyName", req.i("ID")));
            } else if (req.i("Type") == 2) {
                return Reply.ok(req.db.rows("SELECT Id AS AgencyZID, CompanyName AS AgencyName FROM Users WHERE UserType = 2 AND Id IN"
                        + " (SELECT WebCompanyID FROM web_BusinessBill WHERE IDD IN (" + mine + ")) ORDER BY CompanyName", req.i("ID")));
            }
            return Reply.fail("参数错误");
        });
        server.on("CustS/CustHandler", req -> Reply.ok(req.db.page(req, "SELECT b.ID, b.routeTitle, b.IDD, b.UseCarStartTime, b.UseCarEndTime,"
                + " b.PlatformBillNumber, " + unread("b.IDD", "m.SenderType = 2") + " AS AgenNum, " + unread("b.IDD", "m.SenderType = 4")
                + " AS GuiderNum, " + unread("b.IDD", "m.SenderType = 3") + " AS CarNum FROM web_BusinessBill b JOIN web_BillCust c"
                + " ON c.BillIDD = b.IDD WHERE c.CustID = ? ORDER BY b.UseCarStartTime DESC, b.ID DESC",
                req.i("cId"), 5, req.i("cId"), 5, req.i("cId"), 5, req.i("cId"))));
        server.on("CustS/OrderInfo", req -> {
            Object me = req.db.value("SELECT Id FROM Users WHERE Tel = ? AND UserType = 5", req.s("phone"));
            Map<String, Object> order = me == null ? null : req.db.row("SELECT b.IDD, b.PlatformBillNumber, a.CompanyName AS WCompanyName,"
                    + " b.routeTitle, a.Name AS AgenRealName, a.Tel AS AgencyTel, b.UseCarStartTime, b.UseCarEndTime, b.GetOnPlace, b.GetOffPlace,"
                    + " b.Route, c.cPrice, c.cPricePaid, c.cTradeStatus, b.WebCompanyID, b.WebCompanyID AS WebUserName, b.CarCompanyID,"
                    + " d.DriverID, du.Name AS DriverName, du.Tel AS DriverTelphone, du.LclOpen AS CLclOpen, d.dTradeStatus,"
                    + " COALESCE(NULLIF(d.gsCph, ''), car.Cph, bc.CarNumber, du.CarNum) AS CarNumber, COALESCE(car.CarType, du.CarType) AS CarType,"
                    + " COALESCE(car.SCount, du.CarSeatCount) AS CarSeating, g.GuiderID, gu.Name AS GuiderName, gu.Tel AS GuiderTelphone,"
                    + " gu.LclOpen AS GLclOpen, g.gTradeStatus, " + unread("b.IDD", "m.SenderType = 3") + " AS sijinum, "
                    + unread("b.IDD", "m.SenderType = 4") + " AS daoyounum, " + unread("b.IDD", "m.SenderType = 2") + " AS Agennum"
                    + " FROM web_BusinessBill b JOIN web_BillCust c ON c.BillIDD = b.IDD AND c.CustID = ? LEFT JOIN Users a ON a.Id = b.WebCompanyID"
                    + " LEFT JOIN web_BillDriverNew d ON d.ID = (SELECT MIN(ID) FROM web_BillDriverNew WHERE BillIDD = b.IDD"
                    + " AND COALESCE(IsCancel, '0') <> '1') LEFT JOIN Users du ON du.Id = d.DriverID"
                    + " LEFT JOIN Web_BillCarNew bc ON bc.ID = (SELECT MIN(ID) FROM Web_BillCarNew WHERE BillIDD = b.IDD)"
                    + " LEFT JOIN Cars car ON bc.CarID = CAST(car.ID AS NVARCHAR(20))"
                    + " LEFT JOIN web_BillGuider g ON g.ID = (SELECT MIN(ID) FROM web_BillGuider WHERE BillIDD = b.IDD AND IsCancel = 0)"
                    + " LEFT JOIN Users gu ON gu.Id = g.GuiderID WHERE b.IDD = ?", me, 5, me, 5, me, 5, me, req.s("IDD"));
            return order == null ? Reply.fail("订单不存在") : Reply.ok(order);
        });
        server.on("CustS/CustTrade", req -> {
            Object me = req.db.value("SELECT Id FROM Users WHERE Tel = ?", req.s("Tel"));
            return me == null ? Reply.fail("用户不存在") : Reply.ok(req.db.page(req, "SELECT t.ID, t.Money AS tMoney, t.TradeTime AS tTradeDate,"
                    + " t.Remark AS tRemark, b.PlatformBillNumber AS TeamNumber FROM TradeRecords t LEFT JOIN web_BusinessBill b ON b.IDD = t.IDD"
                    + " WHERE t.PayerID = ? OR t.PayeeID = ? ORDER BY t.TradeTime DESC, t.ID DESC", me, me));
        });
    }

    /** The orders (IDD) a user of the role sees, as a subquery taking the user's id. */
    static String mine(int type) {
        switch (type) {
            case 1:
                return "SELECT IDD FROM web_BusinessBill WHERE CarCompanyID = ?";
            case 2:
                return "SELECT IDD FROM web_BusinessBill WHERE WebCompanyID = ?";
            case 3:
                return "SELECT BillIDD FROM web_BillDriverNew WHERE DriverID = ?";
            case 4:
                return "SELECT BillIDD FROM web_BillGuider WHERE GuiderID = ?";
            case 5:
                return "SELECT BillIDD FROM web_BillCust WHERE CustID = ?";
            default:
                return "SELECT IDD FROM web_BusinessBill WHERE ID < 0 AND ID = ?";
        }
    }

    static boolean onOrder(Db db, String idd, int id, int type) throws Exception {
        return db.value("SELECT ID FROM web_BusinessBill WHERE IDD = ? AND IDD IN (" + mine(type) + ")", idd, id) != null;
    }

    /** Unread messages of the order in iddColumn to one receiver (id, type follow as parameters) from the senders cond names. */
    private static String unread(String iddColumn, String cond) {
        return "(SELECT COUNT(*) FROM OrderMessages m WHERE m.IDD = " + iddColumn + " AND m.IsRead = 0 AND m.ReceiverID = ?"
                + " AND m.ReceiverType = ? AND " + cond + ")";
    }

    /** Whether the role sees an order's passengers: the agency always, the others as the agency lets them. */
    private static boolean seesPassengers(Map<String, Object> order, int type) {
        int cgs = (Integer) order.get("cgsSee");
        return type == 2 || type == 1 && cgs == 1 || type == 3 && cgs == 1 && (Integer) order.get("sjSee") == 1
                || type == 4 && (Integer) order.get("dySee") == 1;
    }

    /** A driver, guide or passenger accepts (status 0) or refuses (3) the order while it waits for them (-1). */
    private static Reply acceptOrRefuse(Req req) throws Exception {
        String[] party = PARTIES.get(req.i("Type"));
        int status = req.i("status", -1);
        if (party == null || status != 0 && status != 3) {
            return Reply.fail("参数错误");
        }
        String where = " FROM " + party[0] + " WHERE BillIDD = ? AND " + party[1] + " = ? AND " + party[3];
        Object state = req.db.value("SELECT " + party[2] + where, req.s("IDD"), req.i("ID"));
        if (state == null) {
            return Reply.fail("您不在该订单中");
        } else if (!String.valueOf(state).equals("-1")) {
            return Reply.fail("该订单已处理，不能重复操作");
        }
        boolean passenger = req.i("Type") == 5;
        // A passenger who has paid in full before accepting is settled at once.
        int now = status == 0 && passenger && req.db.value("SELECT ID" + where + " AND cPrice > 0 AND cPricePaid >= cPrice",
                req.s("IDD"), req.i("ID")) != null ? 1 : status;
        req.db.update("UPDATE " + party[0] + " SET " + party[2] + " = ?, " + party[4] + (passenger && status == 0 ? ", cIsReady = 1" : "")
                + " WHERE BillIDD = ? AND " + party[1] + " = ?", String.valueOf(now), req.s("IDD"), req.i("ID"));
        return new Reply(0, status == 0 ? "已接受订单" : "已拒绝订单", List.of(Map.of("TradeStatus", now)));
    }

    /** The passengers (OType 1), guides (2) or drivers (3) of an order, for a party of it. */
    private static Reply people(Req req) throws Exception {
        String idd = req.s("IDD");
        // The agency's lists (lvxing UserInfoListActivity, CheLiangActivity) send its phone instead of UID.
        Object byPhone = req.has("UID") ? null : req.db.value("SELECT Id FROM Users WHERE Tel = ?", req.s("phone"));
        int uid = byPhone == null ? req.i("UID") : (Integer) byPhone;
        int utype = req.i("UType");
        // The agency also sees the ones it cancelled, to restore them.
        String live = utype == 2 ? "" : " AND COALESCE(%s.IsCancel, '0') <> '1'";
        Map<String, Object> order = req.db.row("SELECT cgsSee, dySee, sjSee FROM web_BusinessBill WHERE IDD = ?", idd);
        if (order == null) {
            return Reply.fail("订单不存在");
        } else if (!onOrder(req.db, idd, uid, utype)) {
            return Reply.fail("您不是该订单的成员");
        }
        switch (req.s("OType")) {
            case "1":
                if (!seesPassengers(order, utype)) {
                    return Reply.fail("旅行社未开放乘客信息");
                }
                return Reply.ok(req.db.page(req, "SELECT c.BillIDD, c.CustID AS cId, u.Name AS cCustomerName, u.Tel AS cCustomerTel,"
                        + " c.cTradeStatus, c.cIsReady, c.cPrice, c.cPricePaid, u.LclOpen AS ULclOpen, " + unread("c.BillIDD",
                        "m.SenderType = 5 AND m.SenderID = c.CustID") + " AS CustNum FROM web_BillCust c JOIN Users u ON u.Id = c.CustID"
                        + " WHERE c.BillIDD = ? ORDER BY c.ID", uid, utype, idd));
            case "2":
                return Reply.ok(req.db.page(req, "SELECT g.BillIDD, g.GuiderID, u.Name AS GuiderName, u.Tel AS GuiderTelphone, g.GuiderPrice,"
                        + " g.GuiderPricePaid, g.IsCancel, g.gTradeStatus, u.LclOpen AS GLclOpen, " + unread("g.BillIDD",
                        "m.SenderType = 4 AND m.SenderID = g.GuiderID") + " AS GuiderNum FROM web_BillGuider g JOIN Users u ON u.Id = g.GuiderID"
                        + " WHERE g.BillIDD = ?" + String.format(live, "g") + " ORDER BY g.ID", uid, utype, idd));
            case "3":
                return Reply.ok(req.db.page(req, "SELECT d.BillIDD, d.ID, d.DriverID, u.Name AS DriverName, u.Tel AS DriverTelphone,"
                        + " u.LclOpen AS ULclOpen, d.IsCancel, d.dTradeStatus, d.DriverPrice, d.DriverPricePaid, COALESCE(NULLIF(d.gsCph, ''),"
                        + " u.CarNum) AS CarNumber, u.CarType, u.CarSeatCount AS CarSeating, " + unread("d.BillIDD",
                        "m.SenderType = 3 AND m.SenderID = d.DriverID") + " AS CarNum FROM web_BillDriverNew d JOIN Users u ON u.Id = d.DriverID"
                        + " WHERE d.BillIDD = ?" + String.format(live, "d") + " ORDER BY d.ID", uid, utype, idd));
            case "4":
                return AgencyApi.cars(req);
            default:
                return Reply.fail("参数错误");
        }
    }

    /** The positions of the order's drivers, guides and (as the viewer may see them) passengers; the target (id, retype) first. */
    private static Reply map(Req req) throws Exception {
        String idd = req.s("IDD");
        Map<String, Object> order = req.db.row("SELECT CarCompanyID, cgsSee, dySee, sjSee FROM web_BusinessBill WHERE IDD = ?", idd);
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        String shared = " JOIN UserGps p ON p.UserID = u.Id WHERE %s.BillIDD = ? AND u.LclOpen = 1 AND %s" + SEEN;
        List<Map<String, Object>> people = new ArrayList<>(req.db.rows("SELECT u.Id AS ID, p.mapJ, p.mapW, 3 AS job, u.Name AS sName,"
                + " u.Tel AS sTel, COALESCE(NULLIF(d.gsCph, ''), u.CarNum) AS sCarNum, COALESCE(pt.Judge, 0) AS Judge FROM web_BillDriverNew d"
                + " JOIN Users u ON u.Id = d.DriverID LEFT JOIN Partners pt ON pt.OwnerID = ? AND pt.PartnerUserID = d.DriverID"
                + String.format(shared, "d", "d.dTradeStatus") + " AND COALESCE(d.IsCancel, '0') <> '1' ORDER BY d.ID",
                order.get("CarCompanyID"), idd));
        people.addAll(req.db.rows("SELECT u.Id AS ID, p.mapJ, p.mapW, 4 AS job, u.Name AS sName, u.Tel AS sTel FROM web_BillGuider g"
                + " JOIN Users u ON u.Id = g.GuiderID" + String.format(shared, "g", "g.gTradeStatus") + " AND g.IsCancel = 0 ORDER BY g.ID", idd));
        if (seesPassengers(order, req.i("rtype"))) {
            people.addAll(req.db.rows("SELECT u.Id AS ID, p.mapJ, p.mapW, 5 AS job, u.Name AS sName, u.Tel AS sTel FROM web_BillCust c"
                    + " JOIN Users u ON u.Id = c.CustID" + String.format(shared, "c", "c.cTradeStatus") + " ORDER BY c.ID", idd));
        }
        if (req.i("id") > 0) {
            Map<String, Object> target = null;
            for (Map<String, Object> one : people) {
                if (((Number) one.get("ID")).intValue() == req.i("id") && ((Number) one.get("job")).intValue() == req.i("retype")) {
                    target = one;
                }
            }
            if (target == null) {
                int type = req.i("retype");
                return Reply.fail((type > 0 && type < LABELS.length ? LABELS[type] : "对方") + "未共享位置，暂不可查看");
            }
            people.remove(target);
            people.add(0, target);
        }
        return Reply.ok(people);
    }

    /** The pay service's report of a passenger paying order idd (AlipayNotify mode ORDER): the agency is paid. */
    static void orderPaid(Db db, int cust, String idd, int money) throws Exception {
        Object agency = db.value("SELECT b.WebCompanyID FROM web_BusinessBill b JOIN web_BillCust c ON c.BillIDD = b.IDD"
                + " WHERE b.IDD = ? AND c.CustID = ?", idd, cust);
        if (agency == null) {
            return;
        }
        db.update("UPDATE web_BillCust SET cPricePaid = cPricePaid + ?, UpdateTime = CURRENT_TIMESTAMP WHERE BillIDD = ? AND CustID = ?",
                money, idd, cust);
        db.update("UPDATE web_BillCust SET cTradeStatus = 1 WHERE BillIDD = ? AND CustID = ? AND cTradeStatus = 0 AND cPrice > 0"
                + " AND cPricePaid >= cPrice", idd, cust);
        db.update("UPDATE Users SET Balance = Balance + ? WHERE Id = ?", money, agency);
        db.update("INSERT INTO TradeRecords (IDD, PayerID, PayeeID, Money, Remark) VALUES (?, ?, ?, ?, '订单支付')", idd, cust, agency, money);
    }
}
