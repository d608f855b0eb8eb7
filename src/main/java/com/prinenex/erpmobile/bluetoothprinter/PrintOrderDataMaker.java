/*
 * Turns a list of PrinterDataBean entries into printer command bytes, building one byte array per
 * requested copy. Each entry is handled by its type tag: byte entries are decoded into a bitmap
 * and scaled to width 300, string entries become text, and array entries are JSON lists of
 * PrintTextBean cells printed as one table row. getCPCLPrintData fills a TicketBuilder,
 * getPrintData fills a label or ESC writer chosen by paper width, and getPrintImage wraps an
 * encoded bitmap between start and end markers.
 */
package com.prinenex.erpmobile.bluetoothprinter;

import android.graphics.Bitmap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.image.ImageEncoder;
import app.image.PrintMarkers;
import app.util.BitmapUtils;

import app.command.TicketBuilder;
import app.command.ZjTicketBuilder;
import app.command.EscCommandWriter;
import app.command.PrintDataMaker;
import app.command.CommandWriter;
import app.command.LabelCommandWriter;

public class PrintOrderDataMaker implements PrintDataMaker {

	/**
	 * Set only by the three-argument constructor; the list-only constructor leaves both at 0, and
	 * getPrintData passes them to its writer as they are.
	 */
	private int width;
	private int height;

	private ArrayList<PrinterDataBean> printDataList;

	public PrintOrderDataMaker(ArrayList<PrinterDataBean> printDataList) {
		this.printDataList = printDataList;
	}

	public PrintOrderDataMaker(int width, int height,
                               ArrayList<PrinterDataBean> printDataList) {
		this.width = width;
		this.height = height;
		this.printDataList = printDataList;
	}

	/**
	 * The builder is created once before the copy loop and is not reset between copies, unlike the
	 * writer in getPrintData; any exception discards every copy and returns an empty list.
	 */
	public List<byte[]> getCPCLPrintData(int align, int feed, String name) {
		List<byte[]> bytes = new ArrayList<>();

		try {
			TicketBuilder CPCLBuilder;
			// A name containing XXEZJ selects ZjTicketBuilder; a null name throws, and the catch
			// turns that into an empty result.
			if (name.contains("XXEZJ")) {
				CPCLBuilder = new ZjTicketBuilder(align);
			} else {
				CPCLBuilder = new TicketBuilder(align);
			}

			// 绘制数据
			for (int i = 0; i < feed; i++) {

				for (int j = 0; j < printDataList.size(); j++) {
					PrinterDataBean bean = printDataList.get(j);

					// Type tags must match exactly: an entry with any other tag is skipped, and a
					// null tag throws.
					if (bean.getDataType().equals("byte")) {
						String picBase64 = bean.getData();
						Bitmap local = BitmapUtils.decodeBitmap(picBase64);
						Bitmap tempBmp = BitmapUtils.scaleToWidth(local, 300);
						String image = ImageEncoder.encodeBitmapHex(tempBmp);
						CPCLBuilder.addImageData("0", "0", image, 0);
						CPCLBuilder.addSpacing("8");
					} else if (bean.getDataType().equals("string")) {

						String drawStr = bean.getData();
						// Title rule: an entry with font size 31, bold set and index 0 or 1 prints
						// as size-12 bold text with no spacing after it, while the same entry at
						// index 2 prints as plain text.
						if (bean.getFontSize().equals("31") && bean.isFontBlod() && j<=1) {
							CPCLBuilder.addText(24, 0, 0, drawStr, 12, true);
							continue;
						}

						CPCLBuilder.addText(24, 0, 0,drawStr,0,false);
						CPCLBuilder.addSpacing("8");

					} else if (bean.getDataType().equals("array")) {
						String s = bean.getData();
						Type listType = new TypeToken<ArrayList<PrintTextBean>>() {}.getType();
						// Gson parses the data into PrintTextBean entries, and each getCell value
						// becomes one column. An empty list gives zero cells.
						ArrayList<PrintTextBean> list = new Gson().fromJson(s, listType);
						String[] context = new String[list.size()];
						for (int k = 0; k < list.size(); k++) {
							context[k] = list.get(k).getCell();
						}
						CPCLBuilder.addTableRow(context);
						CPCLBuilder.addSpacing("8");
					} 
				}
				// Each copy ends with a line feed before its bytes are built, so feed 2 gives two
				// arrays.
				CPCLBuilder.addLineFeed("36");
				bytes.add(CPCLBuilder.build());
			}
			return bytes;

		} catch (Exception ex) {
			android.util.Log.e("PrintOrderDataMaker", String.valueOf(ex.getMessage()), ex);
			bytes = new ArrayList<>();
		}

		return bytes;
	}

	@Override
	public List<byte[]> getPrintData(int graphicsWidth, int feed) {

		List<byte[]> bytes = new ArrayList<>();
		try {
			CommandWriter builder;
			// A width of 58 selects LabelCommandWriter and any other value selects
			// EscCommandWriter; both constructors take height before width.
			if (graphicsWidth == 58) {
				builder = new LabelCommandWriter(this.height, this.width);
			} else {
				builder = new EscCommandWriter(this.height, this.width);
			}

			for (int count = 0; count < feed; count++) {
				// The writer is reset at the start of each copy, so every copy begins from the
				// same state.
				builder.reset();
				for (int j = 0; j < printDataList.size(); j++) {
					PrinterDataBean bean = printDataList.get(j);

					if (bean.getDataType().equals("byte")) {
						String picBase64 = bean.getData();
						Bitmap local = BitmapUtils.decodeBitmap(picBase64);
						Bitmap tempBmp = BitmapUtils.scaleToWidth(local, 300);
						// The image is encoded to hex text and then converted back to raw bytes
						// for writeRaw.
						byte[] image = ImageEncoder.hexToBytes(ImageEncoder.encodeBitmapHex(tempBmp));
						builder.writeRaw(image);
						builder.feed();
					} else if (bean.getDataType().equals("string")) {

						String drawStr = bean.getData();
						if (bean.getFontSize().equals("31") && bean.isFontBlod() && j<=1) {
							builder.beginHeader();
							builder.beginBold();
							builder.setAlignment(1);
							builder.writeText(drawStr);
							builder.endBold();
							builder.lineFeed();
							// beginHeader has no matching end call, so this reset is what runs
							// before the next entry, and continue skips the normal text path.
							builder.reset();
							continue;
						}
						if(bean.isFontBlod()){
							builder.beginBold();
							builder.setAlignment(0);  //0表示左对齐
							builder.writeText(drawStr);
							builder.endBold();
						}else {
							builder.setAlignment(0);  //0表示左对齐
							builder.writeText(drawStr);
						}
						// Text that contains a newline anywhere gets no extra line feed: A gets
						// one added, but A-newline-B does not.
						if (!drawStr.contains("\n")) {
							builder.lineFeed();
						}

					} else if (bean.getDataType().equals("array")) {
						String s = bean.getData();
						Type listType = new TypeToken<ArrayList<PrintTextBean>>() {
                        }.getType();
						ArrayList<PrintTextBean> list = new Gson().fromJson(s, listType);
						String[] context = new String[list.size()];
						for (int k = 0; k < list.size(); k++) {
							context[k] = list.get(k).getCell();
						}
						builder.setAlignment(0);  //0表示左对齐
						builder.writeTable(context);
					} 
				}
				builder.finish();
				bytes.add(builder.toByteArray());
			}
			return bytes;
		} catch (Exception ex) {
			android.util.Log.e("PrintOrderDataMaker", String.valueOf(ex.getMessage()), ex);
			// Any exception drops every copy built so far and returns an empty list.
			return bytes = new ArrayList<>();
		}
	}


	@Override
	public List<byte[]> getPrintImage(int printerType, Bitmap bitmap) {
		ImageEncoder encoder;
		encoder = ImageEncoder.create();
		encoder.setBitmap(bitmap);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		byte[] bitmapBytes = encoder.toBytes();

		// The result always has three entries: the start marker, the encoded image and the end
		// marker.
		List<byte[]> bytes = new ArrayList<>();
		bytes.add(PrintMarkers.START);
		bytes.add(bitmapBytes);
		bytes.add(PrintMarkers.END);
		return bytes;
	}

}
