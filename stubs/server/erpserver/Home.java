package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ERP server stand-in, the home and messages tabs, from data.json "home" and "reminds":
 * <ul>
 * <li>SYSN/json/home/index.ashx, /sysc/view/home/homepage.ashx: {Code, Message, Data:[{name, caption, source:[..]}]}:
 * "os" (the systems; a "local" one is this server, its address taken from the request), "banner", "notice",
 * "sale" (today's orders and amount), "sale2" (this year's amount), "ranking" (products by quantity over 30 days),
 * the figures summed from home.orders ("daysAgo" = the order's age in days); a banner's image (its ico under sysa/) is a
 * PNG in its colour.</li>
 * <li>sysa/mobilephone/home2.asp: the user's common tools in their order (home.userTools, else home.defaultTools),
 * systemManage/home2Set.asp: every tool by group, as body.home.groups[]{caption, fields[].source.icoview[]{caption,
 * ico = "work" + id}}; SYSN/json/home/batchModule.ashx stores the posted "ids" as the user's tools.</li>
 * <li>sysa/mobilephone/remindhome.asp (JSON or the push poller's application/zsml body): {count, datas[]{count,
 * typeid, listurl, name, firstmsg, time}} — each reminder type the user has on with unread messages.</li>
 * <li>systemManage/remindset.asp: the types by group with tiptxt "0" when on; its save page (url of each item) sets
 * id/stop for the user, refusing a type marked "fixed".</li>
 * </ul>
 */
final class Home {
    private final ErpServer s;
    /** account → saved tool ids */
    private final Map<String, List<String>> tools = new ConcurrentHashMap<>();
    /** account + "/" + typeid → stop */
    private final Map<String, Boolean> stops = new ConcurrentHashMap<>();

    Home(ErpServer s) {
        this.s = s;
        s.route("sysn/json/home/index.ashx", this::index);
        s.route("sysc/view/home/homepage.ashx", this::index);
        s.route("sysa/mobilephone/home2.asp", r -> toolsReply(r, false));
        s.route("sysa/mobilephone/systemmanage/home2set.asp", r -> toolsReply(r, true));
        s.route("sysn/json/home/batchmodule.ashx", this::batchModule);
        s.route("sysa/mobilephone/remindhome.asp", this::remindHome);
        s.route("sysa/mobilephone/systemmanage/remindset.asp", this::remindSet);
        s.route("sysa/mobilephone/systemmanage/remindsave.asp", this::remindSave);
        for (JsonElement e : home().getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            s.route("sysa/" + b.get("ico").getAsString(), r -> image(Color.decode(b.get("color").getAsString())));
        }
    }

    /** A banner's image: a 640x320 PNG in its colour. */
    private static ErpServer.Reply image(Color color) throws IOException {
        BufferedImage img = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 320; y++) for (int x = 0; x < 640; x++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new ErpServer.Reply(200, "image/png", out.toByteArray());
    }

    private JsonObject home() {
        return s.data.getAsJsonObject("home");
    }

    /** A text of home.texts in the user's language (as ErpServer.text). */
    private String text(String key, JsonObject user) {
        JsonObject t = home().getAsJsonObject("texts").getAsJsonObject(key);
        String lang = String.valueOf(ErpServer.languageOf(user));
        return t.has(lang) ? t.get(lang).getAsString() : t.get("1").getAsString();
    }

    private ErpServer.Reply stale() {
        return ErpServer.Reply.json(ErpServer.envelope(1, s.text("fail.session", null), null, new JsonObject()));
    }

    private ErpServer.Reply index(ErpServer.Request r) {
        if (r.user == null) return ErpServer.Reply.json(ErpServer.code(401, s.text("fail.session", null), null));
        JsonArray fields = new JsonArray();
        JsonArray os = new JsonArray();
        for (JsonElement e : home().getAsJsonArray("systems")) {
            JsonObject sys = e.getAsJsonObject().deepCopy();
            if (sys.has("local") && sys.remove("local").getAsBoolean()) sys.addProperty("source", "http://" + r.host + "/");
            sys.addProperty("language", r.user.get("language").getAsInt());
            sys.addProperty("pclanguage", r.user.get("pclanguage").getAsInt());
            os.add(sys);
        }
        fields.add(field("os", "", os));
        fields.add(field("banner", "", home().getAsJsonArray("banners")));
        fields.add(field("notice", "", home().getAsJsonArray("notices")));

        int today = 0, year = LocalDate.now().getYear();
        double todayAmount = 0, yearAmount = 0;
        Map<String, Double> qty = new LinkedHashMap<>();
        for (JsonElement e : home().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int age = o.get("daysAgo").getAsInt();
            double amount = o.get("amount").getAsDouble();
            if (age == 0) {
                today++;
                todayAmount += amount;
            }
            if (LocalDate.now().minusDays(age).getYear() == year) yearAmount += amount;
            if (age < 30) qty.merge(o.get("product").getAsString(), o.get("qty").getAsDouble(), Double::sum);
        }
        JsonArray sale = new JsonArray();
        sale.add(figure(text("home.todayOrders", r.user), String.valueOf(today), text("home.unitOrders", r.user), "order", ""));
        sale.add(figure(text("home.todayAmount", r.user), String.format("%.2f", todayAmount), text("home.unitMoney", r.user), "amount", ""));
        fields.add(field("sale", text("home.today", r.user), sale));
        JsonArray sale2 = new JsonArray();
        sale2.add(figure(text("home.yearAmount", r.user), String.format("%.2f", yearAmount), text("home.unitMoney", r.user), "amount", String.valueOf(year)));
        fields.add(field("sale2", text("home.year", r.user), sale2));
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(qty.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray ranking = new JsonArray();
        for (Map.Entry<String, Double> p : ranked.subList(0, Math.min(5, ranked.size()))) {
            ranking.add(figure(p.getKey(), String.valueOf(p.getValue().intValue()), text("home.unitPieces", r.user), "", ""));
        }
        fields.add(field("ranking", text("home.ranking", r.user), ranking));
        return ErpServer.Reply.json(ErpServer.code(200, "", fields));
    }

    private static JsonObject field(String name, String caption, JsonArray source) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("caption", caption);
        f.add("source", source);
        return f;
    }

    private static JsonObject figure(String caption, String num, String unit, String ico, String tiptxt) {
        JsonObject f = new JsonObject();
        f.addProperty("caption", caption);
        f.addProperty("num", num);
        f.addProperty("unit", unit);
        f.addProperty("ico", ico);
        f.addProperty("tiptxt", tiptxt);
        return f;
    }

    /** id → caption of every tool of home.toolGroups. */
    private Map<String, String> allTools() {
        Map<String, String> m = new LinkedHashMap<>();
        for (JsonElement g : home().getAsJsonArray("toolGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tools")) {
                m.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject().get("caption").getAsString());
            }
        }
        return m;
    }

    private List<String> toolsOf(String account) {
        List<String> saved = tools.get(account);
        if (saved != null) return saved;
        List<String> ids = new ArrayList<>();
        for (JsonElement e : home().getAsJsonArray("defaultTools")) ids.add(e.getAsString());
        return ids;
    }

    private static JsonObject group(String caption, JsonArray icoview) {
        JsonObject source = new JsonObject();
        source.add("icoview", icoview);
        JsonObject field = new JsonObject();
        field.add("source", source);
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonObject g = new JsonObject();
        g.addProperty("caption", caption);
        g.add("fields", fields);
        return g;
    }

    private static JsonObject ico(String caption, String ico) {
        JsonObject o = new JsonObject();
        o.addProperty("caption", caption);
        o.addProperty("ico", ico);
        return o;
    }

    private static ErpServer.Reply homeReply(String caption, JsonArray groups) {
        JsonObject home = new JsonObject();
        home.addProperty("caption", caption);
        home.add("groups", groups);
        JsonObject body = new JsonObject();
        body.addProperty("model", "home");
        body.add("home", home);
        return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
    }

    /** home2.asp (the user's tools) or home2Set.asp (all tools by group). */
    private ErpServer.Reply toolsReply(ErpServer.Request r, boolean all) {
        if (r.user == null) return stale();
        Map<String, String> known = allTools();
        JsonArray groups = new JsonArray();
        if (all) {
            for (JsonElement e : home().getAsJsonArray("toolGroups")) {
                JsonArray icoview = new JsonArray();
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tools")) {
                    icoview.add(ico(t.getAsJsonObject().get("caption").getAsString(), "work" + t.getAsJsonObject().get("id").getAsString()));
                }
                groups.add(group(e.getAsJsonObject().get("caption").getAsString(), icoview));
            }
        } else {
            JsonArray icoview = new JsonArray();
            for (String id : toolsOf(r.user.get("account").getAsString())) {
                if (known.containsKey(id)) icoview.add(ico(known.get(id), "work" + id));
            }
            groups.add(group(text("home.tools", r.user), icoview));
        }
        return homeReply(text("home.tools", r.user), groups);
    }

    /** batchModule.ashx: "ids" (comma-joined tool ids, in order) become the user's tools. */
    private ErpServer.Reply batchModule(ErpServer.Request r) {
        if (r.user == null) return ErpServer.Reply.json(ErpServer.code(401, s.text("fail.session", null), null));
        String raw = r.datas().getOrDefault("ids", "");
        Map<String, String> known = allTools();
        List<String> ids = new ArrayList<>();
        for (String id : raw.split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!known.containsKey(id.trim())) return ErpServer.Reply.json(ErpServer.code(400, "ids=" + raw, null));
            if (!ids.contains(id.trim())) ids.add(id.trim());
        }
        tools.put(r.user.get("account").getAsString(), ids);
        JsonObject data = new JsonObject();
        data.addProperty("text", text("home.saved", r.user));
        return ErpServer.Reply.json(ErpServer.code(200, "", data));
    }

    private boolean stopped(JsonObject user, JsonObject type) {
        Boolean stop = stops.get(user.get("account").getAsString() + "/" + type.get("typeid").getAsString());
        return stop != null ? stop : type.has("stop") && type.get("stop").getAsBoolean();
    }

    /** remindhome.asp: the reminder types the user has on, with their unread messages addressed to the user. */
    private ErpServer.Reply remindHome(ErpServer.Request r) {
        if (r.user == null) return stale();
        String account = r.user.get("account").getAsString();
        JsonArray datas = new JsonArray();
        int total = 0;
        for (JsonElement e : s.data.getAsJsonArray("reminds")) {
            JsonObject type = e.getAsJsonObject();
            if (stopped(r.user, type)) continue;
            int count = 0;
            JsonObject latest = null;
            for (JsonElement m : type.getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (!msg.get("to").getAsString().equalsIgnoreCase(account) || msg.get("read").getAsBoolean()) continue;
                count++;
                if (latest == null || msg.get("time").getAsString().compareTo(latest.get("time").getAsString()) > 0) latest = msg;
            }
            if (count == 0) continue;
            JsonObject d = new JsonObject();
            d.addProperty("count", count);
            d.add("typeid", type.get("typeid"));
            d.add("listurl", type.get("listurl"));
            d.add("name", type.get("name"));
            d.add("firstmsg", latest.get("text"));
            d.add("time", latest.get("time"));
            datas.add(d);
            total += count;
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", total);
        o.add("datas", datas);
        return ErpServer.Reply.json(o);
    }

    /** remindset.asp: every reminder type by group; tiptxt "0" = on; url = the save page. */
    private ErpServer.Reply remindSet(ErpServer.Request r) {
        if (r.user == null) return stale();
        Map<String, JsonArray> byGroup = new LinkedHashMap<>();
        for (JsonElement e : s.data.getAsJsonArray("reminds")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject item = ico(type.get("name").getAsString(), "remind_" + type.get("typeid").getAsString());
            item.addProperty("tiptxt", stopped(r.user, type) ? "1" : "0");
            item.addProperty("url", "mobilephone/systemManage/remindsave.asp");
            byGroup.computeIfAbsent(type.get("group").getAsString(), k -> new JsonArray()).add(item);
        }
        JsonArray groups = new JsonArray();
        byGroup.forEach((caption, icoview) -> groups.add(group(caption, icoview)));
        return homeReply(text("remind.settings", r.user), groups);
    }

    /** The save page: id (typeid) and stop (0|1) for the user; a fixed type can't be stopped. */
    private ErpServer.Reply remindSave(ErpServer.Request r) {
        if (r.user == null) return stale();
        Map<String, String> d = r.datas();
        String id = d.getOrDefault("id", "");
        for (JsonElement e : s.data.getAsJsonArray("reminds")) {
            JsonObject type = e.getAsJsonObject();
            if (!type.get("typeid").getAsString().equals(id)) continue;
            boolean stop = "1".equals(d.get("stop"));
            if (stop && type.has("fixed") && type.get("fixed").getAsBoolean()) {
                return ErpServer.Reply.json(ErpServer.fail(text("remind.fixed", r.user)));
            }
            stops.put(r.user.get("account").getAsString() + "/" + id, stop);
            JsonObject msg = new JsonObject();
            msg.addProperty("wait", 200);
            msg.add("text", new JsonPrimitive(text("home.saved", r.user)));
            JsonObject body = new JsonObject();
            body.addProperty("model", "message");
            body.add("message", msg);
            return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
        }
        return ErpServer.Reply.json(ErpServer.fail("id=" + id));
    }
}
