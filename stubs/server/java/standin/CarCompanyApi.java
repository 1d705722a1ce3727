/*
 * Part of the stand-in backend (see StandInServer): the car company's platform screens: its orders
 * (CarCompFindOrders, CarCompOrders, CarCompUpdateOrderPriceStatu, AddMyOrders, UpdateOrders), its
 * partner agencies (LxsPtners), the cars and drivers on an order (OrderDriversGuiderList,
 * AddNewCarDriver), its cars (CarCompCars, AddCar), partner drivers (CarCompPatners), profile
 * (CarCompInfo) and pay management (CarCompTradeRecord, PaiedDriver, SetTravPaidOff). The order
 * statistics are in StatisticsApi. Tables: schema-platform.sql (see /work/team/PLATFORM.md).
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class CarCompanyApi {
    /** A text column of the shared tables read as a number ('' and labels the inner system writes read 0). */
    static String num(String column) {
        return "CAST(CASE WHEN REGEXP_LIKE(" + column + ", '^-?[0-9]+$') THEN " + column + " ELSE '0' END AS INT)";
    }

    static final String NOT_CANCELLED = "COALESCE(%s.IsCancel, '0') <> '1'";
    /** Who hires: the agency (a, joined on WebCompanyID) or, on an own order, the hirer typed in. */
    static final String HIRER = "CASE WHEN b.WebCompanyID > 0 THEN a.CompanyName ELSE b.UserName END";
    static final String CONTACT = "CASE WHEN b.WebCompanyID > 0 THEN a.Name ELSE b.UserName END";
    static final String HIRER_TEL = "CASE WHEN b.WebCompanyID > 0 THEN a.Tel ELSE b.UserTel END";
    static final String FROM = " FROM web_BusinessBill b LEFT JOIN Users a ON a.Id = b.WebCompanyID";
    static final String NOW = "FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss')";
    /** 1 when both sides have confirmed the order. */
    static final String BOTH = "CASE WHEN b.TourCopTrueStatus = '1' AND b.carBesure = '1' THEN 1 ELSE 0 END";

    /** Messages of a sender type on the order the company has not read. */
    static String unread(int senderType) {
        return "(SELECT COUNT(*) FROM OrderMessages m WHERE m.IDD = b.IDD AND m.ReceiverID = b.CarCompanyID"
                + " AND m.ReceiverType = 1 AND m.SenderType = " + senderType + " AND m.IsRead = 0)";
    }

    static void register(StandInServer server) {
        server.on("CarCompany/CarCompFindOrders", CarCompanyApi::findOrders);
        server.on("CarCompany/CarCompOrders", CarCompanyApi::order);
        server.on("CarCompany/CarCompUpdateOrderPriceStatu", CarCompanyApi::updateOrder);
        server.on("CarCompany/AddMyOrders", req -> saveOrder(req, null));
        server.on("CarCompany/UpdateOrders", req -> {
            Object own = req.db.value("SELECT IDD FROM web_BusinessBill WHERE IDD = ? AND WebCompanyID = -1", req.s("IDD"));
            return own == null ? Reply.fail("订单不存在") : saveOrder(req, req.s("IDD"));
        });
        server.on("CarCompany/LxsPtners", CarCompanyApi::agencies);
        server.on("CarCompany/OrderDriversGuiderList", CarCompanyApi::orderCarsDrivers);
        server.on("CarCompany/AddNewCarDriver", CarCompanyApi::changeCarsDrivers);
        CarCompanyOwnApi.register(server);
        StatisticsApi.register(server);
    }

    private static Reply findOrders(Req req) throws Exception {
        // nmam: -1 no driver yet, else how many drivers have not accepted.
        String drivers = " FROM web_BillDriverNew x WHERE x.BillIDD = b.IDD AND " + String.format(NOT_CANCELLED, "x");
        StringBuilder sql = new StringBuilder("SELECT b.IDD, b.routeTitle, b.PlatformBillNumber, b.BillNumber, b.UseCarStartTime,"
                + " b.WebCompanyID, b.carBesure, b.TourCopTrueStatus, " + HIRER + " AS CompanyName, " + CONTACT + " AS RealName, "
                + HIRER_TEL + " AS Telphone, CASE WHEN (SELECT COUNT(*)" + drivers + ") = 0 THEN -1 ELSE (SELECT COUNT(*)" + drivers
                + " AND x.dTradeStatus NOT IN ('0', '1', '5')) END AS nmam, " + unread(3) + " AS SijiNum, "
                + unread(2) + " AS TravNum, (SELECT COUNT(*) FROM web_BillCust c WHERE c.BillIDD = b.IDD) AS ALCust,"
                + " (SELECT COUNT(*) FROM web_BillCust c WHERE c.BillIDD = b.IDD AND c.cIsReady = 1) AS BanTuoCust" + FROM
                + " WHERE b.CarCompanyID = ?");
        List<Object> params = new ArrayList<>(List.of(req.s("ID")));
        if (req.has("firstday")) {
            sql.append(" AND SUBSTRING(b.UseCarStartTime, 1, 10) >= ?");
            params.add(req.s("firstday").substring(0, Math.min(10, req.s("firstday").length())));
        }
        if (req.has("Comp")) {
            sql.append(" AND (b.routeTitle LIKE ? OR b.PlatformBillNumber LIKE ? OR ").append(HIRER).append(" LIKE ?)");
            String like = "%" + req.s("Comp") + "%";
            params.addAll(List.of(like, like, like));
        }
        if (req.has("Compid")) {
            sql.append(" AND b.WebCompanyID = ?");
            params.add(req.s("Compid"));
        }
        if (req.has("Status")) {
            sql.append(" AND b.TourCopTrueStatus = ?");
            params.add(req.s("Status"));
        }
        return Reply.ok(req.db.page(req, sql.append(" ORDER BY b.UseCarStartTime DESC, b.ID DESC").toString(), params.toArray()));
    }

    private static Reply order(Req req) throws Exception {
        String first = "(SELECT MIN(x.ID) FROM %s x WHERE x.BillIDD = b.IDD AND %s)";
        Map<String, Object> order = req.db.row("SELECT b.IDD, b.BillNumber, b.PlatformBillNumber, b.routeTitle, b.CarCompanyID,"
                + " b.WebCompanyID, " + HIRER + " AS travcompname, " + CONTACT + " AS RealName, " + HIRER_TEL + " AS Telphone, "
                + num("b.QuotePrice") + " AS QuotePrice, " + num("b.HopePrice") + " AS HopePrice, b.zfPrice, " + num("b.seatRequire")
                + " AS seatRequire, " + num("b.peopleRequire") + " AS peopleRequire, " + num("b.DayNumber") + " AS DayNumber,"
                + " b.UseCarStartTime, b.UseCarEndTime, b.GetOnPlace, b.GetOffPlace, b.Route, b.OtherRequire, b.replyContent,"
                + " b.TourCopTrueStatus, b.carBesure, b.inclued, b.cgsSee, b.showUser, (SELECT LISTAGG(COALESCE(c.CarNumber, c.CarName), ' ')"
                + " WITHIN GROUP (ORDER BY c.ID) FROM Web_BillCarNew c WHERE c.BillIDD = b.IDD) AS ChePai5, d.DriverID, ds.Name AS sName,"
                + " ds.Tel AS sTel, ds.LclOpen AS Siji_LclOpen, d.dTradeStatus, g.GuiderID, gs.Name AS GuiderName, gs.Tel AS GuiderTelphone,"
                + " gs.LclOpen AS Guider_LclOpen, g.gTradeStatus, (SELECT COUNT(*) FROM web_BillCust c WHERE c.BillIDD = b.IDD) AS ALLCust,"
                + " (SELECT COUNT(*) FROM web_BillCust c JOIN Users p ON p.Id = c.CustID WHERE c.BillIDD = b.IDD AND p.LclOpen = 1)"
                + " AS CustGpsDaKai, " + unread(3) + " AS SijiNum" + FROM
                + " LEFT JOIN web_BillDriverNew d ON d.ID = " + String.format(first, "web_BillDriverNew", String.format(NOT_CANCELLED, "x"))
                + " LEFT JOIN Users ds ON ds.Id = d.DriverID LEFT JOIN web_BillGuider g ON g.ID = "
                + String.format(first, "web_BillGuider", "x.IsCancel = 0") + " LEFT JOIN Users gs ON gs.Id = g.GuiderID WHERE b.IDD = ?", req.s("IDD"));
        return order == null ? Reply.fail("订单不存在") : Reply.ok(order);
    }

    /** stype 1 quote, 2 the company's state, 5 reply to the hirer, 6 whether its drivers see the hirer. */
    private static Reply updateOrder(Req req) throws Exception {
        Map<String, Object> order = req.db.row("SELECT b.*, " + BOTH + " AS BothSure FROM web_BusinessBill b WHERE b.IDD = ? AND b.CarCompanyID = ?",
                req.s("idd"), req.s("zid"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        String update = "UPDATE web_BusinessBill SET %s, UpdateTime = " + NOW + " WHERE IDD = ?";
        switch (req.s("stype")) {
            case "1":
                if (!req.s("price").matches("[0-9]{1,9}")) {
                    return Reply.fail("价格有误");
                } else if ((Integer) order.get("BothSure") == 1) {
                    return Reply.fail("双方已确认订单，不能修改报价");
                }
                req.db.update(String.format(update, "QuotePrice = ?"), req.s("price"), req.s("idd"));
                return new Reply(0, "修改成功", List.of(Map.of("QuotePrice", Integer.parseInt(req.s("price")))));
            case "2":
                if (!req.s("statu").matches("[012]")) {
                    return Reply.fail("状态有误");
                }
                // The agency's payment waits (0) once there is a car, is refused (3) without one; cancelled (4) stays.
                req.db.update(String.format(update, "carBesure = ?, cTradeStatus = CASE WHEN cTradeStatus = 4 THEN 4 ELSE ? END,"
                        + " cTradeDate = CURRENT_TIMESTAMP,"
                        + " zfPrice = CASE WHEN ? = '1' AND TourCopTrueStatus = '1' THEN " + num("QuotePrice") + " ELSE zfPrice END"),
                        req.s("statu"), new int[]{-1, 0, 3}[req.i("statu")], req.s("statu"), req.s("idd"));
                return new Reply(0, "修改成功", List.of(Map.of("carBesure", req.i("statu"))));
            case "5":
                if (req.s("replycontent").isEmpty()) {
                    return Reply.fail("请输入回复内容");
                }
                req.db.update(String.format(update, "replyContent = ?, replyContrant = (SELECT Name FROM Users WHERE Id = CarCompanyID),"
                        + " replyTel = (SELECT Tel FROM Users WHERE Id = CarCompanyID)"), req.s("replycontent"), req.s("idd"));
                return new Reply(0, "回复成功", List.of(Map.of("replyContent", req.s("replycontent"))));
            case "6":
                req.db.update(String.format(update, "showUser = ?"), req.i("showuser") == 1 ? 1 : 0, req.s("idd"));
                return new Reply(0, "修改成功", Map.of("showUser", req.i("showuser") == 1 ? 1 : 0));
            default:
                return Reply.fail("参数错误");
        }
    }

    /** A company's own order (WebCompanyID -1): new when idd is null. */
    private static Reply saveOrder(Req req, String idd) throws Exception {
        Object agency = req.db.value("SELECT CompanyName FROM Users WHERE Id = ? AND UserType = 2", req.i("lxsid", -1));
        Object[] values = {req.s("xingchengjianjie"), agency, req.v("yongchefang"), req.v("yongchefangTel"), req.s("renshu"),
                req.s("zuoweishu"), req.s("yusuanchejia"), req.s("hanfei").equals("含费") ? "1" : "0", req.s("yongcheriqi1"),
                req.s("yongcheriqi2"), req.s("yujitianshu"), req.v("shangchedidian"), req.v("xiachedidian"), req.v("xingchengneirong"),
                req.v("qitayaoqiu"), req.i("showuser") == 1 ? 1 : 0};
        String columns = "routeTitle, UserCompanyName, UserName, UserTel, peopleRequire, seatRequire, HopePrice, inclued, UseCarStartTime,"
                + " UseCarEndTime, DayNumber, GetOnPlace, GetOffPlace, Route, OtherRequire, showUser";
        List<Object> params = new ArrayList<>(Arrays.asList(values));
        params.add(idd == null ? req.i("ID") : idd);
        if (idd == null) {
            req.db.insert("INSERT INTO web_BusinessBill (" + columns + ", CarCompanyID) VALUES (" + "?, ".repeat(values.length) + "?)",
                    params.toArray());
            return Reply.done("发布成功");
        }
        req.db.update("UPDATE web_BusinessBill SET " + columns.replace(",", " = ?,") + " = ?, UpdateTime = " + NOW + " WHERE IDD = ?",
                params.toArray());
        return Reply.done("修改成功");
    }

    /** The company's partner agencies, known by its phone and password. */
    private static Reply agencies(Req req) throws Exception {
        Object me = req.db.value("SELECT Id FROM Users WHERE Tel = ? AND Pwd = ? AND UserType = 1", req.s("tel"), req.s("pwd"));
        if (me == null) {
            return Reply.fail("账号或密码错误");
        }
        String agency = "u.Id AS lxsID, u.Id AS lxsUID, u.Province AS InProvince, u.City AS InCity, u.County AS InCounty,"
                + " u.Tel AS Telphone, u.Name AS BackUp4";
        switch (req.s("act")) {
            case "getl":
                return Reply.ok(req.db.rows("SELECT p.ID, p.OwnerID AS cgsID, u.CompanyName AS lxsName, " + agency + " FROM Partners p"
                        + " JOIN Users u ON u.Id = p.PartnerUserID AND u.UserType = 2 WHERE p.OwnerID = ? ORDER BY p.ID", me));
            case "getall":
                String like = "%" + req.s("keywords") + "%";
                return Reply.ok(req.db.rows("SELECT u.CompanyName, " + agency + " FROM Users u WHERE u.UserType = 2 AND (u.CompanyName LIKE ?"
                        + " OR u.Tel LIKE ? OR u.Address LIKE ? OR u.Name LIKE ?) AND NOT EXISTS (SELECT 1 FROM Partners p"
                        + " WHERE p.OwnerID = ? AND p.PartnerUserID = u.Id) ORDER BY u.Id", like, like, like, like, me));
            case "add":
                if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = 2", req.i("lxsid")) == null) {
                    return Reply.fail("旅行社不存在");
                } else if (req.db.value("SELECT ID FROM Partners WHERE OwnerID = ? AND PartnerUserID = ?", me, req.i("lxsid")) != null) {
                    return Reply.fail("已是合作旅行社");
                }
                req.db.insert("INSERT INTO Partners (OwnerID, PartnerUserID) VALUES (?, ?)", me, req.i("lxsid"));
                return Reply.done("添加成功");
            case "del":
                req.db.update("DELETE FROM Partners WHERE OwnerID = ? AND PartnerUserID = ?", me, req.i("lxsid"));
                return Reply.done("删除成功");
            default:
                return Reply.fail("参数错误");
        }
    }

    /** stype 0: the drivers on the order; 3: its cars (also the driver's CheLiangActivity). */
    private static Reply orderCarsDrivers(Req req) throws Exception {
        if (req.s("stype").equals("0")) {
            return Reply.ok(req.db.page(req, "SELECT d.DriverID AS ID, d.BillIDD, d.ID AS bcpid, u.Name AS sName, u.Tel AS sTel, d.IsCancel, "
                    + num("d.DriverPrice") + " AS DriverPrice, " + num("d.DriverPricePaid") + " AS DriverPricePaid, b.CarCompanyID,"
                    + " (SELECT COUNT(*) FROM OrderMessages m WHERE m.IDD = d.BillIDD AND m.SenderID = d.DriverID AND m.SenderType = 3"
                    + " AND m.ReceiverID = b.CarCompanyID AND m.IsRead = 0) AS num, u.LclOpen, d.dTradeStatus, COALESCE(d.gsCph, u.CarNum) AS Cph,"
                    + " u.CarType, u.CarSeatCount AS sCount FROM web_BillDriverNew d JOIN web_BusinessBill b ON b.IDD = d.BillIDD"
                    + " LEFT JOIN Users u ON u.Id = d.DriverID WHERE d.BillIDD = ? ORDER BY d.ID", req.s("IDD")));
        } else if (req.s("stype").equals("3")) {
            return Reply.ok(req.db.page(req, "SELECT bc.ID, bc.BillIDD, COALESCE(bc.CarNumber, bc.CarName, c.Cph) AS Cph, c.CarType,"
                    + " c.SCount AS sCount FROM Web_BillCarNew bc LEFT JOIN Cars c ON bc.CarID = CAST(c.ID AS NVARCHAR(20))"
                    + " WHERE bc.BillIDD = ? ORDER BY bc.ID", req.s("IDD")));
        }
        return Reply.fail("参数错误");
    }

    private static Reply changeCarsDrivers(Req req) throws Exception {
        String operate = req.s("operate");
        if (operate.equals("addcar") || operate.equals("addsiji")) {
            Object company = req.db.value("SELECT CarCompanyID FROM web_BusinessBill WHERE IDD = ?", req.s("IDD"));
            if (company == null) {
                return Reply.fail("订单不存在");
            } else if (operate.equals("addcar")) {
                Object plate = req.db.value("SELECT Cph FROM Cars WHERE ID = ? AND CompanyID = ?", req.i("CarID"), company);
                if (plate == null) {
                    return Reply.fail("车辆不存在");
                } else if (req.db.value("SELECT ID FROM Web_BillCarNew WHERE BillIDD = ? AND CarID = ?", req.s("IDD"), req.s("CarID")) != null) {
                    return Reply.fail("该车辆已在订单中");
                }
                req.db.insert("INSERT INTO Web_BillCarNew (BillIDD, CarID, CarNumber, Price, Remark) VALUES (?, ?, ?, ?, ?)",
                        req.s("IDD"), req.s("CarID"), plate, req.i("Money"), req.v("Remark"));
            } else if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = 3", req.i("DriverID")) == null) {
                return Reply.fail("司机不存在");
            } else if (req.db.value("SELECT ID FROM web_BillDriverNew WHERE BillIDD = ? AND DriverID = ?", req.s("IDD"), req.i("DriverID")) != null) {
                return Reply.fail("该司机已在订单中");
            } else {
                req.db.insert("INSERT INTO web_BillDriverNew (BillIDD, DriverID, DriverPrice) VALUES (?, ?, ?)",
                        req.s("IDD"), req.i("DriverID"), String.valueOf(req.i("Money")));
            }
            return Reply.done("已加入订单");
        } else if (operate.equals("delcar")) {
            int deleted = req.db.update("DELETE FROM Web_BillCarNew WHERE ID = ? AND BillIDD = ?", req.i("CarID"), req.s("IDD"));
            return deleted == 0 ? Reply.fail("车辆不存在") : Reply.done("删除成功");
        }
        String set = operate.equals("cancel") ? "IsCancel = '1', dTradeStatus = '4'" : operate.equals("nocancel")
                ? "IsCancel = '0', dTradeStatus = '-1'" : operate.equals("updatemoney") ? "DriverPrice = ?" : null;
        if (set == null) {
            return Reply.fail("参数错误");
        }
        List<Object> params = new ArrayList<>();
        if (operate.equals("updatemoney")) {
            params.add(String.valueOf(req.i("Money")));
        }
        params.add(req.i("bcpid"));
        if (req.db.update("UPDATE web_BillDriverNew SET " + set + ", UpdateTime = " + NOW + " WHERE ID = ?", params.toArray()) == 0) {
            return Reply.fail("司机不存在");
        }
        Map<String, Object> row = req.db.row("SELECT " + num("dTradeStatus") + " AS dTradeStatus, " + num("DriverPrice")
                + " AS money FROM web_BillDriverNew WHERE ID = ?", req.i("bcpid"));
        return new Reply(0, "修改成功", List.of(row));
    }
}
