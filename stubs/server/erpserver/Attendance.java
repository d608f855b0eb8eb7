/*
 * Attendance endpoints of the ERP server stand-in (see ErpServer): the sign page's info, applications
 * and appeals (a viewstate, then the rows: the user's own, or those waiting for the user's approval),
 * the application types, clock-in, position reports and their photos, the track switch, the tracked
 * points and the track's map picture. Team rules, applications, appeals and types come from data.json
 * "attendance"; clock-ins, reports, points and uploaded files stay in memory (a file is served back at
 * the address its upload answered).
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class Attendance {
    private final ErpServer s;
    /** account → clock-in times (yyyy-MM-dd HH:mm:ss) */
    final Map<String, List<String>> clocks = new ConcurrentHashMap<>();
    /** "account time" → where a clock-in was made, as the day records give it: {attr_type addr|wifi, attr_msg address|network} */
    final Map<String, JsonObject> places = new ConcurrentHashMap<>();
    /** account → reported positions as ReportLocation gives them */
    private final Map<String, JsonArray> reports = new ConcurrentHashMap<>();
    private final AtomicInteger photos = new AtomicInteger();
    /** account → tracked points as {address, lat, lon, time}; account → tracking on */
    final Map<String, JsonArray> tracks = new ConcurrentHashMap<>();
    final Map<String, Boolean> tracking = new ConcurrentHashMap<>();
    /** uploaded files: served path → bytes */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Attendance(ErpServer s) {
        this.s = s;
        s.route("sysn/json/attendance/AttendanceManage.ashx", this::info);
        s.route("SYSN/view/attendance/attendancemanage/ApplyManagement.ashx", r -> list(r, "applies", APPLY_COLS));
        s.route("SYSN/view/attendance/attendancemanage/TimeTracking.ashx", r -> list(r, "appeals", APPEAL_COLS));
        s.route("sysn/json/officeManage/attendance/ListOfAttendanceType.ashx", this::types);
        s.route("SYSN/json/attendance/AttendanceClockTime.ashx", this::clock);
        s.route("SYSN/view/attendance/myattendance/ReportLocation.ashx", this::reportList);
        s.route("SYSN/view/attendance/myattendance/ReportedPosition.ashx", this::report);
        s.route("sysa/mobilephone/upload.asp", this::upload);
        s.route("sysa/mobilephone/salesmanage/gps/add.asp", this::gps);
    }

    private JsonObject data() {
        return s.data.getAsJsonObject("attendance");
    }

    private ErpServer.Reply stale() {
        return ErpServer.Reply.json(ErpServer.envelope(1, s.text("fail.session", null), null, new JsonObject()));
    }

    private static ErpServer.Reply text(String t) {
        return new ErpServer.Reply(200, "text/html; charset=utf-8", t.getBytes(StandardCharsets.UTF_8));
    }

    private static ErpServer.Reply message(boolean ok, String text) {
        JsonObject msg = new JsonObject();
        msg.addProperty("wait", ok ? 200 : 403);
        msg.addProperty("text", (ok ? "success:" : "fail:") + text);
        JsonObject body = new JsonObject();
        body.addProperty("model", "message");
        body.add("message", msg);
        return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
    }

    /** The team's rules, the user and today's date (a bare object: the page reads it as it comes). */
    private ErpServer.Reply info(ErpServer.Request r) {
        if (r.user == null) return stale();
        JsonObject o = data().getAsJsonObject("team").deepCopy();
        Date now = new Date();
        o.addProperty("userName", r.user.get("name").getAsString());
        o.addProperty("photos", "");
        o.addProperty("dateTxt", new SimpleDateFormat("yyyy-MM-dd").format(now));
        o.addProperty("weekTxt", new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now));
        return ErpServer.Reply.json(o);
    }

    private static final String[] APPLY_COLS = {"ID", "ApplyType", "ApplyUser", "StartDate", "EndDate", "ApprovalStatus"};
    private static final String[] APPEAL_COLS = {"ID", "AppealType", "UserName", "CreateDate", "ShouldTime", "StatusTxt"};

    /**
     * Applications ("applies") or appeals ("appeals"). First call: the report's viewstate; with
     * __msgid=ReportCallBack: the rows covering ByDate (applications by StartDate..EndDate, appeals by
     * ShouldTime's day), the user's own, or with IsMyProcess=1 those "Pending" with the user as approver.
     * cols[2] is the applicant's name, cols[3] and cols[4] the dates, cols[5] the status.
     */
    private ErpServer.Reply list(ErpServer.Request r, String key, String[] cols) {
        if (r.user == null) return stale();
        String day = r.query.getOrDefault("ByDate", "");
        boolean toApprove = "1".equals(r.query.get("IsMyProcess"));
        if (!"ReportCallBack".equals(r.datas().get("__msgid"))) {
            JsonObject report = new JsonObject();
            report.addProperty("viewstate", key + ":" + day);
            JsonObject body = new JsonObject();
            body.addProperty("model", "report");
            body.add("report", report);
            return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
        }
        JsonArray headers = new JsonArray();
        for (String c : cols) {
            JsonObject h = new JsonObject();
            h.addProperty("dbname", c);
            headers.add(h);
        }
        JsonArray rows = new JsonArray();
        String me = r.user.get("account").getAsString();
        for (JsonElement e : data().getAsJsonArray(key)) {
            JsonObject a = e.getAsJsonObject();
            if (toApprove ? !(a.has("approver") && a.get("approver").getAsString().equalsIgnoreCase(me)
                    && "Pending".equals(a.get(cols[5]).getAsString()))
                    : !a.get("account").getAsString().equalsIgnoreCase(me)) continue;
            String from = a.get(key.equals("applies") ? cols[3] : cols[4]).getAsString().substring(0, 10);
            String to = a.get(cols[4]).getAsString().substring(0, 10);
            if (!day.isEmpty() && (day.compareTo(from) < 0 || day.compareTo(to) > 0)) continue;
            JsonObject applicant = s.findUser(a.get("account").getAsString());
            JsonArray row = new JsonArray();
            for (String c : cols) row.add(c.equals(cols[2]) ? applicant.get("name") : a.get(c));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("headers", headers);
        o.add("rows", rows);
        return ErpServer.Reply.json(o);
    }

    /** The application types a user may apply for: {data: [{id, title}]}. */
    private ErpServer.Reply types(ErpServer.Request r) {
        if (r.user == null) return stale();
        JsonObject o = new JsonObject();
        o.add("data", data().getAsJsonArray("applyTypes"));
        return ErpServer.Reply.json(o);
    }

    /** Keeps the clock-in and where it was made; the first of a day signs in, later ones sign out. */
    private ErpServer.Reply clock(ErpServer.Request r) {
        if (r.user == null) return stale();
        Map<String, String> d = r.datas();
        String type = d.getOrDefault("clocktype", "");
        JsonObject o = new JsonObject();
        if (!type.equals("address") && !type.equals("wifi")) {
            o.addProperty("Status", false);
            o.addProperty("Message", "Unknown clock type: " + type);
            return ErpServer.Reply.json(o);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<String> mine = clocks.computeIfAbsent(r.user.get("account").getAsString(), k -> new CopyOnWriteArrayList<>());
        boolean first = mine.stream().noneMatch(t -> t.startsWith(now.substring(0, 10)));
        mine.add(now);
        JsonObject place = new JsonObject();
        place.addProperty("attr_type", type.equals("wifi") ? "wifi" : "addr");
        place.addProperty("attr_msg", d.getOrDefault(type.equals("wifi") ? "clockmsg" : "address", ""));
        places.put(r.user.get("account").getAsString() + " " + now, place);
        o.addProperty("Status", true);
        o.addProperty("Message", (first ? "Signed in at " : "Signed out at ") + now.substring(11));
        return ErpServer.Reply.json(o);
    }

    private ErpServer.Reply reportList(ErpServer.Request r) {
        if (r.user == null) return stale();
        JsonObject o = new JsonObject();
        o.add("data", reports.getOrDefault(r.user.get("account").getAsString(), new JsonArray()));
        return ErpServer.Reply.json(o);
    }

    /** Keeps a reported position: "lon,lat", the address and the photos. */
    private ErpServer.Reply report(ErpServer.Request r) {
        if (r.user == null) return stale();
        Map<String, String> d = r.datas();
        JsonObject item = new JsonObject();
        item.addProperty("currcoords", d.getOrDefault("HCoords", ""));
        item.addProperty("addressName", d.getOrDefault("HAddress", ""));
        JsonArray images = new JsonArray();
        for (String p : d.getOrDefault("images", "").split("\\{%field!split@sign%\\}")) if (!p.isEmpty()) images.add(p);
        item.add("imageUrl", images);
        reports.computeIfAbsent(r.user.get("account").getAsString(), k -> new JsonArray()).add(item);
        JsonObject callback = new JsonObject();
        callback.addProperty("scripttext", "app.alert('success')");
        JsonObject body = new JsonObject();
        body.addProperty("model", "bill");
        body.addProperty("action", "callback");
        body.add("callback", callback);
        return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
    }

    /**
     * Track switch (JSON, cmdkey OpenGPS / CloseGPS; refused when the team has no track, isActionPath;
     * closing keeps the last points of "point"), the track's map image (multipart, answered {error:false, url}
     * as the app's upload reads it) and the tracked points (a loose JSON body without cmdkey
     * {session, datas:[{id:"point", val:"rec,rec"}]}, answered "success:<count>" or "fail:<why>;").
     */
    private ErpServer.Reply gps(ErpServer.Request r) {
        if (r.contentType != null && r.contentType.startsWith("multipart/")) return mapImage(r);
        if (r.body == null || !r.body.has("cmdkey") && r.datas().containsKey("point")) return points(r);
        if (r.user == null) return stale();
        String cmd = r.body.has("cmdkey") ? r.body.get("cmdkey").getAsString() : "";
        if (!cmd.equals("OpenGPS") && !cmd.equals("CloseGPS")) return message(false, "cmdkey=" + cmd);
        if (!data().getAsJsonObject("team").get("isActionPath").getAsBoolean()) return message(false, "Your attendance team has no track");
        String account = r.user.get("account").getAsString();
        tracking.put(account, cmd.equals("OpenGPS"));
        JsonElement point = null;
        for (JsonElement e : r.body.has("datas") ? r.body.getAsJsonArray("datas") : new JsonArray()) {
            if (e.getAsJsonObject().has("id") && "point".equals(e.getAsJsonObject().get("id").getAsString())) point = e.getAsJsonObject().get("val");
        }
        if (point != null && point.isJsonArray()) for (JsonElement p : point.getAsJsonArray()) keepPoints(account, p.getAsString());
        return message(true, cmd);
    }

    private ErpServer.Reply points(ErpServer.Request r) {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return text("fail:unreadable points;");
        }
        JsonObject user = s.userBySession(body.has("session") ? body.get("session").getAsString() : null);
        if (user == null) return text("fail:" + s.text("fail.session", null) + ";");
        String val = "";
        for (JsonElement e : body.has("datas") ? body.getAsJsonArray("datas") : new JsonArray()) {
            if ("point".equals(e.getAsJsonObject().get("id").getAsString())) val = e.getAsJsonObject().get("val").getAsString();
        }
        int n = keepPoints(user.get("account").getAsString(), val);
        return text(n > 0 ? "success:" + n : "fail:no points;");
    }

    /** Keeps the records "address|lat|lon|yyyy-MM-dd HH:mm:ss|…" of a comma-joined text; gives how many. */
    private int keepPoints(String account, String records) {
        int n = 0;
        for (String rec : records.split(",")) {
            String[] f = rec.split("\\|");
            if (f.length < 4) continue;
            JsonObject p = new JsonObject();
            p.addProperty("address", f[0]);
            try {
                p.addProperty("lat", Double.parseDouble(f[1]));
                p.addProperty("lon", Double.parseDouble(f[2]));
            } catch (NumberFormatException e) {
                continue;
            }
            p.addProperty("time", f[3]);
            tracks.computeIfAbsent(account, k -> new JsonArray()).add(p);
            n++;
        }
        return n;
    }

    private ErpServer.Reply mapImage(ErpServer.Request r) {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> parts = multipart(r, fields);
        JsonObject o = new JsonObject();
        if (s.userBySession(fields.get("session")) == null || !parts.containsKey("file")) {
            o.addProperty("error", true);
            o.addProperty("message", parts.containsKey("file") ? s.text("fail.session", null) : "no file");
            return ErpServer.Reply.json(o);
        }
        o.addProperty("error", false);
        o.addProperty("url", keep("map", fields.get("file"), parts.get("file")));
        return ErpServer.Reply.json(o);
    }

    /** A picture or file upload by the user whose session its userid field carries: kept and answered with its address as an IMG tag. */
    private ErpServer.Reply upload(ErpServer.Request r) {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> parts = multipart(r, fields);
        if (s.userBySession(fields.get("userid")) == null) return text("fail:no user;");
        if (!parts.containsKey("file")) return text("fail:no file;");
        return text("<IMG src='" + keep("att", fields.get("file"), parts.get("file")) + "'>");
    }

    /** Keeps a file under /SYSA/upload/<prefix><n>.<its extension> and serves it there. */
    private String keep(String prefix, String fileName, byte[] bytes) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String path = "/SYSA/upload/" + prefix + photos.incrementAndGet() + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase(Locale.ROOT));
        files.put(path, bytes);
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        s.route(path.substring(1), g -> new ErpServer.Reply(200, type, bytes));
        return path;
    }

    /**
     * The parts of a multipart/form-data body: file parts' bytes by field name (their file names go to
     * fields under the same name), the others' text into fields.
     */
    private static Map<String, byte[]> multipart(ErpServer.Request r, Map<String, String> fields) {
        Map<String, byte[]> files = new HashMap<>();
        int b = r.contentType == null ? -1 : r.contentType.indexOf("boundary=");
        if (b < 0 || r.raw == null) return files;
        byte[] boundary = ("--" + r.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.raw;
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headStart = at + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (name != null && fileName != null) {
                files.put(name, content);
                fields.put(name, fileName);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return files;
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
