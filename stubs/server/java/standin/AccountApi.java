/*
 * Part of the stand-in backend (see StandInServer): log in and the membership payment.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class AccountApi {
    /** The Users columns as each role's login reply names them (UserMode key → select list). */
    static final Map<Integer, String> LOGIN_KEYS = new HashMap<>();

    static {
        LOGIN_KEYS.put(1, "Id AS ZID, Name AS BackUp4, Tel AS Telphone, Balance AS tBalance, PWay, Paystate, CompanyName,"
                + " Province AS InProvince, City AS InCity, County AS InCounty, Address, AccountHolder AS tAccountHolder,"
                + " BankName AS tBankName, AccountNum AS tAccountNum, AccountPlace AS tAccountPlace, CompanyNumber");
        LOGIN_KEYS.put(2, "Id AS ID, Name AS RealName, Tel AS Telphone, Id AS CompanyID, Paystate, Balance AS UtBalance,"
                + " PWay AS UPWay, CompanyName AS UCompanyName, Province AS UInProvince, City AS UInCity, County AS UInCounty,"
                + " Address AS UAddress, BankName AS UtBankName, AccountNum AS UtAccountNum, AccountPlace AS UtAccountPlace,"
                + " AccountHolder AS UtAccountHolder");
        LOGIN_KEYS.put(3, "Id, Name AS sName, Tel AS sTel, Photo AS sPhoto, Balance AS sBalance, PWay, CarNum AS sCarNum,"
                + " CarType AS sCarType, CarSeatCount AS sCarSeatCount, AccountHolder AS sAccountHolder, BankName AS sBankName,"
                + " AccountPlace AS sAccountPlace, Paystate, AccountNum AS sAccountNum, LclOpen");
        LOGIN_KEYS.put(4, "Id, Name AS sName, Tel AS sTel, Photo AS sPhoto, BankName AS sBankName, AccountPlace AS sAccountPlace,"
                + " AccountNum AS sAccountNum, AccountHolder AS sAccountHolder, Paystate, Balance AS sBalance, PWay, LclOpen");
        LOGIN_KEYS.put(5, "Id, Name AS cName, Tel AS cTel, Photo AS cPhoto, LclOpen");
    }

    /** 1 while the membership is paid up (passengers pay none). */
    static final String ENABLED = "CASE WHEN UserType = 5 OR EfTime > CURRENT_TIMESTAMP THEN 1 ELSE 0 END";

    static void register(StandInServer server) {
        server.on("LoginAPI", req -> {
            Map<String, Object> user = req.db.row("SELECT Id, UserType, Pwd FROM Users WHERE Tel = ?", req.s("Tel"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!user.get("Pwd").equals(req.s("password"))) {
                return Reply.fail("密码错误");
            }
            int type = (Integer) user.get("UserType");
            return Reply.ok(req.db.row("SELECT UserType AS USerType, EfTime, " + ENABLED + " AS UEnable, "
                    + LOGIN_KEYS.get(type) + " FROM Users WHERE Id = ?", user.get("Id")));
        });
        server.on("GetEveryPrice", req -> {
            Object price = req.db.value("SELECT p.Price FROM MemberPrice p JOIN Users u ON u.UserType = p.UserType"
                    + " WHERE u.Tel = ?", req.s("phone"));
            return price == null ? Reply.fail("无需缴费") : Reply.ok(Map.of("Price", price));
        });
        // The pay service's report of a payment (see the billing stand-in PayTask): the membership
        // moves on by the months paid, a top-up raises the balance.
        server.on("AlipayNotify", req -> {
            if (!"TRADE_SUCCESS".equals(req.s("trade_status"))
                    || req.db.value("SELECT 1 FROM Payments WHERE OutTradeNo = ?", req.s("out_trade_no")) != null) {
                return Reply.ok();
            }
            Map<String, String> passback = new HashMap<>();
            for (String pair : req.s("passback_params").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    passback.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            int user = Integer.parseInt(passback.getOrDefault("id", "0"));
            int months = Integer.parseInt(passback.getOrDefault("months", "0"));
            int money = req.i("total_fee");
            String mode = passback.getOrDefault("mode", "");
            req.db.update("INSERT INTO Payments (OutTradeNo, UserId, Mode, Months, IDD, Money, Subject) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    req.s("out_trade_no"), user, mode, months, passback.get("idd"), money, req.s("subject"));
            if (mode.equals("PAYMENT")) {
                req.db.update("UPDATE Users SET Paystate = 1, EfTime = DATEADD(MONTH, ?, CASE WHEN EfTime > CURRENT_TIMESTAMP"
                        + " THEN EfTime ELSE CURRENT_TIMESTAMP END) WHERE Id = ?", months, user);
            } else if (mode.equals("CONGZHI")) {
                req.db.update("UPDATE Users SET Balance = Balance + ? WHERE Id = ?", money, user);
            }
            return Reply.ok();
        });
    }
}
