/*
 * Part of the stand-in backend (see StandInServer): plain JDBC helpers over its H2 database. Values are
 * always passed as parameters; rows come back keyed by the names the select gives them.
 */
package standin;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
    final Connection connection;

    Db(Connection connection) {
        this.connection = connection;
    }

    /** Runs a script of statements that each end with ";" at the end of a line. */
    void script(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            for (String part : sql.split(";\\s*(\\r?\\n|$)")) {
                String text = part.replaceAll("(?m)^\\s*--.*$", "").trim();
                if (!text.isEmpty()) {
                    statement.execute(text);
                }
            }
        }
    }

    public List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params, false); ResultSet rs = statement.executeQuery()) {
            return read(rs);
        }
    }

    /** The first row, or null. */
    public Map<String, Object> row(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = rows(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first column of the first row, or null. */
    public Object value(String sql, Object... params) throws SQLException {
        Map<String, Object> row = row(sql, params);
        return row == null ? null : row.values().iterator().next();
    }

    public int update(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params, false)) {
            return statement.executeUpdate();
        }
    }

    /** Runs an insert and answers the generated key. */
    public long insert(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params, true)) {
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                return keys.next() ? keys.getLong(1) : 0;
            }
        }
    }

    /** One page of a query that has an ORDER BY: PageIndex is 1-based. */
    public List<Map<String, Object>> page(Req req, String sql, Object... params) throws SQLException {
        int size = Math.max(1, req.i("PageSize", 10));
        int index = Math.max(1, req.i("PageIndex", 1));
        return rows(sql + " OFFSET " + (index - 1) * size + " ROWS FETCH NEXT " + size + " ROWS ONLY", params);
    }

    private PreparedStatement prepare(String sql, Object[] params, boolean keys) throws SQLException {
        PreparedStatement statement = keys ? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
                : connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /**
     * Rows keyed as the select names them: an unnamed column is Column1, Column2.., a name already
     * used in the row gets "1" appended. Times are "yyyy-MM-dd HH:mm:ss", whole decimals are integers.
     */
    static List<Map<String, Object>> read(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        List<Map<String, Object>> rows = new ArrayList<>();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<>();
            int unnamed = 0;
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                String name = meta.getColumnLabel(i);
                if (name == null || name.isEmpty()) {
                    name = "Column" + (++unnamed);
                }
                while (row.containsKey(name)) {
                    name = name + "1";
                }
                row.put(name, value(rs.getObject(i)));
            }
            rows.add(row);
        }
        return rows;
    }

    static Object value(Object value) {
        if (value instanceof Timestamp) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Timestamp) value);
        }
        if (value instanceof java.sql.Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((java.sql.Date) value);
        }
        if (value instanceof java.time.temporal.TemporalAccessor) {
            return value.toString().replace('T', ' ');
        }
        if (value instanceof BigDecimal) {
            BigDecimal decimal = (BigDecimal) value;
            return decimal.scale() <= 0 || decimal.stripTrailingZeros().scale() <= 0
                    ? (Object) decimal.longValue() : decimal.doubleValue();
        }
        return value;
    }
}
