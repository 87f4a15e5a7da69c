// Stand-in for the app's API server (HttpURL.BASE_URL), which can't be had here: a small working
// server, JDK only, on 127.0.0.1, keeping its data in memory. Start: java stubs/server/ApiServer.java PORT
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves an in-memory JSON API on the loopback address under /App/, where each request body,
 * URL-encoded or multipart, is parsed into fields and files and then routed by path. Login checks
 * a seeded phone and password and issues a random token mapped to the user id; every other path
 * needs a user_id equal to that token's. Upload paths check required text, number and non-empty
 * file fields, and handle turns a failed check into a status-400 reply. Each accepted upload is
 * kept with file sizes in place of bytes. Detec readings are stored per day and floor for the
 * index path to report, and every built reply goes out as HTTP 200 carrying status, msg and
 * reply_data.
 */
public class ApiServer {
    /** The checklist's items in row order; item i sends its remark as msg i. */
    private static final String[] SITE_ITEMS = {"pro", "work", "sanit", "goods", "broad"};
    private final HttpServer http;
    /** phone -> {user id, password, name} */
    private final Map<String, String[]> users = new HashMap<>();
    /** token -> user id */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> floors = new LinkedHashMap<>();
    /** user id -> duty days */
    public final Map<String, List<LocalDate>> duty = new ConcurrentHashMap<>();
    /** "date floor id" -> that day's readings */
    private final Map<String, Map<String, Object>> inspections = new ConcurrentHashMap<>();
    /** every upload kept: its path, fields (token left out) and file sizes */
    public final List<Map<String, Object>> uploads = new CopyOnWriteArrayList<>();

    private record Part(String filename, byte[] data) {
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("API server stand-in on http://127.0.0.1:" + args[0] + "/App/");
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        users.put("13800138000", new String[]{"1", "123456", "张三"});
        floors.put("20", "二楼A区");
        floors.put("21", "三楼A区");
        floors.put("22", "四楼A区");
        floors.put("25", "1楼");
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        duty.put("1", List.of(month.plusDays(4), month.plusDays(11), month.plusDays(18)));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/App/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, Part> files = new HashMap<>();
        parse(exchange, fields, files);
        String path = exchange.getRequestURI().getPath().substring("/App/".length());
        Map<String, Object> reply;
        try {
            reply = answer(path, fields, files);
        } catch (IllegalArgumentException e) {
            reply = reply(400, "缺少或错误的字段：" + e.getMessage(), null);
        }
        byte[] body = json(reply).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> fields, Map<String, Part> files) {
        if (path.equals("User/login.html")) {
            String[] user = users.get(fields.get("phone"));
            if (user == null || !user[1].equals(fields.get("password"))) {
                return reply(401, "手机号或密码错误", null);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user[0]);
            return reply(200, "登录成功", Map.of("token", token, "user_id", user[0]));
        }
        String userId = fields.get("user_id");
        if (userId == null || !userId.equals(tokens.get(String.valueOf(fields.get("token"))))) {
            return reply(403, "登录已失效，请重新登录", null);
        }
        String today = LocalDate.now().toString();
        List<Object> list = new ArrayList<>();
        switch (path) {
            case "Index/index.html":
                for (Map.Entry<String, String> floor : floors.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>(Map.of("id", floor.getKey(), "floor_name", floor.getValue()));
                    Map<String, Object> readings = inspections.get(today + " " + floor.getKey());
                    row.put("submit_status", readings == null ? 0 : 1);
                    if (readings != null) row.putAll(readings);
                    list.add(row);
                }
                return reply(200, "success", Map.of("floor_data", list));
            case "Index/floor.html":
                floors.forEach((id, name) -> list.add(Map.of("id", id, "floor_name", name)));
                return reply(200, "success", list);
            case "Schedule/index.html":
                String name = users.values().stream().filter(u -> u[0].equals(userId)).findFirst().get()[2];
                for (LocalDate day : duty.getOrDefault(userId, List.of())) {
                    list.add(Map.of("sche_date_y", "" + day.getYear(), "sche_date_m", "" + day.getMonthValue(),
                            "sche_date_d", "" + day.getDayOfMonth(), "sche_type", "值班", "user_name", name));
                }
                return list.isEmpty() ? reply(304, "暂无排班", null) : reply(200, "success", list);
            case "Detec/index.html":
                Map<String, Object> readings = new LinkedHashMap<>();
                for (String key : new String[]{"illumination", "temperature", "noise", "humidy"}) {
                    readings.put(key, number(fields, key));
                }
                String floor = fields.get("floor_id");
                if (!floors.containsKey(floor)) throw new IllegalArgumentException("floor_id");
                readings.put("proof_img", file(files, "img").filename());
                keep(path, fields, files);
                inspections.put(today + " " + floor, readings);
                return reply(200, "上传成功", null);
            case "Product/index.html":
                for (String key : new String[]{"pro_name", "pro_desc", "pro_depname"}) text(fields, key);
                for (String key : new String[]{"sunli", "jd", "suning"}) {
                    file(files, key);
                    number(fields, key + "_price");
                }
                keep(path, fields, files);
                return reply(200, "上传成功", null);
            case "Site/index.html":
                for (int i = 0; i < SITE_ITEMS.length; i++) {
                    String status = fields.get(SITE_ITEMS[i] + "_status");
                    if (!"0".equals(status) && !"1".equals(status)) throw new IllegalArgumentException(SITE_ITEMS[i] + "_status");
                    if (status.equals("0")) {
                        file(files, SITE_ITEMS[i] + "_img");
                        text(fields, "msg" + i);
                    }
                }
                keep(path, fields, files);
                return reply(200, "上传成功", null);
            default:
                return reply(404, "没有这个接口：" + path, null);
        }
    }

    private void keep(String path, Map<String, String> fields, Map<String, Part> files) {
        Map<String, Object> upload = new TreeMap<>(fields);
        upload.remove("token");
        files.forEach((key, part) -> upload.put(key, part.data().length));
        upload.put("path", path);
        uploads.add(upload);
        System.out.println("kept upload " + upload);
    }

    private static String text(Map<String, String> fields, String key) {
        String value = fields.get(key);
        if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException(key);
        return value;
    }

    private static Double number(Map<String, String> fields, String key) {
        try {
            return Double.valueOf(text(fields, key));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key);
        }
    }

    private static Part file(Map<String, Part> files, String key) {
        Part part = files.get(key);
        if (part == null || part.data().length == 0) throw new IllegalArgumentException(key);
        return part;
    }

    private static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("reply_data", data);
        return reply;
    }

    /** Reads a form or multipart body into its fields and files. */
    private static void parse(HttpExchange exchange, Map<String, String> fields, Map<String, Part> files) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // One char per byte, so a file's bytes come back unchanged.
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            byte[] data = part.substring(headEnd + 4, part.length() - 2).getBytes(ISO_8859_1);
            String filename = attribute(head, "filename");
            if (filename == null) fields.put(attribute(head, "name"), new String(data, UTF_8));
            else files.put(attribute(head, "name"), new Part(filename, data));
        }
    }

    private static String attribute(String head, String key) {
        Matcher matcher = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String json(Object value) {
        if (value == null || value instanceof Number) return String.valueOf(value);
        if (value instanceof Map || value instanceof List) {
            boolean map = value instanceof Map;
            StringJoiner joiner = new StringJoiner(",", map ? "{" : "[", map ? "}" : "]");
            if (map) ((Map<?, ?>) value).forEach((k, v) -> joiner.add(json(k.toString()) + ":" + json(v)));
            else for (Object v : (List<?>) value) joiner.add(json(v));
            return joiner.toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
