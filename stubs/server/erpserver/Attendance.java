/*
 * Attendance endpoints of the ERP server stand-in (see ErpServer): the sign page's info, today's
 * applications (a viewstate, then the rows), clock-in, position reports and their photos, and the
 * track switch. Team rules and applications come from data.json "attendance"; clock-ins and
 * reports stay in memory.
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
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
    /** account → reported positions as ReportLocation gives them */
    private final Map<String, JsonArray> reports = new ConcurrentHashMap<>();
    private final AtomicInteger photos = new AtomicInteger();

    Attendance(ErpServer s) {
        this.s = s;
        s.route("sysn/json/attendance/AttendanceManage.ashx", this::info);
        s.route("SYSN/view/attendance/attendancemanage/ApplyManagement.ashx", this::applies);
        s.route("SYSN/json/attendance/AttendanceClockTime.ashx", this::clock);
        s.route("SYSN/view/attendance/myattendance/ReportLocation.ashx", this::reportList);
        s.route("SYSN/view/attendance/myattendance/ReportedPosition.ashx", this::report);
        s.route("sysa/mobilephone/upload.asp", r -> text("<IMG src='/SYSA/upload/att" + photos.incrementAndGet() + ".jpg'>"));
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

    /** First call: the report's viewstate; with __msgid=ReportCallBack: the user's rows covering ByDate. */
    private ErpServer.Reply applies(ErpServer.Request r) {
        if (r.user == null) return stale();
        String day = r.query.getOrDefault("ByDate", "");
        if (!"ReportCallBack".equals(r.datas().get("__msgid"))) {
            JsonObject report = new JsonObject();
            report.addProperty("viewstate", "apply:" + day);
            JsonObject body = new JsonObject();
            body.addProperty("model", "report");
            body.add("report", report);
            return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
        }
        String[] cols = {"ID", "ApplyType", "ApplyUser", "StartDate", "EndDate", "ApprovalStatus"};
        JsonArray headers = new JsonArray();
        for (String c : cols) {
            JsonObject h = new JsonObject();
            h.addProperty("dbname", c);
            headers.add(h);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("applies")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("account").getAsString().equalsIgnoreCase(r.user.get("account").getAsString())) continue;
            if (!day.isEmpty() && (day.compareTo(a.get("StartDate").getAsString().substring(0, 10)) < 0
                    || day.compareTo(a.get("EndDate").getAsString().substring(0, 10)) > 0)) continue;
            JsonArray row = new JsonArray();
            for (String c : cols) row.add(c.equals("ApplyUser") ? r.user.get("name") : a.get(c));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("headers", headers);
        o.add("rows", rows);
        return ErpServer.Reply.json(o);
    }

    /** Keeps the clock-in; the first of a day signs in, later ones sign out. */
    private ErpServer.Reply clock(ErpServer.Request r) {
        if (r.user == null) return stale();
        String type = r.datas().getOrDefault("clocktype", "");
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
     * Track switch (JSON, cmdkey OpenGPS / CloseGPS) and, sent as no JSON, the tracked points
     * (application/zsml, read as accepted when the reply holds "success") and the track's map image (multipart).
     */
    private ErpServer.Reply gps(ErpServer.Request r) {
        if (r.body == null) return text("success");
        if (r.user == null) return stale();
        String cmd = r.body.has("cmdkey") ? r.body.get("cmdkey").getAsString() : "";
        if (!cmd.equals("OpenGPS") && !cmd.equals("CloseGPS")) return message(false, "cmdkey=" + cmd);
        return message(true, cmd);
    }
}
