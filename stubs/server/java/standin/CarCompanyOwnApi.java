/*
 * Part of the stand-in backend (see StandInServer): the car company's own things, from its "About me"
 * screens: its cars (CarCompCars, AddCar), partner drivers (CarCompPatners), profile and bank data
 * (CarCompInfo, with the contact phone Telphone), and pay management (CarCompTradeRecord, PaiedDriver,
 * SetTravPaidOff).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CarCompanyOwnApi {
    static void register(StandInServer server) {
        server.on("CarCompany/CarCompCars", CarCompanyOwnApi::cars);
        server.on("AddCar", CarCompanyOwnApi::saveCar);
        server.on("CarCompany/CarCompPatners", CarCompanyOwnApi::drivers);
        server.on("CarCompany/CarCompInfo", CarCompanyOwnApi::profile);
        server.on("CarCompany/CarCompTradeRecord", CarCompanyOwnApi::payments);
        server.on("CarCompany/PaiedDriver", CarCompanyOwnApi::payDriver);
        server.on("CarCompany/SetTravPaidOff", req -> req.db.update("UPDATE web_BusinessBill SET SetPaid = 1, cTradeStatus = 1,"
                + " cTradeDate = CURRENT_TIMESTAMP WHERE IDD = ?", req.s("IDD")) == 0 ? Reply.fail("订单不存在") : Reply.done("已设为线下付清"));
    }

    /** stype 1: the company's cars of one kind (Judge 1 本公司, 2 非本公司), searched; 3: deletes one. */
    private static Reply cars(Req req) throws Exception {
        if (req.s("stype").equals("3")) {
            int deleted = req.db.update("DELETE FROM Cars WHERE ID = ? AND CompanyID = ?", req.i("carid"), req.i("ID"));
            return deleted == 0 ? Reply.fail("车辆不存在") : Reply.done("删除成功");
        } else if (!req.s("stype").equals("1")) {
            return Reply.fail("参数错误");
        }
        String like = "%" + req.s("search") + "%";
        return Reply.ok(req.db.page(req, "SELECT c.ID, c.ID AS VCjoinID, c.Cph, c.CarType, c.SCount AS sCount, c.bID, c.xID, c.Color,"
                + " b.brand AS bName, b.bImg, l.xilie AS xName FROM Cars c LEFT JOIN CarBrands b ON b.ID = c.bID LEFT JOIN CarLines l"
                + " ON l.ID = c.xID WHERE c.CompanyID = ? AND c.Judge = ? AND (c.Cph LIKE ? OR c.CarType LIKE ? OR b.brand LIKE ?)"
                + " ORDER BY c.ID", req.i("ID"), req.i("Judge", 1), like, like, like));
    }

    /** method 2 adds a car, 3 changes car carid; a plate is the company's only once. */
    private static Reply saveCar(Req req) throws Exception {
        boolean add = req.s("method").equals("2");
        if (!add && !req.s("method").equals("3")) {
            return Reply.fail("参数错误");
        } else if (req.s("cph").isEmpty() || req.i("SCount") <= 0) {
            return Reply.fail("请填写车牌号和座位数");
        } else if (req.db.value("SELECT ID FROM Cars WHERE CompanyID = ? AND Cph = ? AND ID <> ?", req.i("ID"), req.s("cph"),
                add ? -1 : req.i("carid")) != null) {
            return Reply.fail("该车牌号已存在");
        }
        Object[] values = {req.i("Judge") == 2 ? 2 : 1, req.s("cph"), req.n("bID"), req.n("xID"), req.v("CarType"), req.v("Color"),
                req.i("SCount"), req.i("ID"), add ? null : req.i("carid")};
        if (add) {
            req.db.insert("INSERT INTO Cars (Judge, Cph, bID, xID, CarType, Color, SCount, CompanyID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    java.util.Arrays.copyOf(values, 8));
            return Reply.done("新增成功");
        }
        return req.db.update("UPDATE Cars SET Judge = ?, Cph = ?, bID = ?, xID = ?, CarType = ?, Color = ?, SCount = ? WHERE CompanyID = ?"
                + " AND ID = ?", values) == 0 ? Reply.fail("车辆不存在") : Reply.done("更新成功");
    }

    /** stype 1 the partner drivers, 2 the drivers not yet partners (both searched), 3 unbinds, 4 binds with judge. */
    private static Reply drivers(Req req) throws Exception {
        String driver = "u.Id AS SijiID, u.Name AS sName, u.Tel AS sTel, u.CarNum AS sCarNum, u.CarType AS sCarType,"
                + " u.CarSeatCount AS sCarSeatCount, " + AccountApi.ENABLED + " AS sIsEnable";
        String like = "%" + req.s("search") + "%";
        switch (req.s("stype")) {
            case "1":
                return Reply.ok(req.db.page(req, "SELECT p.ID AS PartnerID, " + driver + " FROM Partners p JOIN Users u ON u.Id = p.PartnerUserID"
                        + " AND u.UserType = 3 WHERE p.OwnerID = ? AND (u.Name LIKE ? OR u.Tel LIKE ?) ORDER BY p.ID", req.i("Id"), like, like));
            case "2":
                return Reply.ok(req.db.page(req, "SELECT 0 AS PartnerID, " + driver + " FROM Users u WHERE u.UserType = 3 AND (u.Name LIKE ?"
                        + " OR u.Tel LIKE ?) AND NOT EXISTS (SELECT 1 FROM Partners p WHERE p.OwnerID = ? AND p.PartnerUserID = u.Id)"
                        + " ORDER BY u.Id", like, like, req.i("Id")));
            case "3":
                return req.db.update("DELETE FROM Partners WHERE ID = ? AND OwnerID = ?", req.i("partnerid"), req.i("Id")) == 0
                        ? Reply.fail("该司机不是您的合作司机") : Reply.done("已解除合作");
            case "4":
                if (req.db.value("SELECT Id FROM Users WHERE Id = ? AND UserType = 3", req.i("sijiid")) == null) {
                    return Reply.fail("司机不存在");
                } else if (req.db.value("SELECT ID FROM Partners WHERE OwnerID = ? AND PartnerUserID = ?", req.i("Id"), req.i("sijiid")) != null) {
                    return Reply.fail("该司机已是您的合作司机");
                }
                req.db.insert("INSERT INTO Partners (OwnerID, PartnerUserID, Judge) VALUES (?, ?, ?)", req.i("Id"), req.i("sijiid"),
                        req.i("judge") == 1 ? 1 : 0);
                return Reply.done("添加成功");
            default:
                return Reply.fail("参数错误");
        }
    }

    /** The fields sent are changed; an empty bank number comes as "Num" and clears it. */
    private static Reply profile(Req req) throws Exception {
        Object tel = req.db.value("SELECT Tel FROM Users WHERE Id = ? AND UserType = 1", req.i("ID"));
        boolean newTel = req.has("Telphone") && !req.s("Telphone").equals(tel);
        String telError = newTel ? AccountApi.newTelError(req.db, req.s("Telphone")) : null;
        if (req.has("Banknum") && !req.s("Banknum").matches("[0-9]{16,19}")) {
            return Reply.fail("银行卡号应为16-19位数字");
        } else if (telError != null) {
            return Reply.fail(telError);
        }
        String[][] fields = {{"Name", "Name"}, {"compname", "CompanyName"}, {"Banknum", "AccountNum"}, {"Inprovince", "Province"},
                {"Incity", "City"}, {"Incounty", "County"}, {"Address", "Address"}, {"Bankuser", "AccountHolder"},
                {"Bankname", "BankName"}, {"BankPlace", "AccountPlace"}, {"Num", "AccountNum"}};
        StringBuilder set = new StringBuilder("Id = Id");
        List<Object> params = new ArrayList<>();
        if (newTel) {
            set.append(", Tel = ?");
            params.add(req.s("Telphone"));
        }
        for (String[] field : fields) {
            if (req.form.containsKey(field[0])) {
                set.append(", ").append(field[1]).append(" = ?");
                params.add(req.v(field[0]));
            }
        }
        params.add(req.i("ID"));
        return req.db.update("UPDATE Users SET " + set + " WHERE Id = ? AND UserType = 1", params.toArray()) == 0
                ? Reply.fail("用户不存在") : Reply.done("修改成功");
    }

    /** stype 1: what the agencies owe the company; 2: what it owes its drivers; root keys all, have, wei. */
    private static Reply payments(Req req) throws Exception {
        String sql;
        if (req.s("stype").equals("1")) {
            sql = "SELECT b.IDD, b.routeTitle, a.Name AS RealName, " + CarCompanyApi.num("b.QuotePrice") + " AS price, b.QuotePricePaid AS paid,"
                    + " b.cTradeStatus, b.SetPaid, c.CompanyName, b.PlatformBillNumber, a.CompanyName AS WebCompanyName, a.Tel AS TravTel,"
                    + " b.cTradeStatus AS TourCopTrueStatus, " + CarCompanyApi.BOTH + " AS OrderStatus, b.UseCarStartTime, b.UseCarEndTime"
                    + " FROM web_BusinessBill b JOIN Users a ON a.Id = b.WebCompanyID LEFT JOIN Users c ON c.Id = b.CarCompanyID"
                    + " WHERE b.CarCompanyID = ?";
        } else if (req.s("stype").equals("2")) {
            sql = "SELECT b.IDD, b.routeTitle, u.Name AS sName, u.Tel AS sTel, " + CarCompanyApi.num("d.DriverPrice") + " AS price, "
                    + CarCompanyApi.num("d.DriverPricePaid") + " AS paid, " + CarCompanyApi.num("d.dTradeStatus") + " AS cTradeStatus,"
                    + " b.PlatformBillNumber, d.DriverID, " + CarCompanyApi.BOTH + " AS OrderStatus, b.UseCarStartTime, b.UseCarEndTime"
                    + " FROM web_BillDriverNew d JOIN web_BusinessBill b ON b.IDD = d.BillIDD LEFT JOIN Users u ON u.Id = d.DriverID"
                    + " WHERE b.CarCompanyID = ? AND " + String.format(CarCompanyApi.NOT_CANCELLED, "d");
        } else {
            return Reply.fail("参数错误");
        }
        String priced = "SELECT t.*, t.price AS QuotePrice, t.paid AS QuotePricePaid, t.price AS DriverPrice, t.paid AS DriverPricePaid,"
                + " GREATEST(t.price - t.paid, 0) AS balance FROM (" + sql + ") t";
        Map<String, Object> sums = req.db.row("SELECT COALESCE(SUM(price), 0) AS \"all\", COALESCE(SUM(paid), 0) AS have FROM (" + sql + ") t",
                req.i("ID"));
        long all = ((Number) sums.get("all")).longValue();
        long have = ((Number) sums.get("have")).longValue();
        List<Map<String, Object>> rows = req.db.page(req, priced + " ORDER BY t.UseCarStartTime DESC, t.IDD", req.i("ID"));
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("all", all);
        root.put("have", have);
        root.put("wei", all - have);
        return new Reply(0, "成功", rows) {
            @Override
            String toJson() {
                StringBuilder out = new StringBuilder(super.toJson());
                out.setLength(out.length() - 1);
                for (Map.Entry<String, Object> entry : root.entrySet()) {
                    out.append(",\"").append(entry.getKey()).append("\":").append(entry.getValue());
                }
                return out.append('}').toString();
            }
        };
    }

    /** The order's company pays its driver id: balances move, the row's paid grows (settled when it reaches the price). */
    private static Reply payDriver(Req req) throws Exception {
        Map<String, Object> row = req.db.row("SELECT d.ID, b.CarCompanyID, u.Balance FROM web_BillDriverNew d JOIN web_BusinessBill b"
                + " ON b.IDD = d.BillIDD JOIN Users u ON u.Id = b.CarCompanyID WHERE d.BillIDD = ? AND d.DriverID = ? AND "
                + String.format(CarCompanyApi.NOT_CANCELLED, "d") + " ORDER BY d.ID", req.s("idd"), req.i("id"));
        int cash = req.i("cash");
        if (row == null) {
            return Reply.fail("订单中没有该司机");
        } else if (cash <= 0) {
            return Reply.fail("金额必须大于0");
        } else if ((Integer) row.get("Balance") < cash) {
            return Reply.fail("余额不足");
        }
        req.db.update("UPDATE Users SET Balance = Balance + CASE WHEN Id = ? THEN ? ELSE ? END WHERE Id IN (?, ?)",
                row.get("CarCompanyID"), -cash, cash, row.get("CarCompanyID"), req.i("id"));
        String paid = CarCompanyApi.num("DriverPricePaid") + " + ?";
        req.db.update("UPDATE web_BillDriverNew SET DriverPricePaid = CAST(" + paid + " AS NVARCHAR(20)), dTradeDate = "
                + CarCompanyApi.NOW + ", UpdateTime = " + CarCompanyApi.NOW + ", dTradeStatus = CASE WHEN " + paid + " >= "
                + CarCompanyApi.num("DriverPrice") + " AND " + CarCompanyApi.num("DriverPrice") + " > 0 THEN '1' ELSE dTradeStatus END"
                + " WHERE ID = ?", cash, cash, row.get("ID"));
        req.db.insert("INSERT INTO TradeRecords (IDD, PayerID, PayeeID, Money, Remark) VALUES (?, ?, ?, ?, '车公司支付司机')",
                req.s("idd"), row.get("CarCompanyID"), req.i("id"), cash);
        return new Reply(0, "支付成功", List.of(Map.of("ShengYuJinE", (Integer) row.get("Balance") - cash)));
    }
}
