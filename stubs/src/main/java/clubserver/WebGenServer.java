/*
 * STAND-IN for the club's server script WebGenAndroid.asp, which can't be had here: a small HTTP
 * server (the JDK's com.sun.net.httpserver) over an in-memory H2 database, seeded from webgen.sql.
 * It answers the app's form posts as the script does:
 * action=get, post (ADD/UPDATE), delete and mail (kept in the OUTBOX table instead of being sent).
 * Tests start it in-process; README.md starts it for a run.
 */
package clubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WebGenServer {
    public static final String JDBC_URL = "jdbc:h2:mem:webgen;DB_CLOSE_DELAY=-1";
    private final HttpServer http;
    private final Connection keepAlive;

    private WebGenServer(int port) throws IOException, SQLException {
        keepAlive = DriverManager.getConnection(JDBC_URL);
        try (Statement st = keepAlive.createStatement();
             Reader script = new InputStreamReader(WebGenServer.class.getResourceAsStream("webgen.sql"), StandardCharsets.UTF_8)) {
            st.execute("DROP ALL OBJECTS");
            org.h2.tools.RunScript.execute(keepAlive, script);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/WebGenAndroid.asp", this::handle);
        http.start();
    }

    /** Starts the stand-in on this machine's loopback, its database laid anew from webgen.sql. */
    public static WebGenServer start(int port) throws IOException, SQLException {
        return new WebGenServer(port);
    }

    public void stop() {
        http.stop(0);
        try {
            keepAlive.close();
        } catch (SQLException e) {
            // the in-memory database goes with the JVM
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("WebGenAndroid.asp stand-in on http://localhost:" + port + "/WebGenAndroid.asp");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
        StringBuilder answer = new StringBuilder();
        try (Connection conn = DriverManager.getConnection(JDBC_URL)) {
            String dbase = params.getOrDefault("DBaseName", "");
            conn.setSchema(dbase.isEmpty() ? "ALLMEM" : dbase.toUpperCase());
            String action = params.getOrDefault("action", "").toLowerCase();
            if (action.equals("get")) {
                get(conn, params, answer);
            } else if (action.equals("post")) {
                post(conn, params, answer);
            } else if (action.equals("delete")) {
                delete(conn, params, answer);
            } else if (action.equals("mail")) {
                mail(conn, params, answer);
            }
        } catch (SQLException | RuntimeException e) {
            answer.setLength(0); // an error answers nothing, which the app reads as "true"
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void get(Connection conn, Map<String, String> params, StringBuilder answer) throws SQLException {
        String sql = params.get("QueryStr");
        if (sql == null || sql.trim().isEmpty()) {
            sql = "SELECT * FROM " + table(conn, params.get("DBaseTabl"));
            String filter = params.get("FilterStr");
            if (filter != null && !filter.trim().isEmpty()) sql += " WHERE " + filter;
            String order = params.get("OrderBy");
            if (order != null && !order.trim().isEmpty()) sql += " ORDER BY " + order;
        }
        int maxrec = params.containsKey("maxrec") ? Integer.parseInt(params.get("maxrec").trim()) : Integer.MAX_VALUE;
        // the app's own SQL, run as the script runs it, its ? marks taking FilterArg1, FilterArg2, ...
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 1; params.containsKey("FilterArg" + i); i++) st.setString(i, params.get("FilterArg" + i));
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                for (int row = 0; row < maxrec && rs.next(); row++) {
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        if (c > 1) answer.append(", ");
                        answer.append(md.getColumnLabel(c).toUpperCase()).append('=').append(format(rs, c, md.getColumnType(c)));
                    }
                    answer.append('\n');
                }
            }
        }
    }

    private void post(Connection conn, Map<String, String> params, StringBuilder answer) throws SQLException {
        String table = table(conn, params.get("DBaseTabl"));
        Map<String, Integer> columns = columns(conn, table);
        String keyColumn = column(columns, params.get("PRIMEKEY"));
        String key = params.getOrDefault("REFECODE", "");
        boolean add = "ADD".equalsIgnoreCase(params.get("actionsub"));
        if (add && (key.isEmpty() || key.equalsIgnoreCase("NONEYET") || exists(conn, table, keyColumn, key))) {
            key = freeKey(conn, table, keyColumn, key.isEmpty() || key.equalsIgnoreCase("NONEYET") ? table.substring(0, 3) + "0001" : key);
        }
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String col = p.getKey().toUpperCase();
            if (columns.containsKey(col) && !col.equals(keyColumn)) {
                names.add(col);
                values.add(value(p.getValue(), columns.get(col)));
            }
        }
        String sql;
        if (add) {
            names.add(keyColumn);
            values.add(key);
            sql = "INSERT INTO " + table + " (" + String.join(", ", names) + ") VALUES (" + String.join(", ", repeat("?", names.size())) + ")";
        } else {
            if (names.isEmpty()) return;
            sql = "UPDATE " + table + " SET " + String.join(" = ?, ", names) + " = ? WHERE " + keyColumn + " = ?";
            values.add(key);
        }
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++) ps.setObject(i + 1, values.get(i));
            if (ps.executeUpdate() == 0) return;
        }
        answer.append("REFECODE='").append(key).append("', RESULT='").append(add ? "Added" : "Updated").append("'\n");
    }

    private void delete(Connection conn, Map<String, String> params, StringBuilder answer) throws SQLException {
        String table = table(conn, params.get("DBaseTabl"));
        String keyColumn = column(columns(conn, table), params.get("PRIMEKEY"));
        String key = params.getOrDefault("REFECODE", "");
        try (PreparedStatement ps = conn.prepareStatement("DELETE FROM " + table + " WHERE " + keyColumn + " = ?")) {
            ps.setString(1, key);
            if (ps.executeUpdate() == 0) return;
        }
        answer.append("REFECODE='").append(key).append("'\nDeleted\n");
    }

    private void mail(Connection conn, Map<String, String> params, StringBuilder answer) throws SQLException {
        String to = params.getOrDefault("MAILTO", "");
        if (to.indexOf('@') <= 0) return;
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO ALLMEM.OUTBOX (MAILTO, SUBJECT, MESSAGE) VALUES (?, ?, ?)")) {
            ps.setString(1, to);
            ps.setString(2, params.getOrDefault("SUBJECT", ""));
            ps.setString(3, params.getOrDefault("MESSAGE", ""));
            ps.executeUpdate();
        }
        answer.append("MAILTO='").append(to).append("', RESULT='Sent'\n");
    }

    // A taken key counts on: its trailing number goes up, keeping its width, until the key is free
    private String freeKey(Connection conn, String table, String keyColumn, String key) throws SQLException {
        int digits = key.length();
        while (digits > 0 && Character.isDigit(key.charAt(digits - 1))) digits--;
        String prefix = key.substring(0, digits);
        String number = key.substring(digits);
        long n = number.isEmpty() ? 0 : Long.parseLong(number);
        String candidate = key;
        while (exists(conn, table, keyColumn, candidate)) {
            n++;
            candidate = prefix + String.format("%0" + Math.max(number.length(), 1) + "d", n);
        }
        return candidate;
    }

    private boolean exists(Connection conn, String table, String keyColumn, String key) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM " + table + " WHERE " + keyColumn + " = ?")) {
            ps.setString(1, key);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }

    // The table of the request's database, by its name in the catalogue, never as given
    private String table(Connection conn, String name) throws SQLException {
        DatabaseMetaData md = conn.getMetaData();
        try (ResultSet rs = md.getTables(null, conn.getSchema(), name == null ? "" : name.toUpperCase(), null)) {
            if (rs.next()) return rs.getString("TABLE_NAME");
        }
        throw new SQLException("no table " + name);
    }

    private Map<String, Integer> columns(Connection conn, String table) throws SQLException {
        Map<String, Integer> columns = new TreeMap<>();
        try (ResultSet rs = conn.getMetaData().getColumns(null, conn.getSchema(), table, null)) {
            while (rs.next()) columns.put(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"));
        }
        return columns;
    }

    private String column(Map<String, Integer> columns, String name) throws SQLException {
        if (name == null || !columns.containsKey(name.toUpperCase())) throw new SQLException("no column " + name);
        return name.toUpperCase();
    }

    private static String format(ResultSet rs, int c, int type) throws SQLException {
        switch (type) {
            case Types.DATE:
                java.sql.Date d = rs.getDate(c);
                return "#" + (d == null ? "" : new SimpleDateFormat("MM/dd/yyyy").format(d)) + "#";
            case Types.TIMESTAMP:
                java.sql.Timestamp t = rs.getTimestamp(c);
                return "#" + (t == null ? "" : new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(t)) + "#";
            case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT: case Types.DECIMAL: case Types.NUMERIC:
            case Types.DOUBLE: case Types.REAL: case Types.FLOAT:
                String n = rs.getString(c);
                return n == null ? "0" : n;
            default:
                String s = rs.getString(c);
                return "'" + (s == null ? "" : s.replace(",", "%44").replace("\r", "").replace("\n", " ")) + "'";
        }
    }

    private static Object value(String text, int type) {
        String v = text.trim();
        try {
            switch (type) {
                case Types.DATE:
                    return new java.sql.Date(new SimpleDateFormat("M/d/yyyy").parse(v).getTime());
                case Types.TIMESTAMP:
                    return new java.sql.Timestamp(new SimpleDateFormat("M/d/yyyy H:mm:ss").parse(v).getTime());
                case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT:
                    return Long.parseLong(v);
                case Types.DECIMAL: case Types.NUMERIC: case Types.DOUBLE: case Types.REAL: case Types.FLOAT:
                    return Double.parseDouble(v);
                default:
                    return text;
            }
        } catch (ParseException | NumberFormatException e) {
            return null;
        }
    }

    private static List<String> repeat(String s, int n) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(s);
        return list;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int r; (r = in.read(chunk)) > 0; ) buf.write(chunk, 0, r);
        return buf.toString("UTF-8");
    }

    // Form decoding that leaves a stray '%' as it is; names are case-insensitive and the first one counts
    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.putIfAbsent(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (ch == '+') {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
