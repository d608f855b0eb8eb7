/*
 * Me-tab endpoints of the ERP server stand-in (see ErpServer): the user's card (mine.ashx), My info's page,
 * the Analysis tab (stathome.asp, analysis.ashx), PC login by QR (pclogin.ashx: a GET is the computer's
 * login page and issues a code, the app registers and confirms it), log uploads (uploader.ashx, multipart)
 * and the web pack zip that SystemInfo offers when data.json names a newer mobile version.
 * Profiles, captions and texts come from data.json "mine" in the user's language; uploads stay in "mine.logs".
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Mine {
    private final ErpServer s;
    /** PC login code → [issued (ms), account that scanned it or ""] */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Mine(ErpServer s) {
        this.s = s;
        s.route("SYSN/json/account/mine.ashx", this::mine);
        s.route("sysa/mobilephone/officeManage/businesscard/my.asp", this::info);
        s.route("sysa/mobilephone/stathome.asp", this::statHome);
        s.route("SYSN/json/home/analysis.ashx", this::analysis);
        s.route("sysn/view/init/pclogin.ashx", this::pcLogin);
        s.route("SYSN/view/comm/uploader.ashx", this::upload);
        String pack = s.data.getAsJsonObject("server").get("updatePack").getAsString();
        if (!pack.isEmpty()) s.route(pack, this::pack);
    }

    private JsonObject data() {
        return s.data.getAsJsonObject("mine");
    }

    private String text(String key, JsonObject user) {
        return text(data().getAsJsonObject("texts").get(key), user);
    }

    /** A text {"1":..,"3":..} in the user's language (1 when it has none). */
    private String text(JsonElement t, JsonObject user) {
        JsonObject o = t.getAsJsonObject();
        String lang = user == null ? "1" : String.valueOf(ErpServer.languageOf(user));
        return (o.has(lang) ? o.get(lang) : o.get("1")).getAsString();
    }

    private JsonObject profile(JsonObject user) {
        JsonObject p = data().getAsJsonObject("profiles").getAsJsonObject(user.get("account").getAsString());
        return p != null ? p : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private ErpServer.Reply stale() {
        return ErpServer.Reply.json(ErpServer.envelope(1, s.text("fail.session", null), null, new JsonObject()));
    }

    private static ErpServer.Reply body(String model, JsonElement value) {
        JsonObject body = new JsonObject();
        body.addProperty("model", model);
        body.add(model, value);
        return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** SYSN/json/account/mine.ashx: the user's card as Data[0].Fields[0].source. */
    private ErpServer.Reply mine(ErpServer.Request r) {
        if (r.user == null) return ErpServer.Reply.json(ErpServer.code(401, s.text("fail.session", null), null));
        JsonObject p = profile(r.user);
        JsonObject src = new JsonObject();
        src.addProperty("Name", r.user.get("name").getAsString());
        src.addProperty("userName", r.user.get("account").getAsString());
        src.addProperty("bm", r.user.get("department").getAsString());
        src.addProperty("job", str(p, "job"));
        src.addProperty("company", str(p, "company"));
        src.addProperty("photos", str(p, "photo"));
        src.addProperty("url", r.user.get("myurl").getAsString());
        src.addProperty("passwordprompt", r.user.get("passwordprompt").getAsString());
        src.addProperty("MutiLang", s.data.getAsJsonObject("server").get("mutilang").getAsBoolean());
        src.addProperty("Language", r.user.get("language").getAsInt());
        src.addProperty("PCLanguage", r.user.get("pclanguage").getAsInt());
        JsonObject field = wrap("source", src);
        field.addProperty("id", "mine");
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonArray list = new JsonArray();
        list.add(wrap("Fields", fields));
        JsonObject o = ErpServer.code(200, "", list);
        o.addProperty("UserID", r.user.get("userid").getAsInt());
        return ErpServer.Reply.json(o);
    }

    /** My info (the user's url): body.bill.groups[0].fields {caption, text}, the photo first. */
    private ErpServer.Reply info(ErpServer.Request r) {
        if (r.user == null) return stale();
        JsonObject p = profile(r.user);
        JsonArray fields = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("info")) {
            JsonObject f = new JsonObject();
            String key = e.getAsJsonObject().get("field").getAsString();
            f.addProperty("caption", text(e.getAsJsonObject().get("caption"), r.user));
            f.addProperty("text", r.user.has(key) ? str(r.user, key) : str(p, key));
            fields.add(f);
        }
        JsonArray groups = new JsonArray();
        groups.add(wrap("fields", fields));
        return body("bill", wrap("groups", groups));
    }

    /** sysa/mobilephone/stathome.asp: group 0 holds the header figures (counts of data.json lists), group 1 the reports. */
    private ErpServer.Reply statHome(ErpServer.Request r) {
        if (r.user == null) return stale();
        JsonArray head = new JsonArray(), reports = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("header")) {
            JsonObject h = e.getAsJsonObject(), item = new JsonObject();
            JsonElement list = s.data;
            for (String part : h.get("count").getAsString().split("\\.")) list = list.getAsJsonObject().get(part);
            item.addProperty("caption", text(h.get("caption"), r.user));
            item.addProperty("tiptxt", String.valueOf(list.getAsJsonArray().size()));
            item.addProperty("url", h.get("url").getAsString());
            head.add(item);
        }
        for (JsonElement g : analysisGroups(r.user)) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("source")) reports.add(e);
        }
        JsonArray groups = new JsonArray();
        for (JsonArray icoview : new JsonArray[]{head, reports}) {
            JsonArray fields = new JsonArray();
            fields.add(wrap("source", wrap("icoview", icoview)));
            groups.add(wrap("fields", fields));
        }
        return body("home", wrap("groups", groups));
    }

    private JsonArray analysisGroups(JsonObject user) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("groups")) {
            JsonArray source = new JsonArray();
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("source")) {
                JsonObject item = x.getAsJsonObject().deepCopy();
                item.addProperty("caption", text(item.get("caption"), user));
                source.add(item);
            }
            JsonObject g = wrap("source", source);
            g.addProperty("name", text(e.getAsJsonObject().get("name"), user));
            groups.add(g);
        }
        return groups;
    }

    /** SYSN/json/home/analysis.ashx: the report groups as Data[0].Fields {name, source}. */
    private ErpServer.Reply analysis(ErpServer.Request r) {
        if (r.user == null) return ErpServer.Reply.json(ErpServer.code(401, s.text("fail.session", null), null));
        JsonArray data = new JsonArray();
        data.add(wrap("Fields", analysisGroups(r.user)));
        return ErpServer.Reply.json(ErpServer.code(200, "", data));
    }

    /**
     * sysn/view/init/pclogin.ashx. GET (the computer's login page): a new code, the QR text
     * <base>sysn/view/init/pclogin.ashx?ZBMOBPCLGT=<code>, or with ?code= that code's state. POST from the app:
     * the page itself; __msgId=PCLoginReg registers a scanned code for the user (window.LoginReg('OK'|message));
     * PCLoginSure with suretype 2 logs the computer in as that user, 0 cancels.
     */
    private ErpServer.Reply pcLogin(ErpServer.Request r) {
        long now = System.currentTimeMillis(), valid = data().get("pcLoginSeconds").getAsLong() * 1000;
        if ("GET".equals(r.method)) {
            String code = r.query.get("code");
            if (code != null) {
                String[] c = codes.get(code);
                String state = c == null ? "none" : c.length > 2 ? "login:" + c[1] : c[1].isEmpty() ? "waiting" : "scanned:" + c[1];
                return new ErpServer.Reply(200, "text/plain; charset=utf-8", state.getBytes(StandardCharsets.UTF_8));
            }
            byte[] b = new byte[8];
            random.nextBytes(b);
            StringBuilder hex = new StringBuilder();
            for (byte x : b) hex.append(String.format("%02x", x));
            codes.put(hex.toString(), new String[]{String.valueOf(now), ""});
            return new ErpServer.Reply(200, "text/plain; charset=utf-8",
                    ("http://" + r.host + "/sysn/view/init/pclogin.ashx?ZBMOBPCLGT=" + hex).getBytes(StandardCharsets.UTF_8));
        }
        if (r.user == null) return stale();
        Map<String, String> d = r.datas();
        String scanned = d.getOrDefault("code", "");
        String code = scanned.contains("ZBMOBPCLGT=") ? scanned.substring(scanned.indexOf("ZBMOBPCLGT=") + 11) : "";
        String[] c = codes.get(code);
        String account = r.user.get("account").getAsString();
        if ("PCLoginReg".equals(d.get("__msgId"))) {
            boolean ok = c != null && c[1].isEmpty() && now - Long.parseLong(c[0]) < valid;
            if (ok) c[1] = account;
            JsonObject cb = new JsonObject();
            cb.addProperty("scripttext", "window.LoginReg('" + (ok ? "OK" : text("pc.expired", r.user)) + "')");
            return body("callback", cb);
        }
        if ("PCLoginSure".equals(d.get("__msgId"))) {
            if (c == null || !account.equals(c[1]) || now - Long.parseLong(c[0]) >= valid) {
                return ErpServer.Reply.json(ErpServer.fail(text("pc.expired", r.user)));
            }
            boolean sure = "2".equals(d.get("suretype"));
            if (sure) codes.put(code, new String[]{c[0], account, "login"});
            else codes.remove(code);
            JsonObject msg = new JsonObject();
            msg.addProperty("wait", 200);
            msg.addProperty("text", "success:" + text(sure ? "pc.confirmed" : "pc.cancelled", r.user));
            return body("message", msg);
        }
        return body("bill", new JsonObject());
    }

    /** SYSN/view/comm/uploader.ashx: a multipart upload of the session (userid) in the query; kept in data.mine.logs. */
    private ErpServer.Reply upload(ErpServer.Request r) {
        JsonObject user = s.userBySession(r.query.get("userid")), o = new JsonObject();
        String[] file = filePart(r.raw);
        if (user == null || file == null) {
            o.addProperty("error", true);
            o.addProperty("message", user == null ? s.text("fail.session", null) : text("upload.nofile", user));
            return ErpServer.Reply.json(o);
        }
        JsonObject log = new JsonObject();
        log.addProperty("account", user.get("account").getAsString());
        log.addProperty("name", file[0]);
        log.addProperty("text", file[1]);
        data().getAsJsonArray("logs").add(log);
        o.addProperty("error", false);
        o.addProperty("name", file[0]);
        o.addProperty("size", file[1].getBytes(StandardCharsets.UTF_8).length);
        return ErpServer.Reply.json(o);
    }

    /** The "file" part of a multipart body: {file name, content}, or null. */
    private static String[] filePart(byte[] raw) {
        if (raw == null || raw.length == 0) return null;
        String all = new String(raw, StandardCharsets.UTF_8);
        int eol = all.indexOf("\r\n");
        if (!all.startsWith("--") || eol < 0) return null;
        String boundary = all.substring(0, eol);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String content = part.substring(head + 4);
            return new String[]{m.find() ? m.group(1) : "", content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content};
        }
        return null;
    }

    /** The web pack that SystemInfo names: a zip whose manifest.json carries the server's mobile version. */
    private ErpServer.Reply pack(ErpServer.Request r) throws IOException {
        JsonObject manifest = new JsonObject();
        manifest.add("version", wrap("name", s.data.getAsJsonObject("server").get("mobileVersion")));
        manifest.addProperty("description", data().get("packDescription").getAsString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new ErpServer.Reply(200, "application/zip", out.toByteArray());
    }
}
