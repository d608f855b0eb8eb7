/*
 * Turns a JSON print job into one byte array of printer commands. buildPrintJob reads an optional
 * "print-width" and the required "print-body" array, then buildElements passes each element to
 * buildContent. buildContent recurses into nested element lists, objects and tables, and sends p,
 * text, img, barcode and qrcode elements to buildElement. buildElement adds margin, bold and size
 * commands from the element's "attribute" object and delegates to buildText, buildBarcode,
 * buildQrCode or buildImage. All results are joined with ArrayUtils.concat, starting from null.
 * The singleton's printWidth is the one piece of shared state: it is set by parsePrintWidth and
 * read by percentage widths, text padding and horizontal lines.
 */
package obvidex;

import util.ArrayUtils;
import util.QrCodeGenerator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.dorvinix.printerlib.PrinterConnection;
import com.dorvinix.printerlib.VAR;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为JSON协议构建指令集
 */
public class JsonPrinter {
    public static JsonPrinter instance;
    /**
     * printWidth starts at 384 and is changed only by parsePrintWidth, so a job without
     * "print-width" inherits whatever the previous job on this shared instance set.
     */
    public int defaultWidth = 384, printWidth = 384;

    /**
     * Creates the single shared instance lazily, with double-checked locking on the class, so
     * every caller shares one printWidth.
     */
    public static JsonPrinter getInstance() {
        if (instance == null) {
            synchronized (JsonPrinter.class) {
                if (instance == null) {
                    instance = new JsonPrinter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the value of tag with surrounding whitespace trimmed. A null object, an empty tag or
     * a missing key gives null instead of an error.
     */
    public final String getTrimmedString(JSONObject baseJsonObject, String tag) throws JSONException {
        if (baseJsonObject == null || TextUtils.isEmpty(tag)) {
            return null;
        }
        String attribute = null;
        try {
            attribute = baseJsonObject.getString(tag);
            attribute = attribute.trim();
        } catch (JSONException e) {
            // A missing key is recognised only by the exact org.json message "No value for <tag>".
            // Any other JSON error is rethrown with its message unchanged.
            if(!("No value for " + tag).equals(e.getMessage())){
                throw new JSONException(e.getMessage());
            }
        }
        return attribute;
    }

    /**
     * Takes the first run of digits as the width, so "576px" sets printWidth to 576 and returns
     * the width command. Input with no digits returns null and leaves printWidth unchanged.
     */
    public final byte[] parsePrintWidth(String printWidth) {
        if (TextUtils.isEmpty(printWidth)) {
            return null;
        }
        byte[] printerCmd = null;
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(printWidth);
        if (matcher.find()) {
            this.printWidth = Integer.parseInt(matcher.group(0));
            printerCmd = EscPos.setPrintWidth(this.printWidth);
        }
        return printerCmd;
    }


    /**
     * content is treated as a URL. The image is downloaded and decoded, limited to 360 x 360,
     * shrunk to fit 128 x 128, and encoded as a thermal bitmap between an alignment prefix and a
     * reset to left alignment.
     */
    public final byte[] buildImage(String content, String textAlign) throws IOException {
        byte[] imageCmd = null;
        // An unknown alignment word adds no alignment prefix, so the image uses the printer's
        // current alignment.
        if (!TextUtils.isEmpty(textAlign)) {
            switch (textAlign) {
                case "center":
                    imageCmd = EscPos.setAlignment(1);
                    break;
                case "left":
                    imageCmd = EscPos.setAlignment(0);
                    break;
                case "right":
                    imageCmd = EscPos.setAlignment(2);
                    break;
            }

        }
        URL url = new URL(content);
        URLConnection conn = url.openConnection();
        InputStream is = conn.getInputStream();
        Bitmap bitmap;
        try {
            // The stream is closed in finally, so it is released even when decoding throws.
            bitmap = BitmapFactory.decodeStream(is);
        } finally {
            is.close();
        }
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int biBeight = bitmap.getHeight();
            // The check runs on the decoded size before scaling, so a 361-pixel-wide image is
            // rejected rather than shrunk.
            if (bitmapWidth > 360 || biBeight > 360) {
                throw new IOException("The maximum size of image is 360 x 360");
            }
            if (bitmapWidth > 128 || biBeight > 128) {
                Matrix matrix = new Matrix();
                float scale = (float) 128 / (float) bitmapWidth;
                float scaleHeight = (float) 128 / (float) biBeight;
                // Taking the smaller ratio keeps the aspect ratio. For example, 300 x 150 gives
                // min(128/300, 128/150) ≈ 0.427, which yields 128 x 64.
                float scaleFactor = Math.min(scale, scaleHeight);
                matrix.setScale(scaleFactor, scaleFactor);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, biBeight, matrix, true);
            }
            // Order: alignment, then bitmap, then alignment 0, so later elements are not left
            // centred or right-aligned.
            return ArrayUtils.concat(ArrayUtils.concat(imageCmd, PrinterConnection.encodeBitmap(VAR.PrinterType.PT_THERMAL, bitmap)), EscPos.setAlignment(0));
        } else {
            // BitmapFactory returns null when the stream is not a decodable image, and that case
            // is reported as an IOException.
            throw new IOException("image parsing errors");
        }
    }

    /**
     * The barcode type is required and matched case-insensitively. The output is an optional
     * alignment prefix, the barcode command for the content bytes, and a reset to left alignment.
     */
    public final byte[] buildBarcode(String barcodeType, String content, String textAlign) throws JSONException {
        if (TextUtils.isEmpty(barcodeType)) {
            throw new JSONException("When printing barcode,need to specify its type");
        }
        byte[] barcodeCmd;
        // 2 is kept for "ean13", the only supported name that assigns nothing.
        int bcType = 2;
        if (!TextUtils.isEmpty(textAlign)) {
            switch (textAlign) {
                case "center":
                    barcodeCmd = EscPos.setAlignment(1);
                    break;
                case "left":
                    barcodeCmd = EscPos.setAlignment(0);
                    break;
                case "right":
                    barcodeCmd = EscPos.setAlignment(2);
                    break;
                default:
                    barcodeCmd = null;
            }
        } else {
            barcodeCmd = null;
        }
        // 处理barcode-type的大小写
        switch (barcodeType.toLowerCase()) {
            case "upc-a":
                bcType = 0;
                break;
            case "upc-e":
                bcType = 1;
                break;
            case "ean13":
                break;
            // "en8" and "ean8" are accepted as the same type.
            case "en8":
            case "ean8":
                bcType = 3;
                break;
            case "itf":
                bcType = 5;
                break;
            case "code39":
                bcType = 4;
                break;
            case "codabar":
                bcType = 6;
                break;
            default:
                // Any name outside the listed cases fails the whole job with a JSONException.
                throw new JSONException("can't support this barcode-type:" + barcodeType);
        }
        return ArrayUtils.concat(ArrayUtils.concat(barcodeCmd, EscPos.barcode(bcType, ArrayUtils.toBytes(content))), EscPos.setAlignment(0));
    }

    /**
     * With attributes, the commands are built in a fixed order: margin offset, bold, large size,
     * then the content, then a reset of all three. Without attributes, the content is built with
     * no alignment, and a barcode then always fails because its type is null.
     */
    public final byte[] buildElement(String contentType, String content, JSONObject attribute) throws JSONException, IOException {
        if (attribute != null) {
            int cursorPos = 0, fontSize = 0;
            String marginLeft = getTrimmedString(attribute, "margin-left"),
                    textAlign = getTrimmedString(attribute, "text-align"),
                    fontWeight = getTrimmedString(attribute, "font-weight"),
                    fontSizeStr = getTrimmedString(attribute, "font-size"),
                    width = getTrimmedString(attribute, "width"),
                    barcodeType = getTrimmedString(attribute, "barcode-type");
            // 条形码/二维码/文本都可能拥有的变量
            boolean isContainedTextAlign = false, isLargeFont = false;
            byte[] printerCmd = null;
            // Only the first digit run counts, so "10px" gives a relative offset of 10.
            if (!TextUtils.isEmpty(marginLeft)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(marginLeft);
                if (matcher.find()) {
                    cursorPos = Integer.parseInt(matcher.group(0));
                    printerCmd = ArrayUtils.concat(printerCmd, EscPos.setRelativeOffset(cursorPos));
                }
            }
            // 若字体包含粗体属性，则设置粗体
            if (!TextUtils.isEmpty(fontWeight) && fontWeight.equals("bold")) {
                // Only the exact trimmed word "bold" enables bold. Values such as "Bold" or "700"
                // are ignored.
                printerCmd = ArrayUtils.concat(printerCmd, EscPos.selectPrintMode(8));
            }
            // 字号为48时设置倍宽倍高字体
            if (!TextUtils.isEmpty(fontSizeStr)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(fontSizeStr);
                if (matcher.find()) {
                    fontSize = Integer.parseInt(matcher.group(0));
                    // Only size 48 switches to the large font. Any other number is parsed but has
                    // no effect.
                    isLargeFont = fontSize == 48;
                    if (isLargeFont){
                        printerCmd = ArrayUtils.concat(printerCmd, EscPos.setCharSize(17));
                    }
                }
            }
            // 如果进行了文本对齐，且存在width属性，width优先于对齐
            // 设置文本宽度
            if (!TextUtils.isEmpty(width)) {
                // A width with no digits leaves isContainedTextAlign false, so the element falls
                // through to the unaligned branch below.
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(width);
                if (matcher.find()) {
                    int widthInt = Integer.parseInt(matcher.group(0));
                    // For barcode, qrcode and img the parsed width is not used; only the alignment
                    // is passed on.
                    if(contentType.equals("barcode")){
                        printerCmd = ArrayUtils.concat(printerCmd,
                                buildBarcode(barcodeType,content, textAlign));
                    }else if (contentType.equals("qrcode")){
                        printerCmd = ArrayUtils.concat(printerCmd,
                                buildQrCode(content, textAlign));
                    }else if(contentType.equals("img")){
                        printerCmd = ArrayUtils.concat(printerCmd,
                                buildImage(content,textAlign));
                    }else{
                        if (width.contains("%")) {
                            // A percentage is taken of the current printWidth. For example, "50%"
                            // with printWidth 384 gives 192, and "50" without % stays 192 dots.
                            widthInt = (int) ((widthInt / 100.0) * printWidth);
                        }
                        // Without an alignment, width-padded text defaults to left, which pads on
                        // the right.
                        if (!TextUtils.isEmpty(textAlign)) {
                            printerCmd = ArrayUtils.concat(printerCmd, buildText(content,
                                    textAlign, isLargeFont, widthInt));
                        } else {
                            printerCmd = ArrayUtils.concat(printerCmd, buildText(content,
                                    "left", isLargeFont, widthInt));
                        }
                    }
                    isContainedTextAlign = true;
                }
            } else if(!TextUtils.isEmpty(textAlign)) {
                // With an alignment but no width, text is padded across the full printWidth.
                if(contentType.equals("barcode")){
                    printerCmd = ArrayUtils.concat(printerCmd,
                            buildBarcode(barcodeType,content, textAlign));
                }else if (contentType.equals("qrcode")){
                    printerCmd = ArrayUtils.concat(printerCmd,
                            buildQrCode(content, textAlign));
                }else if(contentType.equals("img")){
                    printerCmd = ArrayUtils.concat(printerCmd,
                            buildImage(content,textAlign));
                } else {
                    printerCmd = ArrayUtils.concat(printerCmd, buildText(content,
                            textAlign, isLargeFont, printWidth));
                }
                isContainedTextAlign = true;
            }
            // Reached when neither a usable width nor an alignment was given. Text is then sent as
            // raw bytes with no padding.
            if (!isContainedTextAlign) {
                if (contentType.equals("barcode")){
                    printerCmd = ArrayUtils.concat(printerCmd,
                            buildBarcode(barcodeType,content, textAlign));
                } else if (contentType.equals("qrcode")){
                    printerCmd = ArrayUtils.concat(printerCmd,
                            buildQrCode(content, textAlign));
                } else if(contentType.equals("img")){
                    printerCmd = ArrayUtils.concat(printerCmd,
                            buildImage(content,textAlign));
                } else {
                    printerCmd = ArrayUtils.concat(printerCmd, ArrayUtils.toBytes(content));
                }
            }
            // reset
            printerCmd = ArrayUtils.concat(ArrayUtils.concat(ArrayUtils.concat(printerCmd, EscPos.setRelativeOffset(0)),
                    EscPos.selectPrintMode(0)), EscPos.setCharSize(0));
            // The bytes end with offset 0, print mode 0 and char size 0, so the next element
            // starts from plain settings.
            return printerCmd;
        } else {
            if (contentType.equals("barcode")) {
                return buildBarcode(null, content, null);
            } else if (contentType.equals("qrcode")){
                return buildQrCode(content,null);
            } else if(contentType.equals("img")){
                return buildImage(content,null);
            } else if (content.isEmpty() || (content.charAt(0) != '[' && content.charAt(0) != '{')) {
                return ArrayUtils.toBytes(content);
            } else {
                return null;
            }
        }
    }

    // 按字符宽度（中文24点、其他12点，倍宽倍高时加倍）计算内容宽度，再用空格补齐对齐
    public final byte[] buildText(String content, String textAlign, boolean isLargeFont, int width) {
        // Estimates the printed width in dots: each character in the range 0x4E00–0x9FA5 counts 24
        // and every other character counts 12, both doubled for the large font. Padding is then
        // added in 12-dot spaces.
        int cnCharCount = 0, enCharCount = 0;
        for (int i = 0; i < content.length(); i++) {
            char ithChar = content.charAt(i);
            // Characters outside this CJK range, including other double-width scripts, are counted
            // as 12 dots.
            if (ithChar >= 0x4e00 && ithChar <= 0x9fa5) {
                cnCharCount++;
            } else {
                enCharCount++;
            }
        }
        int contentWidth, firstNeedSpaceCount, secondNeedSpaceCount;
        if(isLargeFont){
            // For example, "Total 合计" at normal size is 6 × 12 + 2 × 24 = 120 dots.
            contentWidth = cnCharCount * 4 * 12 + enCharCount * 2 * 12;
        }else{
            contentWidth = cnCharCount * 2 * 12 + enCharCount * 12;
        }
        if (textAlign.equals("center")) {
            // Half the spare width on each side. With width 384 and content 120, (384 − 120) / 2 /
            // 12 = 11 spaces before and after. Content wider than the width gives a negative
            // count, and the loop then adds nothing.
            firstNeedSpaceCount = ((width - contentWidth) / 2) / 12;
            StringBuilder spaceStringBuilder = new StringBuilder();
            for (int i = 0; i < firstNeedSpaceCount; i++) {
                spaceStringBuilder.append(" ");
            }
            byte[] spareBytes = null;
            // Spaces are sent at normal size so each is 12 dots, matching the divisor. The large
            // size is restored just for the content.
            if(isLargeFont){
                spareBytes = ArrayUtils.concat(spareBytes,EscPos.setCharSize(0));
            }
            spareBytes = ArrayUtils.concat(spareBytes,ArrayUtils.toBytes(spaceStringBuilder.toString()));
            if(isLargeFont){
                spareBytes = ArrayUtils.concat(spareBytes,EscPos.setCharSize(17));
            }
            spareBytes = ArrayUtils.concat(spareBytes,ArrayUtils.toBytes(content));
            if(isLargeFont){
                spareBytes = ArrayUtils.concat(spareBytes,EscPos.setCharSize(0));
            }
            spareBytes = ArrayUtils.concat(spareBytes,ArrayUtils.toBytes(spaceStringBuilder.toString()));
            return spareBytes;
        } else if (textAlign.equals("right")) {
            // All spare width goes before the content. With 384 and 120 that is 22 spaces.
            firstNeedSpaceCount = (width - contentWidth) / 12;
            StringBuilder spaceStringBuilder = new StringBuilder();
            for (int i = 0; i < firstNeedSpaceCount; i++) {
                spaceStringBuilder.append(" ");
            }
            byte[] spareBytes = null;
            if(isLargeFont){
                spareBytes = ArrayUtils.concat(spareBytes,EscPos.setCharSize(0));
            }
            spareBytes = ArrayUtils.concat(spareBytes,ArrayUtils.toBytes(spaceStringBuilder.toString()));
            if(isLargeFont){
                spareBytes = ArrayUtils.concat(spareBytes,EscPos.setCharSize(17));
            }
            spareBytes = ArrayUtils.concat(spareBytes,ArrayUtils.toBytes(content));
            return spareBytes;
        } else {
            // Any alignment other than center or right is handled as left: content first, then
            // trailing spaces. With 384 and 120 that is 22 spaces.
            secondNeedSpaceCount = (width - contentWidth) / 12;
            StringBuilder spaceStringBuilder = new StringBuilder();
            for (int i = 0; i < secondNeedSpaceCount; i++) {
                spaceStringBuilder.append(" ");
            }
            byte[] spareBytes = null;
            spareBytes = ArrayUtils.concat(spareBytes,ArrayUtils.toBytes(content));
            // The content keeps the size the caller already set. The size is dropped to normal
            // only for the trailing spaces.
            if(isLargeFont){
                spareBytes = ArrayUtils.concat(spareBytes,EscPos.setCharSize(0));
            }
            spareBytes = ArrayUtils.concat(spareBytes,ArrayUtils.toBytes(spaceStringBuilder.toString()));
            return spareBytes;
        }
    }

    /**
     * Each entry must be a JSON object, since getJSONObject throws otherwise. Results are
     * concatenated in array order, and an empty array gives null.
     */
    public final byte[] buildElements(JSONArray jsonElementsObject) throws JSONException, IOException {
        if (jsonElementsObject == null) {
            return null;
        }
        byte[] printerCmd = null;
        int elementsListLength = jsonElementsObject.length();
        for (int i = 0; i < elementsListLength; i++) {
            printerCmd = ArrayUtils.concat(printerCmd, buildContent(jsonElementsObject.getJSONObject(i)));
        }
        return printerCmd;
    }

    /**
     * Builds one element. "content-type" and "content" are required, and "attribute" is optional.
     * Content that is itself a JSON array or object is built recursively before the type-specific
     * output is added.
     */
    public final byte[] buildContent(JSONObject jsonContentObject) throws JSONException, IOException {
        if (jsonContentObject == null) {
            return null;
        }
        byte[] printerCmd = null;
        String contentType, content;
        JSONObject attribute;
        try {
            contentType = jsonContentObject.getString("content-type");
        } catch (JSONException e) {
            // A missing key is turned into a clearer message. Other errors, such as a wrong value
            // type, keep their original message.
            if ("No value for content-type".equals(e.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content-type\"");
            } else {
                throw new JSONException(e.getMessage());
            }
        }
        try {
            content = jsonContentObject.getString("content");
        } catch (JSONException e) {
            if ("No value for content".equals(e.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content\"");
            } else {
                throw new JSONException(e.getMessage());
            }
        }
        try {
            attribute = jsonContentObject.getJSONObject("attribute");
        } catch (JSONException e) {
            // Only a missing "attribute" is tolerated and means no styling. A non-object value
            // still fails.
            if ("No value for attribute".equals(e.getMessage())) {
                attribute = null;
            } else {
                throw new JSONException(e.getMessage());
            }
        }
        boolean nested = false;
        // Table content is also a JSON array, but buildTable parses it as rows, so it is left out
        // of this generic recursion.
        if (!content.isEmpty() && content.charAt(0) == '[' && !contentType.equals("table")) {
            nested = true;
            JSONArray jsonListElementObject = new JSONArray(content);
            int elementsListLength = jsonListElementObject.length();
            for (int i = 0; i < elementsListLength; i++) {
                printerCmd = ArrayUtils.concat(printerCmd, buildContent(jsonListElementObject.getJSONObject(i)));
            }
        } else if (!content.isEmpty() && content.charAt(0) == '{') {
            nested = true;
            JSONObject jsonElementObject = new JSONObject(content);
            printerCmd = buildContent(jsonElementObject);
        }
        // The type is checked only after the nested children are built, so an unknown type still
        // fails after that work is done.
        switch (contentType) {
            case "p":
                // Nested content ignores this element's attributes. Only the children's output is
                // kept, and "p" then ends the line with CRLF.
                printerCmd = ArrayUtils.concat(ArrayUtils.concat(printerCmd, nested ? null : buildElement(contentType, content, attribute)), ArrayUtils.toBytes("\r\n"));
                break;
            case "img":
            case "text":
            case "barcode":
            case "qrcode":
                printerCmd = ArrayUtils.concat(printerCmd, nested ? null : buildElement(contentType, content, attribute));
                break;
            case "hr":
                // The content's first character is repeated across the line, followed by CRLF.
                printerCmd = ArrayUtils.concat(ArrayUtils.concat(printerCmd, buildHorizontalLine(content)), ArrayUtils.toBytes("\r\n"));
                break;
            case "br":
                // "br" content is the number of line breaks, for example "2" gives two CRLF pairs.
                printerCmd = ArrayUtils.concat(printerCmd, buildLineFeeds(content));
                break;
            case "table":
                printerCmd = ArrayUtils.concat(printerCmd, buildTable(content));
                break;
            default:
                throw new JSONException("can't support this content-type:" + contentType);
        }
        return printerCmd;
    }

    /**
     * An empty content gives null. Otherwise the first character is repeated printWidth / 12
     * times, for example 32 times at width 384.
     */
    public final byte[] buildHorizontalLine(String content) {
        if (content.isEmpty()) {
            return null;
        }
        int widthInt = printWidth / 12;
        StringBuilder contentBuilder = new StringBuilder();
        char contentChar = content.charAt(0);
        for (int i = 0; i < widthInt; i++) {
            contentBuilder.append(contentChar);
        }
        return ArrayUtils.toBytes(contentBuilder.toString());
    }

    /**
     * JSON协议处理逻辑层入口
     */
    public byte[] buildPrintJob(String jsonString) throws JSONException, IOException {
        // The width command, if any, is placed before all body commands so it applies to the whole
        // job.
        JSONObject jsonPrintJobObject = new JSONObject(jsonString);
        byte[] printerCmd = null;
        // A missing "print-width" is skipped and the current printWidth is kept. Any other error
        // in that value fails the job.
        try {
            printerCmd = ArrayUtils.concat(
                    printerCmd, parsePrintWidth(jsonPrintJobObject.getString("print-width")));
        } catch (JSONException e) {
            if (!("No value for print-width").equals(e.getMessage())) {
                throw new JSONException(e.getMessage());
            }
        }
        // This try also covers the whole body build, so JSON errors from any element pass through
        // with their message kept.
        try {
            return ArrayUtils.concat(printerCmd, buildElements(jsonPrintJobObject.getJSONArray("print-body")));
        } catch (JSONException e) {
            if (("No value for print-body").equals(e.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"print-body\"");
            } else {
                throw new JSONException(e.getMessage());
            }
        }
    }

    /**
     * tableString must parse as a JSON array of row objects. Each row is built by buildTableRow in
     * order.
     */
    public final byte[] buildTable(String tableString) throws JSONException, IOException {
        JSONArray tableArray = new JSONArray(tableString);
        byte[] printerCmd = null;
        int tableArrayLength = tableArray.length();
        for (int i = 0; i < tableArrayLength; i++) {
            printerCmd = ArrayUtils.concat(printerCmd, buildTableRow(tableArray.getJSONObject(i)));
        }
        return printerCmd;
    }

    /**
     * Renders dataContent as a 128 x 128 QR bitmap. It is wrapped like images are: optional
     * alignment, the encoded bitmap, then a reset to left alignment.
     */
    public final byte[] buildQrCode(String dataContent, String textAlign) {
        byte[] qrCodeCmd = null;
        if(!TextUtils.isEmpty(textAlign)){
            switch (textAlign){
                case "center":
                    qrCodeCmd = ArrayUtils.concat(qrCodeCmd,EscPos.setAlignment(1));
                    break;
                case "left":
                    qrCodeCmd = ArrayUtils.concat(qrCodeCmd,EscPos.setAlignment(0));
                    break;
                case "right":
                    qrCodeCmd = ArrayUtils.concat(qrCodeCmd,EscPos.setAlignment(2));
                    break;
            }
        }
        Bitmap bitmap = QrCodeGenerator.generate(dataContent, 128, 128);
        return ArrayUtils.concat(ArrayUtils.concat(qrCodeCmd,PrinterConnection.encodeBitmap(VAR.PrinterType.PT_THERMAL, bitmap)),EscPos.setAlignment(0));
    }

    /**
     * A row must have content-type "tr" and a content string holding a JSON array of cell
     * elements. Each cell goes through buildContent, so cells are laid out one after another on
     * the line.
     */
    public final byte[] buildTableRow(JSONObject tableRowObject) throws JSONException, IOException {
        if (tableRowObject == null) {
            return null;
        }
        byte[] printerCmd = null;
        try {
            // The "must be tr" exception is thrown inside this try. The catch rethrows it with the
            // same message, because only the missing-key message is rewritten.
            if (!tableRowObject.getString("content-type").equals("tr")) {
                throw new JSONException("the content-type of table must be tr");
            }
        }catch (JSONException e){
            if ("No value for content-type".equals(e.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content-type\"");
            } else {
                throw new JSONException(e.getMessage());
            }
        }
        String tableRowsString;
        try {
            tableRowsString = tableRowObject.getString("content");
        } catch (JSONException e) {
            if ("No value for content".equals(e.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content\"");
            } else {
                throw new JSONException(e.getMessage());
            }
        }
        JSONArray tableCellArray = new JSONArray(tableRowsString);
        int tableCellArrayLength = tableCellArray.length();
        for (int i = 0; i < tableCellArrayLength; i++) {
            printerCmd = ArrayUtils.concat(printerCmd, buildContent(tableCellArray.getJSONObject(i)));
        }
        // CRLF ends the row, so each row starts on a new line.
        return ArrayUtils.concat(printerCmd, ArrayUtils.toBytes("\r\n"));
    }

    /**
     * An empty string gives null, and zero or a negative count also gives null, because the loop
     * never runs.
     */
    public final byte[] buildLineFeeds(String breakCount) {
        if (breakCount.isEmpty()) {
            return null;
        }
        // Non-numeric text such as "two" throws NumberFormatException, which is not a
        // JSONException.
        int breakCountInt = Integer.parseInt(breakCount);
        byte[] breakCmd = null;
        for (int i = 0; i < breakCountInt; i++) {
            breakCmd = ArrayUtils.concat(breakCmd, ArrayUtils.toBytes("\r\n"));
        }
        return breakCmd;
    }

}
