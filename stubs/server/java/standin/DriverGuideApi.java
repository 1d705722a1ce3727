/*
 * Part of the stand-in backend (see StandInServer): the driver's and the guide's screens: their orders
 * on the platform tables (schema-platform.sql), their profiles and pay records, and the driver's
 * meeting sign-in and sign-out on the inner system's meeting tables (schema-inner.sql).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class DriverGuideApi {
    /** Unread messages to p.me (of role p.role) on order b from parties of one role (UserMode key). */
    private static String unread(int sender) {
        return "(SELECT COUNT(*) FROM OrderMessages m WHERE m.IDD = b.IDD AND m.ReceiverID = p.me AND m.ReceiverType = p.role"
                + " AND m.SenderType = " + sender + " AND m.IsRead = 0)";
    }

    private static final String ME = " CROSS JOIN (SELECT CAST(? AS INT) AS me, CAST(? AS INT) AS role) p";
    private static final String CUSTS = "(SELECT COUNT(*) FROM web_BillCust c WHERE c.BillIDD = b.IDD) AS ALLCust,"
            + " (SELECT COUNT(*) FROM web_BillCust c JOIN Users cu ON cu.Id = c.CustID WHERE c.BillIDD = b.IDD AND cu.LclOpen = 1) AS PlaceCust";
    /** The party's own row on the order: its first (lowest ID). */
    private static String own(String table, String alias, String column) {
        return alias + ".ID = (SELECT MIN(x.ID) FROM " + table + " x WHERE x.BillIDD = " + alias + ".BillIDD AND x." + column
                + " = " + alias + "." + column + ")";
    }

    /** "The" guide / driver / car of an order: the first row not cancelled. */
    private static final String GUIDE = " LEFT JOIN web_BillGuider g ON g.ID = (SELECT MIN(x.ID) FROM web_BillGuider x"
            + " WHERE x.BillIDD = b.IDD AND x.IsCancel = 0) LEFT JOIN Users gu ON gu.Id = g.GuiderID";
    private static final String DRIVER = " LEFT JOIN web_BillDriverNew d ON d.ID = (SELECT MIN(x.ID) FROM web_BillDriverNew x"
            + " WHERE x.BillIDD = b.IDD AND COALESCE(x.IsCancel, '0') <> '1') LEFT JOIN Users du ON du.Id = d.DriverID";
    private static final String CAR = " LEFT JOIN Web_BillCarNew bc ON bc.ID = (SELECT MIN(x.ID) FROM Web_BillCarNew x"
            + " WHERE x.BillIDD = b.IDD) LEFT JOIN Cars car ON bc.CarID = CAST(car.ID AS NVARCHAR(20))";
    private static final String PARTIES = " LEFT JOIN Users a ON a.Id = b.WebCompanyID LEFT JOIN Users cc ON cc.Id = b.CarCompanyID";

    static void register(StandInServer server) {
        // Statistics (StatisticsApi): the driver's accepted orders per party that hired him (the car
        // company, else the agency), the guide's per agency.
        String day = "SUBSTRING(b.UseCarStartTime, 1, 10) AS UseCarStartDate, b.routeTitle, b.Route";
        String hirer = "CASE WHEN b.CarCompanyID > 0 THEN b.CarCompanyID ELSE b.WebCompanyID END";
        String driverPrice = CarCompanyApi.num("d.DriverPrice");
        StatisticsApi.KINDS.put("3", new StatisticsApi.Kind(" FROM web_BusinessBill b JOIN web_BillDriverNew d ON d.BillIDD = b.IDD AND "
                + String.format(CarCompanyApi.NOT_CANCELLED, "d") + " AND d.dTradeStatus NOT IN ('-1', '3', '4') JOIN Users h ON h.Id = "
                + hirer + " WHERE d.DriverID = ?" + StatisticsApi.LIVE, hirer,
                "h.Id AS CarCompanyID, h.CompanyName AS CompanyName", driverPrice,
                "b.IDD, " + driverPrice + " AS DriverPrice, " + day));
        StatisticsApi.KINDS.put("4", new StatisticsApi.Kind(" FROM web_BusinessBill b JOIN web_BillGuider g ON g.BillIDD = b.IDD"
                + " AND g.IsCancel = 0 AND g.gTradeStatus NOT IN (-1, 3, 4) JOIN Users a ON a.Id = b.WebCompanyID JOIN Users gu"
                + " ON gu.Id = g.GuiderID WHERE g.GuiderID = ?" + StatisticsApi.LIVE, "b.WebCompanyID",
                "b.WebCompanyID AS WebCompanyID, a.CompanyName AS CompanyName, gu.Name AS GuiderName",
                "g.GuiderPrice", "b.IDD, g.GuiderPrice, " + day));

        server.on("DriverPerson/DriverFindOrders", req -> {
            List<Object> params = new ArrayList<>(List.of(req.i("ID"), 3));
            String where = filters(req, params, "fstday", "statu", "sjStatus", "search");
            return Reply.ok(req.db.page(req, "SELECT * FROM (SELECT b.ID, b.IDD, b.routeTitle, b.PlatformBillNumber, b.BillNumber,"
                    + " b.UseCarStartTime, b.UseCarEndTime, b.Route, CASE WHEN d.IsCancel = '1' THEN '4' ELSE d.dTradeStatus END AS sjStatus,"
                    + " CASE WHEN b.CarCompanyID > 0 THEN b.CarCompanyID ELSE -1 END AS CHEGONGSI_ID,"
                    + " COALESCE(a.CompanyName, b.UserCompanyName) AS TravCompName, COALESCE(a.Name, b.UserName) AS TravRenName,"
                    + " COALESCE(a.Tel, b.UserTel) AS TravRenTel, cc.Name AS CarCompRenName, cc.CompanyName AS CarCompName,"
                    + " cc.Tel AS CarCompTel, " + unread(1) + " AS CarCompNum, " + unread(2) + " AS TravNum, " + unread(3)
                    + " AS SijiNum, " + unread(4) + " AS GuiderNum, " + unread(5) + " AS CustNum"
                    + " FROM web_BillDriverNew d JOIN web_BusinessBill b ON b.IDD = d.BillIDD" + ME + PARTIES
                    + " WHERE d.DriverID = p.me AND " + own("web_BillDriverNew", "d", "DriverID") + ") t" + where
                    + " ORDER BY t.UseCarStartTime DESC, t.ID DESC", params.toArray()));
        });
        server.on("DriverPerson/DriverOrders", req -> {
            Map<String, Object> order = req.db.row("SELECT b.IDD, b.WebCompanyID, b.WebCompanyID AS WebUserName, b.CarCompanyID,"
                    + " b.routeTitle, COALESCE(a.CompanyName, b.UserCompanyName) AS TravCompName, COALESCE(a.Name, b.UserName) AS TravRenName,"
                    + " COALESCE(a.Tel, b.UserTel) AS TravRenTel, cc.Name AS CarCompRenName, cc.CompanyName AS CarCompName,"
                    + " cc.Tel AS CarCompRenTel, b.UserCompanyName, COALESCE(a.Tel, b.UserTel) AS AgencyTel, b.UseCarStartTime,"
                    + " b.UseCarEndTime, b.Route, b.GetOnPlace, b.GetOffPlace, b.OtherRequire, b.PlatformBillNumber,"
                    + " b.TourCopTrueStatus AS AgenycyStatus, b.carBesure, b.showUser, b.sjSee, b.cgsSee,"
                    + " CASE WHEN me.IsCancel = '1' THEN '4' ELSE me.dTradeStatus END AS dTradeStatus, me.DriverPrice,"
                    + " me.DriverPricePaid, me.extraInfo, COALESCE(NULLIF(me.gsCph, ''), bc.CarNumber) AS Cph, me.ID AS bcpid,"
                    + " g.GuiderID, gu.Name AS GuiderName, gu.Tel AS GuiderTelphone, gu.LclOpen AS Glclopen, g.gTradeStatus, " + CUSTS
                    + ", " + unread(4) + " AS GuiderNum, " + unread(2) + " AS LXSNum, " + unread(1) + " AS CheNum"
                    + " FROM web_BillDriverNew me JOIN web_BusinessBill b ON b.IDD = me.BillIDD" + ME + PARTIES + GUIDE + CAR
                    + " WHERE me.BillIDD = ? AND me.DriverID = p.me AND " + own("web_BillDriverNew", "me", "DriverID"),
                    req.i("ID"), 3, req.s("Idd"));
            if (order == null) {
                return Reply.fail("订单不存在");
            }
            req.db.update("UPDATE web_BillDriverNew SET dSeeStatus = '1', UpdateTime = FORMATDATETIME(CURRENT_TIMESTAMP,"
                    + " 'yyyy-MM-dd HH:mm:ss') WHERE ID = ? AND COALESCE(dSeeStatus, '0') <> '1'", order.remove("bcpid"));
            return Reply.ok(order);
        });
        server.on("DriverPerson/DriverInfo", req -> {
            if (req.i("stype") != 1) {
                return Reply.fail("参数错误");
            } else if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = 3", req.i("id")) == null) {
                return Reply.fail("用户不存在");
            }
            int seats = req.i("scarseatcount");
            if (req.has("scarseatcount") && (seats < 5 || seats > 65)) {
                return Reply.fail("座位数请输入5-65之间");
            }
            String error = checkBankNum(req, "saccountnum");
            if (error != null) {
                return Reply.fail(error);
            }
            String[][] fields = {{"sname", "Name"}, {"scarnum", "CarNum"}, {"scartype", "CarType"}, {"scarseatcount", "CarSeatCount"}};
            for (String[] field : fields) {
                if (req.has(field[0])) {
                    req.db.update("UPDATE Users SET " + field[1] + " = ? WHERE Id = ?", req.s(field[0]), req.i("id"));
                }
            }
            saveBank(req, req.i("id"), "saccountnum", "sbankname", "saccountplace", "saccountholder");
            return Reply.done("修改成功");
        });
        server.on("DriverPerson/DriverTradeRecords", req -> tradeRecords(req, 3));

        server.on("Guiders/GuidersHandler", req -> {
            List<Object> params = new ArrayList<>(List.of(req.i("gid"), 4));
            String where = filters(req, params, "STime", "GTradeStatus", "GgTradeStatus", "Condition");
            if (req.i("ZID") > 0) {
                where += (where.isEmpty() ? " WHERE" : " AND") + " t.WebCompanyID = ?";
                params.add(req.i("ZID"));
            }
            return Reply.ok(req.db.page(req, "SELECT * FROM (SELECT b.ID, b.IDD, b.routeTitle, b.PlatformBillNumber, b.Route,"
                    + " b.WebCompanyID, b.UseCarStartTime, b.UseCarEndTime, CASE WHEN g.IsCancel = 1 THEN 4 ELSE g.gTradeStatus END AS GgTradeStatus,"
                    + " a.CompanyName AS AgenComName, a.Name AS RealName, a.Tel AS Telphone, " + unread(2) + " AS AgenNum, "
                    + unread(1) + " AS ComNum, " + unread(3) + " AS CarNum, " + unread(5) + " AS CustNum"
                    + " FROM web_BillGuider g JOIN web_BusinessBill b ON b.IDD = g.BillIDD" + ME + PARTIES
                    + " WHERE g.GuiderID = p.me) t" + where + " ORDER BY t.UseCarStartTime DESC, t.ID DESC", params.toArray()));
        });
        server.on("Guiders/OrderInfo", req -> {
            Map<String, Object> order = req.db.row("SELECT b.IDD, b.WebCompanyID, b.CarCompanyID, b.WebCompanyID AS WebUserName,"
                    + " b.routeTitle, a.CompanyName AS WCompanyName, a.Name AS AgenRealName, a.Tel AS AgencyTel, b.UseCarStartTime,"
                    + " b.UseCarEndTime, b.GetOnPlace, b.GetOffPlace, b.Route, b.PlatformBillNumber, b.TourCopTrueStatus AS AgenycyStatus,"
                    + " b.dySee, me.GuiderPrice, me.GuiderPricePaid, CASE WHEN me.IsCancel = 1 THEN 4 ELSE me.gTradeStatus END AS gTradeStatus,"
                    + " d.DriverID, du.Name AS DriverName, du.Tel AS DriverTelphone, du.LclOpen AS CLclOpen, d.dTradeStatus,"
                    + " COALESCE(NULLIF(d.gsCph, ''), bc.CarNumber, du.CarNum) AS CarNumber, COALESCE(car.CarType, du.CarType) AS CarType,"
                    + " COALESCE(car.SCount, du.CarSeatCount) AS CarSeating, " + CUSTS + ", " + unread(2) + " AS Agennum, "
                    + unread(3) + " AS sijinum FROM web_BillGuider me JOIN web_BusinessBill b ON b.IDD = me.BillIDD"
                    + " CROSS JOIN (SELECT Id AS me, 4 AS role FROM Users WHERE Tel = ? AND UserType = 4) p" + PARTIES + DRIVER + CAR
                    + " WHERE me.BillIDD = ? AND me.GuiderID = p.me", req.s("phone"), req.s("Idd"));
            return order == null ? Reply.fail("订单不存在") : Reply.ok(order);
        });
        server.on("Guiders/GuiderInfo", req -> {
            Object id = req.db.value("SELECT Id FROM Users WHERE Tel = ? AND UserType = 4", req.s("Tel"));
            if (id == null) {
                return Reply.fail("用户不存在");
            }
            String error = checkBankNum(req, "Num");
            if (error != null) {
                return Reply.fail(error);
            }
            if (req.has("Name")) {
                req.db.update("UPDATE Users SET Name = ? WHERE Id = ?", req.s("Name"), id);
            }
            saveBank(req, id, "Num", "Place", "BankPlace", "Owner");
            return Reply.done("修改成功");
        });
        server.on("Guiders/GuiderTradeRecords", req -> tradeRecords(req, 4));

        server.on("Meeting/DriverSign", req -> sign(req, false, false));
        server.on("Meeting/LeaveSign", req -> sign(req, true, false));
        server.on("Meeting/DriverSignNew", req -> sign(req, false, true));
        server.on("Meeting/LeaveSignNew", req -> sign(req, true, true));
    }

    /** The list filters of the driver / guide: from a day on, the party's state, a keyword. */
    private static String filters(Req req, List<Object> params, String day, String state, String stateKey, String keyword) {
        List<String> where = new ArrayList<>();
        if (req.has(day)) {
            where.add("SUBSTRING(t.UseCarStartTime, 1, 10) >= SUBSTRING(?, 1, 10)");
            params.add(req.s(day));
        }
        if (req.has(state)) {
            where.add("CAST(t." + stateKey + " AS NVARCHAR(20)) = ?");
            params.add(req.s(state));
        }
        if (req.has(keyword)) {
            where.add("(t.routeTitle LIKE ? OR t.PlatformBillNumber LIKE ? OR t.Route LIKE ?)");
            for (int i = 0; i < 3; i++) {
                params.add("%" + req.s(keyword) + "%");
            }
        }
        return where.isEmpty() ? "" : " WHERE " + String.join(" AND ", where);
    }

    /** null when the bank number field is absent, empty (clears it) or 16-19 characters. */
    private static String checkBankNum(Req req, String key) {
        int length = req.s(key).length();
        return length == 0 || length >= 16 && length <= 19 ? null : "银行卡号为16-19位";
    }

    private static void saveBank(Req req, Object id, String num, String bank, String place, String holder) throws Exception {
        if (req.form.containsKey(num)) {
            req.db.update("UPDATE Users SET AccountNum = ? WHERE Id = ?", req.v(num), id);
        }
        req.db.update("UPDATE Users SET BankName = ?, AccountPlace = ?, AccountHolder = ? WHERE Id = ?",
                req.v(bank), req.v(place), req.v(holder), id);
    }

    /** Money paid to or by the user (of the role) on orders, newest first. */
    private static Reply tradeRecords(Req req, int role) throws Exception {
        if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = ?", req.i("ID"), role) == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok(req.db.page(req, "SELECT t.ID, t.Remark AS tRemark, CASE WHEN t.PayeeID = ? THEN t.Money ELSE -t.Money END AS tMoney,"
                + " t.TradeTime AS tTradeDate, b.PlatformBillNumber AS TeamNumber FROM TradeRecords t"
                + " LEFT JOIN web_BusinessBill b ON b.IDD = t.IDD WHERE t.PayeeID = ? OR t.PayerID = ?"
                + " ORDER BY t.TradeTime DESC, t.ID DESC", req.i("ID"), req.i("ID"), req.i("ID")));
    }

    /**
     * A driver signs in to / out of a meeting he is a member of, within YQFW metres (default 50) of it;
     * by QR, with the code (a UUID) that the company's 面签 put in it.
     */
    private static Reply sign(Req req, boolean leave, boolean qr) throws Exception {
        Map<String, Object> m = req.db.row("SELECT r.ZBJD, r.ZBWD, r.YQFW, r.KSRQ, r.KSSJ, y.ID, y.QDZT, y.QLZT FROM hygl_rw r"
                + " JOIN hygl_ry y ON y.IDD = r.IDD WHERE r.IDD = ? AND y.RYID = ?", req.s("mIDD"), req.i("id"));
        if (m == null) {
            return Reply.fail("您不是该会议的参会人员");
        } else if (empty(m.get("ZBJD")) || empty(m.get("ZBWD"))) {
            return Reply.fail("会议地址尚未确定");
        } else if (qr && !req.s("onlynum").matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")) {
            return Reply.fail("二维码无效");
        }
        double range = empty(m.get("YQFW")) ? 50 : Double.parseDouble(m.get("YQFW").toString());
        try {
            if (distance(Double.parseDouble(req.s("lat")), Double.parseDouble(req.s("long")),
                    Double.parseDouble(m.get("ZBWD").toString()), Double.parseDouble(m.get("ZBJD").toString())) > range) {
                return Reply.fail("您不在签到范围内，请到达会议地点后在签到");
            }
        } catch (NumberFormatException e) {
            return Reply.fail("没有定位");
        }
        boolean signedIn = "1".equals(m.get("QDZT")) || "2".equals(m.get("QDZT"));
        if (!leave) {
            if (signedIn) {
                return Reply.fail("您已签到，无需重复签到");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            boolean late = !empty(m.get("KSRQ")) && !empty(m.get("KSSJ"))
                    && now.compareTo(m.get("KSRQ").toString().substring(0, 10) + m.get("KSSJ").toString().substring(10)) > 0;
            req.db.update("UPDATE hygl_ry SET QDZT = ?, QDSJ = CURRENT_TIMESTAMP, QDDD = ?, QDZBJD = ?, QDZBWD = ?, QDSBH = ? WHERE ID = ?",
                    late ? "2" : "1", req.v("address"), req.s("long"), req.s("lat"), req.v("deviceNum"), m.get("ID"));
            return Reply.done(late ? "签到成功，您已迟到" : "签到成功");
        } else if (!signedIn) {
            return Reply.fail("您还未签到，不能签离");
        } else if ("1".equals(m.get("QLZT"))) {
            return Reply.fail("您已签离，无需重复签离");
        }
        req.db.update("UPDATE hygl_ry SET QLZT = '1', QLSJ = CURRENT_TIMESTAMP, QLDD = ? WHERE ID = ?", req.v("address"), m.get("ID"));
        return Reply.done("签离成功");
    }

    private static boolean empty(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    /** Metres between two points on the mean Earth sphere (as the map's DistanceUtil measures). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
