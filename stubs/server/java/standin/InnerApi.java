/*
 * Part of the stand-in backend (see StandInServer): the car company's inner system (InnerServer/*)
 * and its meetings (Meeting/*). The app sends its own T-SQL: the *EncryptHandler endpoints check the
 * login and seal the SQL with this stand-in's own AES key (a token that only this stand-in opens);
 * the *DbHelper endpoints open the token and run the SQL on H2, the inner ones on the tables of the
 * operator's company (StandInServer.inner). Tokens sealed elsewhere (the hex strings written in the app)
 * are answered as unknown statements.
 */
package standin;

import org.h2.api.Trigger;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

class InnerApi {
    private static final SecretKey KEY;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern CONVERT = Pattern.compile("(?i)\\bCONVERT\\s*\\(");
    private static final String MEETING = "SELECT r.*, (SELECT COUNT(*) FROM hygl_ry c WHERE c.IDD = r.IDD) AS CYRS,"
            + " (SELECT COUNT(*) FROM hygl_ry c WHERE c.IDD = r.IDD AND c.QDZT IN ('1', '2')) AS QDRS";
    /** Which meetings a caller sees: type 1 its company's, type 3 those the driver is a member of. */
    private static final String MINE = " AND (? = '1' AND r.GSID = ? OR ? = '3' AND EXISTS"
            + " (SELECT 1 FROM hygl_ry m WHERE m.IDD = r.IDD AND m.RYID = ?))";

    static {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            KEY = generator.generateKey();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(StandInServer server) {
        server.on("InnerServer/DESEncryptHandlerNew", req -> {
            String error = checkOperator(req);
            return error != null ? Reply.fail(error) : Reply.ok(Map.of("sql", seal("inner", req.form.get("sql"))));
        });
        server.on("InnerServer/InnerDbHelperNew", req -> {
            String error = checkOperator(req);
            return error != null ? Reply.fail(-1, error) : run(req, server.inner(req.s("cnum")), "inner", false);
        });
        server.on("InnerServer/HDC_DESEncryptHandler", req -> checkPlatform(req)
                ? Reply.ok(Map.of("sql", seal("platform", req.form.get("sql")))) : Reply.fail("平台账号或密码错误"));
        server.on("InnerServer/HDC_DbHelper", req -> checkPlatform(req)
                ? run(req, req.db, "platform", true) : Reply.fail(-1, "平台账号或密码错误"));

        server.on("Meeting/MtHandler", req -> {
            String type = req.s("type");
            if (type.equals("1")) {
                return Reply.ok(req.db.rows(MEETING + " FROM hygl_rw r WHERE r.GSID = ? ORDER BY r.KSRQ, r.KSSJ", req.i("id")));
            }
            if (type.equals("3")) {
                return Reply.ok(req.db.rows(MEETING + ", m.QDZT, m.QLZT FROM hygl_rw r JOIN hygl_ry m ON m.IDD = r.IDD"
                        + " WHERE m.RYID = ? ORDER BY r.KSRQ, r.KSSJ", req.i("id")));
            }
            return Reply.fail("未知的会议类型");
        });
        server.on("Meeting/MtDetail", req -> {
            Object[] mine = {req.s("mIdd"), req.s("type"), req.i("id"), req.s("type"), req.i("id")};
            if (req.db.row("SELECT r.ID FROM hygl_rw r WHERE r.IDD = ?" + MINE, mine) == null) {
                return Reply.fail("会议不存在");
            }
            if (req.s("getType").equals("getPList")) {
                return Reply.ok(req.db.rows("SELECT * FROM hygl_ry WHERE IDD = ? ORDER BY ID", req.s("mIdd")));
            }
            return Reply.ok(req.db.rows(MEETING + " FROM hygl_rw r WHERE r.IDD = ?", req.s("mIdd")));
        });
        server.on("Meeting/UpDataMeetDel", req -> req.db.update("UPDATE hygl_rw SET RWDD = ?, ZBJD = ?, ZBWD = ?,"
                + " GXSJ = CURRENT_TIMESTAMP WHERE IDD = ? AND GSID = ?", req.s("address"), req.s("long"), req.s("lat"),
                req.s("mIDD"), req.i("id")) == 0 ? Reply.fail("会议不存在") : Reply.done("会议地点已保存"));
    }

    /** null when tel/pwd are an operator of the company numbered cnum, else the message. */
    private static String checkOperator(Req req) throws SQLException {
        if (req.db.row("SELECT ID FROM zlgl_czry WHERE 公司编号 = ?", req.s("cnum")) == null) {
            return "本公司未开通内部系统，请联系平台";
        }
        return req.db.row("SELECT ID FROM zlgl_czry WHERE 公司编号 = ? AND 手机 = ? AND 密码 = ?",
                req.s("cnum"), req.s("tel"), req.form.get("pwd")) == null ? "用户名或密码错误" : null;
    }

    /** The platform login (type = the account's role) of the HDC_* pair. */
    private static boolean checkPlatform(Req req) throws SQLException {
        return req.db.row("SELECT Id FROM Users WHERE Tel = ? AND Pwd = ? AND UserType = ?",
                req.s("tel"), req.s("pwd"), req.i("type")) != null;
    }

    private static String seal(String kind, String sql) throws Exception {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
        cipher.updateAAD(kind.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = cipher.doFinal(String.valueOf(sql).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().withUpperCase().formatHex(iv) + HexFormat.of().withUpperCase().formatHex(sealed);
    }

    /** The SQL of a token this stand-in sealed for that kind, or null. */
    private static String open(String kind, String token) {
        try {
            byte[] bytes = HexFormat.of().parseHex(token.trim());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, bytes, 0, 12));
            cipher.updateAAD(kind.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the statements of a token one after the other on the tables of db (a company's inner tables,
     * or the platform's). Answers the rows of the last query, with code 0 (inner) or, for the platform,
     * the row count of the query or the rows changed.
     */
    private static Reply run(Req req, Db db, String kind, boolean countAsCode) {
        String sql = open(kind, req.s("excute"));
        if (sql == null) {
            return Reply.fail(-2, "无法识别的语句");
        }
        List<Map<String, Object>> rows = Collections.emptyList();
        int changed = 0;
        try (Statement statement = db.connection.createStatement()) {
            for (String part : split(translate(sql))) {
                if (statement.execute(part)) {
                    try (ResultSet rs = statement.getResultSet()) {
                        rows = Db.read(rs);
                    }
                } else {
                    changed += statement.getUpdateCount();
                }
            }
        } catch (SQLException e) {
            return Reply.fail(-3, "语句执行出错: " + e.getMessage().split("\n")[0]);
        }
        return new Reply(countAsCode ? (rows.isEmpty() ? changed : rows.size()) : 0, "成功", rows);
    }

    /** What H2 lacks: CONVERT(varchar(n), date, 23) is yyyy-MM-dd, style 12 is yyMMdd. */
    static String translate(String sql) {
        Matcher m = CONVERT.matcher(sql);
        for (int from = 0; m.find(from); ) {
            int open = m.end() - 1;
            int close = close(sql, open);
            if (!outsideQuotes(sql, m.start()) || close < 0) {
                from = m.end();
                continue;
            }
            List<String> args = split(sql.substring(open + 1, close), ',');
            String style = args.size() == 3 ? args.get(2).trim() : "";
            if (!style.equals("23") && !style.equals("12")) {
                from = m.end();
                continue;
            }
            String replaced = "FORMATDATETIME(" + translate(args.get(1)) + ", '" + (style.equals("23") ? "yyyy-MM-dd" : "yyMMdd") + "')";
            from = m.start() + replaced.length();
            sql = sql.substring(0, m.start()) + replaced + sql.substring(close + 1);
            m = CONVERT.matcher(sql);
        }
        return sql;
    }

    /** Statements as T-SQL runs them back to back: split at ";" and before an INSERT that follows one. */
    static List<String> split(String sql) {
        List<String> out = new ArrayList<>();
        for (String part : split(sql, ';')) {
            int start = 0;
            for (int i = 1; i < part.length(); i++) {
                if (part.regionMatches(true, i, "insert", 0, 6) && depth(part, i) == 0 && outsideQuotes(part, i)
                        && !Character.isLetterOrDigit(part.charAt(i - 1)) && part.substring(start, i).trim().length() > 0) {
                    out.add(part.substring(start, i).trim());
                    start = i;
                }
            }
            if (!part.substring(start).trim().isEmpty()) {
                out.add(part.substring(start).trim());
            }
        }
        return out;
    }

    /** Splits at the separator outside quotes and parentheses. */
    private static List<String> split(String text, char separator) {
        List<String> out = new ArrayList<>();
        int start = 0;
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == separator) {
                out.add(text.substring(start, i));
                start = i + 1;
            }
        }
        out.add(text.substring(start));
        return out;
    }

    private static int close(String text, int open) {
        int depth = 0;
        boolean quoted = false;
        for (int i = open; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && (c == '(' || c == ')')) {
                depth += c == '(' ? 1 : -1;
                if (depth == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static boolean outsideQuotes(String text, int at) {
        return text.substring(0, at).chars().filter(c -> c == '\'').count() % 2 == 0;
    }

    /**
     * SFSC of Local_BillDriverNew and Local_BillCarNew, as SQL Server's number column keeps it: '' written
     * to it reads back as 0, and text that is no number is refused.
     */
    public static class NumberFlag implements Trigger {
        private int column;

        @Override
        public void init(Connection connection, String schema, String trigger, String table, boolean before, int type)
                throws SQLException {
            try (ResultSet rs = connection.getMetaData().getColumns(null, schema, table, "SFSC")) {
                rs.next();
                column = rs.getInt("ORDINAL_POSITION") - 1;
            }
        }

        @Override
        public void fire(Connection connection, Object[] oldRow, Object[] newRow) throws SQLException {
            if (newRow[column] != null) {
                String text = newRow[column].toString().trim();
                // Only digits with an optional leading '-' pass here, so '+5' is refused, unlike
                // SQL Server, which converts it to 5.
                if (!text.isEmpty() && !text.matches("-?[0-9]+")) {
                    throw new SQLException("Conversion failed when converting the nvarchar value '" + text + "' to data type int.");
                }
                newRow[column] = text.isEmpty() ? "0" : String.valueOf(Integer.parseInt(text));
            }
        }
    }

    private static int depth(String text, int at) {
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < at; i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted) {
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            }
        }
        return depth;
    }
}
