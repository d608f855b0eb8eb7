/*
 * Bill printing of the ERP server stand-in (see ErpServer): the bill print page and the bill's picture.
 * sysa/mobilephone/print/bill.asp?ord=<bill>&printtype=2 (datas action=init, model=bill) answers
 * body.callback.scripttext, a script handing the print preview the picture's address
 * ({"JPEGUrl":"~/print/bills/<ord>.jpg",..}, "~" = the server root). print/bills/<ord>.jpg is the bill
 * drawn as an A4 page at 72 dpi: a title band, one row a line with a bar as long as its share of the
 * total, and the total. Bills come from data.json "print".
 */
package erpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

class Print {
    static final int WIDTH = 595, HEIGHT = 842, MARGIN = 36, ROW = 32;
    private final ErpServer s;

    Print(ErpServer s) {
        this.s = s;
        s.route("sysa/mobilephone/print/bill.asp", this::billPage);
        for (JsonElement e : bills()) {
            JsonObject bill = e.getAsJsonObject();
            s.route(picturePath(bill), r -> picture(bill));
        }
    }

    private JsonArray bills() {
        return s.data.getAsJsonObject("print").getAsJsonArray("bills");
    }

    private static String picturePath(JsonObject bill) {
        return "print/bills/" + bill.get("ord").getAsString() + ".jpg";
    }

    private ErpServer.Reply billPage(ErpServer.Request r) {
        if (r.user == null) return ErpServer.Reply.json(ErpServer.envelope(1, s.text("fail.session", null), null, new JsonObject()));
        Map<String, String> d = r.datas();
        if (!"2".equals(r.query.get("printtype")) || !"init".equals(d.get("action")) || !"bill".equals(d.get("model"))) {
            return ErpServer.Reply.notFound();
        }
        String ord = r.query.getOrDefault("ord", "");
        for (JsonElement e : bills()) {
            JsonObject bill = e.getAsJsonObject();
            if (!bill.get("ord").getAsString().equals(ord)) continue;
            JsonObject picture = new JsonObject();
            picture.addProperty("JPEGUrl", "~/" + picturePath(bill));
            picture.addProperty("Width", WIDTH);
            picture.addProperty("Height", HEIGHT);
            JsonObject callback = new JsonObject();
            callback.addProperty("scripttext", "window.showBillPrint({ord:" + ord + ",picture:" + picture + "});");
            JsonObject body = new JsonObject();
            body.addProperty("model", "callback");
            body.add("callback", callback);
            return ErpServer.Reply.json(ErpServer.envelope(0, "", null, body));
        }
        return ErpServer.Reply.json(ErpServer.fail("ord=" + ord));
    }

    private static ErpServer.Reply picture(JsonObject bill) throws IOException {
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(Color.BLACK);
        g.drawRect(MARGIN, MARGIN, WIDTH - 2 * MARGIN, HEIGHT - 2 * MARGIN);
        int inner = WIDTH - 4 * MARGIN;
        g.fillRect(2 * MARGIN, 2 * MARGIN, inner * Math.min(bill.get("title").getAsString().length(), 40) / 40, ROW / 2);
        JsonArray lines = bill.getAsJsonArray("lines");
        double total = 0;
        for (JsonElement e : lines) total += amount(e.getAsJsonObject());
        int y = 4 * MARGIN;
        for (JsonElement e : lines) {
            g.drawLine(2 * MARGIN, y, WIDTH - 2 * MARGIN, y);
            g.fillRect(2 * MARGIN, y + ROW / 4, (int) (inner * amount(e.getAsJsonObject()) / total), ROW / 2);
            y += ROW;
        }
        g.fillRect(2 * MARGIN, y, inner, 3);
        g.fillRect(2 * MARGIN, y + ROW / 4, total > 0 ? inner : 0, ROW / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return new ErpServer.Reply(200, "image/jpeg", out.toByteArray());
    }

    private static double amount(JsonObject line) {
        return line.get("qty").getAsDouble() * line.get("price").getAsDouble();
    }
}
