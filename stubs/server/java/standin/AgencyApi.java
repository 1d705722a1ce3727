/*
 * Part of the stand-in backend (see StandInServer): the travel agency's screens: its orders and the
 * people on them, its partners, routes and profile, on the platform tables of schema-platform.sql
 * (/work/team/PLATFORM.md). Its payments are in AgencyPayApi.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AgencyApi {
    static final String NOW = "FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss')";
    /** The first live driver / guide row of order b (PLATFORM.md: "the" driver or guide of a detail). */
    private static final String DRIVER = "(SELECT MIN(ID) FROM web_BillDriverNew WHERE BillIDD = b.IDD AND COALESCE(IsCancel, '0') <> '1')";
    private static final String GUIDE = "(SELECT MIN(ID) FROM web_BillGuider WHERE BillIDD = b.IDD AND IsCancel = 0)";
    /** CooPeratePartners CType (1 company, 2 guide, 3 driver, 4 passenger) → UserType, and the keys of its models. */
    private static final int[] ROLE = {0, 1, 4, 3, 5};
    private static final String[] PARTNER_KEYS = {"", "u.Id AS CompanyID, u.Id AS ZID, u.CompanyName, u.Tel AS Telphone, u.Name AS BackUp4",
            "u.Id AS PartnerID, u.Name AS PartnerName, u.Tel AS PartnerTel", "u.Id AS PartnerID, u.Name AS PartnerName, u.Tel AS PartnerTel",
            "u.Id, u.Name AS cName, u.Tel AS cTel"};
    /** AgencyAddCoopPartners Type (1 driver, 2 guide, 3 company) → UserType. */
    private static final int[] PARTNER_ROLE = {0, 3, 4, 1};

    static void register(StandInServer server) {
        // Statistics (StatisticsApi): the agency's live orders per car company (22), its accepted guides per guide (21).
        String day = "SUBSTRING(b.UseCarStartTime, 1, 10) AS UseCarStartDate, b.routeTitle, b.Route, a.CompanyName";
        String quote = CarCompanyApi.num("b.QuotePrice");
        StatisticsApi.KINDS.put("22", new StatisticsApi.Kind(" FROM web_BusinessBill b JOIN Users a ON a.Id = b.WebCompanyID JOIN Users c"
                + " ON c.Id = b.CarCompanyID WHERE b.WebCompanyID = ?" + StatisticsApi.LIVE, "b.CarCompanyID",
                "b.CarCompanyID AS CarCompanyID, c.CompanyName AS CarCompanyName, a.CompanyName AS CompanyName", quote,
                "b.IDD, " + quote + " AS QuotePrice, c.CompanyName AS CarCompanyName, " + day));
        StatisticsApi.KINDS.put("21", new StatisticsApi.Kind(" FROM web_BusinessBill b JOIN web_BillGuider g ON g.BillIDD = b.IDD"
                + " AND g.IsCancel = 0 AND g.gTradeStatus NOT IN (-1, 3, 4) JOIN Users a ON a.Id = b.WebCompanyID JOIN Users gu"
                + " ON gu.Id = g.GuiderID WHERE b.WebCompanyID = ?" + StatisticsApi.LIVE, "g.GuiderID",
                "g.GuiderID AS GuiderID, gu.Name AS GuiderName, a.CompanyName AS CompanyName", "g.GuiderPrice",
                "b.IDD, g.GuiderPrice, gu.Name AS GuiderName, " + day));

        server.on("AgencyServer/OrderListHandler", AgencyApi::orders);
        server.on("AgencyServer/NewOrderList", req -> saveOrder(req, null));
        server.on("AgencyServer/UpdateOrder", req -> saveOrder(req, req.s("IDD")));
        server.on("AgencyServer/OrderInfo", AgencyApi::orderInfo);
        server.on("AgencyServer/AgenUpdateOrderStatus", req -> {
            String state = req.s("TrueStatus");
            if (req.db.value("SELECT ID FROM web_BusinessBill WHERE IDD = ?", req.s("IDD")) == null) {
                return Reply.fail("订单不存在");
            } else if (!state.matches("[012]")) {
                return Reply.fail("状态有误");
            } else if (state.equals("2") && paid(req.db, req.s("IDD"))) {
                return Reply.fail("订单已付款，不可取消");
            }
            setState(req.db, req.s("IDD"), state);
            return new Reply(0, "修改成功", List.of(Map.of("AgenycyStatus", Integer.parseInt(state))));
        });
        server.on("AgencyServer/UpdateHopePrice", req -> {
            Map<String, Object> order = req.db.row("SELECT TourCopTrueStatus, carBesure FROM web_BusinessBill WHERE IDD = ?", req.s("IDD"));
            if (order == null) {
                return Reply.fail("订单不存在");
            } else if ("2".equals(order.get("TourCopTrueStatus"))) {
                return Reply.fail("订单已取消不可修改价格");
            } else if (confirmed(order)) {
                return Reply.fail("双方已经确认，不可修改价格");
            } else if (!req.s("HopePrice").matches("\\d{1,7}") || !req.s("inclued").matches("[01]")) {
                return Reply.fail("报价错误");
            }
            req.db.update("UPDATE web_BusinessBill SET HopePrice = ?, inclued = ?, UpdateTime = " + NOW + " WHERE IDD = ?",
                    req.s("HopePrice"), req.s("inclued"), req.s("IDD"));
            return new Reply(0, "修改成功", List.of(Map.of("HopePrice", req.i("HopePrice"), "inclued", req.i("inclued"))));
        });
        server.on("AgencyServer/AgenSetISSeeCusts", req -> {
            if (!req.s("CType").matches("[01]") || !req.s("GType").matches("[01]")) {
                return Reply.fail("参数错误");
            } else if (req.db.update("UPDATE web_BusinessBill SET cgsSee = ?, dySee = ? WHERE IDD = ?", req.i("CType"), req.i("GType"),
                    req.s("IDD")) == 0) {
                return Reply.fail("订单不存在");
            }
            return new Reply(0, "设置成功", List.of(Map.of("cgsSee", req.i("CType"), "dySee", req.i("GType"))));
        });
        server.on("AgencyServer/AgencyAddCar", req -> party(req, true));
        server.on("AgencyServer/AgencyAddGuiders", req -> party(req, false));
        server.on("AgencyServer/AgencyAddCoopPartners", AgencyApi::partner);
        server.on("CooPeratePartners", req -> {
            int type = req.i("CType");
            if (type < 1 || type > 4) {
                return Reply.fail("参数错误");
            }
            // The guides and drivers not yet in the team are read as AllDaoyouData.
            String keys = (type == 2 || type == 3) && req.i("Info") == 1 ? "u.Id, u.Name AS sName, u.Tel AS sTel, u.UserType AS sType"
                    : PARTNER_KEYS[type];
            String partners = type == 4 ? "" : (req.i("Info") == 1 ? " AND NOT" : " AND") + " EXISTS (SELECT 1 FROM Partners p"
                    + " WHERE p.OwnerID = ? AND p.PartnerUserID = u.Id)";
            String like = "%" + req.s("Conditions") + "%";
            List<Object> params = new ArrayList<>(List.of(ROLE[type]));
            if (type != 4) {
                params.add(req.i("ID"));
            }
            params.addAll(List.of(like, like, like));
            return Reply.ok(req.db.page(req, "SELECT " + keys + " FROM Users u WHERE u.UserType = ?" + partners + " AND (u.Name LIKE ?"
                    + " OR u.Tel LIKE ? OR COALESCE(u.CompanyName, '') LIKE ?) ORDER BY u.Id", params.toArray()));
        });
        server.on("AgencyServer/LineList", req -> {
            StringBuilder where = new StringBuilder();
            List<Object> params = new ArrayList<>(List.of(req.i("AgenID")));
            String[][] filters = {{"Conditions", " AND lTitle LIKE ?"}, {"Category", " AND lClasses = ?"}, {"Type", " AND lTypes = ?"}};
            for (String[] filter : filters) {
                if (req.has(filter[0])) {
                    where.append(filter[1]);
                    params.add(filter[0].equals("Conditions") ? "%" + req.s(filter[0]) + "%" : req.s(filter[0]));
                }
            }
            return Reply.ok(req.db.page(req, "SELECT Id, lAgencyID, lTitle, lTypes, lClasses, lCarLine, lOnPlace, lOffPlace FROM Lines"
                    + " WHERE lAgencyID = ?" + where + " ORDER BY Id DESC", params.toArray()));
        });
        server.on("AgencyServer/AgencyLineCategory", req -> Reply.ok(req.db.rows("SELECT cPid, cName FROM LineCategories ORDER BY cPid")));
        server.on("AgencyServer/AgencyLineType", req -> Reply.ok(req.db.rows("SELECT Id, tPid, tName FROM LineTypes ORDER BY Id")));
        // The route's page that XianLuDetailActivity shows in its WebView.
        server.on("HtmlLinInfo.aspx", req -> {
            Map<String, Object> line = req.db.row("SELECT lTitle, lClasses, lTypes, lCarLine, lOnPlace, lOffPlace FROM Lines WHERE Id = ?",
                    req.i("id"));
            String html = line == null ? "线路不存在" : "<h3>" + line.get("lTitle") + "</h3><p>" + line.get("lClasses") + " · "
                    + line.get("lTypes") + "</p><p>" + line.get("lOnPlace") + " → " + line.get("lOffPlace") + "</p><p>" + line.get("lCarLine") + "</p>";
            return new Reply(0, "", null) {
                @Override
                String toJson() {
                    return "<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>";
                }
            };
        });
        server.on("AgencyServer/AgencyInfo", AgencyApi::profile);
        AgencyPayApi.register(server);
    }

    /** Both sides have confirmed: the agency's state and the company's are '1'. */
    static boolean confirmed(Map<String, Object> order) {
        return "1".equals(order.get("TourCopTrueStatus")) && "1".equals(order.get("carBesure"));
    }

    /** The agency has paid someone for the order: it can't cancel it any more. */
    private static boolean paid(Db db, String idd) throws Exception {
        return db.value("SELECT t.ID FROM TradeRecords t JOIN web_BusinessBill b ON b.IDD = t.IDD AND b.WebCompanyID = t.PayerID"
                + " WHERE t.IDD = ?", idd) != null;
    }

    /** Unread messages to the agency of order b from senders of the role. */
    private static String unread(int role) {
        return "(SELECT COUNT(*) FROM OrderMessages m WHERE m.IDD = b.IDD AND m.IsRead = 0 AND m.ReceiverID = b.WebCompanyID"
                + " AND m.ReceiverType = 2 AND m.SenderType = " + role + ")";
    }

    /** The agency's state ('2' cancels the company's payment state; both '1' fixes the agreed price). */
    private static void setState(Db db, String idd, String state) throws Exception {
        db.update("UPDATE web_BusinessBill SET TourCopTrueStatus = ?, cTradeStatus = CASE WHEN ? = '2' THEN 4 WHEN cTradeStatus = 4"
                + " THEN CASE carBesure WHEN '1' THEN 0 WHEN '2' THEN 3 ELSE -1 END ELSE cTradeStatus END, zfPrice = CASE WHEN ? = '1'"
                + " AND carBesure = '1' THEN " + CarCompanyApi.num("QuotePrice") + " ELSE zfPrice END, UpdateTime = " + NOW
                + " WHERE IDD = ?", state, state, state, idd);
    }

    private static Reply orders(Req req) throws Exception {
        StringBuilder where = new StringBuilder();
        List<Object> params = new ArrayList<>(List.of(req.i("ID")));
        if (req.has("STime")) {
            where.append(" AND b.UseCarStartTime >= ?");
            params.add(req.s("STime"));
        }
        if (req.has("Condition")) {
            where.append(" AND (b.routeTitle LIKE ? OR b.PlatformBillNumber LIKE ?)");
            params.addAll(List.of("%" + req.s("Condition") + "%", "%" + req.s("Condition") + "%"));
        }
        if (req.i("CarComID") > 0) {
            where.append(" AND b.CarCompanyID = ?");
            params.add(req.i("CarComID"));
        }
        if (req.has("ComTrade")) {
            where.append(" AND b.carBesure = ?");
            params.add(req.s("ComTrade"));
        }
        // Type: who supplies the cars, 1 a car company, 3 drivers the agency hires, 0 all.
        where.append(req.i("Type") == 1 ? " AND b.CarCompanyID > 0" : req.i("Type") == 3 ? " AND b.CarCompanyID < 0" : "");
        return Reply.ok(req.db.page(req, "SELECT b.IDD, b.routeTitle, b.PlatformBillNumber, b.UseCarStartTime, b.UseCarEndTime,"
                + " b.CarCompanyID, b.carBesure AS CarComBeSure, b.TourCopTrueStatus AS AgenycyStatus, (SELECT COUNT(*) FROM web_BillCust"
                + " WHERE BillIDD = b.IDD) AS PeopleNum, (SELECT COUNT(*) FROM web_BillCust WHERE BillIDD = b.IDD AND cIsReady = 1)"
                + " AS NoReceiveNum, COALESCE((SELECT dTradeStatus FROM web_BillDriverNew WHERE ID = " + DRIVER + "), '-2') AS carTradeStatus,"
                + " COALESCE((SELECT gTradeStatus FROM web_BillGuider WHERE ID = " + GUIDE + "), -2) AS GgTradeStatus, " + unread(5)
                + " AS CustNum, " + unread(4) + " AS GuiderNum, " + unread(3) + " AS PersonCarNum, " + unread(1) + " AS CarComNum"
                + " FROM web_BusinessBill b WHERE b.WebCompanyID = ?" + where + " ORDER BY b.ID DESC", params.toArray()));
    }

    /** NewOrderList (idd null) and UpdateOrder. */
    private static Reply saveOrder(Req req, String idd) throws Exception {
        int agency = req.i("UID");
        int company = req.i("CarID");
        Map<String, Object> order = idd == null ? null : req.db.row("SELECT CarCompanyID, TourCopTrueStatus, carBesure FROM web_BusinessBill"
                + " WHERE IDD = ? AND WebCompanyID = ?", idd, agency);
        if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = 2", agency) == null) {
            return Reply.fail("用户不存在");
        } else if (idd != null && order == null) {
            return Reply.fail("订单不存在");
        } else if (!req.has("RouteTtle")) {
            return Reply.fail("请输入标题");
        } else if (!req.has("STime") || !req.has("ETime")) {
            return Reply.fail("请选择用车时间");
        } else if (req.s("ETime").compareTo(req.s("STime")) < 0) {
            return Reply.fail("结束时间不能早于开始时间");
        } else if (!req.s("TrueStatus").matches("[012]")) {
            return Reply.fail("状态有误");
        } else if (company > 0 && req.db.value("SELECT p.ID FROM Partners p JOIN Users u ON u.Id = p.PartnerUserID WHERE p.OwnerID = ?"
                + " AND p.PartnerUserID = ? AND u.UserType = 1", agency, company) == null) {
            return Reply.fail("请选择合作车公司");
        } else if (order != null && confirmed(order)) {
            return Reply.fail("双方已经确认，不可修改");
        } else if (order != null && req.s("TrueStatus").equals("2") && paid(req.db, idd)) {
            return Reply.fail("订单已付款，不可取消");
        } else if (order != null && (Integer) order.get("CarCompanyID") > 0 && company != (Integer) order.get("CarCompanyID")) {
            return Reply.fail("供车方已经收到您的订单,如果更改供车方请重做订单");
        }
        if (idd == null) {
            long id = req.db.insert("INSERT INTO web_BusinessBill (WebCompanyID, WebUserName) VALUES (?, ?)", agency, agency);
            idd = (String) req.db.value("SELECT IDD FROM web_BusinessBill WHERE ID = ?", id);
        }
        req.db.update("UPDATE web_BusinessBill SET CarCompanyID = CASE WHEN ? > 0 THEN ? ELSE CarCompanyID END, routeTitle = ?,"
                + " seatRequire = ?, peopleRequire = ?, carcount = ?, HopePrice = ?, inclued = ?, UseCarStartTime = ?, UseCarEndTime = ?,"
                + " DayNumber = ?, GetOnPlace = ?, GetOffPlace = ?, Route = ?, OtherRequire = ? WHERE IDD = ?", company, company,
                req.s("RouteTtle"), req.s("SRequire"), req.s("peopleRequire"), req.s("CarCount"), req.s("HopePrice"), req.s("InClued"),
                req.s("STime"), req.s("ETime"), req.s("DayNumber"), req.v("GOnPlace"), req.v("GOffPlace"), req.v("RouteContent"),
                req.v("Require"), idd);
        setState(req.db, idd, req.s("TrueStatus"));
        return Reply.done(order == null ? "发布成功" : "修改成功");
    }

    private static Reply orderInfo(Req req) throws Exception {
        Map<String, Object> order = req.db.row("SELECT b.IDD, b.WebCompanyID, b.CarCompanyID, cu.CompanyName AS CarCompanyName,"
                + " b.PlatformBillNumber, b.routeTitle, b.HopePrice, b.seatRequire, b.peopleRequire, b.GetOnPlace, b.GetOffPlace,"
                + " b.UseCarStartTime, b.UseCarEndTime, b.carcount, b.DayNumber, b.Route, b.OtherRequire, b.TourCopTrueStatus AS AgenycyStatus,"
                + " b.carBesure, COALESCE(b.replyTel, cu.Tel) AS replyTel, COALESCE(b.replyContrant, cu.Name) AS replyContrant, b.replyContent,"
                + " b.inclued, b.zfPrice, b.QuotePrice, b.cgsSee, b.dySee, g.GuiderID, gu.Name AS GuiderName, gu.Tel AS GuiderTelphone,"
                + " g.gTradeStatus, gu.LclOpen AS GLclOpen, d.DriverID, du.Name AS DriverName, du.Tel AS DriverTelphone, d.dTradeStatus,"
                + " du.LclOpen AS CLclOpen, c.ID AS CNID, COALESCE(NULLIF(c.CarNumber, ''), c.CarName) AS CarNumber,"
                + " (SELECT COUNT(*) FROM web_BillCust WHERE BillIDD = b.IDD) AS ALLCust,"
                + " (SELECT COUNT(*) FROM web_BillCust WHERE BillIDD = b.IDD AND cIsReady = 1) AS BanTuoCust,"
                + " (SELECT COUNT(*) FROM web_BillCust x JOIN Users xu ON xu.Id = x.CustID WHERE x.BillIDD = b.IDD AND xu.LclOpen = 1) AS PlaceCust, "
                + unread(4) + " AS daoyounum, " + unread(3) + " AS sijinum FROM web_BusinessBill b LEFT JOIN Users cu ON cu.Id = b.CarCompanyID"
                + " LEFT JOIN web_BillGuider g ON g.ID = " + GUIDE + " LEFT JOIN Users gu ON gu.Id = g.GuiderID"
                + " LEFT JOIN web_BillDriverNew d ON d.ID = " + DRIVER + " LEFT JOIN Users du ON du.Id = d.DriverID"
                + " LEFT JOIN Web_BillCarNew c ON c.ID = (SELECT MIN(ID) FROM Web_BillCarNew WHERE BillIDD = b.IDD) WHERE b.IDD = ?", req.s("IDD"));
        return order == null ? Reply.fail("订单不存在") : Reply.ok(order);
    }

    /** The cars of an order (GetCarsGuidersCusts OType 4, CheLiangActivity). */
    static Reply cars(Req req) throws Exception {
        return Reply.ok(req.db.page(req, "SELECT bc.ID, bc.BillIDD, COALESCE(c.Cph, NULLIF(bc.CarNumber, ''), bc.CarName) AS Cph, c.CarType,"
                + " c.SCount FROM Web_BillCarNew bc LEFT JOIN Cars c ON bc.CarID = CAST(c.ID AS NVARCHAR(20)) WHERE bc.BillIDD = ?"
                + " ORDER BY bc.ID", req.s("IDD")));
    }

    /** AgencyAddCar (driver) and AgencyAddGuiders: methos add, update (the price) or delete (cancels or restores). */
    private static Reply party(Req req, boolean driver) throws Exception {
        String table = driver ? "web_BillDriverNew" : "web_BillGuider";
        String who = driver ? "DriverID" : "GuiderID";
        String price = driver ? "DriverPrice" : "GuiderPrice";
        String label = driver ? "司机" : "导游";
        String idd = req.s("IDD");
        int gid = req.i("GID");
        Map<String, Object> order = req.db.row("SELECT b.CarCompanyID FROM web_BusinessBill b JOIN Users u ON u.Id = b.WebCompanyID"
                + " WHERE b.IDD = ? AND u.Tel = ?", idd, req.s("Tel"));
        Map<String, Object> row = req.db.row("SELECT CAST(IsCancel AS NVARCHAR(2)) AS IsCancel, " + price + "Paid AS paid FROM " + table
                + " WHERE BillIDD = ? AND " + who + " = ?", idd, gid);
        String method = req.s("methos");
        String money = req.has("Price") ? req.s("Price") : "0";
        if (order == null) {
            return Reply.fail("订单不存在");
        } else if (!method.equals("delete") && !money.matches("\\d{1,6}")) {
            return Reply.fail("价格有误");
        } else if (method.equals("add")) {
            if (driver && (Integer) order.get("CarCompanyID") > 0) {
                return Reply.fail("订单已交给车公司，不能添加司机");
            } else if (row != null) {
                return Reply.fail("该" + label + "已在订单中");
            } else if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = ?", gid, driver ? 3 : 4) == null) {
                return Reply.fail(label + "不存在");
            }
            req.db.update("INSERT INTO " + table + " (BillIDD, " + who + ", " + price + ") VALUES (?, ?, ?)", idd, gid, money);
            req.db.update("UPDATE web_BusinessBill SET CarCompanyID = CASE WHEN ? AND CarCompanyID = 0 THEN -1 ELSE CarCompanyID END,"
                    + " UpdateTime = " + NOW + " WHERE IDD = ?", driver, idd);
            return Reply.done("已加入订单");
        } else if (row == null || !method.equals("update") && !method.equals("delete")) {
            return Reply.fail(row == null ? "该" + label + "不在订单中" : "参数错误");
        } else if (AgencyPayApi.num(row.get("paid")) > 0) {
            return Reply.fail(label + "已付款，不可修改");
        }
        boolean cancelled = "1".equals(row.get("IsCancel"));
        if (method.equals("update")) {
            if (cancelled) {
                return Reply.fail(label + "已被取消，不可修改");
            }
            req.db.update("UPDATE " + table + " SET " + price + " = ?, UpdateTime = " + NOW + " WHERE BillIDD = ? AND " + who + " = ?",
                    money, idd, gid);
            return new Reply(0, "修改成功", List.of(Map.of("resultPrice", Integer.parseInt(money))));
        }
        req.db.update("UPDATE " + table + " SET IsCancel = ?, " + (driver ? "dTradeStatus" : "gTradeStatus") + " = ?, UpdateTime = " + NOW
                + " WHERE BillIDD = ? AND " + who + " = ?", cancelled ? "0" : "1", cancelled ? "-1" : "4", idd, gid);
        return new Reply(0, cancelled ? "已恢复" : "已取消", List.of(Map.of("IsCancel", cancelled ? 0 : 1)));
    }

    /** AgencyAddCoopPartners: Type 4 puts a passenger on an order (IDD, Price) or takes them off; 1-3 the partner team. */
    private static Reply partner(Req req) throws Exception {
        int agency = req.i("ID");
        int pid = req.i("PID");
        int type = req.i("Type");
        boolean add = req.s("OpType").equals("0");
        String money = req.has("Price") ? req.s("Price") : "0";
        if (type == 4) {
            if (req.db.value("SELECT ID FROM web_BusinessBill WHERE IDD = ? AND WebCompanyID = ?", req.s("IDD"), agency) == null) {
                return Reply.fail("订单不存在");
            } else if (!add) {
                return req.db.update("DELETE FROM web_BillCust WHERE BillIDD = ? AND CustID = ?", req.s("IDD"), pid) == 0
                        ? Reply.fail("该乘客不在订单中") : Reply.done("已从订单中删除");
            } else if (!money.matches("\\d{1,6}")) {
                return Reply.fail("价格有误");
            } else if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = 5", pid) == null) {
                return Reply.fail("乘客不存在");
            } else if (req.db.value("SELECT ID FROM web_BillCust WHERE BillIDD = ? AND CustID = ?", req.s("IDD"), pid) != null) {
                return Reply.fail("该乘客已在订单中");
            }
            req.db.update("INSERT INTO web_BillCust (BillIDD, CustID, cPrice) VALUES (?, ?, ?)", req.s("IDD"), pid, money);
            return Reply.done("已加入订单");
        } else if (type < 1 || type > 3) {
            return Reply.fail("参数错误");
        } else if (!add) {
            return req.db.update("DELETE FROM Partners WHERE OwnerID = ? AND PartnerUserID = ?", agency, pid) == 0
                    ? Reply.fail("不是合作伙伴") : Reply.done("已解除合作");
        } else if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = ?", pid, PARTNER_ROLE[type]) == null) {
            return Reply.fail("合作方不存在");
        } else if (req.db.value("SELECT ID FROM Partners WHERE OwnerID = ? AND PartnerUserID = ?", agency, pid) != null) {
            return Reply.fail("已经是合作伙伴");
        }
        req.db.update("INSERT INTO Partners (OwnerID, PartnerUserID) VALUES (?, ?)", agency, pid);
        return Reply.done("已加入团队");
    }

    /** AgencyInfo: the profile (CName, PName, the bank account Num/Owner/Place/BankPlace, the address) and the contact phone Telphone. */
    private static Reply profile(Req req) throws Exception {
        Map<String, Object> user = req.db.row("SELECT Id, Pwd, AccountNum FROM Users WHERE Tel = ? AND UserType = 2", req.s("Tel"));
        String tel = req.has("Telphone") ? req.s("Telphone") : req.s("Tel");
        String telError = tel.equals(req.s("Tel")) ? null : AccountApi.newTelError(req.db, tel);
        if (user == null) {
            return Reply.fail("用户不存在");
        } else if (!user.get("Pwd").equals(req.s("password"))) {
            return Reply.fail("密码错误");
        } else if (req.has("Num") && !req.s("Num").matches("\\d{16,19}")) {
            return Reply.fail("银行卡号应为16-19位");
        } else if (telError != null) {
            return Reply.fail(telError);
        }
        req.db.update("UPDATE Users SET Tel = ?, CompanyName = COALESCE(?, CompanyName), Name = COALESCE(?, Name), AccountNum = ?,"
                + " AccountHolder = ?, BankName = ?, AccountPlace = COALESCE(?, AccountPlace), Province = COALESCE(?, Province),"
                + " City = COALESCE(?, City), County = COALESCE(?, County), Address = COALESCE(?, Address) WHERE Id = ?", tel,
                req.v("CName"), req.v("PName"), req.form.containsKey("Num") ? req.v("Num") : user.get("AccountNum"), req.v("Owner"),
                req.v("Place"), req.v("BankPlace"), req.v("Province"), req.v("city"), req.v("County"), req.v("Adress"), user.get("Id"));
        return Reply.done("修改成功");
    }
}
