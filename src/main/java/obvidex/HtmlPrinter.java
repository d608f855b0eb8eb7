/*
 * Turns a small HTML-like markup string into one ESC/POS byte stream. parseHtml reads XML pull
 * events, skips every tag before body, keeps the open elements on a stack and, at each end tag,
 * passes the popped element to convertElement. convertElement adds line breaks by tag and calls
 * convertElementContent, which reads the inline style and emits offset, bold, size, width and
 * alignment commands around the text, or hands off to convertBarcode, convertQrCode or
 * convertImage. The shared lineWidth field is set from the body width and then sizes later hr
 * rows, padding and percentage widths.
 */
package obvidex;

import util.ArrayUtils;
import util.QrCodeGenerator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.dorvinix.printerlib.VAR;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HtmlPrinter {
    /**
     * Shared instance, created on the first getInstance call; lineWidth lives on it and carries
     * over from one parse to the next.
     */
    public static HtmlPrinter instance;
    public int paperWidth = 384;
    /**
     * Printable width in dots, used for hr rows, alignment padding and percentage widths. A body
     * width style overwrites it, and nothing resets it between parses. At 12 dots per character,
     * the default of 384 holds 32 characters.
     */
    public int lineWidth = 384;

    public static HtmlPrinter getInstance(){
        // The check runs once without the lock and again inside it, so only callers racing on the
        // first creation contend for the class monitor.
        if(instance == null){
            synchronized (HtmlPrinter.class){
                if(instance == null){
                    instance = new HtmlPrinter();
                }
            }
        }
        return instance;
    }

    /**
     * The input must be well-formed XML, because the pull parser rejects unclosed tags. Children
     * are converted before their parent because conversion happens at end tags, e.g.
     * <tr><td>a</td></tr> yields "a" and then the tr line break. Returns null if no element
     * produced bytes.
     */
    public byte[] parseHtml(String htmlString) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(false);
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(htmlString));
        int eventType = xmlPullParser.getEventType();
        Stack<HtmlElement> elementStack = new Stack<>();
        byte[] data = null;
        HtmlElement htmlElement = null;
        boolean startParse = false;
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = xmlPullParser.getName();
                    // A child is starting, so the text collected so far for the enclosing element
                    // is dropped; only leaf elements carry text into conversion.
                    if (!elementStack.empty()) {
                        HtmlElement fatherElement = elementStack.peek();
                        fatherElement.text = null;
                    }
                    htmlElement = new HtmlElement();
                    htmlElement.tagName = nodeName;
                    String style = xmlPullParser.getAttributeValue(null, "style");
                    htmlElement.style = style;
                    // Body is converted at its start tag, before any text arrives, so only its
                    // style commands come out (such as print width, which also sets lineWidth),
                    // ahead of every child. It is never pushed, so its end tag pops nothing.
                    if (nodeName.equalsIgnoreCase("body")) {
                        byte[] contentData = convertElement(htmlElement);
                        data = ArrayUtils.concat(data, contentData);
                        startParse = true;
                    } else if (startParse) {
                        String barcode = null;
                        String qrcode = null;
                        String image = null;
                        // The barcode and qrcode attributes are read only on label, and src only
                        // on img; every other tag keeps all three null.
                        if (nodeName.equalsIgnoreCase("label")) {
                            barcode = xmlPullParser.getAttributeValue(null, "barcode");
                            qrcode = xmlPullParser.getAttributeValue(null, "qrcode");
                        } else if (nodeName.equalsIgnoreCase("img")) {
                            image = xmlPullParser.getAttributeValue(null, "src");
                        }
                        htmlElement.barcode = barcode;
                        htmlElement.qrcode = qrcode;
                        htmlElement.imageSrc = image;
                        // Push current element as parent element for next child element
                        elementStack.push(htmlElement);
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Text goes to the most recently started element. After an end tag htmlElement
                    // is null, so text between or after sibling tags is discarded.
                    if (htmlElement != null) {
                        htmlElement.text = xmlPullParser.getText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Before body, and at body's own end tag, nothing is popped. Otherwise the
                    // stack mirrors the nesting, so each end tag pops its own element.
                    if (startParse && !elementStack.empty()) {
                        HtmlElement fatherElement = elementStack.pop();
                        byte[] contentData = convertElement(fatherElement);
                        data = ArrayUtils.concat(data, contentData);
                        htmlElement = null;
                    }
                    break;
            }
        }
        // A non-empty stack here means some element opened after body was never closed, and the
        // whole result is rejected instead of returning partial bytes.
        if (!elementStack.isEmpty()) {
            throw new XmlPullParserException("html parsing errors");
        }
        return data;
    }

    /**
     * Pads text with spaces up to maxWidth dots. It counts 12 dots per ordinary char and 24 per
     * CJK ideograph, doubled when useDoubleSize is set. Any align other than center or right is
     * laid out as left. For example, "AB" centred in 384 dots has a textWidth of 24 and 360 free
     * dots, which gives 180 per side and 15 spaces on each side. If the text is wider than
     * maxWidth, the count is zero or negative and no padding is added.
     */
    public final byte[] formatText(String text, String align, boolean useDoubleSize, int maxWidth) {
        int chineseCharNum = 0;
        int otherCharNum = 0;
        /**
         * Chinese character width is twice of ASCII character
         * character width is 12 pixel
         */
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only chars in 0x4E00..0x9FA5 count as double width; every other char takes one
            // 12-dot cell.
            if (c >= 0x4E00 && c <= 0x9FA5) {
                chineseCharNum++;
            } else {
                otherCharNum++;
            }
        }
        int textWidth;
        if (useDoubleSize) {
            // For example, "中A" at double size is 1*48 + 1*24 = 72 dots.
            textWidth = chineseCharNum * 4 * 12 + otherCharNum * 2 * 12;
        } else {
            textWidth = chineseCharNum * 2 * 12 + otherCharNum * 12;
        }
        byte[] contentData = null;
        if (align.equals("center")) {
            int freeWidth = maxWidth - textWidth;
            int freeSpace = freeWidth / 2;
            // Integer division rounds down twice, e.g. 100 free dots gives 50 and then 4 spaces,
            // so the padding can fall a little short.
            int spaceNum = freeSpace / 12;
            StringBuilder space = new StringBuilder();
            for (int i = 0; i < spaceNum; i++) {
                space.append(" ");
            }

            // The caller has already switched to double size, so padding is written at normal size
            // and only the text at 0x11.
            if (useDoubleSize) {
                contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0));
            }
            contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(space.toString()));

            if (useDoubleSize) {
                contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0x11));
            }
            contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(text));

            if (useDoubleSize) {
                contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0));
            }
            // Trailing padding matches the leading padding, so the line is filled on both sides.
            contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(space.toString()));
        } else if (align.equals("right")) {
            int freeWidth = maxWidth - textWidth;
            int spaceNum = freeWidth / 12;
            StringBuilder space = new StringBuilder();
            for (int i = 0; i < spaceNum; i++) {
                space.append(" ");
            }

            if (useDoubleSize) {
                contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0));
            }
            contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(space.toString()));
            if (useDoubleSize) {
                contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0x11));
            }
            contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(text));
        } else {
            // Left: the text stays at whatever size the caller set, and the padding after it
            // returns to normal size.
            int freeWidth = maxWidth - textWidth;
            int spaceNum = freeWidth / 12;
            StringBuilder space = new StringBuilder();
            for (int i = 0; i < spaceNum; i++) {
                space.append(" ");
            }

            contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(text));
            if (useDoubleSize) {
                contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0));
            }
            contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(space.toString()));
        }
        return contentData;
    }

    /**
     * convert element to byte data
     */
    public final byte[] convertElement(HtmlElement element) throws IOException {
        if (element == null) {
            return null;
        }
        byte[] contentData = null;
        String nodeName = element.tagName;
        // Tags match case-insensitively. br ignores all content. p, headings, hr and tr append
        // CRLF after their content so each takes its own line. img, label, td and other tags add
        // no break, so adjacent labels share a line.
        switch (nodeName.toLowerCase()) {
            case "br":
                contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes("\r\n"));
                break;
            case "p":
                contentData = convertElementContent(element);
                contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes("\r\n"));
                break;
            case "h1":
                // The heading styles are appended after the inline style, and later items win, so
                // h1 always ends up bold at 48px (double size). With no style attribute the string
                // begins with "null;", which the style parser skips as an item with no colon.
                element.style = element.style + ";font-weight:bold;font-size:48px";
                contentData = ArrayUtils.concat(contentData, convertElementContent(element));
                contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes("\r\n"));
                break;
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                element.style = element.style + ";font-weight:bold";
                contentData = ArrayUtils.concat(contentData, convertElementContent(element));
                contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes("\r\n"));
                break;
            // Horizontal line
            case "hr":
                // An hr gives a full row of dashes or print-char characters. With a style but no
                // print-char, it gives only the CRLF added here.
                contentData = convertElementContent(element);
                contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes("\r\n"));
                break;
            case "tr":
                contentData = ArrayUtils.concat(contentData, convertElementContent(element));
                contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes("\r\n"));
                break;
            case "img":
                contentData = ArrayUtils.concat(contentData, convertElementContent(element));
                break;
            default:
                contentData = ArrayUtils.concat(contentData, convertElementContent(element));
                break;
        }
        return contentData;
    }

    /**
     * Fetches the src URL; a malformed src throws MalformedURLException, which is an IOException.
     * Images wider or taller than 360 are rejected, and those above 128 on either side are scaled
     * to fit 128x128 with their aspect ratio kept. The result is the alignment command, then the
     * encoded bitmap, then a reset to left alignment.
     */
    public final byte[] convertImage(HtmlElement element, StyleInfo styleInfo) throws IOException {
        byte[] alignData = null;
        // A missing or unknown text-align adds no alignment command, so the printer's current
        // alignment applies.
        if (!TextUtils.isEmpty(styleInfo.textAlign)) {
            switch (styleInfo.textAlign) {
                case "left":
                    alignData = EscPos.setAlignment(0);
                    break;
                case "center":
                    alignData = EscPos.setAlignment(1);
                    break;
                case "right":
                    alignData = EscPos.setAlignment(2);
                    break;
                default:
            }
        }
        URL imageUri = new URL(element.imageSrc);
        InputStream inputStream = imageUri.openConnection().getInputStream();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
        // BitmapFactory returns null for data it cannot decode, and that case is turned into an
        // IOException.
        if (bitmap == null) {
            throw new IOException("image parsing errors");
        } else {
            // scale image down to fit 128 x 128
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 360 || height > 360) {
                throw new IOException("The maximum size of image is 360 x 360");
            } else if (width > 128 || height > 128) {
                // The smaller ratio wins, e.g. 300x150 gives 0.4267 and 0.8533, so it scales to
                // about 128x64.
                float scaleWidth = (float) 128 / width;
                float scaleHeight = (float) 128 / height;
                float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            byte[] imageData = com.dorvinix.printerlib.PrinterConnection.encodeBitmap(VAR.PrinterType.PT_THERMAL, bitmap);
            byte[] contentData = ArrayUtils.concat(alignData, imageData);
            // Alignment goes back to left (0) so the content that follows is not shifted.
            contentData = ArrayUtils.concat(contentData, EscPos.setAlignment(0));
            return contentData;
        }
    }

    /**
     * Returns null when the element has no text, so a qrcode label with no text prints nothing.
     * Alignment handling matches convertImage.
     */
    public final byte[] convertQrCode(HtmlElement element, StyleInfo styleInfo) {
        if (TextUtils.isEmpty(element.text)) {
            return null;
        }
        byte[] alignData = null;
        if (!TextUtils.isEmpty(styleInfo.textAlign)) {
            switch (styleInfo.textAlign) {
                case "left":
                    alignData = ArrayUtils.concat(alignData, EscPos.setAlignment(0));
                    break;
                case "center":
                    alignData = ArrayUtils.concat(alignData, EscPos.setAlignment(1));
                    break;
                case "right":
                    alignData = ArrayUtils.concat(alignData, EscPos.setAlignment(2));
                    break;
                default:
            }
        }
        String QrCode = element.qrcode;
        switch (QrCode.toLowerCase()) {
            default:
                break;
        }
        // The element text, not the qrcode attribute, is what gets encoded, always as a 128x128
        // bitmap.
        Bitmap qrBitmap = QrCodeGenerator.createQrCode(element.text, 128, 128);
        byte[] imageData = com.dorvinix.printerlib.PrinterConnection.encodeBitmap(VAR.PrinterType.PT_THERMAL, qrBitmap);
        byte[] contentData = ArrayUtils.concat(alignData, imageData);
        contentData = ArrayUtils.concat(contentData, EscPos.setAlignment(0));
        return contentData;
    }

    /**
     * Raw values from one element's style attribute. Numbers keep their units (e.g. "50%" or
     * "48px") and are parsed where they are used.
     */
    public class StyleInfo {
        public String marginLeft;
        public String textAlign;
        public String fontWeight;
        public String fontSize;
        public String width;
        public String printChar;
        public String display;
    }

    /**
     * Follows one of two paths. An element without a style returns early with hr dashes, label
     * barcode/QR/text, an img, or plain text, and adds no reset commands. With a style, it parses
     * the items and then emits commands in a fixed order: offset from margin-left, bold, double
     * size, then width or text-align layout, then plain content. Finally it resets offset, print
     * mode and char size.
     */
    public final byte[] convertElementContent(HtmlElement element) throws IOException {
        byte[] contentData = null;
        // parse styles
        StyleInfo styleInfo = new StyleInfo();
        if (!TextUtils.isEmpty(element.style)) {
            // Items split on ';' and then ':', and only the part after the first colon is used,
            // e.g. "width:50%" gives "50%". A repeated attribute keeps its last value.
            String[] styleItems = element.style.split(";");
            int itemNum = styleItems.length;
            for (int i = 0; i < itemNum; i++) {
                String styleItem = styleItems[i];
                if (TextUtils.isEmpty(styleItem)) {
                    continue;
                }
                String[] s = styleItem.split(":");
                if (s.length > 1) {
                    String attr = s[0].trim();
                    String value = s[1].trim();
                    switch (attr) {
                        case "margin-left":
                            styleInfo.marginLeft = value;
                            break;
                        case "text-align":
                            styleInfo.textAlign = value;
                            break;
                        case "font-weight":
                            styleInfo.fontWeight = value;
                            break;
                        case "font-size":
                            styleInfo.fontSize = value;
                            break;
                        case "width":
                            styleInfo.width = value;
                            break;
                        case "print-char":
                            // Horizontal line drawn with the given character
                            if (element.tagName.equalsIgnoreCase("hr")) {
                                int spaceLeft = lineWidth;
                                int spaceNum = spaceLeft / 12;
                                StringBuilder space = new StringBuilder();
                                char lineChar = value.isEmpty() ? ' ' : value.charAt(0);
                                for (int j = 0; j < spaceNum; j++) {
                                    space.append(lineChar);
                                }
                                return ArrayUtils.stringToBytes(space.toString());
                            }
                            break;
                        case "display":
                            // display:none drops the element entirely, but convertElement still
                            // adds its CRLF for p, headings, hr and tr.
                            if (value.equals("none")) {
                                return null;
                            }
                            break;
                    }
                }
            }
            // parse styles end
        } else {
            // With no style, an hr is lineWidth/12 dashes, e.g. 32 for 384.
            if (element.tagName.equalsIgnoreCase("hr")) {
                int spaceLeft = lineWidth;
                int spaceNum = spaceLeft / 12;
                StringBuilder space = new StringBuilder();
                for (int i = 0; i < spaceNum; i++) {
                    space.append("-");
                }
                return ArrayUtils.stringToBytes(space.toString());
            } else if (element.tagName.equalsIgnoreCase("label")) {
                // Priority is barcode, then qrcode, then text. A label with none of them falls
                // through to the empty-text check and returns null.
                if (!TextUtils.isEmpty(element.barcode)) {
                    return convertBarcode(element, styleInfo);
                } else if (!TextUtils.isEmpty(element.qrcode)) {
                    return convertQrCode(element, styleInfo);
                } else {
                    if (!TextUtils.isEmpty(element.text)) {
                        if (!TextUtils.isEmpty(element.text)) {
                            return ArrayUtils.stringToBytes(element.text);
                        }
                    }
                }
            } else if (element.tagName.equalsIgnoreCase("img")) {
                if (!TextUtils.isEmpty(element.imageSrc)) {
                    return convertImage(element, styleInfo);
                }
                return null;
            } else if (TextUtils.isEmpty(element.text)) {
                return null;
            } else {
                return ArrayUtils.stringToBytes(element.text);
            }
        }

        // With a style, an element needs text unless it is body or img; body continues so its
        // width can set lineWidth.
        if (TextUtils.isEmpty(element.text) && !element.tagName.equalsIgnoreCase("body") && !element.tagName.equalsIgnoreCase("img")) {
            return null;
        }

        if (!TextUtils.isEmpty(styleInfo.marginLeft)) {
            String marginLeft = styleInfo.marginLeft;
            // Takes the first run of digits and ignores units, e.g. "24px" gives an offset of 24
            // and "-10px" gives 10.
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(marginLeft);
            if (m.find()) {
                int offset = Integer.parseInt(m.group(0));
                contentData = ArrayUtils.concat(contentData, EscPos.setRelativeOffset(offset));
            }
        }

        if (!TextUtils.isEmpty(styleInfo.fontWeight)) {
            String fontWeight = styleInfo.fontWeight;
            // Only the exact value "bold" emits print mode 8; values such as "700" add nothing.
            if (fontWeight.equals("bold")) {
                contentData = ArrayUtils.concat(contentData, EscPos.selectPrintMode(8));
            }
        }

        boolean useDoubleSizeChar = false;
        if (!TextUtils.isEmpty(styleInfo.fontSize)) {
            String fontSize = styleInfo.fontSize;
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(fontSize);
            if (m.find()) {
                int size = Integer.parseInt(m.group(0));
                // Only exactly 48 switches to double size (0x11). useDoubleSizeChar then makes
                // formatText count widths at double.
                switch (size) {
                    case 48:
                        useDoubleSizeChar = true;
                        contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0x11));
                        break;
                    default:
                }
            }
        }

        // whether the element's own content still has to be written as plain content
        boolean printContent = false;
        if (!TextUtils.isEmpty(styleInfo.width)) {
            String width = styleInfo.width;
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(width);
            if (m.find()) {
                int maxWidth = Integer.parseInt(m.group(0));
                // For body, the number is taken as dots whatever its unit. It becomes lineWidth
                // for every later element and parse, and is sent as the print width.
                if (element.tagName.equalsIgnoreCase("body")) {
                    lineWidth = maxWidth;
                    contentData = ArrayUtils.concat(contentData, EscPos.setPrintWidth(maxWidth));
                    printContent = true;
                } else if (!TextUtils.isEmpty(element.barcode)) {
                    contentData = ArrayUtils.concat(contentData, convertBarcode(element, styleInfo));
                } else if (!TextUtils.isEmpty(element.qrcode)) {
                    contentData = ArrayUtils.concat(contentData, convertQrCode(element, styleInfo));
                } else if (!TextUtils.isEmpty(element.imageSrc)) {
                    contentData = ArrayUtils.concat(contentData, convertImage(element, styleInfo));
                } else {
                    // A percentage is taken of lineWidth, e.g. 50% of 384 gives 192 dots; other
                    // units are read as dots.
                    if (styleInfo.width.contains("%")) {
                        double f = (double) maxWidth / 100.0 * lineWidth;
                        maxWidth = (int) f;
                    }
                    if (!TextUtils.isEmpty(styleInfo.textAlign)) {
                        contentData = ArrayUtils.concat(contentData, formatText(element.text, styleInfo.textAlign, useDoubleSizeChar, maxWidth));
                    } else {
                        contentData = ArrayUtils.concat(contentData, formatText(element.text, "left", useDoubleSizeChar, maxWidth));
                    }
                }
            } else {
                // A width with no digits falls back to printing the content plainly.
                printContent = true;
            }
        } else {
            // With text-align but no width, text is padded across the full lineWidth, while
            // barcodes, QR codes and images use the alignment command instead.
            if (!TextUtils.isEmpty(styleInfo.textAlign)) {
                if (!TextUtils.isEmpty(element.barcode)) {
                    contentData = ArrayUtils.concat(contentData, convertBarcode(element, styleInfo));
                } else if (!TextUtils.isEmpty(element.qrcode)) {
                    contentData = ArrayUtils.concat(contentData, convertQrCode(element, styleInfo));
                } else if (!TextUtils.isEmpty(element.imageSrc)) {
                    contentData = ArrayUtils.concat(contentData, convertImage(element, styleInfo));
                } else {
                    contentData = ArrayUtils.concat(contentData, formatText(element.text, styleInfo.textAlign, useDoubleSizeChar, lineWidth));
                }
            } else {
                printContent = true;
            }
        }


        // Reached only on the plain-content paths. Body text is null here because body is
        // converted at its start tag.
        if ((!TextUtils.isEmpty(element.text) || !TextUtils.isEmpty(element.imageSrc)) && printContent) {
            if (!TextUtils.isEmpty(element.barcode)) {
                contentData = ArrayUtils.concat(contentData, convertBarcode(element, styleInfo));
            } else if (!TextUtils.isEmpty(element.qrcode)) {
                contentData = ArrayUtils.concat(contentData, convertQrCode(element, styleInfo));
            } else if (!TextUtils.isEmpty(element.imageSrc)) {
                contentData = ArrayUtils.concat(contentData, convertImage(element, styleInfo));
            } else {
                contentData = ArrayUtils.concat(contentData, ArrayUtils.stringToBytes(element.text));
            }
        }

        // Resets offset, print mode and char size after every styled element, so bold or double
        // size never carries into the next one.
        contentData = ArrayUtils.concat(contentData, EscPos.setRelativeOffset(0));
        contentData = ArrayUtils.concat(contentData, EscPos.selectPrintMode(0));
        contentData = ArrayUtils.concat(contentData, EscPos.setCharSize(0));
        return contentData;
    }

    /**
     * Returns null when the element has no text. The barcode attribute maps case-insensitively to
     * the mode byte m: "EAN13" gives 2, both ean8 and en8 give 3, and unknown names fall back to
     * 4, the code39 value. The text bytes become the barcode data, placed between an optional
     * alignment command and a reset to left. A null styleInfo just means no alignment command.
     */
    public final byte[] convertBarcode(HtmlElement element, StyleInfo styleInfo) {
        if (TextUtils.isEmpty(element.text)) {
            return null;
        }

        byte[] alignData = null;
        if (styleInfo != null) {
            if (!TextUtils.isEmpty(styleInfo.textAlign)) {
                switch (styleInfo.textAlign) {
                    case "left":
                        alignData = ArrayUtils.concat(alignData, EscPos.setAlignment(0));
                        break;
                    case "center":
                        alignData = ArrayUtils.concat(alignData, EscPos.setAlignment(1));
                        break;
                    case "right":
                        alignData = ArrayUtils.concat(alignData, EscPos.setAlignment(2));
                        break;
                    default:
                }
            }
        }
        byte m;
        String barcode = element.barcode;
        switch (barcode.toLowerCase()) {
            case "upc-a":
                m = 0x00;
                break;
            case "upc-e":
                m = 0x01;
                break;
            case "ean13":
                m = 0x02;
                break;
            case "ean8":
            case "en8":
                m = 0x03;
                break;
            case "code39":
                m = 0x04;
                break;
            case "itf":
                m = 0x05;
                break;
            case "codabar":
                m = 0x06;
                break;
            default:
                m = 0x04;
                break;
        }
        byte[] contentData = ArrayUtils.concat(alignData, EscPos.barcode(m, ArrayUtils.stringToBytes(element.text)));
        contentData = ArrayUtils.concat(contentData, EscPos.setAlignment(0));
        return contentData;
    }

    /**
     * One parsed tag: its name, style attribute, barcode and qrcode attributes (label only), src
     * (img only), and its text, which only leaf elements keep.
     */
    public class HtmlElement {
        public String tagName;
        public String style;
        public String barcode;
        public String qrcode;
        public String imageSrc;
        public String text;
    }
}
