/*
 * Stand-in for the video platform's web API (the business platform and the central platform directory), for local runs
 * and tests. Plain JDK HTTP server + Gson; it answers from its data file (stubs/platform/data.json) and the request, keeps
 * changes (rename, password, mark read, phone bind, ...) in memory, and answers 401 to an unknown or expired token.
 * Start: stubs/platform/run.sh [port]   In tests: PlatformServer.start(0), PlatformServer.port(), PlatformServer.stop().
 * The SIP server (talk registration, INVITE and the talk audio receiver) is SipPlatform, started beside it. Each
 * broadcast/apply opens a TCP port ("media".broadcastPort, 0: a free one) that receives the broadcast audio. The media
 * servers (RTSP/RTMP/HTTP playback) are not here: the data file's "media" section only names where they will be, and
 * the stream URLs handed out point there.
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PlatformServer {

    /** Default data file, relative to the project root (where Maven and run.sh start). */
    public static final String DEFAULT_DATA = "stubs/platform/data.json";

    private static HttpServer server;
    private static Platform platform;
    private static SipPlatform sip;

    private PlatformServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String data = args.length > 1 ? args[1] : System.getProperty("platform.data", DEFAULT_DATA);
        start(port, data);
        System.out.println("stand-in platform on " + baseUrl() + ", SIP on udp 127.0.0.1:" + sip.port() + " (data " + data + ")");
    }

    /** Starts on 127.0.0.1 with the default data file; port 0 takes a free port. Returns the bound port. */
    public static int start(int port) throws IOException {
        return start(port, System.getProperty("platform.data", DEFAULT_DATA));
    }

    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String json = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        String self = "http://127.0.0.1:" + s.getAddress().getPort();
        platform = new Platform(new JsonParser().parse(json.replace("${self}", self)).getAsJsonObject());
        s.createContext("/", platform::handle);
        sip = new SipPlatform(platform.data);
        s.start();
        server = s;
        return port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            sip.close();
        }
    }

    /** The SIP server of the talks (registrations, INVITEs, received audio). */
    public static synchronized SipPlatform sip() {
        return sip;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port": the center host, the business host and the base of the update URL (+ "/app/version"). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The PTZ commands (operatorType) a camera was sent, in order. */
    public static synchronized List<String> ptzCommands(String deviceNum) {
        if (platform == null) {
            return null;
        }
        synchronized (platform) {
            return new ArrayList<>(platform.ptz.getOrDefault(deviceNum, new ArrayList<>()));
        }
    }

    /** The broadcasts running now (broadcast/apply until broadcast/break): serialNum -> the cameras confirmed. */
    public static synchronized Map<String, Set<String>> broadcasts() {
        if (platform == null) {
            return null;
        }
        synchronized (platform) {
            return new LinkedHashMap<>(platform.broadcasts);
        }
    }

    /** Broadcast audio received: serialNum -> RTP packets of its SSRC that reached its media port (kept after the break). */
    public static synchronized Map<String, Integer> broadcastAudio() {
        return platform == null ? null : new LinkedHashMap<>(platform.broadcastAudio);
    }

    /** The last SMS code "sent" to a phone (it is also printed), or null. */
    public static synchronized String smsCode(String phone) {
        return platform == null ? null : platform.smsCodes.get(phone);
    }

    /** The feedback forms received (POST suggest): each text part, file parts as "file:filename:bytes", and the user. */
    public static synchronized JsonArray feedback() {
        return platform == null ? null : platform.feedback.deepCopy();
    }

    /** The device-side playback streams open now: serialNum from record/local/play until its record/local/teardown. */
    public static synchronized Set<String> playbacks() {
        return platform == null ? null : new LinkedHashSet<>(platform.playbacks.keySet());
    }

    /** The image captcha of getCode: the digits drawn on a small PNG (Base64). */
    static final class Captcha {
        static String png(String code) throws IOException {
            System.setProperty("java.awt.headless", "true");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, 100, 40);
            g.setColor(java.awt.Color.DARK_GRAY);
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
            g.drawString(code, 14, 30);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    /** An error answer: HTTP status and message. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: method, path, merged parameters (query, form, JSON object body), path variables. */
    static final class Req {
        String method;
        String[] segs;
        List<String> vars = new ArrayList<>();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        String contentType = "";
        JsonObject user;

        String p(String key) {
            return params.get(key);
        }

        String p(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String var(int n) {
            return vars.get(n);
        }
    }

    interface Handler {
        JsonElement handle(Req req) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.pattern = path.split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean matches(Req req) {
            if (!method.equals(req.method) || pattern.length != req.segs.length) {
                return false;
            }
            List<String> vars = new ArrayList<>();
            for (int k = 0; k < pattern.length; k++) {
                if ("{}".equals(pattern[k])) {
                    vars.add(req.segs[k]);
                } else if (!pattern[k].equals(req.segs[k])) {
                    return false;
                }
            }
            req.vars = vars;
            return true;
        }
    }

    static final class Platform {
        /** Same Gson settings as the app, for the signed login parameters. */
        final Gson gson = new Gson();
        final Gson out = new com.google.gson.GsonBuilder().disableHtmlEscaping().serializeNulls().create();
        final JsonObject data;
        final JsonObject config;
        final List<Route> routes = new ArrayList<>();
        final Map<String, Object[]> tokens = new HashMap<>();      // token -> {username, expiry millis}
        final Map<String, String> smsCodes = new HashMap<>();      // phone -> code
        final Map<String, String> talks = new HashMap<>();         // camera deviceNum -> terminal deviceNum
        final Map<String, Set<String>> broadcasts = new HashMap<>(); // serialNum -> camera deviceNums
        final Map<String, java.net.ServerSocket> broadcastMedia = new HashMap<>(); // serialNum -> its audio port
        final Map<String, Integer> broadcastAudio = new java.util.concurrent.ConcurrentHashMap<>(); // serialNum -> RTP packets
        final Map<String, String> queries = new HashMap<>();       // sn -> deviceNum (device-side record query)
        final Map<String, String> playbacks = new HashMap<>();     // serialNum -> deviceNum
        final Map<String, List<String>> ptz = new HashMap<>();     // camera deviceNum -> PTZ commands (operatorType) received
        final JsonArray feedback = new JsonArray();
        final JsonArray logs = new JsonArray();
        final Random random = new Random();

        Platform(JsonObject data) {
            this.data = data;
            this.config = data.getAsJsonObject("config");
            routes();
        }

        /* ------------------------------------------------------------------ HTTP */

        synchronized void handle(HttpExchange ex) throws IOException {
            int status = 200;
            JsonElement answer;
            try {
                Req req = read(ex);
                Route route = null;
                for (Route r : routes) {
                    if (r.matches(req)) {
                        route = r;
                        break;
                    }
                }
                if (route == null) {
                    throw new HttpError(404, "接口不存在: " + req.method + " " + ex.getRequestURI().getPath());
                }
                if (!route.open) {
                    req.user = authorize(req);
                }
                answer = route.handler.handle(req);
            } catch (HttpError e) {
                status = e.status;
                answer = result(e.status, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = result(500, "服务器内部错误: " + e);
            }
            byte[] out;
            if (answer instanceof JsonPrimitive && ((JsonPrimitive) answer).isString() && answer.getAsString().startsWith("png:")) {
                out = Base64.getDecoder().decode(answer.getAsString().substring(4));
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                out = this.out.toJson(answer).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }

        Req read(HttpExchange ex) throws IOException {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String[] raw = path.replaceAll("^/+|/+$", "").split("/");
            req.segs = new String[raw.length];
            for (int k = 0; k < raw.length; k++) {
                req.segs[k] = URLDecoder.decode(raw[k].replace("+", "%2B"), "UTF-8");
            }
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            form(ex.getRequestURI().getRawQuery(), req.params);
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                req.body = bytes.toByteArray();
            }
            req.contentType = req.headers.getOrDefault("content-type", "");
            String text = new String(req.body, StandardCharsets.UTF_8);
            if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
                form(text, req.params);
            } else if (req.contentType.contains("json") && text.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    req.params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (req.contentType.startsWith("multipart/form-data")) {
                multipart(req, new String(req.body, StandardCharsets.ISO_8859_1));
            }
            return req;
        }

        static void form(String raw, Map<String, String> into) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        /** Text parts become parameters; a file part (one with a filename) is noted as "name" = "file:filename:bytes".
         *  text is the body read one char a byte (ISO-8859-1), so a file's length is its byte count; heads and text parts are UTF-8. */
        static void multipart(Req req, String text) {
            String boundary = "--" + req.contentType.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    req.params.put(name.group(1), file.find() ? "file:" + file.group(1) + ":" + value.length()
                            : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The token of "Authorization: Bearer <token>"; unknown or expired answers 401. */
        JsonObject authorize(Req req) {
            String auth = req.headers.getOrDefault("authorization", "");
            String token = auth.regionMatches(true, 0, "bearer ", 0, 7) ? auth.substring(7).trim() : "";
            Object[] t = tokens.get(token);
            if (t == null || (long) t[1] < System.currentTimeMillis()) {
                tokens.remove(token);
                throw new HttpError(401, "token无效或已过期,请重新登录");
            }
            JsonObject user = find("users", "username", (String) t[0]);
            if (user == null) {
                throw new HttpError(401, "用户不存在");
            }
            return user;
        }

        /* ------------------------------------------------------------------ helpers */

        static JsonObject result(Object code, String msg) {
            JsonObject o = new JsonObject();
            o.add("code", code instanceof Number ? new JsonPrimitive((Number) code) : new JsonPrimitive(String.valueOf(code)));
            o.addProperty("msg", msg);
            return o;
        }

        static JsonObject ok(JsonElement data) {
            JsonObject o = result(0, "");
            o.add("data", data);
            return o;
        }

        /** Answers of the string-code beans (BaseBean, GetTokenBean, ...): code "0", empty msg. */
        static JsonObject okText() {
            return result("0", "");
        }

        static JsonObject vtwo(String returnCode, String msg) {
            JsonObject o = new JsonObject();
            o.addProperty("returnCode", returnCode);
            o.addProperty("msg", msg);
            return o;
        }

        static void requireV(Req req) {
            if (!"2.1".equals(req.p("v"))) {
                throw new HttpError(400, "接口版本错误: v=" + req.p("v"));
            }
        }

        static String s(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        static int n(JsonObject o, String key) {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
        }

        List<JsonObject> list(String name) {
            List<JsonObject> out = new ArrayList<>();
            JsonArray a = data.getAsJsonArray(name);
            if (a != null) {
                for (JsonElement e : a) {
                    out.add(e.getAsJsonObject());
                }
            }
            return out;
        }

        JsonObject find(String name, String key, String value) {
            for (JsonObject o : list(name)) {
                if (value != null && value.equals(s(o, key))) {
                    return o;
                }
            }
            return null;
        }

        JsonObject need(String name, String key, String value, String msg) {
            JsonObject o = find(name, key, value);
            if (o == null) {
                throw new HttpError(404, msg);
            }
            return o;
        }

        static JsonArray array(List<? extends JsonElement> items) {
            JsonArray a = new JsonArray();
            for (JsonElement e : items) {
                a.add(e);
            }
            return a;
        }

        /** MyBatis-Plus style page: records, total, size, current, pages. */
        static JsonObject page(List<? extends JsonElement> all, int current, int size) {
            current = Math.max(current, 1);
            size = size <= 0 ? 10 : size;
            int from = Math.min((current - 1) * size, all.size());
            JsonObject o = new JsonObject();
            o.add("records", array(all.subList(from, Math.min(from + size, all.size()))));
            o.addProperty("total", all.size());
            o.addProperty("size", size);
            o.addProperty("current", current);
            o.addProperty("pages", (all.size() + size - 1) / size);
            return o;
        }

        static String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        /** A time parameter as "yyyy-MM-dd HH:mm:ss" (also taken as epoch millis or seconds). */
        static String time(String t) {
            if (t == null || t.isEmpty()) {
                return null;
            }
            if (t.matches("\\d{10,13}")) {
                long ms = t.length() == 13 ? Long.parseLong(t) : Long.parseLong(t) * 1000;
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
            }
            return t.replace('T', ' ');
        }

        static boolean overlaps(JsonObject rec, String start, String end) {
            return (end == null || s(rec, "startTime").compareTo(end) <= 0)
                    && (start == null || s(rec, "endTime").compareTo(start) >= 0);
        }

        String media(String key) {
            return s(data.getAsJsonObject("media"), key);
        }

        /** AES/ECB/PKCS5Padding, key = UTF-8 bytes zero-padded or cut to 16, Base64 text: the form the app's AESUtilForLogin encrypts with. */
        static String decrypt(String base64, String key) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
                return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }

        /** Tries the login key, then the password keys of the data file. */
        String decryptPassword(String base64) {
            if (base64 == null || base64.isEmpty()) {
                return base64;
            }
            List<String> keys = new ArrayList<>();
            keys.add(s(config, "loginAesKey"));
            for (JsonElement k : config.getAsJsonArray("passwordAesKeys")) {
                keys.add(k.getAsString());
            }
            for (String key : keys) {
                String plain = decrypt(base64, key);
                if (plain != null) {
                    return plain;
                }
            }
            return null;
        }

        static String md5(String text) throws Exception {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        }

        /** Strong = at least 8 characters of at least 3 kinds (lower case, upper case, digit, other). */
        static boolean weak(String pw) {
            int kinds = (pw.matches(".*[a-z].*") ? 1 : 0) + (pw.matches(".*[A-Z].*") ? 1 : 0)
                    + (pw.matches(".*[0-9].*") ? 1 : 0) + (pw.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
            return pw.length() < 8 || kinds < 3;
        }

        /* ------------------------------------------------------------------ tree */

        List<Integer> subtree(int districtId) {
            List<Integer> ids = new ArrayList<>();
            ids.add(districtId);
            for (int k = 0; k < ids.size(); k++) {
                for (JsonObject d : list("districts")) {
                    if (n(d, "parentId") == ids.get(k)) {
                        ids.add(n(d, "districtId"));
                    }
                }
            }
            return ids;
        }

        List<JsonObject> children(int parentId) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : list("districts")) {
                if (n(d, "parentId") == parentId) {
                    out.add(d);
                }
            }
            return out;
        }

        List<JsonObject> nvrsIn(int districtId) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : list("nvrs")) {
                if (n(v, "districtId") == districtId) {
                    out.add(v);
                }
            }
            return out;
        }

        /** Cameras directly in a district (not behind an NVR), or those of an NVR. */
        List<JsonObject> cameras(int districtId, int nvrId) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list("cameras")) {
                if (nvrId != 0 ? n(c, "nvrId") == nvrId : n(c, "districtId") == districtId && n(c, "nvrId") == 0) {
                    out.add(c);
                }
            }
            return out;
        }

        /** Counts all cameras of the district subtree (or of an NVR) into o: deviceCount, deviceOnlineCount. */
        JsonObject counted(JsonObject o, int districtId, int nvrId) {
            List<Integer> ids = nvrId == 0 ? subtree(districtId) : null;
            int all = 0;
            int online = 0;
            for (JsonObject c : list("cameras")) {
                if (nvrId != 0 ? n(c, "nvrId") == nvrId : ids.contains(n(c, "districtId"))) {
                    all++;
                    online += n(c, "isOnline") == 1 ? 1 : 0;
                }
            }
            o.addProperty("deviceCount", all);
            o.addProperty("deviceOnlineCount", online);
            return o;
        }

        JsonObject districtNode(JsonObject d) {
            JsonObject o = new JsonObject();
            o.addProperty("districtId", n(d, "districtId"));
            o.addProperty("districtName", s(d, "districtName"));
            o.addProperty("deviceStandType", 0);
            return counted(o, n(d, "districtId"), 0);
        }

        JsonObject nvrNode(JsonObject v) {
            return counted(v.deepCopy(), 0, n(v, "deviceId"));
        }

        List<JsonObject> districtNodes(int parentId) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : children(parentId)) {
                out.add(districtNode(d));
            }
            return out;
        }

        List<JsonObject> nvrNodes(int districtId) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : nvrsIn(districtId)) {
                out.add(nvrNode(v));
            }
            return out;
        }

        /** The district id of a system district code; the root code is district 0. */
        int districtOfCode(String code) {
            if (code == null || code.equals(s(config, "rootDistrictCode")) || "0".equals(code)) {
                return 0;
            }
            return n(need("districts", "code", code, "区域不存在: " + code), "districtId");
        }

        JsonObject vtwoDevice(JsonObject c) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"deviceId", "deviceNum", "deviceName", "deviceType", "isOnline"}) {
                o.add(k, c.get(k));
            }
            o.addProperty("devicePassword", s(c, "devicePsw"));
            o.addProperty("isSupportPtz", n(c, "supportPtz"));
            JsonObject nvr = find("nvrs", "deviceId", s(c, "nvrId"));
            o.addProperty("nvrDeviceNum", nvr == null ? null : s(nvr, "deviceNum"));
            return o;
        }

        /** Vtwo tree node: sub-districts and NVRs (checked, pId = NVR number) as children, cameras of the district and its NVRs. */
        JsonObject vtwoNode(int districtId, String name, int parentId) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(districtId));
            o.addProperty("name", name);
            o.addProperty("pId", String.valueOf(parentId));
            o.addProperty("checked", false);
            JsonArray children = new JsonArray();
            for (JsonObject d : children(districtId)) {
                children.add(vtwoNode(n(d, "districtId"), s(d, "districtName"), districtId));
            }
            JsonArray devices = new JsonArray();
            for (JsonObject c : cameras(districtId, 0)) {
                devices.add(vtwoDevice(c));
            }
            for (JsonObject v : nvrsIn(districtId)) {
                JsonObject nvr = new JsonObject();
                nvr.addProperty("id", s(v, "deviceId"));
                nvr.addProperty("name", s(v, "deviceName"));
                nvr.addProperty("pId", s(v, "deviceNum"));
                nvr.addProperty("checked", true);
                children.add(nvr);
                for (JsonObject c : cameras(0, n(v, "deviceId"))) {
                    devices.add(vtwoDevice(c));
                }
            }
            o.add("children", children);
            o.add("deviceList", devices);
            return o;
        }

        JsonObject camera(String deviceNum) {
            return need("cameras", "deviceNum", deviceNum, "设备不存在: " + deviceNum);
        }

        JsonObject cameraById(String deviceId) {
            return need("cameras", "deviceId", deviceId, "设备不存在: " + deviceId);
        }

        List<JsonObject> records(String source, String deviceNum, String start, String end) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : list("recordings")) {
                if (source.equals(s(r, "source")) && deviceNum.equals(s(r, "deviceNum")) && overlaps(r, start, end)) {
                    out.add(r);
                }
            }
            return out;
        }

        JsonObject terminalOf(JsonObject user) {
            return need("terminals", "userId", s(user, "userId"), "该用户未配置对讲终端");
        }

        /* ------------------------------------------------------------------ login */

        JsonObject token(String username, String password) {
            JsonObject user = find("users", "username", username);
            if (user == null || password == null || !password.equals(s(user, "password"))) {
                return result("1", "用户不存在或密码错误");
            }
            if (weak(password)) {
                return result("2", "当前为弱密码，请修改密码后再进行登录");
            }
            String phone = s(user, "phone");
            if (phone == null || phone.isEmpty()) {
                return result("3", "该账号未绑定手机号，请先绑定");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, new Object[]{username, System.currentTimeMillis() + n(config, "tokenSeconds") * 1000L});
            JsonObject o = okText();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            o.addProperty("expires_in", n(config, "tokenSeconds"));
            o.addProperty("user_id", s(user, "userId"));
            o.addProperty("username", username);
            o.add("last_login_time", user.get("lastLoginTime") == null ? JsonNull.INSTANCE : user.get("lastLoginTime"));
            user.addProperty("lastLoginTime", now());
            return o;
        }

        JsonObject getToken(Req req) {
            if (!"password".equals(req.p("grant_type"))) {
                return result("1", "不支持的授权类型");
            }
            return token(req.p("username"), decryptPassword(req.p("password")));
        }

        JsonObject getNewToken(Req req) throws Exception {
            String paramData = decrypt(req.p("paramData", ""), s(config, "loginAesKey"));
            if (paramData == null) {
                return result("1", "参数解密失败");
            }
            JsonObject params = new JsonParser().parse(paramData).getAsJsonObject();
            String username = s(params, "username");
            String password = decryptPassword(s(params, "password"));
            Map<String, String> signed = new TreeMap<>();
            signed.put("grant_type", s(params, "grant_type"));
            signed.put("password", password);
            signed.put("username", username);
            String sign = md5(s(config, "signKey") + "Timestamp" + req.headers.get("timestamp") + "Params" + gson.toJson(signed));
            if (!sign.equalsIgnoreCase(req.headers.getOrDefault("sign", ""))) {
                return result("1", "签名校验失败");
            }
            if (!"password".equals(s(params, "grant_type"))) {
                return result("1", "不支持的授权类型");
            }
            return token(username, password);
        }

        JsonObject changePassword(JsonObject user, String oldEnc, String new1Enc, String new2Enc) {
            String old = decryptPassword(oldEnc);
            String new1 = decryptPassword(new1Enc);
            if (old == null || (!old.isEmpty() && !old.equals(s(user, "password")))) {
                return result("1", "原密码错误");
            }
            if (new1 == null || new1.isEmpty() || !new1.equals(decryptPassword(new2Enc))) {
                return result("1", "两次输入的新密码不一致");
            }
            user.addProperty("password", new1);
            return okText();
        }

        JsonObject userData(JsonObject user) {
            JsonObject o = user.deepCopy();
            o.remove("password");
            return o;
        }

        /* ------------------------------------------------------------------ routes */

        void route(String method, String path, Handler h) {
            routes.add(new Route(method, path, false, h));
        }

        void open(String method, String path, Handler h) {
            routes.add(new Route(method, path, true, h));
        }

        void routes() {
            // platform directory (center host) and update check
            open("GET", "platform/list", req -> {
                JsonObject o = result(0, "");
                o.add("result", data.get("platforms"));
                return o;
            });
            open("GET", "platform/server", req -> {
                for (JsonObject p : list("platforms")) {
                    if (s(p, "platformName").equals(req.p("provinceName"))) {
                        JsonObject o = result(0, "");
                        JsonArray msgs = p.getAsJsonArray("platformMsg");
                        o.addProperty("loginUrl", msgs.size() == 0 ? "" : s(msgs.get(0).getAsJsonObject(), "platformUrl"));
                        o.add("result", p);
                        return o;
                    }
                }
                return result(1, "未找到该省份的平台");
            });
            open("GET", "platform/version", req -> {
                JsonObject o = result(0, "");
                o.addProperty("version", "video-platform:interface:[" + s(config, "interfaceVersion") + "]");
                return o;
            });
            open("GET", "app/version", req -> {
                JsonObject o = result("0", "");
                o.add("updateMsg", data.get("version"));
                return o;
            });

            // login and user
            open("GET", "auth/code/{}", req -> {
                String code = String.format("%04d", random.nextInt(10000));
                return new JsonPrimitive("png:" + Captcha.png(code));
            });
            open("POST", "auth/oauth/token", this::getToken);
            open("POST", "auth/oauth/encryptToken", this::getNewToken);
            route("GET", "user/info/{}", req -> {
                JsonObject user = find("users", "username", req.var(0));
                return user == null ? result(1, "用户不存在") : ok(userData(user));
            });
            route("POST", "auth/logout", req -> {
                tokens.remove(req.headers.get("authorization").substring(7).trim());
                return okText();
            });
            route("POST", "v2/auth/logout", req -> {
                requireV(req);
                tokens.remove(req.headers.get("authorization").substring(7).trim());
                return vtwo("1", "");
            });
            Handler updateUser = req -> changePassword(req.user, req.p("password"), req.p("newpassword1"), req.p("newpassword2"));
            route("PUT", "user/info", updateUser);
            route("PUT", "user/info2", updateUser);
            // the weak-password change before login (no token): only a user whose password is weak, to a strong one
            open("PUT", "user/lowPassword", req -> {
                JsonObject user = find("users", "username", req.p("username"));
                if (user == null) {
                    return result("1", "用户不存在");
                }
                if (!weak(s(user, "password"))) {
                    return result("1", "当前密码不是弱密码,请登录后修改");
                }
                String pw = decryptPassword(req.p("newpassword1"));
                if (pw == null || weak(pw)) {
                    return result("1", "新密码强度不足");
                }
                if (!s(user, "password").equals(decryptPassword(req.p("password")))) {
                    return result("1", "原密码错误");
                }
                return changePassword(user, req.p("password"), req.p("newpassword1"), req.p("newpassword2"));
            });
            open("GET", "sms/code/{}", req -> {
                String phone = req.var(0);
                if (!phone.matches("1\\d{10}")) {
                    return result(1, "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS (" + req.p("type", "") + ") to " + phone + ": " + code);
                return result(0, "短信发送成功");
            });
            open("POST", "user/bindPhone", req -> {
                JsonObject user = find("users", "username", req.p("username"));
                if (user == null) {
                    return result("1", "用户不存在");
                }
                String phone = req.p("phone", "");
                if (!phone.equals(req.p("phone")) || smsCodes.get(phone) == null || !smsCodes.get(phone).equals(req.p("code"))) {
                    return result("1", "验证码错误");
                }
                smsCodes.remove(phone);
                user.addProperty("phone", phone);
                return okText();
            });

            // districts and devices
            route("GET", "device/tree", req -> {
                int nodeId = req.i("nodeId", 0);
                JsonObject d = new JsonObject();
                if (req.i("nodeType", 1) == 2) {
                    d.add("districtNode", new JsonArray());
                    d.add("nvrNodes", new JsonArray());
                    d.add("ipcNodes", array(cameras(0, nodeId)));
                } else {
                    d.add("districtNode", array(districtNodes(nodeId)));
                    d.add("nvrNodes", array(nvrNodes(nodeId)));
                    d.add("ipcNodes", array(cameras(nodeId, 0)));
                }
                return ok(d);
            });
            route("GET", "district/tree", req -> ok(array(districtTree(0))));
            route("GET", "district/{}/devices", req -> ok(array(cameras(Integer.parseInt(req.var(0)), 0))));
            route("GET", "nvr/{}/devices", req -> ok(array(cameras(0, Integer.parseInt(req.var(0))))));
            route("GET", "district/{}/children", req -> {
                int id = Integer.parseInt(req.var(0));
                JsonObject page = page(districtNodes(id), req.i("current", 1), req.i("size", 10));
                JsonObject self = counted(new JsonObject(), id, 0);
                page.add("currentDeviceCount", self.get("deviceCount"));
                page.add("currentDeviceOnlineCount", self.get("deviceOnlineCount"));
                return ok(page);
            });
            route("GET", "district/{}/nvrs", req -> ok(page(nvrNodes(Integer.parseInt(req.var(0))), req.i("current", 1), req.i("size", 10))));
            route("GET", "nvr/{}/ipcs", req -> ok(page(cameras(0, Integer.parseInt(req.var(0))), req.i("current", 1), req.i("size", 10))));
            route("GET", "district/{}/ipcs", req -> ok(page(cameras(Integer.parseInt(req.var(0)), 0), req.i("current", 1), req.i("size", 10))));
            route("GET", "sysDistrict/root", req -> {
                JsonObject o = okText();
                o.addProperty("data", s(config, "rootDistrictCode"));
                return o;
            });
            route("GET", "sysDistrict/children", req -> {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject d : children(districtOfCode(req.p("districtCode")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", s(d, "code"));
                    o.addProperty("name", s(d, "districtName"));
                    out.add(counted(o, n(d, "districtId"), 0));
                }
                return ok(array(out));
            });
            route("GET", "sysDistrict/{}/nvrs", req -> ok(page(nvrNodes(districtOfCode(req.var(0))), req.i("current", 1), req.i("size", 10))));
            route("GET", "sysDistrict/nvr/{}/ipcs", req -> ok(page(cameras(0, Integer.parseInt(req.var(0))), req.i("current", 1), req.i("size", 10))));
            route("GET", "sysDistrict/{}/ipcs", req -> ok(page(cameras(districtOfCode(req.var(0)), 0), req.i("current", 1), req.i("size", 10))));
            route("GET", "v2/district/tree", req -> {
                requireV(req);
                JsonObject o = vtwo("1", "");
                o.add("result", vtwoNode(0, s(config, "rootDistrictName"), 0));
                return o;
            });
            route("GET", "device/search", req -> ok(array(search(req.p("deviceName", "")))));
            route("GET", "v2/device/search", req -> {
                requireV(req);
                JsonObject o = vtwo("1", "");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : search(req.p("deviceName", ""))) {
                    found.add(vtwoDevice(c));
                }
                o.add("listInfo", found.isEmpty() ? JsonNull.INSTANCE : array(found));
                return o;
            });

            // live video, talk, ptz, broadcast
            route("GET", "device/{}/ipcInfo", req -> {
                JsonObject c = cameraById(req.var(0));
                JsonObject d = new JsonObject();
                d.add("deviceIpc", c);
                d.addProperty("tenantName", s(config, "tenantName"));
                JsonObject channel = new JsonObject();
                channel.add("id", c.get("deviceId"));
                channel.add("deviceId", c.get("deviceId"));
                channel.add("channelVideoNum", c.get("deviceNum"));
                channel.add("supportPtz", c.get("supportPtz"));
                channel.addProperty("state", n(c, "isOnline"));
                JsonArray channels = new JsonArray();
                channels.add(channel);
                d.add("channelVideoDeviceList", channels);
                d.add("deviceAlarmChannelList", new JsonArray());
                return ok(d);
            });
            route("GET", "device/{}/info", req -> {
                JsonObject d = new JsonObject();
                d.add("deviceIpc", cameraById(req.var(0)));
                return ok(d);
            });
            route("GET", "terminal/{}", req -> {
                JsonObject user = find("users", "userId", req.var(0));
                if (user == null) {
                    return result(1, "用户不存在");
                }
                JsonObject t = terminalOf(user).deepCopy();
                t.remove("userId");
                // The SIP server: SipPlatform wrote its bound address and port into the "media" section.
                t.addProperty("sipServerAddr", media("sipServerAddr"));
                t.addProperty("sipServerPort", Integer.parseInt(media("sipServerPort")));
                t.addProperty("serverCode", media("sipServerCode"));
                t.addProperty("sipServerDomain", media("sipServerDomain"));
                return ok(t);
            });
            route("GET", "stream/url", req -> {
                String rtsp = rtsp(req);
                if (rtsp == null) {
                    return result(1, "设备不在线");
                }
                JsonObject d = new JsonObject();
                d.addProperty("rtsp", rtsp);
                return ok(d);
            });
            route("GET", "v2/stream/url", req -> {
                requireV(req);
                String rtsp = rtsp(req);
                JsonObject o = vtwo(rtsp == null ? "0" : "1", rtsp == null ? "设备不在线" : "");
                o.addProperty("rtspUrl", rtsp);
                return o;
            });
            route("POST", "talk/start", req -> {
                JsonObject t = terminalOf(req.user);
                JsonObject c = camera(req.p("targetid"));
                if (!s(t, "deviceNum").equals(req.p("sourceid"))) {
                    return result("1", "对讲终端不属于当前用户");
                }
                if (n(c, "supportVoiceCall") != 1 || n(c, "isOnline") != 1) {
                    return result("1", "设备不在线或不支持对讲");
                }
                String busy = talks.get(s(c, "deviceNum"));
                if (busy != null && !busy.equals(req.p("sourceid"))) {
                    return result("1", "设备正在对讲中");
                }
                if (!sip.invite(req.p("sourceid"))) {
                    return result("1", "对讲终端未注册");
                }
                talks.put(s(c, "deviceNum"), req.p("sourceid"));
                return okText();
            });
            Handler stopTalk = req -> {
                if (req.p("sourceid") != null && req.p("sourceid").equals(talks.get(req.p("targetid")))) {
                    talks.remove(req.p("targetid"));
                }
                return okText();
            };
            route("POST", "talk/stop", stopTalk);
            route("POST", "talk/stop2", stopTalk);
            route("POST", "ptz/control", req -> {
                JsonObject c = camera(req.p("deviceNum"));
                if (n(c, "supportPtz") != 1 || n(c, "isOnline") != 1) {
                    return result("1", "设备不在线或不支持云台");
                }
                if (!req.p("operatorType", "").matches("[0-6]")) {
                    return result("1", "云台指令错误: " + req.p("operatorType"));
                }
                c.addProperty("ptzLastCommand", req.p("operatorType"));
                ptz.computeIfAbsent(s(c, "deviceNum"), k -> new ArrayList<>()).add(req.p("operatorType"));
                return okText();
            });
            route("POST", "broadcast/apply", req -> {
                if (!s(terminalOf(req.user), "deviceNum").equals(req.p("sourceId"))) {
                    return result(1, "广播终端不属于当前用户");
                }
                String serialNum = UUID.randomUUID().toString().replace("-", "");
                String ssrc = String.format("%010d", random.nextInt(Integer.MAX_VALUE));
                java.net.ServerSocket port = new java.net.ServerSocket(Integer.parseInt(media("broadcastPort")), 1, InetAddress.getLoopbackAddress());
                broadcasts.put(serialNum, new LinkedHashSet<>());
                broadcastMedia.put(serialNum, port);
                receiveBroadcast(serialNum, Long.parseLong(ssrc), port);
                JsonObject d = new JsonObject();
                d.addProperty("mediaIp", port.getInetAddress().getHostAddress());
                d.addProperty("mediaPort", port.getLocalPort());
                d.addProperty("mediaSsrc", ssrc);
                d.addProperty("serialNum", serialNum);
                return ok(d);
            });
            route("POST", "broadcast/confirm", req -> {
                Set<String> targets = broadcasts.get(req.p("serialNum"));
                if (targets == null) {
                    return result(1, "广播会话不存在");
                }
                JsonArray busy = new JsonArray();
                JsonArray fail = new JsonArray();
                for (String num : req.p("targetId", "").split(",")) {
                    JsonObject c = find("cameras", "deviceNum", num.trim());
                    if (c == null || n(c, "isOnline") != 1 || n(c, "supportVoiceCall") != 1) {
                        fail.add(num.trim());
                    } else if (talks.containsKey(num.trim()) || inOtherBroadcast(req.p("serialNum"), num.trim())) {
                        busy.add(num.trim());
                    } else {
                        targets.add(num.trim());
                    }
                }
                JsonObject d = new JsonObject();
                d.add("busyList", busy);
                d.add("failList", fail);
                return ok(d);
            });
            route("POST", "broadcast/break", req -> {
                broadcasts.remove(req.p("serialNum"));
                java.net.ServerSocket port = broadcastMedia.remove(req.p("serialNum", ""));
                if (port != null) {
                    port.close();
                }
                JsonObject d = new JsonObject();
                d.add("busyList", new JsonArray());
                d.add("failList", new JsonArray());
                return ok(d);
            });

            // recordings
            route("GET", "device/{}/space", req -> {
                JsonObject c = cameraById(req.var(0));
                long used = 0;
                for (JsonObject r : records("cloud", s(c, "deviceNum"), null, null)) {
                    used += r.get("size").getAsLong();
                }
                JsonArray spaces = new JsonArray();
                if (n(c, "deviceSpaceCount") > 0) {
                    JsonObject sp = new JsonObject();
                    sp.add("spaceId", c.get("deviceId"));
                    sp.add("deviceId", c.get("deviceId"));
                    sp.add("channelVideoNum", c.get("deviceNum"));
                    sp.addProperty("cloudIp", media("host"));
                    sp.addProperty("subSpaceSize", config.get("cloudSpaceBytes").getAsLong());
                    sp.addProperty("subSpaceUsedSize", used);
                    sp.add("storageTime", config.get("cloudStorageDays"));
                    spaces.add(sp);
                }
                return ok(spaces);
            });
            route("GET", "record/cloud", req -> {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : records("cloud", camera(req.p("deviceNum")).get("deviceNum").getAsString(),
                        time(req.p("startTime")), time(req.p("endTime")))) {
                    JsonObject o = r.deepCopy();
                    o.addProperty("playStartTime", s(r, "startTime"));
                    o.addProperty("playEndTime", s(r, "endTime"));
                    o.addProperty("httpPublicNetUri", media("httpBase") + "/record/" + s(r, "id") + ".mp4");
                    out.add(o);
                }
                // Newest first: the app reverses the pages it has fetched into time order.
                out.sort((a, b) -> s(b, "playStartTime").compareTo(s(a, "playStartTime")));
                return ok(page(out, req.i("current", 1), req.i("size", 10)));
            });
            route("GET", "v2/record/list", req -> {
                requireV(req);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : records("cloud", camera(req.p("deviceNum")).get("deviceNum").getAsString(),
                        time(req.p("startTime")), time(req.p("endTime")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("httpUri", media("httpBase") + "/record/" + s(r, "id") + ".mp4");
                    o.addProperty("playStartTime", s(r, "startTime"));
                    o.addProperty("playEndTime", s(r, "endTime"));
                    o.add("playDataSize", r.get("size"));
                    out.add(o);
                }
                JsonObject p = page(out, req.i("pageNum", 1), req.i("pageSize", 20));
                JsonObject info = new JsonObject();
                info.add("list", p.get("records"));
                info.add("total", p.get("total"));
                JsonObject o = vtwo("1", "");
                o.add("pageInfo", info);
                return o;
            });
            route("GET", "record/local/query", req -> {
                JsonObject c = camera(req.p("deviceNum"));
                if (n(c, "isOnline") != 1) {
                    return result(1, "设备不在线");
                }
                String sn = String.valueOf(100000 + random.nextInt(900000));
                queries.put(sn, s(c, "deviceNum"));
                JsonObject d = new JsonObject();
                d.addProperty("sn", sn);
                return ok(d);
            });
            route("GET", "record/local/list", req -> {
                if (!req.p("deviceNum", "").equals(queries.get(req.p("sn")))) {
                    return result(1, "录像查询已失效,请重新查询");
                }
                return ok(page(records("device", req.p("deviceNum"), time(req.p("startTimeBegin")), time(req.p("endTimeEnd"))),
                        req.i("current", 1), req.i("size", 10)));
            });
            route("GET", "record/local/play", req -> {
                JsonObject c = camera(req.p("deviceNum"));
                if (records("device", s(c, "deviceNum"), time(req.p("startTime")), time(req.p("endTime"))).isEmpty()) {
                    return result(1, "该时段无录像");
                }
                String serialNum = UUID.randomUUID().toString().replace("-", "");
                playbacks.put(serialNum, s(c, "deviceNum"));
                JsonObject d = new JsonObject();
                d.addProperty("rtmp", media("rtmpBase") + "/playback/" + serialNum);
                d.addProperty("serialNum", serialNum);
                return ok(d);
            });
            route("GET", "record/local/teardown", req -> {
                return playbacks.remove(req.p("streamId", "")) == null ? result(1, "回放流不存在") : result(0, "");
            });
            route("GET", "cascade/file", req -> {
                List<JsonObject> files = new ArrayList<>();
                for (JsonObject r : records("cascade", camera(req.p("deviceCode")).get("deviceNum").getAsString(),
                        time(req.p("startDate")), time(req.p("endDate")))) {
                    JsonObject f = new JsonObject();
                    f.add("id", r.get("id"));
                    f.add("name", r.get("name"));
                    f.add("size", r.get("size"));
                    f.add("createDate", r.get("startTime"));
                    files.add(f);
                }
                JsonObject p = page(files, req.i("pageNo", 1), req.i("pageSize", 10));
                JsonObject d = new JsonObject();
                d.add("count", p.get("total"));
                d.add("fileList", p.get("records"));
                return ok(d);
            });
            route("GET", "cascade/stream", req -> {
                JsonObject r = need("recordings", "id", req.p("id"), "录像文件不存在");
                if (!s(r, "deviceNum").equals(req.p("deviceCode"))) {
                    return result(1, "录像文件不属于该设备");
                }
                JsonObject d = new JsonObject();
                d.addProperty("rtspUri", media("rtspBase") + "/cascade/" + s(r, "id"));
                return ok(d);
            });

            // device edit
            route("POST", "device/name", req -> {
                JsonObject c = req.p("deviceId") != null ? cameraById(req.p("deviceId")) : camera(req.p("deviceNum"));
                return rename(c, req.p("deviceName"), "0");
            });
            Handler updateDevice = req -> rename(cameraById(req.p("deviceId")), req.p("deviceName"), "0");
            route("PUT", "device/info", updateDevice);
            route("PUT", "device/info2", updateDevice);
            route("PUT", "nvr/info", req -> rename(need("nvrs", "deviceId", req.p("deviceId"), "设备不存在"), req.p("deviceName"), "0"));
            route("POST", "v2/device/update", req -> {
                requireV(req);
                JsonObject c = camera(req.p("deviceNum"));
                String psw = s(c, "devicePsw");
                if (psw != null && !psw.equals(req.p("originalPassword"))) {
                    return vtwo("0", "设备密码错误");
                }
                JsonObject r = rename(c, req.p("deviceName"), "0");
                return "0".equals(s(r, "code")) ? vtwo("1", "") : vtwo("0", s(r, "msg"));
            });

            // alarms
            route("GET", "alarm/list", req -> {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : list("alarms")) {
                    if (req.p("deviceId") == null || req.p("deviceId").equals(s(a, "deviceId"))) {
                        // this interface writes times with nanoseconds, as the app parses them
                        JsonObject o = a.deepCopy();
                        o.addProperty("alarmTime", s(a, "alarmTime") + ".000000000");
                        out.add(o);
                    }
                }
                String field = req.p("orderField", "alarmTime");
                boolean desc = "desc".equalsIgnoreCase(req.p("orderDirection", "desc"));
                out.sort((x, y) -> (desc ? -1 : 1) * String.valueOf(s(x, field)).compareTo(String.valueOf(s(y, field))));
                return ok(page(out, req.i("current", 1), req.i("size", 10)));
            });
            Handler read = req -> markRead(req.var(0)) ? okText() : result("1", "告警不存在");
            route("PUT", "alarm/read/{}", read);
            route("PUT", "alarm/read2/{}", read);
            route("DELETE", "alarm/{}", req -> {
                int removed = 0;
                for (String id : req.var(0).split(",")) {
                    JsonObject a = find("alarms", "alarmId", id.trim());
                    if (a != null) {
                        data.getAsJsonArray("alarms").remove(a);
                        removed++;
                    }
                }
                return removed > 0 ? okText() : result("1", "告警不存在");
            });
            route("GET", "v2/alarm/list", req -> {
                requireV(req);
                List<String> nums = java.util.Arrays.asList(req.p("deviceNums", "").split(","));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : list("alarms")) {
                    if (nums.contains(s(a, "deviceNum"))) {
                        JsonObject o = a.deepCopy();
                        o.add("deviceAlarmId", a.get("alarmId"));
                        out.add(o);
                    }
                }
                out.sort((x, y) -> s(y, "alarmTime").compareTo(s(x, "alarmTime")));
                JsonObject p = page(out, req.i("pageNum", 1), req.i("pageSize", 20));
                JsonObject info = new JsonObject();
                info.add("list", p.get("records"));
                info.add("total", p.get("total"));
                JsonObject o = vtwo("1", "");
                o.add("pageInfo", info);
                return o;
            });
            route("POST", "v2/alarm/read", req -> {
                requireV(req);
                return markRead(req.p("deviceAlarmIds", "")) ? vtwo("1", "") : vtwo("0", "告警不存在");
            });

            // feedback and logs
            open("GET", "suggest/types", req -> ok(data.get("suggestTypes")));
            route("POST", "suggest", req -> {
                String description = req.p("description", "");
                if (description.isEmpty()) {
                    return result(1, "请填写问题描述");
                }
                JsonObject f = new JsonObject();
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    f.addProperty(e.getKey(), e.getValue());
                }
                f.addProperty("username", s(req.user, "username"));
                feedback.add(f);
                JsonObject o = result(0, "反馈成功");
                o.addProperty("data", feedback.size());
                return o;
            });
            route("POST", "log/app", req -> log(req, "/log/app"));
            route("POST", "log/sys", req -> log(req, "/log/sys"));
        }

        /* ------------------------------------------------------------------ route helpers */

        List<JsonObject> districtTree(int parentId) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : children(parentId)) {
                JsonObject o = districtNode(d);
                o.add("children", array(districtTree(n(d, "districtId"))));
                out.add(o);
            }
            return out;
        }

        List<JsonObject> search(String name) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list("cameras")) {
                if (!name.isEmpty() && (s(c, "deviceName").contains(name) || s(c, "deviceNum").contains(name))) {
                    out.add(c);
                }
            }
            return out;
        }

        /** The live stream of a camera: RTSP on the media server named in the data file (the media server is a later issue). */
        String rtsp(Req req) {
            JsonObject c = camera(req.p("deviceNum"));
            if (n(c, "isOnline") != 1) {
                return null;
            }
            return media("rtspBase") + "/live/" + s(c, "deviceNum") + "/" + req.i("sourceChannelId", 0)
                    + "?transport=" + ("1".equals(req.p("networkType")) ? "tcp" : "udp");
        }

        /** Takes the terminal's connection on the broadcast's port and counts the RTP packets of its SSRC in the RFC 4571
         *  frames (2-byte length, RTP) until the terminal closes it; a break before the terminal connects closes the port. */
        void receiveBroadcast(String serialNum, long ssrc, java.net.ServerSocket port) {
            broadcastAudio.put(serialNum, 0);
            Thread t = new Thread(() -> {
                try (java.net.Socket s = port.accept(); java.io.DataInputStream in = new java.io.DataInputStream(s.getInputStream())) {
                    port.close();
                    while (true) {
                        byte[] rtp = new byte[in.readUnsignedShort()];
                        in.readFully(rtp);
                        long got = (rtp[8] & 0xFFL) << 24 | (rtp[9] & 0xFF) << 16 | (rtp[10] & 0xFF) << 8 | rtp[11] & 0xFF;
                        if ((rtp[0] & 0xC0) == 0x80 && got == ssrc) {
                            broadcastAudio.merge(serialNum, 1, Integer::sum);
                        }
                    }
                } catch (IOException ended) {
                    // the terminal stopped sending, or the broadcast broke before it connected
                }
            }, "platform-broadcast-audio");
            t.setDaemon(true);
            t.start();
        }

        boolean inOtherBroadcast(String serialNum, String deviceNum) {
            for (Map.Entry<String, Set<String>> b : broadcasts.entrySet()) {
                if (!b.getKey().equals(serialNum) && b.getValue().contains(deviceNum)) {
                    return true;
                }
            }
            return false;
        }

        JsonObject rename(JsonObject device, String name, String okCode) {
            if (name == null || name.trim().isEmpty()) {
                return result("1", "设备名称不能为空");
            }
            device.addProperty("deviceName", name.trim());
            return result(okCode, "");
        }

        boolean markRead(String ids) {
            boolean any = false;
            for (String id : ids.split(",")) {
                JsonObject a = find("alarms", "alarmId", id.trim());
                if (a != null) {
                    a.addProperty("isRead", 1);
                    any = true;
                }
            }
            return any;
        }

        JsonObject log(Req req, String path) {
            JsonElement body = new JsonParser().parse(new String(req.body, StandardCharsets.UTF_8));
            if (!body.isJsonArray()) {
                throw new HttpError(400, "日志须为 JSON 数组");
            }
            logs.addAll(body.getAsJsonArray());
            JsonObject o = result(0, "");
            o.addProperty("path", path);
            o.addProperty("data", body.getAsJsonArray().size());
            return o;
        }
    }
}
