/*
 * Turns grouped print items into printer command bytes, one byte array per requested copy, where
 * each copy holds every group in order. buildCommandData feeds a TicketBuilder chosen by printer
 * model, while getPrintData feeds a CommandWriter chosen by paper width type. Both handle each
 * PrinterDataBean by data type: "byte" is an encoded image, "string" is text styled by font size
 * and bold flag, and "array" is a JSON list of cells printed as one table row. getPrintImage
 * instead wraps one encoded bitmap between start and end markers. Any exception while building
 * makes a method return an empty list.
 */
package app.printer;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.prinenex.erpmobile.bluetoothprinter.PrintTextBean;
import com.prinenex.erpmobile.bluetoothprinter.PrinterDataBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.util.BitmapUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.image.ImageEncoder;
import app.image.PrintMarkers;

import app.command.CommandWriter;
import app.command.EscCommandWriter;
import app.command.LabelCommandWriter;
import app.command.PrintDataMaker;
import app.command.TicketBuilder;
import app.command.ZjTicketBuilder;

//用于嵌套列表
public class NestedPrintDataMaker implements PrintDataMaker {
    /**
     * 纸张宽度
     */
    public int paperWidth;
    /**
     * 纸张高度
     */
    public int paperHeight;
    /**
     * 按联分组的数据，每一联对应一个 PrinterDataBean 列表
     */
    public ArrayList<ArrayList<PrinterDataBean>> dataGroups;

    /**
     * Leaves paperWidth and paperHeight at 0, and getPrintData passes them to the writer
     * unchanged, so the three-argument constructor is the one to use for that path.
     */
    public NestedPrintDataMaker(ArrayList<ArrayList<PrinterDataBean>> dataGroups) {
        this.dataGroups = dataGroups;
    }

    public NestedPrintDataMaker(int paperWidth, int paperHeight, ArrayList<ArrayList<PrinterDataBean>> dataGroups) {
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
        this.dataGroups = dataGroups;
    }

    /**
     * 按打印机型号选择不同的指令构造器，型号不同指令也不同
     */
    public List<byte[]> buildCommandData(int paperWidthType, int num, String model) {
        List<byte[]> newDatas = new ArrayList<byte[]>();
        TicketBuilder ticketBuilder;
        try {
            // Any model name containing XXEZJ gets the ZjTicketBuilder. A null model throws here
            // and, being inside the try, ends in the empty-list return below.
            if (model.contains("XXEZJ")) {
                ticketBuilder = new ZjTicketBuilder(paperWidthType);
            } else {
                ticketBuilder = new TicketBuilder(paperWidthType);
            }
            // One pass per copy: num = 2 with groups [A, B] appends two byte arrays, each built
            // from A then B. A num of 0 or less returns an empty list.
            for (int u = 0; u < num; u++) {
                for (int i = 0; i < dataGroups.size(); i++) {
                    ArrayList<PrinterDataBean> dataBeans = dataGroups.get(i); // 获取当前联的dataBeans
                    for (int j = 0; j < dataBeans.size(); j++) {
                        PrinterDataBean content = dataBeans.get(j);
                        // A null data type throws and empties the whole result. A type other than
                        // byte, string or array is skipped, and nothing is written for it.
                        if (content.getDataType().equals("byte")) {
                            Bitmap b = BitmapUtils.decodeBitmap(content.getData());
                            // Images are scaled to a width of 210 before encoding, narrower than
                            // the 300 that SinglePrintDataMaker uses.
                            Bitmap c = BitmapUtils.scaleToWidth(b, 210);
                            // 将 Bitmap 编码为点阵数据
                            String dots = ImageEncoder.encodeBitmapHex(c);
                            ticketBuilder.addImageData("0", "0", dots, 0);
                            ticketBuilder.addSpacing("8");
                        } else if (content.getDataType().equals("string")) {
                            // A non-numeric font size makes parseFloat throw, which discards all
                            // copies. A null or empty size counts as 0.
                            float fontSize;
                            if (!TextUtils.isEmpty(content.getFontSize())) {
                                fontSize = Float.parseFloat(content.getFontSize());
                            } else {
                                fontSize = 0.0f;
                            }
                            String text = content.getData();
                            // Only a size of 25 or more together with the bold flag picks the
                            // large bold style, which adds no spacing after it. Example: size "31"
                            // bold takes this branch, while "24" bold or "31" not bold falls to
                            // plain text plus 8 spacing.
                            if ((fontSize != 0.0f && fontSize >= 25.0f) && content.isFontBlod()) {
                                ticketBuilder.addText(24, 0, 0, text, 12, true);
                            } else {
                                ticketBuilder.addText(24, 0, 0, text, 0, false);
                                ticketBuilder.addSpacing("8");
                            }
                        } else if (content.getDataType().equals("array")) {
                            // The anonymous TypeToken subclass keeps the generic type, so Gson
                            // builds PrintTextBean elements rather than plain maps.
                            Type type = new TypeToken<ArrayList<PrintTextBean>>() {
                            }.getType();
                            // Malformed JSON makes Gson throw, and the catch below turns that into
                            // an empty result.
                            ArrayList<PrintTextBean> textBeans = new Gson().fromJson(content.getData(), type);
                            String[] myString = new String[textBeans.size()];
                            for (int k = 0; k < textBeans.size(); k++) {
                                // Each cell's text becomes one table column, in JSON order.
                                myString[k] = textBeans.get(k).getCell();
                            }
                            ticketBuilder.addTableRow(myString);
                            ticketBuilder.addSpacing("8");
                        }
                    }
                }
                // Appended once per copy after all groups; the builder's bytes for that copy then
                // go into the list.
                ticketBuilder.addLineFeed("36");
                newDatas.add(ticketBuilder.build());
            }
        } catch (
                Exception e) {
            // Copies already built are dropped, so callers get either every copy or none.
            Log.e("PrintOrderDataMaker", String.valueOf(e.getMessage()), e);
            newDatas = new ArrayList<byte[]>();
        }
        return newDatas;
    }

    /**
     * 生成联单的打印指令
     */
    @Override
    public List<byte[]> getPrintData(int paperWidthType, int num) {
        List<byte[]> newDatas = new ArrayList<byte[]>();
        CommandWriter writer;
        try {
            // 58 selects the label writer and any other value selects the ESC writer. Height is
            // passed before width.
            if (paperWidthType == 58) {
                writer = new LabelCommandWriter(paperHeight, paperWidth);
            } else {
                writer = new EscCommandWriter(paperHeight, paperWidth);
            }

            for (int u = 0; u < num; u++) {
                // Runs before each copy, so the font size left by the previous copy is back at its
                // default before new content is written.
                writer.reset();
                for (int i = 0; i < dataGroups.size(); i++) {
                    ArrayList<PrinterDataBean> dataBeans = dataGroups.get(i); // 获取当前联的dataBeans
                    for (int j = 0; j < dataBeans.size(); j++) {
                        PrinterDataBean content = dataBeans.get(j);
                        if (content.getDataType().equals("byte")) {
                            Bitmap b = BitmapUtils.decodeBitmap(content.getData());
                            Bitmap c = BitmapUtils.scaleToWidth(b, 210);
                            // 将 Bitmap 编码为点阵数据
                            String dots = ImageEncoder.encodeBitmapHex(c);
                            // The hex string from the encoder is turned back into bytes and sent
                            // raw, followed by a feed.
                            writer.writeRaw(ImageEncoder.hexToBytes(dots));
                            writer.feed();
                        } else if (content.getDataType().equals("string")) {
                            String text = content.getData();
                            float fontSize;
                            if (!TextUtils.isEmpty(content.getFontSize())) {
                                fontSize = Float.parseFloat(content.getFontSize());
                            } else {
                                fontSize = 0.0f;
                            }
                            // Same threshold as buildCommandData: a size of 25 or more plus bold
                            // prints a header line at text size 1, and the reset afterwards
                            // returns to the default size.
                            if ((fontSize != 0.0f && fontSize >= 25.0f) && content.isFontBlod()) {
                                writer.beginHeader();
                                writer.beginBold();
                                writer.setTextSize(1);
                                writer.writeText(text);
                                writer.endBold();
                                writer.lineFeed();
                                writer.reset();//恢复默认字体大小
                            } else {
                                // Smaller text keeps its bold flag but is always written at text
                                // size 0.
                                if (content.isFontBlod()) {
                                    writer.beginBold();
                                    writer.setTextSize(0);
                                    writer.writeText(text);
                                    writer.endBold();
                                } else {
                                    writer.setTextSize(0);
                                    writer.writeText(text);
                                }
                                // A line feed is added only when the text has no newline of its
                                // own: "Total" gets one, "A\nB" gets none.
                                if (!text.contains("\n")) {
                                    writer.lineFeed();
                                }
                            }
                        } else if (content.getDataType().equals("array")) {
                            Type type = new TypeToken<ArrayList<PrintTextBean>>() {
                            }.getType();
                            ArrayList<PrintTextBean> textBeans = new Gson().fromJson(content.getData(), type);
                            String[] myString = new String[textBeans.size()];
                            for (int k = 0; k < textBeans.size(); k++) {
                                myString[k] = textBeans.get(k).getCell();
                            }
                            // Table rows are always written at text size 0.
                            writer.setTextSize(0);
                            writer.writeTable(myString);
                        }
                    }

                }
                // finish closes the copy's commands before its bytes are taken, giving one array
                // per copy.
                writer.finish();
                newDatas.add(writer.toByteArray());

            }
        } catch (
                Exception e) {
            Log.e("PrintOrderDataMaker", String.valueOf(e.getMessage()), e);
            newDatas = new ArrayList<byte[]>();
        }
        return newDatas;
    }


    @Override
    public List<byte[]> getPrintImage(int paperWidthType, Bitmap bitmap) {
        // 创建或获得 ImageEncoder 实例
        ImageEncoder encoder = ImageEncoder.create();
        // The caller's bitmap is recycled right after it is handed to the encoder, so the caller
        // must not use it after this call.
        encoder.setBitmap(bitmap);
        // 释放不再需要的 Bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // 获取打印数据
        byte[] data = encoder.toBytes();

        ArrayList<byte[]> newDatas = new ArrayList<>();
        // The result always has three entries, in this order: start marker, image bytes, end
        // marker.
        newDatas.add(PrintMarkers.START);
        newDatas.add(data);
        newDatas.add(PrintMarkers.END);
        return newDatas;
    }
}
