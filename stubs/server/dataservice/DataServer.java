// A stand-in for the remote data service the app calls (v.juhe.cn, web.juhe.cn:8080, apis.juhe.cn,
// japi.juhe.cn), answering from stubs/data.json on 127.0.0.1 ports 80 and 8080.
package dataservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class DataServer {
    /** Field order of the arrays in data.json's "zodiac" and "constellation" entries. */
    private static final String[] ZODIAC = {"years", "fw", "xyh", "sc", "sz", "ys", "sy", "aq", "xg", "yd", "qd"};
    private static final String[] WEEK = {"job", "money", "love", "work"};
    private static final String[] MONTH = {"all", "health", "money", "love", "work"};
    /** Joke i is dated one hour before joke i-1, starting at 2026-12-01 10:00:00 (UTC+8). */
    private static final ZoneOffset CST = ZoneOffset.ofHours(8);
    private static final long JOKE_TIME = LocalDateTime.of(2026, 12, 1, 10, 0).toEpochSecond(CST);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    private static JSONObject data;
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "data-server");
                t.setDaemon(true);
                return t;
            });
            for (int port : new int[] {80, 8080}) {
                try {
                    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                    server.createContext("/", DataServer::handle);
                    server.setExecutor(pool);
                    // The dispatcher thread inherits daemon status from the thread that starts it.
                    Thread starter = new Thread(server::start);
                    starter.setDaemon(true);
                    starter.start();
                    starter.join();
                } catch (BindException e) {
                    // Bound by an earlier start in this JVM (another class loader): already running.
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("data server failed to start", e);
        }
        started = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        JSONObject out;
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            switch (ex.getRequestURI().getPath()) {
                case "/dream/query": out = dream(p.getOrDefault("q", "")); break;
                case "/joke/content/text.php": out = jokes(p.getOrDefault("page", "1"), p.getOrDefault("pagesize", "20")); break;
                case "/todayOnhistory/queryEvent.php": out = history(p.getOrDefault("date", "")); break;
                case "/fapig/zodiac/query": out = zodiac(p.getOrDefault("keyword", "")); break;
                case "/constellation/getAll": out = constellation(p.getOrDefault("consName", ""), p.getOrDefault("type", "")); break;
                case "/charconvert/change.from": out = convert(p.getOrDefault("type", ""), p.getOrDefault("text", "")); break;
                default: send(ex, 404, fail(10020, "接口地址不存在")); return;
            }
        } catch (Exception e) {
            out = fail(10021, "服务器内部错误: " + e);
        }
        send(ex, 200, out);
    }

    private static JSONObject dream(String q) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray all = data.getJSONArray("dreams");
        for (int i = 0; i < all.length(); i++) {
            if (!q.isEmpty() && all.getJSONObject(i).getString("title").contains(q)) {
                result.put(all.getJSONObject(i));
            }
        }
        return result.length() == 0 ? fail(213301, "未找到相关解梦信息") : ok(result);
    }

    private static JSONObject jokes(String pageParam, String sizeParam) throws Exception {
        long page = pageParam.matches("\\d{1,9}") ? Long.parseLong(pageParam) : 0;
        long size = sizeParam.matches("\\d{1,9}") ? Long.parseLong(sizeParam) : 0;
        if (page < 1 || size < 1) {
            return fail(209502, "参数page或pagesize错误");
        }
        JSONArray all = data.getJSONArray("jokes"), list = new JSONArray();
        for (long i = (page - 1) * size; i < Math.min(page * size, all.length()); i++) {
            String content = all.getString((int) i);
            long time = JOKE_TIME - 3600 * i;
            byte[] md5 = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            list.put(new JSONObject().put("content", content).put("hashId", String.format("%032X", new BigInteger(1, md5)))
                    .put("unixtime", String.valueOf(time))
                    .put("updatetime", LocalDateTime.ofEpochSecond(time, 0, CST).toString().replace('T', ' ') + ":00"));
        }
        return ok(new JSONObject().put("data", list));
    }

    private static JSONObject history(String date) throws Exception {
        if (!date.matches("\\d{1,2}/\\d{1,2}")) {
            return fail(204301, "日期格式错误，应为月/日");
        }
        int month = Integer.parseInt(date.split("/")[0]), dayOfMonth = Integer.parseInt(date.split("/")[1]);
        try {
            MonthDay.of(month, dayOfMonth);
        } catch (RuntimeException e) {
            return fail(204301, "日期格式错误，应为月/日");
        }
        String day = month + "/" + dayOfMonth;
        JSONArray events = data.getJSONObject("history").optJSONArray(day), result = new JSONArray();
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONArray e = events.getJSONArray(i);
            result.put(new JSONObject().put("day", day).put("date", e.getString(0)).put("title", e.getString(1))
                    .put("e_id", String.valueOf(month * 1000 + dayOfMonth * 10 + i)));
        }
        return ok(result);
    }

    private static JSONObject zodiac(String keyword) throws Exception {
        JSONObject all = data.getJSONObject("zodiac");
        for (java.util.Iterator<String> it = all.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!keyword.isEmpty() && (name.contains(keyword) || keyword.contains(name))) {
                return ok(fields(new JSONObject(), ZODIAC, all.getJSONArray(name)));
            }
        }
        return fail(226301, "未找到该生肖");
    }

    private static JSONObject constellation(String name, String type) throws Exception {
        JSONObject sign = data.getJSONObject("constellation").optJSONObject(name);
        if (sign == null || !(type.equals("week") || type.equals("month"))) {
            return fail(205802, "星座名称或类型错误");
        }
        LocalDate today = LocalDate.now();
        String date = type.equals("week")
                ? today.with(DayOfWeek.MONDAY).format(DAY) + "-" + today.with(DayOfWeek.SUNDAY).format(DAY)
                : today.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        JSONObject out = new JSONObject().put("name", name).put("date", date);
        fields(out, type.equals("week") ? WEEK : MONTH, sign.getJSONArray(type));
        return out.put("reason", "success").put("error_code", 0);
    }

    private static JSONObject convert(String type, String text) throws Exception {
        int column = "012".indexOf(type);
        if (text.isEmpty() || type.length() != 1 || column < 0) {
            return fail(215601, "参数type或text错误");
        }
        Map<String, String> table = new HashMap<>();
        JSONArray rows = data.getJSONArray("convert");
        for (int i = 0; i < rows.length(); i++) {
            for (int c = 0; c < 3; c++) {
                table.putIfAbsent(rows.getJSONArray(i).getString(c), rows.getJSONArray(i).getString(column));
            }
        }
        StringBuilder out = new StringBuilder();
        text.codePoints().forEach(cp -> out.append(table.getOrDefault(new String(Character.toChars(cp)), new String(Character.toChars(cp)))));
        return new JSONObject().put("reason", "success").put("outstr", out.toString()).put("error_code", 0);
    }

    private static JSONObject fields(JSONObject into, String[] names, JSONArray values) throws Exception {
        for (int i = 0; i < names.length; i++) {
            into.put(names[i], values.getString(i));
        }
        return into;
    }

    private static JSONObject ok(Object result) throws Exception {
        return new JSONObject().put("reason", "success").put("result", result).put("error_code", 0);
    }

    private static JSONObject fail(int code, String reason) {
        try {
            return new JSONObject().put("reason", reason).put("result", JSONObject.NULL).put("error_code", code);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits the raw query on '&' and URL-decodes each value as UTF-8 (OkHttp percent-encodes non-ASCII). */
    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // Malformed percent escapes: keep the value as sent.
            }
            map.put(eq < 0 ? pair : pair.substring(0, eq), value);
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, JSONObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
