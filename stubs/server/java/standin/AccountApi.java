/*
 * Part of the stand-in backend (see StandInServer): the accounts of every role: log in, register,
 * passwords, the membership payment and top-up, withdrawals, GPS, about pages, friend recommendations.
 */
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccountApi {
    /** The Users columns as each role's login reply names them (UserMode key → select list). */
    static final Map<Integer, String> LOGIN_KEYS = new HashMap<>();

    static {
        // Each list is pasted after the fixed columns of the second LoginAPI select, so it must
        // stay a valid column list of Users; the AS names are the keys the app reads, and role 2
        // gets Id twice, as ID and CompanyID.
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
        // Passengers get no balance, bank or pay fields, and ENABLED counts them as enabled
        // whatever EfTime holds.
        LOGIN_KEYS.put(5, "Id, Name AS cName, Tel AS cTel, Photo AS cPhoto, LclOpen");
    }

    /** 1 while the membership is paid up (passengers pay none). */
    static final String ENABLED = "CASE WHEN UserType = 5 OR EfTime > CURRENT_TIMESTAMP THEN 1 ELSE 0 END";

    /** The role labels a recommendation names the friend's role by (AddFriendActivity). */
    static final List<String> FRIEND_TYPES = List.of("车公司", "旅行社", "司机", "导游");

    /**
     * Draws the six-digit verification codes in sendCode.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Binds each action name to a handler; every handler reads its fields from req, works through
     * req.db, and returns a Reply built from a message or from rows.
     */
    static void register(StandInServer server) {
        server.on("LoginAPI", req -> {
            // The phone is looked up before the password is compared, so an unknown phone and a
            // wrong password give different messages.
            Map<String, Object> user = req.db.row("SELECT Id, UserType, Pwd FROM Users WHERE Tel = ?", req.s("Tel"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!user.get("Pwd").equals(req.s("password"))) {
                return Reply.fail("密码错误");
            }
            // The stored role picks the column list; the second query re-reads the same row with
            // that role's aliases plus USerType, EfTime and UEnable.
            int type = (Integer) user.get("UserType");
            return Reply.ok(req.db.row("SELECT UserType AS USerType, EfTime, " + ENABLED + " AS UEnable, "
                    + LOGIN_KEYS.get(type) + " FROM Users WHERE Id = ?", user.get("Id")));
        });
        server.on("GetEveryPrice", req -> {
            // The join finds the price for the caller's role by phone; no row, for an unknown
            // phone or a role with no price, answers 无需缴费.
            Object price = req.db.value("SELECT p.Price FROM MemberPrice p JOIN Users u ON u.UserType = p.UserType"
                    + " WHERE u.Tel = ?", req.s("phone"));
            return price == null ? Reply.fail("无需缴费") : Reply.ok(Map.of("Price", price));
        });
        // The pay service's report of a payment (see the billing stand-in PayTask): the membership
        // moves on by the months paid, a top-up raises the balance.
        server.on("AlipayNotify", req -> {
            // A status other than TRADE_SUCCESS, or a trade number already in Payments, is
            // answered as done with nothing changed, so a repeated report is applied only once.
            if (!"TRADE_SUCCESS".equals(req.s("trade_status"))
                    || req.db.value("SELECT 1 FROM Payments WHERE OutTradeNo = ?", req.s("out_trade_no")) != null) {
                return Reply.ok();
            }
            Map<String, String> passback = new HashMap<>();
            // passback_params is split into key=value pairs with URL-decoded values; a pair with
            // no '=' or with '=' first is dropped, so "id=7&months=3&mode=PAYMENT" gives id 7,
            // months 3 and mode PAYMENT.
            for (String pair : req.s("passback_params").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    passback.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            // A missing id or months counts as 0; a value that is not a number throws
            // NumberFormatException.
            int user = Integer.parseInt(passback.getOrDefault("id", "0"));
            int months = Integer.parseInt(passback.getOrDefault("months", "0"));
            int money = req.i("total_fee");
            String mode = passback.getOrDefault("mode", "");
            // The payment row is written for every mode, known or not, before its effect, and is
            // what the duplicate check above finds on the next report.
            req.db.update("INSERT INTO Payments (OutTradeNo, UserId, Mode, Months, IDD, Money, Subject) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    req.s("out_trade_no"), user, mode, months, passback.get("idd"), money, req.s("subject"));
            if (mode.equals("PAYMENT")) {
                // The months are added to the later of the current expiry and now: with 10 days
                // left, 3 months paid ends 3 months after the old expiry; when expired, 3 months
                // from now.
                req.db.update("UPDATE Users SET Paystate = 1, EfTime = DATEADD(MONTH, ?, CASE WHEN EfTime > CURRENT_TIMESTAMP"
                        + " THEN EfTime ELSE CURRENT_TIMESTAMP END) WHERE Id = ?", months, user);
            } else if (mode.equals("CONGZHI")) {
                req.db.update("UPDATE Users SET Balance = Balance + ? WHERE Id = ?", money, user);
            } else if (mode.equals("ORDER")) {
                // An order payment goes to CommonOrderApi.orderPaid with the idd pair, or an empty
                // string when it is missing; any other mode is only recorded.
                CommonOrderApi.orderPaid(req.db, user, passback.getOrDefault("idd", ""), money);
            }
            return Reply.ok();
        });
        server.on("Register", req -> {
            Object registered = req.db.value("SELECT Id FROM Users WHERE Tel = ?", req.s("phone"));
            // GetSixRandom only sends a code to a phone that is not registered yet.
            if (req.s("Method").equals("GetSixRandom")) {
                return registered != null ? Reply.fail("该手机号已注册") : sendCode(req, "R");
            }
            // The app sends the role 0-based, so +1 gives UserType 1 to 5; a missing Type gives 0
            // and is refused below.
            int type = req.i("Type", -1) + 1;
            // The checks run in this order and the first that fails gives the message: phone
            // taken, wrong code, bad role, missing fields.
            if (registered != null) {
                return Reply.fail("该手机号已注册");
            } else if (!codeMatches(req, "R", req.s("codeNum"))) {
                return Reply.fail("短信验证码错误");
            } else if (type < 1 || type > 5) {
                return Reply.fail("请选择您注册的身份");
            } else if (req.s("Password").length() < 6 || req.s("contact").isEmpty() || (type <= 2 && req.s("compname").isEmpty())) {
                return Reply.fail("请把注册信息填写完整");
            }
            req.db.update("INSERT INTO Users (UserType, Tel, Pwd, Name, CompanyName) VALUES (?, ?, ?, ?, ?)",
                    type, req.s("phone"), req.s("Password"), req.s("contact"), type <= 2 ? req.s("compname") : null);
            // The used code is deleted, so it cannot register a second time.
            req.db.update("DELETE FROM VerifyCodes WHERE Tel = ? AND Purpose = 'R'", req.s("phone"));
            return Reply.done("注册成功");
        });
        server.on("FindPassword", req -> {
            if (req.db.value("SELECT Id FROM Users WHERE Tel = ?", req.s("Tel")) == null) {
                return Reply.fail("该手机号未注册");
            }
            // Meth 0 sends a code, 2 checks that code and 1 checks the old password (OidPwd); both
            // 1 and 2 fall through to set NewPwd.
            switch (req.s("Meth")) {
                case "0":
                    return sendCode(req, "F");
                case "2":
                    if (!codeMatches(req, "F", req.s("Code"))) {
                        return Reply.fail("验证码错误");
                    }
                    // The code is deleted before the length check below, so a retry after a new
                    // password that is too short needs a fresh code.
                    req.db.update("DELETE FROM VerifyCodes WHERE Tel = ? AND Purpose = 'F'", req.s("Tel"));
                    break;
                case "1":
                    if (req.db.value("SELECT Id FROM Users WHERE Tel = ? AND Pwd = ?", req.s("Tel"), req.s("OidPwd")) == null) {
                        return Reply.fail("旧密码错误");
                    }
                    break;
                default:
                    return Reply.fail("参数错误");
            }
            if (req.s("NewPwd").length() < 6) {
                return Reply.fail("新密码至少6位");
            }
            req.db.update("UPDATE Users SET Pwd = ? WHERE Tel = ?", req.s("NewPwd"), req.s("Tel"));
            return Reply.done("修改成功");
        });
        // Only a quote: nothing is deducted or stored.
        server.on("TiXianPrice", req -> {
            int price = req.i("price");
            return price <= 0 ? Reply.fail("金额错误") : Reply.ok(quote(req.db, price));
        });
        server.on("GetCash", req -> {
            // otype 2 pages through this user's withdrawals, newest first with Id breaking ties;
            // otype 1 submits one; any other value is refused.
            if (req.i("otype") == 2) {
                return Reply.ok(req.db.page(req, "SELECT CreateTime AS tCreateTime, Money AS tTradeMoney, FinalMoney AS tFinalTradeMoney,"
                        + " OptStatus AS tOptStatus FROM Withdrawals WHERE UserId = ? ORDER BY CreateTime DESC, Id DESC", req.i("ID")));
            } else if (req.i("otype") != 1) {
                return Reply.fail("参数错误");
            }
            int money = req.i("Money");
            if (money <= 0) {
                return Reply.fail("金额错误");
            }
            // The fee is the server's own quote, whatever the app sent.
            Map<String, Object> quote = quote(req.db, money);
            // The deduction is one conditional UPDATE: it changes a row only when ID, role (Ptype)
            // and a balance of at least the amount all match, so a balance of 500 against 600
            // changes nothing and answers 余额不足.
            if (req.db.update("UPDATE Users SET Balance = Balance - ? WHERE Id = ? AND UserType = ? AND Balance >= ?",
                    money, req.i("ID"), req.i("Ptype"), money) == 0) {
                return Reply.fail("余额不足");
            }
            // The record keeps the full amount with the fee and the net (Final) from the server's
            // quote.
            req.db.update("INSERT INTO Withdrawals (UserId, Pname, PTel, AccountID, Bank, AcntUser, Money, ShuiFei, FinalMoney)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", req.i("ID"), req.s("tPname"), req.s("tPTel"), req.s("tAccountID"),
                    req.s("tBank"), req.s("tAcntUser"), money, quote.get("ShuiFei"), quote.get("Final"));
            return Reply.done("提现申请已提交");
        });
        server.on("GpsOpen", req -> {
            // A missing open gives -1, so only 0 and 1 pass.
            int open = req.i("open", -1);
            if (open != 0 && open != 1) {
                return Reply.fail("参数错误");
            }
            // No row changed means no user with that id and role.
            if (req.db.update("UPDATE Users SET LclOpen = ? WHERE Id = ? AND UserType = ?", open, req.i("id"), req.i("type")) == 0) {
                return Reply.fail("用户不存在");
            }
            // Answers one row carrying the new LclOpen value.
            return new Reply(0, "设置成功", Collections.singletonList(Map.of("LclOpen", open)));
        });
        // The last fix of each user, which the map of an order shows (UserGps, schema-platform.sql).
        server.on("InsertGPS", req -> {
            Object id = req.db.value("SELECT Id FROM Users WHERE Tel = ?", req.s("phone"));
            // Missing coordinates are reported before an unknown phone, though the phone is looked
            // up first.
            if (!req.has("jdu") || !req.has("wdu")) {
                return Reply.fail("没有定位");
            } else if (id == null) {
                return Reply.fail("用户不存在");
            }
            // MERGE with KEY (UserID) keeps one row per user and overwrites it on each fix; jdu
            // goes to mapJ and wdu to mapW, and a value that is not a number throws.
            req.db.update("MERGE INTO UserGps (UserID, mapJ, mapW, Province, City, District, Address, UpdateTime) KEY (UserID)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)", id, Double.valueOf(req.s("jdu")), Double.valueOf(req.s("wdu")),
                    req.v("province"), req.v("city"), req.v("district"), req.v("address"));
            return Reply.ok();
        });
        // The page is answered as a data: URL, which the app's WebView shows as it is.
        server.on("AboutMe", req -> {
            Object body = req.db.value("SELECT Body FROM AboutPages WHERE Title = ?", req.s("title"));
            if (body == null) {
                return Reply.fail("没有该页面");
            }
            // The title and body are put into the HTML as they are, and the page is Base64-encoded
            // so the URL carries all of it.
            String html = "<html><head><meta charset=\"utf-8\"><title>" + req.s("title") + "</title></head><body><h3>"
                    + req.s("title") + "</h3><p>" + body + "</p></body></html>";
            return Reply.ok(Map.of("url", "data:text/html;charset=utf-8;base64,"
                    + Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8))));
        });
        server.on("CustS/CustInfo", req -> {
            // Only passenger accounts (UserType 5) are found; without a Name field nothing
            // changes, yet success is still answered.
            if (req.db.value("SELECT Id FROM Users WHERE Tel = ? AND UserType = 5", req.s("Tel")) == null) {
                return Reply.fail("用户不存在");
            }
            if (req.has("Name")) {
                req.db.update("UPDATE Users SET Name = ? WHERE Tel = ? AND UserType = 5", req.s("Name"), req.s("Tel"));
            }
            return Reply.done("保存成功");
        });
        server.on("FriendsListAndReply", req -> {
            // sType 1 lists this user's recommendations, where registStatus is 1 once an account
            // with the friend's phone exists; sType 2 adds one.
            if (req.i("sType") == 1) {
                return Reply.ok(req.db.page(req, "SELECT r.Id AS ID, r.UserId AS iUserID, u.UserType AS iUserType, r.FriendName AS friendName,"
                        + " r.FriendTel AS friendTel, CASE WHEN f.Id IS NULL THEN 0 ELSE 1 END AS registStatus,"
                        + " r.FriendType AS friendProperty, r.ComName FROM Recommends r JOIN Users u ON u.Id = r.UserId"
                        + " LEFT JOIN Users f ON f.Tel = r.FriendTel WHERE r.UserId = ? ORDER BY r.CreateTime DESC, r.Id DESC", req.i("ID")));
            } else if (req.i("sType") != 2) {
                return Reply.fail("参数错误");
            }
            // fType must equal one of the four labels exactly, and the name must not be empty.
            if (!FRIEND_TYPES.contains(req.s("fType")) || req.s("fName").isEmpty()) {
                return Reply.fail("请填写好友信息");
            } else if (req.db.value("SELECT Id FROM Users WHERE Tel = ?", req.s("fTel")) != null) {
                return Reply.fail("该好友已注册");
            } else if (req.db.value("SELECT Id FROM Recommends WHERE UserId = ? AND FriendTel = ?", req.i("ID"), req.s("fTel")) != null) {
                return Reply.fail("您已推荐过该好友");
            }
            req.db.update("INSERT INTO Recommends (UserId, FriendName, FriendTel, FriendType, ComName) VALUES (?, ?, ?, ?, ?)",
                    req.i("ID"), req.s("fName"), req.s("fTel"), req.s("fType"), req.v("gsmc"));
            return Reply.done("推荐成功");
        });
    }

    /** A new random code for the phone (it reaches the user by SMS; the app also gets it in CodeNum). */
    /** Why tel can't become an account's new contact phone (it is the login too), or null. */
    static String newTelError(Db db, String tel) throws Exception {
        // The phone must be 11 digits starting with 1: "13800138000" passes, "+8613800138000"
        // fails; null means the number is free to use.
        if (!tel.matches("1\\d{10}")) {
            return "联系电话格式有误";
        }
        return db.value("SELECT Id FROM Users WHERE Tel = ?", tel) != null ? "该电话已被其他账号使用" : null;
    }

    private static Reply sendCode(Req req, String purpose) throws Exception {
        // Register sends the phone as phone and FindPassword as Tel, so either field is read.
        String tel = req.has("phone") ? req.s("phone") : req.s("Tel");
        // Draws 0 to 999999 and pads to six digits, so 4321 becomes "004321".
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // Deleting before inserting keeps one code per phone and purpose; a new request replaces
        // the old code.
        req.db.update("DELETE FROM VerifyCodes WHERE Tel = ? AND Purpose = ?", tel, purpose);
        req.db.update("INSERT INTO VerifyCodes (Tel, Purpose, Code) VALUES (?, ?, ?)", tel, purpose, code);
        return new Reply(0, "验证码已发送", Collections.singletonList(Map.of("CodeNum", code)));
    }

    private static boolean codeMatches(Req req, String purpose, String code) throws Exception {
        String tel = req.has("phone") ? req.s("phone") : req.s("Tel");
        // An empty code never matches, and the purpose keeps a registration code (R) from
        // resetting a password (F).
        return !code.isEmpty() && code.equals(req.db.value("SELECT Code FROM VerifyCodes WHERE Tel = ? AND Purpose = ?", tel, purpose));
    }

    /** The withdrawal quote as FeilvData reads it: Price, ShuiFei (the pay service's fee), Final. */
    private static Map<String, Object> quote(Db db, int price) throws Exception {
        // WithdrawFee is read as a single row of settings.
        Map<String, Object> fee = db.row("SELECT Permille, MinFee FROM WithdrawFee");
        // The fee is Permille thousandths of the price rounded up, but at least MinFee: with
        // Permille 6 and MinFee 2, price 1000 gives (6000+999)/1000 = 6, Final 994; price 100
        // gives 1, raised to 2, Final 98.
        int shuiFei = Math.max((Integer) fee.get("MinFee"), (price * (Integer) fee.get("Permille") + 999) / 1000);
        Map<String, Object> quote = new HashMap<>();
        quote.put("Price", price);
        quote.put("ShuiFei", shuiFei);
        quote.put("Final", price - shuiFei);
        return quote;
    }
}
