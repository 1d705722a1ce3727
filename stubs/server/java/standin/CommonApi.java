/*
 * Part of the stand-in backend (see StandInServer): the screens every role shares: the demands board
 * (SupplyAndUseCars, EmptyCarInfomation, CoverCarInfo, GetAirport), the empty cars (GetTheBrands,
 * EmptyCarInfo) and the order messages (AllMessageInfoAndSend). The order screens are in CommonOrderApi.
 */
package standin;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CommonApi {
    /** The board's filters: the field the app sends and the condition it adds. */
    private static final String[][] FILTERS = {{"Title", "d.Title LIKE ?"}, {"STime", "d.UpTime >= ?"}, {"ETime", "d.DnTime <= ?"},
            {"SProvince", "d.UpProvince = ?"}, {"SCity", "d.UpCity = ?"}, {"SCounty", "d.UpDistrict = ?"}, {"SAir", "d.UpAirport = ?"},
            {"EProvince", "d.DnProvince = ?"}, {"ECity", "d.DnCity = ?"}, {"ECounty", "d.DnDistrict = ?"}, {"EAir", "d.DnAirport = ?"},
            {"NumMin", "d.SeatNum >= ?"}, {"NumMax", "d.SeatNum <= ?"}};
    /** The labels the board shows for a demand's type (CarPropetry), by its code. */
    private static final Map<String, String> TYPES = Map.of("空车", "a", "业务", "b");
    private static final String TYPE_LABEL = "CASE d.mType WHEN 'a' THEN '空车' ELSE '业务' END AS mType";
    /** A municipality's "city" in the region picker is 市辖区/县: the list shows its province instead. */
    private static final String CITY = "CASE WHEN d.%1$sCity IS NULL OR d.%1$sCity IN ('市辖区', '县') THEN d.%1$sProvince ELSE d.%1$sCity END";
    private static final Pattern DAY = Pattern.compile("\\{[^}]*\"time\"\\s*:\\s*\"([^\"]*)\"[^}]*\\}");

    static void register(StandInServer server) {
        server.on("SupplyAndUseCars", CommonApi::board);
        server.on("CoverCarInfo", req -> {
            Map<String, Object> demand = req.db.row("SELECT CAST(d.mId AS NVARCHAR(10)) AS mId, d.Title AS mTitle, d.CompanyName AS mCompanyName,"
                    + " d.Connector AS mConnector, d.ConnectTel AS mConnectTel, d.CarType AS mCarType, d.SeatNum AS mSeatNum,"
                    + " d.PersonCnt AS mPersonCnt, " + TYPE_LABEL + ", d.IsPublic AS mIsPublic, d.UpTime AS mUpTime, d.DnTime AS mDnTime,"
                    + " d.UpProvince AS mUpLctProvince, d.UpCity AS mUpLctCity, d.UpDistrict AS mUpLctDistrict, d.DnProvince AS mDnLctProvince,"
                    + " d.DnCity AS mDnLctCity, d.DnDistrict AS mDNLctDistrict, d.PersonID AS mPersonId, d.PersonType AS mPersonType,"
                    + " d.OptionText AS mOption FROM Demands d WHERE d.mId = ?", req.i("ID"));
            return demand == null ? Reply.fail("该需求不存在") : Reply.ok(demand);
        });
        server.on("EmptyCarInfomation", CommonApi::publishDemand);
        server.on("GetAirport", req -> Reply.ok(req.db.rows("SELECT aAPId, aAPName FROM Airports WHERE Province = ? AND City = ?"
                + " ORDER BY aAPId", req.s("ProName"), req.s("CityName"))));
        server.on("GetTheBrands", req -> {
            if (req.s("method").equals("1")) {
                return Reply.ok(req.db.rows("SELECT ID, brand, allInitial, bImg FROM CarBrands ORDER BY allInitial, ID"));
            } else if (!req.s("method").equals("2")) {
                return Reply.fail("参数错误");
            } else if (req.db.value("SELECT ID FROM CarBrands WHERE ID = ?", req.i("bid")) == null) {
                return Reply.fail("品牌不存在");
            }
            return Reply.ok(req.db.rows("SELECT ID, xilie FROM CarLines WHERE bID = ? ORDER BY ID", req.i("bid")));
        });
        server.on("EmptyCarInfo", CommonApi::emptyCars);
        server.on("AllMessageInfoAndSend", CommonApi::messages);
        CommonOrderApi.register(server);
    }

    private static Reply board(Req req) throws Exception {
        StringBuilder where = new StringBuilder();
        List<Object> params = new ArrayList<>();
        for (String[] filter : FILTERS) {
            if (req.has(filter[0])) {
                where.append(" AND ").append(filter[1]);
                params.add(filter[0].equals("Title") ? "%" + req.s("Title") + "%" : req.s(filter[0]));
            }
        }
        if (req.has("Propetry")) {
            if (!TYPES.containsKey(req.s("Propetry"))) {
                return Reply.fail("类型有误");
            }
            where.append(" AND d.mType = ?");
            params.add(TYPES.get(req.s("Propetry")));
        }
        // 可套: a demand of the other kind on the same route whose time overlaps.
        return Reply.ok(req.db.page(req, "SELECT CAST(d.mId AS NVARCHAR(10)) AS mId, d.Title AS mTitle, d.UpTime AS mUpTime,"
                + " d.DnTime AS mDnTime, " + String.format(CITY, "Up") + " AS mUpLctCity, " + String.format(CITY, "Dn") + " AS mDnLctCity,"
                + " d.ConnectTel AS mConnectTel, d.CompanyName AS mCompanyName, 1 AS mIsEnable, CASE WHEN EXISTS (SELECT 1 FROM Demands o"
                + " WHERE o.mType <> d.mType AND o.UpProvince = d.UpProvince AND COALESCE(o.UpCity, '') = COALESCE(d.UpCity, '')"
                + " AND o.DnProvince = d.DnProvince AND COALESCE(o.DnCity, '') = COALESCE(d.DnCity, '') AND o.UpTime <= d.DnTime"
                + " AND o.DnTime >= d.UpTime) THEN 1 ELSE 0 END AS IsMatch, " + TYPE_LABEL + ", d.SeatNum AS mSeatNum, d.CarType AS mCarType"
                + " FROM Demands d WHERE 1 = 1" + where + " ORDER BY d.CreateTime DESC, d.mId DESC", params.toArray()));
    }

    private static Reply publishDemand(Req req) throws Exception {
        if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = ?", req.i("mpersonid"), req.i("mpersontype")) == null) {
            return Reply.fail("用户不存在");
        } else if (!req.s("mtype").equals("a") && !req.s("mtype").equals("b")) {
            return Reply.fail("请选择类型");
        }
        for (String key : new String[]{"mtitle", "mconnector", "mconnecttel", "muptime", "mdntime", "mupLctprovince", "mdnlctprovince"}) {
            if (!req.has(key)) {
                return Reply.fail("请把需求填写完整");
            }
        }
        if (req.s("mdntime").compareTo(req.s("muptime")) < 0) {
            return Reply.fail("结束时间不能早于开始时间");
        }
        req.db.update("INSERT INTO Demands (PersonID, PersonType, mType, Title, CompanyName, Connector, ConnectTel, UpTime, UpProvince,"
                + " UpCity, UpDistrict, UpAirport, DnTime, DnProvince, DnCity, DnDistrict, DnAirport, SeatNum, PersonCnt, CarType, OptionText)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", req.i("mpersonid"), req.i("mpersontype"),
                req.s("mtype"), req.s("mtitle"), req.v("mcompanyname"), req.s("mconnector"), req.s("mconnecttel"), req.s("muptime"),
                req.s("mupLctprovince"), req.v("muplctcity"), req.v("muplctdistrict"), req.v("muplctairport"), req.s("mdntime"),
                req.s("mdnlctprovince"), req.v("mdnlctcity"), req.v("mdnlctdistrict"), req.v("mdnlctairport"), req.i("mseatnum"),
                req.i("mpersoncnt"), req.v("mCarType"), req.v("mOption"));
        return Reply.done("发布成功");
    }

    /** method 3 lists the empty cars; 1 answers a month of one car's free cars from edate; 2 saves them (jsonbao). */
    private static Reply emptyCars(Req req) throws Exception {
        String method = req.s("method");
        if (method.equals("3")) {
            List<Map<String, Object>> cars = req.db.page(req, "SELECT c.ID AS carId, c.UserID AS ID, u.UserType, COALESCE(u.CompanyName, u.Name)"
                    + " AS publishName, u.Tel AS phone, b.brand, l.xilie AS cheXi, c.Seats AS seatNum, c.bID AS bId, c.xID AS xId FROM EmptyCars c"
                    + " JOIN Users u ON u.Id = c.UserID JOIN CarBrands b ON b.ID = c.bID JOIN CarLines l ON l.ID = c.xID WHERE EXISTS"
                    + " (SELECT 1 FROM EmptyCarDays d WHERE d.CarID = c.ID AND d.FreeDay >= CURRENT_DATE) ORDER BY c.UpdateTime DESC, c.ID DESC");
            for (Map<String, Object> car : cars) {
                car.put("time", req.db.rows("SELECT FreeDay AS time, AmNum AS amNum, PmNum AS pmNum FROM EmptyCarDays WHERE CarID = ?"
                        + " AND FreeDay >= CURRENT_DATE ORDER BY FreeDay", car.remove("carId")));
            }
            return Reply.ok(cars);
        } else if (!method.equals("1") && !method.equals("2")) {
            return Reply.fail("参数错误");
        }
        LocalDate from;
        try {
            from = LocalDate.parse(req.s("edate"));
        } catch (DateTimeParseException e) {
            return Reply.fail("请先选择时间");
        }
        int seats = req.i("eSeating");
        if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = ?", req.i("ID"), req.i("ptype")) == null) {
            return Reply.fail("用户不存在");
        } else if (req.db.value("SELECT ID FROM CarLines WHERE ID = ? AND bID = ?", req.i("xID"), req.i("bID")) == null) {
            return Reply.fail("请先选择品牌和系列");
        } else if (seats < 5 || seats > 65) {
            return Reply.fail("座位数有误");
        } else if (from.isBefore(LocalDate.now())) {
            return Reply.fail("不能选择今天以前的日期");
        }
        LocalDate to = from.plusMonths(1).minusDays(1);
        Object[] key = {req.i("ID"), req.i("bID"), req.i("xID"), seats};
        Object car = req.db.value("SELECT ID FROM EmptyCars WHERE UserID = ? AND bID = ? AND xID = ? AND Seats = ?", key);
        if (method.equals("1")) {
            Map<String, Map<String, Object>> stored = new HashMap<>();
            for (Map<String, Object> day : req.db.rows("SELECT FreeDay AS time, AmNum AS amNum, PmNum AS pmNum FROM EmptyCarDays WHERE CarID = ?"
                    + " AND FreeDay BETWEEN ? AND ?", car == null ? -1 : car, from.toString(), to.toString())) {
                stored.put((String) day.get("time"), day);
            }
            List<Map<String, Object>> month = new ArrayList<>();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                month.add(stored.getOrDefault(day.toString(), new HashMap<>(Map.of("time", day.toString(), "amNum", 0, "pmNum", 0))));
            }
            return Reply.ok(month);
        }
        List<Object[]> days = new ArrayList<>();
        Matcher m = DAY.matcher(req.s("jsonbao"));
        while (m.find()) {
            int am = number(m.group(), "amNum");
            int pm = number(m.group(), "pmNum");
            LocalDate day = LocalDate.parse(m.group(1));
            if (am < 0 || am > 99 || pm < 0 || pm > 99 || day.isBefore(from) || day.isAfter(to)) {
                return Reply.fail("空车数量有误");
            }
            days.add(new Object[]{day.toString(), am, pm});
        }
        if (days.isEmpty()) {
            return Reply.fail("请先设置空车");
        }
        if (car == null) {
            car = req.db.insert("INSERT INTO EmptyCars (UserID, bID, xID, Seats) VALUES (?, ?, ?, ?)", key);
        }
        req.db.update("UPDATE EmptyCars SET UpdateTime = CURRENT_TIMESTAMP WHERE ID = ?", car);
        for (Object[] day : days) {
            req.db.update("DELETE FROM EmptyCarDays WHERE CarID = ? AND FreeDay = ?", car, day[0]);
            if ((int) day[1] + (int) day[2] > 0) {
                req.db.update("INSERT INTO EmptyCarDays (CarID, FreeDay, AmNum, PmNum) VALUES (?, ?, ?, ?)", car, day[0], day[1], day[2]);
            }
        }
        return Reply.done("发布成功");
    }

    private static int number(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** Sends a message (id/retype = sender, rid/rtype = receiver), or with method=list answers the thread between the two. */
    private static Reply messages(Req req) throws Exception {
        String idd = req.s("idd");
        int me = req.i("id");
        int myType = req.i("retype");
        int other = req.i("rid");
        int otherType = req.i("rtype");
        if (req.db.value("SELECT ID FROM web_BusinessBill WHERE IDD = ?", idd) == null) {
            return Reply.fail("订单不存在");
        } else if (!CommonOrderApi.onOrder(req.db, idd, me, myType)) {
            return Reply.fail("您不是该订单的成员");
        } else if (!CommonOrderApi.onOrder(req.db, idd, other, otherType)) {
            return Reply.fail("留言对象不在该订单中");
        }
        if (req.s("method").equals("list")) {
            req.db.update("UPDATE OrderMessages SET IsRead = 1 WHERE IDD = ? AND SenderID = ? AND SenderType = ? AND ReceiverID = ?"
                    + " AND ReceiverType = ?", idd, other, otherType, me, myType);
            return Reply.ok(req.db.page(req, "SELECT m.CreateTime AS mCreateTime, m.Content AS mContent, m.SenderID AS mSenderID, m.SenderType,"
                    + " u.Name AS mReciever FROM OrderMessages m JOIN Users u ON u.Id = m.SenderID WHERE m.IDD = ? AND (m.SenderID = ?"
                    + " AND m.SenderType = ? AND m.ReceiverID = ? AND m.ReceiverType = ? OR m.SenderID = ? AND m.SenderType = ?"
                    + " AND m.ReceiverID = ? AND m.ReceiverType = ?) ORDER BY m.CreateTime, m.ID",
                    idd, me, myType, other, otherType, other, otherType, me, myType));
        } else if (!req.has("content")) {
            return Reply.fail("请输入留言内容");
        }
        req.db.update("INSERT INTO OrderMessages (IDD, SenderID, SenderType, ReceiverID, ReceiverType, Content) VALUES (?, ?, ?, ?, ?, ?)",
                idd, me, myType, other, otherType, req.s("content"));
        return Reply.done("留言成功");
    }
}
