/*
 * Attendance statistics of the ERP server stand-in (see ErpServer, Attendance): whose statistics
 * are shown, a day's clock records with the month's day marks, and the month report, all computed
 * from the clock-ins Attendance keeps and the team's hours (data.json attendance.team clockSign /
 * clockSignOut). A working day (Mon-Fri) before today without a clock-in counts as absent.
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Serves three routes registered in the constructor, reading the same clocks and places maps that
 * Attendance fills, so a clock-in made through Attendance shows up here at once. Each handler
 * picks the person through person (the user whose userid equals the given id, else the caller).
 * Then times gathers that person's sorted HH:mm:ss clock-ins for a day, and status compares the
 * first and last of them, as strings, against the team's clockSign and clockSignOut. record builds
 * a day's rows and the month's marks from these. monthReport runs status over every day once per
 * category, so a day that is both late and left early counts under Late and under Left early.
 */
class AttendanceStats {
    private final ErpServer s;
    private final Map<String, List<String>> clocks;
    private final Map<String, JsonObject> places;

    AttendanceStats(ErpServer s, Attendance attendance) {
        this.s = s;
        this.clocks = attendance.clocks;
        this.places = attendance.places;
        s.route("sysn/json/officeManage/attendance/AttendanceUserInfo.ashx", this::userInfo);
        s.route("SYSN/json/attendance/GetAttendanceRecord.ashx", this::record);
        s.route("sysn/json/officeManage/attendance/AttendanceMonthReport.ashx", this::monthReport);
    }

    private ErpServer.Reply stale() {
        return ErpServer.Reply.json(ErpServer.envelope(1, s.text("fail.session", null), null, new JsonObject()));
    }

    private String team(String key) {
        return s.data.getAsJsonObject("attendance").getAsJsonObject("team").get(key).getAsString();
    }

    /** ord "" or the user's own id: the user; another user's id: that user. */
    private JsonObject person(ErpServer.Request r, String ord) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userid").getAsString().equals(ord)) return e.getAsJsonObject();
        }
        return r.user;
    }

    /** The day's clock-in times (HH:mm:ss), sorted. */
    private List<String> times(JsonObject user, LocalDate day) {
        List<String> out = new ArrayList<>();
        for (String t : clocks.getOrDefault(user.get("account").getAsString(), Collections.emptyList())) {
            if (t.startsWith(day.toString())) out.add(t.substring(11));
        }
        Collections.sort(out);
        return out;
    }

    /** Late / Left early / Absent / Normal for a day, or null for a day off or one still to come. */
    private String status(JsonObject user, LocalDate day) {
        List<String> t = times(user, day);
        boolean workday = day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
        if (t.isEmpty()) return workday && day.isBefore(LocalDate.now()) ? "Absent" : null;
        boolean late = t.get(0).compareTo(team("clockSign")) > 0;
        boolean early = (t.size() < 2 && day.isBefore(LocalDate.now())) || (t.size() >= 2 && t.get(t.size() - 1).compareTo(team("clockSignOut")) < 0);
        return late && early ? "Late, left early" : late ? "Late" : early ? "Left early" : "Normal";
    }

    private ErpServer.Reply userInfo(ErpServer.Request r) {
        if (r.user == null) return stale();
        JsonObject p = person(r, r.datas().getOrDefault("ord", ""));
        JsonObject o = new JsonObject();
        o.addProperty("isShowAttendance", "admin".equals(r.user.get("account").getAsString()));
        o.addProperty("userName", p.get("name").getAsString());
        o.addProperty("photos", "");
        o.addProperty("userID", p.get("userid").getAsString());
        return ErpServer.Reply.json(o);
    }

    /** date=y-m-d: that day's records and its month's marks; date=y-m: the month's marks only. */
    private ErpServer.Reply record(ErpServer.Request r) {
        if (r.user == null) return stale();
        JsonObject p = person(r, r.query.getOrDefault("uid", ""));
        String[] d = r.query.getOrDefault("date", LocalDate.now().toString()).split("-");
        YearMonth month = YearMonth.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]));
        JsonObject o = new JsonObject();
        o.addProperty("userName", "admin".equals(r.user.get("account").getAsString()) ? p.get("name").getAsString() : "");
        o.addProperty("dateText", month.toString());
        JsonArray classes = new JsonArray();
        for (String k : new String[]{"clockSign", "clockSignOut"}) {
            JsonObject c = new JsonObject();
            c.addProperty("clockTime", team(k));
            c.addProperty("name", k.equals("clockSign") ? "Sign in" : "Sign out");
            classes.add(c);
        }
        o.add("classes", classes);
        JsonArray dayRecord = new JsonArray();
        if (d.length > 2) {
            LocalDate day = month.atDay(Integer.parseInt(d[2]));
            String status = status(p, day);
            for (String t : times(p, day)) {
                JsonObject rec = new JsonObject();
                rec.addProperty("clockTime", t);
                rec.addProperty("title", status);
                rec.addProperty("status", status);
                rec.addProperty("isAppeal", !"Normal".equals(status));
                rec.add("address", places.get(p.get("account").getAsString() + " " + day + " " + t));
                rec.addProperty("UID", p.get("userid").getAsString());
                rec.addProperty("DAY", day.toString());
                dayRecord.add(rec);
            }
        }
        o.add("dayRecord", dayRecord);
        JsonArray monthRecord = new JsonArray();
        for (int i = 1; i <= month.lengthOfMonth(); i++) {
            String status = status(p, month.atDay(i));
            if (status == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("txt", "Normal".equals(status) ? "normal" : "abnormal");
            m.addProperty("date", month.atDay(i).toString());
            monthRecord.add(m);
        }
        o.add("monthRecord", monthRecord);
        return ErpServer.Reply.json(o);
    }

    /** A JSON array of counts for the month (datas ord, date=y-m); action=detail adds the days behind each. */
    private ErpServer.Reply monthReport(ErpServer.Request r) {
        if (r.user == null) return stale();
        Map<String, String> datas = r.datas();
        JsonObject p = person(r, datas.getOrDefault("ord", ""));
        String[] d = datas.getOrDefault("date", YearMonth.now().toString()).split("-");
        YearMonth month = YearMonth.of(Integer.parseInt(d[0].trim()), Integer.parseInt(d[1].trim()));
        boolean detail = "detail".equals(datas.get("action"));
        JsonArray out = new JsonArray();
        for (String name : new String[]{"Normal", "Late", "Left early", "Absent"}) {
            JsonArray days = new JsonArray();
            for (int i = 1; i <= month.lengthOfMonth(); i++) {
                LocalDate day = month.atDay(i);
                String status = status(p, day);
                if (status == null || !(status.equals(name) || status.contains(name.toLowerCase()) || status.startsWith(name))) continue;
                JsonObject e = new JsonObject();
                e.addProperty("dateText", day.toString());
                e.addProperty("weekName", day.getDayOfWeek().toString().substring(0, 3));
                List<String> t = times(p, day);
                e.addProperty("whenLong", t.isEmpty() ? "" : t.get(0) + (t.size() > 1 ? " - " + t.get(t.size() - 1) : ""));
                e.addProperty("statusTxt", status);
                days.add(e);
            }
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("value", String.valueOf(days.size()));
            row.addProperty("unit", "days");
            if (detail) row.add("data", days);
            out.add(row);
        }
        return ErpServer.Reply.json(out);
    }
}
