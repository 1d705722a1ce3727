/*
 * Stand-in for the app's backend, which can't be had: a small working server on 127.0.0.1 (the JDK's
 * HTTP server) over an in-memory H2 database in MSSQLServer mode. Each endpoint the app calls reads the
 * form fields the app sends, does the work on its tables (schema-*.sql beside this file) and answers
 * {"code":..,"msg":..,"data":..} with the keys the app's models read. Used by the tests and the start.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    /** The schema files, run in this order on a new database. */
    static final String[] SCHEMAS = {"core", "platform", "common", "carcompany", "inner", "agency", "driverguide"};
    private static final AtomicInteger DATABASES = new AtomicInteger();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Db> companies = new HashMap<>();
    private final HttpServer http;
    private final String url;
    public final Db db;

    /** Starts on 127.0.0.1:port (0 picks a free port) with a new, empty database. */
    public StandInServer(int port) throws IOException, SQLException {
        url = "jdbc:h2:mem:lanshui" + DATABASES.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
        db = new Db(DriverManager.getConnection(url));
        for (String schema : SCHEMAS) {
            db.script(read("schema-" + schema + ".sql"));
        }
        Api.registerAll(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The base URL the app's HttpRequestParams prepends (the "lanshui.server" setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/Server/";
    }

    /**
     * The inner system of the company numbered cnum: its own tables (schema-inner-company.sql) in a schema
     * of its own, made at first use with its office rows and a copy of its operators. Names that are not
     * the company's (the platform's tables, the meetings) are looked up in the shared tables.
     */
    public synchronized Db inner(String cnum) throws IOException, SQLException {
        Db company = companies.get(cnum);
        if (company == null) {
            String schema = "\"INNER_" + HexFormat.of().formatHex(cnum.getBytes(StandardCharsets.UTF_8)) + "\"";
            company = new Db(DriverManager.getConnection(url));
            try (Statement statement = company.connection.createStatement()) {
                statement.execute("CREATE SCHEMA " + schema);
                statement.execute("SET SCHEMA " + schema);
                statement.execute("SET SCHEMA_SEARCH_PATH " + schema + ", PUBLIC");
                statement.execute("CREATE TABLE zlgl_czry AS SELECT * FROM PUBLIC.zlgl_czry WITH NO DATA");
            }
            company.update("INSERT INTO zlgl_czry SELECT * FROM PUBLIC.zlgl_czry WHERE 公司编号 = ?", cnum);
            company.script(read("schema-inner-company.sql"));
            companies.put(cnum, company);
        }
        return company;
    }

    public void stop() {
        http.stop(0);
        try {
            db.connection.createStatement().execute("SHUTDOWN");
        } catch (SQLException ignored) {
        }
    }

    /** Endpoint names are matched as the app sends them, whatever their case. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name.toLowerCase(Locale.ROOT), endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.replaceFirst("^/Server/", "").replaceFirst("\\.ashx$", "");
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        Endpoint endpoint = endpoints.get(name.toLowerCase(Locale.ROOT));
        Reply reply;
        if (endpoint == null) {
            reply = Reply.fail(404, "未知接口: " + name);
        } else {
            try {
                synchronized (db) {
                    reply = endpoint.handle(new Req(form, db));
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.fail(500, "服务器错误: " + e.getMessage());
            }
        }
        byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String read(String resource) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + resource)) {
            if (in == null) {
                throw new IOException("missing resource " + resource);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** Runs the stand-in alone: java standin.StandInServer [port]. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("lanshui.port", 8091));
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public interface Endpoint {
        Reply handle(Req req) throws Exception;
    }
}
