/*
 * Part of the stand-in backend (see StandInServer): the order statistics every role has
 * (OrderStatistics: one row per party and month; OrderDetail: that party's orders), by the "type" the
 * app sends. The car company's types are here (11 by driver, 12 by agency); the other roles add
 * theirs to KINDS from their own register() (agency 21/22, driver 3, guide 4).
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StatisticsApi {
    /**
     * One statistic. from: the FROM and WHERE of the orders it counts, the order as b, with one "?" for
     * the viewer's id; party: the expression of the party a row belongs to (OrderDetail's tid);
     * keys: the party's columns as the model names them ("x AS Name, ..."); money: each order's amount
     * (an INT expression); detail: the select list of OrderDetail's rows.
     */
    static final class Kind {
        final String from, party, keys, money, detail;

        Kind(String from, String party, String keys, String money, String detail) {
            this.from = from;
            this.party = party;
            this.keys = keys;
            this.money = money;
            this.detail = detail;
        }
    }

    static final Map<String, Kind> KINDS = new ConcurrentHashMap<>();
    /** Orders neither side cancelled. */
    static final String LIVE = " AND b.TourCopTrueStatus <> '2' AND b.carBesure <> '2'";
    private static final String DAY = "SUBSTRING(b.UseCarStartTime, 1, 10)";

    static {
        String driverPrice = CarCompanyApi.num("d.DriverPrice");
        KINDS.put("11", new Kind(" FROM web_BusinessBill b JOIN web_BillDriverNew d ON d.BillIDD = b.IDD AND "
                + String.format(CarCompanyApi.NOT_CANCELLED, "d") + " LEFT JOIN Users u ON u.Id = d.DriverID LEFT JOIN Users c"
                + " ON c.Id = b.CarCompanyID WHERE b.CarCompanyID = ?" + LIVE, "d.DriverID",
                "CAST(d.DriverID AS NVARCHAR(20)) AS DriverID, u.Name AS sName, u.Tel AS sTel, u.CarNum AS Cph, c.CompanyName AS CompanyName",
                driverPrice, "b.IDD, " + driverPrice + " AS DriverPrice, " + DAY + " AS UseCarStartDate, b.routeTitle, b.Route, u.Name AS sName,"
                + " c.CompanyName, COALESCE(d.gsCph, u.CarNum) AS Cph, u.Tel AS sTel"));
        String quote = CarCompanyApi.num("b.QuotePrice");
        KINDS.put("12", new Kind(" FROM web_BusinessBill b JOIN Users a ON a.Id = b.WebCompanyID LEFT JOIN Users c ON c.Id = b.CarCompanyID"
                + " WHERE b.CarCompanyID = ?" + LIVE, "b.WebCompanyID",
                "CAST(b.WebCompanyID AS NVARCHAR(20)) AS WebCompanyID, a.CompanyName AS CompanyName, c.CompanyName AS CarCompanyName",
                quote, "b.IDD, " + quote + " AS QuotePrice, " + DAY + " AS UseCarStartDate, b.routeTitle, b.Route, a.CompanyName,"
                + " c.CompanyName AS CarCompanyName"));
    }

    static void register(StandInServer server) {
        server.on("OrderStatistics", req -> {
            Kind kind = KINDS.get(req.s("type"));
            if (kind == null) {
                return Reply.fail("参数错误");
            }
            StringBuilder names = new StringBuilder();
            for (Matcher m = Pattern.compile(" AS (\\w+)(?:,|$)").matcher(kind.keys); m.find(); ) {
                names.append(", ").append(m.group(1));
            }
            // 种类 "2" marks a month's row (the app keeps only those).
            return Reply.ok(req.db.rows("SELECT y AS 年份, '2' AS 种类, CAST(mo AS NVARCHAR(2)) AS 月份, COUNT(*) AS 单数, SUM(m) AS 金额" + names
                    + " FROM (SELECT SUBSTRING(b.UseCarStartTime, 1, 4) AS y, CAST(SUBSTRING(b.UseCarStartTime, 6, 2) AS INT) AS mo, "
                    + kind.money + " AS m, " + kind.keys + kind.from + " AND " + DAY + " BETWEEN ? AND ?) t GROUP BY y, mo" + names
                    + " ORDER BY " + names.substring(2) + ", y, mo", req.s("id"), from(req), to(req)));
        });
        server.on("OrderDetail", req -> {
            Kind kind = KINDS.get(req.s("type"));
            return kind == null ? Reply.fail("参数错误") : Reply.ok(req.db.rows("SELECT " + kind.detail + kind.from + " AND "
                    + kind.party + " = ? AND " + DAY + " BETWEEN ? AND ? ORDER BY b.UseCarStartTime, b.ID", req.s("id"), req.s("tid"),
                    from(req), to(req)));
        });
    }

    /** The range the app sends (yyyy-MM-dd; either end may be empty: no bound). */
    private static String from(Req req) {
        return req.has("strTime") ? req.s("strTime") : "0000";
    }

    private static String to(Req req) {
        return req.has("endTime") ? req.s("endTime") : "9999";
    }
}
