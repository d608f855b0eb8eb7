package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * ERP server stand-in, surrounding customers (sysa/mobilephone/salesManage/custom/ambitus.asp): the customers of
 * data.json "customers" (BD-09 degrees) inside the posted window points (south-west) .. pointn (north-east), each
 * "lng,lat", as the table the map screen reads from body.source: cols ids, rows of cells in cols order, layout.url.
 */
final class CustomerMap {
    private static final String[] COLS = {"ord", "name", "address", "phone", "lat", "lng", "url"};

    static ErpServer.Reply ambitus(ErpServer s, ErpServer.Request r) {
        if (r.user == null) return ErpServer.Reply.json(ErpServer.envelope(1, s.text("fail.session", null), null, new JsonObject()));
        Map<String, String> d = r.datas();
        double[] sw = lngLat(d.get("points")), ne = lngLat(d.get("pointn"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            double lng = c.get("lng").getAsDouble(), lat = c.get("lat").getAsDouble();
            if (sw == null || ne == null || lng < sw[0] || lng > ne[0] || lat < sw[1] || lat > ne[1]) continue;
            JsonArray row = new JsonArray();
            for (String col : COLS) row.add(c.has(col) ? c.get(col).getAsString() : "");
            rows.add(row);
        }
        JsonArray cols = new JsonArray();
        for (String col : COLS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", col);
            cols.add(o);
        }
        JsonObject layout = new JsonObject();
        layout.addProperty("url", "mobilephone/salesmanage/custom/content.asp?ord={@ord}");
        JsonObject table = new JsonObject();
        table.add("cols", cols);
        table.add("rows", rows);
        table.add("layout", layout);
        JsonObject source = new JsonObject();
        source.add("table", table);
        JsonObject body = new JsonObject();
        body.addProperty("model", "report");
        body.addProperty("source", source.toString());
        return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
    }

    private static double[] lngLat(String v) {
        try {
            String[] p = v.split(",");
            return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }
}
