/*
 * Turns one flat list of print items into printer command bytes, one byte array per requested
 * copy. buildCommandData drives a TicketBuilder chosen by printer model, and getPrintData drives a
 * CommandWriter chosen by paper width type. Each PrinterDataBean is handled by data type as an
 * image, as styled text, or as a JSON row of table cells. Large bold styling applies only to items
 * at index 0 or 1 whose font size is exactly the string "31" and whose bold flag is set.
 * getPrintImage wraps one encoded bitmap between start and end markers, and any exception while
 * building yields an empty list.
 */
package app.printer;

import android.graphics.Bitmap;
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

//用于单列表
public class SinglePrintDataMaker implements PrintDataMaker {
    /**
     * 纸张宽度
     */
    public int paperWidth;
    /**
     * 纸张高度
     */
    public int paperHeight;
    /**
     * 数据源
     */
    public ArrayList<PrinterDataBean> dataBeans;

    /**
     * With this constructor, paperWidth and paperHeight stay 0 and reach getPrintData's writer
     * unchanged.
     */
    public SinglePrintDataMaker(ArrayList<PrinterDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public SinglePrintDataMaker(int paperWidth, int paperHeight, ArrayList<PrinterDataBean> dataBeans) {
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
        this.dataBeans = dataBeans;
    }

    /**
     * 按打印机型号选择不同的指令构造器，型号不同指令也不同
     */
    public List<byte[]> buildCommandData(int paperWidthType, int num, String model) {
        List<byte[]> newDatas = new ArrayList<>();
        TicketBuilder ticketBuilder;
        try {
            // Any model containing XXEZJ gets the ZjTicketBuilder. A null model throws and ends in
            // the empty-list return.
            if (model.contains("XXEZJ")) {
                ticketBuilder = new ZjTicketBuilder(paperWidthType);
            } else {
                ticketBuilder = new TicketBuilder(paperWidthType);
            }
            // Each pass appends one byte array holding every item in order. A num of 0 or less
            // yields an empty list.
            for (int u = 0; u < num; u++) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    PrinterDataBean content = dataBeans.get(i);
                    // A null data type throws and discards all copies. Types other than byte,
                    // string or array are skipped.
                    if (content.getDataType().equals("byte")) {
                        Bitmap b = BitmapUtils.decodeBitmap(content.getData());
                        // Images are scaled to width 300 here, wider than the 210 used for grouped
                        // data.
                        Bitmap c = BitmapUtils.scaleToWidth(b, 300);
                        // 将 Bitmap 编码为点阵数据
                        String dots = ImageEncoder.encodeBitmapHex(c);
                        ticketBuilder.addImageData("0", "0", dots, 0);
                        ticketBuilder.addSpacing("8");
                    } else if (content.getDataType().equals("string")) {
                        String text = content.getData();
                        // The font size is matched as text, not parsed: "31" qualifies but "31.0"
                        // does not, and a null size throws, emptying the result. Bold "31" at
                        // index 0 or 1 prints at style 12 with no spacing; at index 2 it prints as
                        // plain text plus 8 spacing.
                        if (content.getFontSize().equals("31") && content.isFontBlod()) {
                            if (i <= 1) {
                                ticketBuilder.addText(24, 0, 0, text, 12, true);
                            } else {
                                ticketBuilder.addText(24, 0, 0, text, 0, false);
                                ticketBuilder.addSpacing("8");
                            }
                        } else {
                            ticketBuilder.addText(24, 0, 0, text, 0, false);
                            ticketBuilder.addSpacing("8");
                        }
                    } else if (content.getDataType().equals("array")) {
                        Type type = new TypeToken<ArrayList<PrintTextBean>>() {
                        }.getType();
                        // The anonymous TypeToken keeps the element type, so each entry is a
                        // PrintTextBean. Malformed JSON throws and is caught below.
                        ArrayList<PrintTextBean> textBeans = new Gson().fromJson(content.getData(), type);
                        String[] myString = new String[textBeans.size()];
                        for (int j = 0; j < textBeans.size(); j++) {
                            myString[j] = textBeans.get(j).getCell();
                        }
                        ticketBuilder.addTableRow(myString);
                        ticketBuilder.addSpacing("8");
                    }
                }
                // Closes each copy with a 36 line feed before that copy's bytes are built and
                // stored.
                ticketBuilder.addLineFeed("36");
                newDatas.add(ticketBuilder.build());
            }
        } catch (Exception e) {
            // Returns a new empty list, so copies already built are dropped.
            Log.e("PrintOrderDataMaker", String.valueOf(e.getMessage()), e);
            return new ArrayList<>();
        }
        return newDatas;
    }


    /**
     * 生成打印指令数据
     */
    @Override
    public List<byte[]> getPrintData(int paperWidthType, int num) {
        List<byte[]> newDatas = new ArrayList<byte[]>();
        CommandWriter writer;
        try {
            // 58 selects the label writer and anything else selects the ESC writer. Height goes
            // before width.
            if (paperWidthType == 58) {
                writer = new LabelCommandWriter(paperHeight, paperWidth);
            } else {
                writer = new EscCommandWriter(paperHeight, paperWidth);
            }
            for (int u = 0; u < num; u++) {
                // Resets at the start of each copy, so the previous copy's text size does not
                // carry into it.
                writer.reset();
                for (int i = 0; i < dataBeans.size(); i++) {
                    PrinterDataBean content = dataBeans.get(i);
                    if (content.getDataType().equals("byte")) {
                        Bitmap b = BitmapUtils.decodeBitmap(content.getData());
                        Bitmap c = BitmapUtils.scaleToWidth(b, 300);
                        // 将 Bitmap 编码为点阵数据
                        String dots = ImageEncoder.encodeBitmapHex(c);
                        writer.writeRaw(ImageEncoder.hexToBytes(dots));
                        writer.feed();
                    } else if (content.getDataType().equals("string")) {
                        String text = content.getData();
                        // Same rule as buildCommandData: the exact string "31", bold, and index 0
                        // or 1 give a header line at size 1, followed by a reset to the default
                        // size.
                        if (content.getFontSize().equals("31") && content.isFontBlod()) {
                            if (i <= 1) {
                                writer.beginHeader();
                                writer.beginBold();
                                writer.setTextSize(1);
                                writer.writeText(text);
                                writer.endBold();
                                writer.lineFeed();
                                writer.reset();//恢复默认字体大小
                            } else {
                                if (content.isFontBlod()) {
                                    writer.beginBold();
                                    writer.setTextSize(0);
                                    writer.writeText(text);
                                    writer.endBold();
                                } else {
                                    writer.setTextSize(0);
                                    writer.writeText(text);
                                }
                                // No extra line feed when the text already contains a newline, as
                                // in "A\nB".
                                if (!text.contains("\n")) {
                                    writer.lineFeed();
                                }
                            }
                        } else {
                            // Items outside the header rule keep their bold flag but are always
                            // written at text size 0.
                            if (content.isFontBlod()) {
                                writer.beginBold();
                                writer.setTextSize(0);
                                writer.writeText(text);
                                writer.endBold();
                            } else {
                                writer.setTextSize(0);
                                writer.writeText(text);
                            }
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
                        writer.setTextSize(0);
                        // Table cells are written at text size 0, one column per JSON entry.
                        writer.writeTable(myString);
                    }
                }
                // finish runs before the copy's bytes are taken.
                writer.finish();
                newDatas.add(writer.toByteArray());
            }
        } catch (Exception e) {
            Log.e("PrintOrderDataMaker", String.valueOf(e.getMessage()), e);
            return new ArrayList<>();
        }
        return newDatas;
    }

    @Override
    public List<byte[]> getPrintImage(int paperWidthType, Bitmap bitmap) {
        // 创建或获得 ImageEncoder 实例
        ImageEncoder encoder = ImageEncoder.create();
        // The caller's bitmap is recycled right after the encoder receives it, so it must not be
        // used after this call.
        encoder.setBitmap(bitmap);
        // 释放不再需要的 Bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // 获取打印数据
        byte[] data = encoder.toBytes();
        ArrayList<byte[]> newDatas = new ArrayList<>();
        // Three entries, in order: start marker, image bytes, end marker.
        newDatas.add(PrintMarkers.START);
        newDatas.add(data);
        newDatas.add(PrintMarkers.END);
        return newDatas;
    }
}
