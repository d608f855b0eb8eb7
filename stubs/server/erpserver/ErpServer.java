/*
 * ERP server stand-in: a small HTTP server on loopback (JDK com.sun.net.httpserver, no framework) that
 * answers the endpoints the app calls with replies computed from its data file (erpserver/data.json:
 * users, texts, language packs) and from what the app sent. It keeps what the app saves in memory.
 *
 *   main:  java erpserver.ErpServer [port [data.json]]      (port 0 = a free one; default 8080)
 *   tests: ErpServer.start(0) ... server.baseUrl() ... server.stop()
 *
 * Replies of sysa/ pages use the envelope NetworkManager.handleResponse reads:
 *   {"header":{"status":0,"message":"","session":".."},"body":{"model":"<m>","<m>":{..}}}
 *   failure {"body":{"model":"sys","action":"fail","fail":{"message":".."}}}, a stale session
 *   {"header":{"status":1,"message":".."}}. sysn/ JSON services answer {"Code":..,"Message":..,"Data":..}.
 * The session issued at login is a "~#@"-joined record: [0] token, [1] user id, [2] location upload
 * page, [3] account, [4] name, [5] department, [6] login time (ms), [7] logout page (pages under sysa/).
 * Other endpoints are added with route(path, handler); a POST to an unknown page with a stale session
 * gets status 1, with a valid one 404.
 */
package erpserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErpServer {
    /** One request as the handlers see it. */
    public static class Request {
        public String method, path, host;
        public Map<String, String> query = new HashMap<>();
        public JsonObject body;        // the JSON the app posted, or null
        public byte[] raw;             // the posted bytes as they came, with their content type
        public String contentType;
        public JsonObject user;        // the user of the posted session, or null
        public String session;

        /** The "datas" list as id → value, "txt:" prefixes removed. */
        public Map<String, String> datas() {
            Map<String, String> m = new HashMap<>();
            if (body != null && body.has("datas") && body.get("datas").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("datas")) {
                    JsonObject d = e.getAsJsonObject();
                    if (!d.has("id") || d.get("val") == null || d.get("val").isJsonNull()) continue;
                    String v = d.get("val").getAsString();
                    m.put(d.get("id").getAsString(), v.startsWith("txt:") ? v.substring(4) : v);
                }
            }
            return m;
        }
    }

    /** A reply: status, content type and bytes. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8",
                    (o instanceof String ? (String) o : new Gson().toJson(o)).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Reply handle(Request r) throws IOException;
    }

    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Texts of the crash reports the app's CrashReporter posted to the webhook. */
    public final java.util.List<String> crashReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** session record → account */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public ErpServer(int port, Path dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        route("sysa/mobilephone/login.asp", this::login);
        route("sysa/mobilephone/logout.asp", this::logout);
        route("sysa/mobilephone/logo.asp", this::logo);
        route("sysn/config/systeminfo.ashx", this::systemInfo);
        route("sysn/uview/mobile/languageapi.ashx", this::languageApi);
        route("sysa/mobilephone/menu.asp", this::menu);
        route("cgi-bin/webhook/send", this::webhook);
        new AttendanceStats(this, new Attendance(this));
        route("sysa/mobilephone/salesmanage/custom/ambitus.asp", r -> CustomerMap.ambitus(this, r));
        new Print(this);
        new Mine(this);
        new Home(this);
    }

    /** The crash webhook: a text message is kept, anything else is refused as the webhook does. */
    Reply webhook(Request r) {
        JsonObject body;   // posted without a content type: read from the raw bytes
        try {
            body = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject text = body.has("text") ? body.getAsJsonObject("text") : null;
        if (text == null || !body.has("msgtype") || !"text".equals(body.get("msgtype").getAsString()) || !text.has("content")) {
            return Reply.json("{\"errcode\":40008,\"errmsg\":\"invalid message type\"}");
        }
        crashReports.add(text.get("content").getAsString());
        return Reply.json("{\"errcode\":0,\"errmsg\":\"ok\"}");
    }

    /** Starts on the given port (0 = a free one) with erpserver/data.json. */
    public static ErpServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static ErpServer start(int port, Path dataFile) throws IOException {
        ErpServer s = new ErpServer(port, dataFile);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ErpServer s = start(port, args.length > 1 ? Paths.get(args[1]) : defaultDataFile());
        System.out.println("ERP server stand-in at " + s.baseUrl());
    }

    /** data.json next to this class's source (run from the project's base dir) or its class file. */
    static Path defaultDataFile() {
        Path p = Paths.get("stubs/server/erpserver/data.json");
        if (Files.exists(p)) return p;
        try {
            return Paths.get(ErpServer.class.getResource("data.json").toURI());
        } catch (Exception e) {
            return p;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What the app's server-address setting holds, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an endpoint; the path is matched without case, after "../" is resolved. */
    public void route(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    public JsonObject userBySession(String session) {
        String account = session == null ? null : sessions.get(session);
        return account == null ? null : findUser(account);
    }

    public JsonObject findUser(String account) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("account").getAsString().equalsIgnoreCase(account)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A text of data.texts in the user's language (1 = Chinese when none is known). */
    public String text(String key, JsonObject user) {
        JsonObject t = data.getAsJsonObject("texts").getAsJsonObject(key);
        String lang = user == null ? "1" : String.valueOf(languageOf(user));
        return t.has(lang) ? t.get(lang).getAsString() : t.get("1").getAsString();
    }

    /** The user's mobile language, or its PC language when none is chosen (0). */
    static int languageOf(JsonObject user) {
        int lang = user.get("language").getAsInt();
        return lang == 0 ? user.get("pclanguage").getAsInt() : lang;
    }

    public static JsonObject envelope(int status, String message, String session, JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("status", status);
        header.addProperty("message", message);
        if (session != null) header.addProperty("session", session);
        JsonObject o = new JsonObject();
        o.add("header", header);
        o.add("body", body);
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject fail = new JsonObject();
        fail.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.addProperty("model", "sys");
        body.addProperty("action", "fail");
        body.add("fail", fail);
        return envelope(0, "", null, body);
    }

    public static JsonObject code(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        if (data != null) o.add("Data", data);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request();
            // "//print/.." is a path, not an authority: leading slashes are folded before the URI is read
            URI uri = URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/")).normalize();
            r.method = ex.getRequestMethod();
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.path = uri.getPath().replaceAll("^/+", "").replace("../", "").toLowerCase(Locale.ROOT);
            if (uri.getRawQuery() != null) {
                for (String kv : uri.getRawQuery().split("&")) {
                    String[] p = kv.split("=", 2);
                    r.query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
            }
            byte[] in = readAll(ex.getRequestBody());
            r.raw = in;
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            r.contentType = ct;
            if (in.length > 0 && ct != null && (ct.contains("json") || ct.contains("zsml"))) {
                JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                r.body = e.isJsonObject() ? e.getAsJsonObject() : null;
            }
            if (r.body != null && r.body.has("session") && r.body.get("session").isJsonPrimitive()) {
                r.session = r.body.get("session").getAsString();
                r.user = userBySession(r.session);
            }
            Handler h = routes.get(r.path);
            if (h != null) {
                reply = h.handle(r);
            } else if ("GET".equals(r.method) && (r.path.isEmpty() || r.path.matches("sysa/?(mobilephone/?)?"))) {
                reply = new Reply(200, "text/html; charset=utf-8",
                        ("<html><body>" + data.getAsJsonObject("server").get("name").getAsString() + "</body></html>")
                                .getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(r.method) && r.user == null) {
                reply = Reply.json(envelope(1, text("fail.session", null), null, new JsonObject()));
            } else {
                reply = Reply.notFound();
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** sysa/mobilephone/login.asp: checks user/password of "datas", issues a session. */
    private Reply login(Request r) {
        Map<String, String> d = r.datas();
        JsonObject user = findUser(d.getOrDefault("user", ""));
        if (user == null || !user.get("password").getAsString().equals(d.get("password"))) {
            return Reply.json(fail(text("fail.login", user)));
        }
        byte[] token = new byte[12];
        random.nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) hex.append(String.format("%02x", b));
        String session = String.join("~#@", hex, user.get("userid").getAsString(),
                "mobilephone/salesmanage/gps/add.asp", user.get("account").getAsString(),
                user.get("name").getAsString(), user.get("department").getAsString(),
                String.valueOf(System.currentTimeMillis()), "mobilephone/logout.asp");
        sessions.put(session, user.get("account").getAsString());

        JsonObject info = new JsonObject();
        info.addProperty("userid", user.get("userid").getAsInt());
        info.addProperty("name", user.get("name").getAsString());
        info.addProperty("passwordprompt", user.get("passwordprompt").getAsString());
        JsonObject my = new JsonObject();
        my.addProperty("myurl", user.get("myurl").getAsString());
        JsonObject sys = new JsonObject();
        sys.add("info", info);
        sys.addProperty("homeurl", user.get("homeurl").getAsString());
        sys.addProperty("data", my.toString());
        sys.addProperty("mutilang", data.getAsJsonObject("server").get("mutilang").getAsBoolean());
        sys.addProperty("language", user.get("language").getAsInt());
        sys.addProperty("pclanguage", user.get("pclanguage").getAsInt());
        JsonObject body = new JsonObject();
        body.addProperty("model", "sys");
        body.add("sys", sys);
        return Reply.json(envelope(0, "", session, body));
    }

    /** sysa/mobilephone/menu.asp: the work menu of data.json, as body.sys.trees.nodes. */
    private Reply menu(Request r) {
        if (r.user == null) return Reply.json(envelope(1, text("fail.session", null), null, new JsonObject()));
        JsonObject trees = new JsonObject();
        trees.add("nodes", data.get("menus"));
        JsonObject sys = new JsonObject();
        sys.add("trees", trees);
        JsonObject body = new JsonObject();
        body.addProperty("model", "sys");
        body.add("sys", sys);
        return Reply.json(envelope(0, "", null, body));
    }

    /** sysa/mobilephone/logout.asp: ends the posted session. */
    private Reply logout(Request r) {
        if (r.user == null) return Reply.json(envelope(1, text("fail.session", null), null, new JsonObject()));
        sessions.remove(r.session);
        JsonObject msg = new JsonObject();
        msg.addProperty("wait", 200);
        msg.addProperty("text", "success:" + text("logout", r.user));
        JsonObject body = new JsonObject();
        body.addProperty("model", "message");
        body.add("message", msg);
        return Reply.json(envelope(0, "", null, body));
    }

    /** sysa/mobilephone/logo.asp?__msgid=loginlogo: the login logo, a square in the logo colour. */
    private Reply logo(Request r) throws IOException {
        if (!"loginlogo".equalsIgnoreCase(r.query.get("__msgid"))) return Reply.notFound();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(data.getAsJsonObject("server").get("logoColor").getAsString()).getRGB();
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** sysn/config/SystemInfo.ashx?version=: versions, and the web pack URL when the app's is older. */
    private Reply systemInfo(Request r) {
        JsonObject server = data.getAsJsonObject("server");
        String mobile = server.get("mobileVersion").getAsString();
        String pack = server.get("updatePack").getAsString();
        String url = "";
        try {
            if (!pack.isEmpty() && Float.parseFloat(r.query.getOrDefault("version", "0")) < Float.parseFloat(mobile)) {
                url = "http://" + r.host + "/" + pack;
            }
        } catch (NumberFormatException e) {
            url = "http://" + r.host + "/" + pack;
        }
        JsonObject o = new JsonObject();
        o.addProperty("MobileVersion", mobile);
        o.addProperty("MobileUpdatePackUrl", url);
        o.addProperty("AndroidVersion", server.get("androidVersion").getAsString());
        return Reply.json(o);
    }

    /** sysn/uview/Mobile/LanguageApi.ashx?actionName=GetMobileLangData | setmobilelang&lang=1|3 */
    private Reply languageApi(Request r) {
        if (r.user == null) return Reply.json(code(401, text("fail.session", null), null));
        JsonObject packs = data.getAsJsonObject("languages");
        String action = r.query.getOrDefault("actionName", "");
        if ("GetMobileLangData".equalsIgnoreCase(action)) {
            JsonObject pack = packs.getAsJsonObject(String.valueOf(languageOf(r.user)));
            if (pack == null) pack = packs.getAsJsonObject("1");
            JsonObject o = code(200, "", pack.get("texts"));
            o.addProperty("Language", pack.get("code").getAsString());
            return Reply.json(o);
        }
        if ("setmobilelang".equalsIgnoreCase(action)) {
            String lang = r.query.getOrDefault("lang", "");
            if (!packs.has(lang)) return Reply.json(code(400, "lang=" + lang, null));
            r.user.addProperty("language", Integer.parseInt(lang));
            return Reply.json(code(200, packs.getAsJsonObject(lang).get("code").getAsString(), null));
        }
        return Reply.json(code(404, "actionName=" + action, null));
    }
}
