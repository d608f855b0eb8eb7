package com.prinenex.erpmobile.bluetoothprinter;

import android.graphics.Bitmap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import g7.d_2;
import n7.a_2;
import printing.BitmapEncoder;
import printing.PrintConstants;
import app.util.BitmapUtils;

import printer.CpclBuilder;
import printer.DeviceHandler;
import printer.EscBuilder;
import printer.PrintDataMaker;
import printer.PrinterBuilder;
import printer.TscBuilder;

public class PrintOrderDataMaker implements PrintDataMaker {

	private int width;
	private int height;

	private ArrayList<PrinterDataBean> printDataList;

	/**
	 * Leaves width and height at 0. getPrintData hands both to its builders, so that path needs
	 * the other constructor.
	 */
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
	 * feed is the copy count, and one byte array is added per copy, so 0 or less gives an empty
	 * list. Items whose type is not byte, string or array are skipped. Any exception, such as from
	 * a null name, type or font size, discards every copy and yields an empty list.
	 */
	public List<byte[]> getCPCLPrintData(int align, int feed, String name) {
		List<byte[]> bytes = new ArrayList<>();

		try {
			CpclBuilder CPCLBuilder;
			if (name.contains("XXEZJ")) {
				CPCLBuilder = new DeviceHandler(align);
			} else {
				CPCLBuilder = new CpclBuilder(align);
			}

			// 绘制数据
			for (int i = 0; i < feed; i++) {

				for (int j = 0; j < printDataList.size(); j++) {
					PrinterDataBean bean = printDataList.get(j);

					if (bean.getDataType().equals("byte")) {
						String picBase64 = bean.getData();
						Bitmap local = BitmapUtils.decodeBitmap(picBase64);
						Bitmap tempBmp = BitmapUtils.scaleToWidth(local, 300);
						byte[] image = BitmapEncoder.toBitmapBytes(tempBmp);
						CPCLBuilder.drawImage("0", "0", image, 0);
						CPCLBuilder.feed("8");
					} else if (bean.getDataType().equals("string")) {

						String drawStr = bean.getData();
						// A bold size-31 text among the first two items is drawn as a title, and
						// continue skips its trailing feed.
						if (bean.getFontSize().equals("31") && bean.isFontBlod() && j<=1) {
							CPCLBuilder.drawText(24, 0, 0, drawStr, 12, true);
							continue;
						}

						CPCLBuilder.drawText(24, 0, 0,drawStr,0,false);
						CPCLBuilder.feed("8");

					} else if (bean.getDataType().equals("array")) {
						String s = bean.getData();
						Type listType = new a_2<ArrayList<PrintTextBean>>() {}.getType();
						// d_2 parses the data into PrintTextBean entries, and each getCell value
						// becomes one column. An empty list gives zero cells.
						ArrayList<PrintTextBean> list = (ArrayList<PrintTextBean>) (new d_2()).o(s, listType);
						String[] context = new String[list.size()];
						for (int k = 0; k < list.size(); k++) {
							context[k] = list.get(k).getCell();
						}
						CPCLBuilder.drawCells(context);
						CPCLBuilder.feed("8");
					} 
				}
				CPCLBuilder.endLabel("36");
				bytes.add(CPCLBuilder.toBytes());
			}
			return bytes;

		} catch (Exception ex) {
			android.util.Log.d("PrintOrderDataMaker", ex.getMessage());
			bytes = new ArrayList<>();
		}

		return bytes;
	}

	@Override
	public List<byte[]> getPrintData(int graphicsWidth, int feed) {

		List<byte[]> bytes = new ArrayList<>();
		try {
			PrinterBuilder builder;
			// A width of 58 selects the TSC builder and any other width selects ESC. Both take
			// height before width.
			if (graphicsWidth == 58) {
				builder = new TscBuilder(this.height, this.width);
			} else {
				builder = new EscBuilder(this.height, this.width);
			}

			for (int count = 0; count < feed; count++) {
				builder.startPage();
				for (int j = 0; j < printDataList.size(); j++) {
					PrinterDataBean bean = printDataList.get(j);

					if (bean.getDataType().equals("byte")) {
						String picBase64 = bean.getData();
						Bitmap local = BitmapUtils.decodeBitmap(picBase64);
						Bitmap tempBmp = BitmapUtils.scaleToWidth(local, 300);
						byte[] image = BitmapEncoder.toRasterBytes(BitmapEncoder.toBitmapBytes(tempBmp));
						builder.writeRaw(image);
						builder.endLine();
					} else if (bean.getDataType().equals("string")) {

						String drawStr = bean.getData();
						if (bean.getFontSize().equals("31") && bean.isFontBlod() && j<=1) {
							builder.beginLargeMode();
							builder.enableBold();
							builder.setAlignment(1);
							builder.writeText(drawStr);
							builder.disableBold();
							builder.newLine();
							builder.startPage();
							continue;
						}
						if(bean.isFontBlod()){
							builder.enableBold();
							builder.setAlignment(0);  //0表示左对齐
							builder.writeText(drawStr);
							builder.disableBold();
						}else {
							builder.setAlignment(0);  //0表示左对齐
							builder.writeText(drawStr);
						}
						// Any line break in the text suppresses the newLine, not only a trailing
						// one.
						if (!drawStr.contains("\n")) {
							builder.newLine();
						}

					} else if (bean.getDataType().equals("array")) {
						String s = bean.getData();
						Type listType = new a_2<ArrayList<PrintTextBean>>() {
                        }.getType();
						ArrayList<PrintTextBean> list = (ArrayList<PrintTextBean>) (new d_2()).o(s, listType);
						String[] context = new String[list.size()];
						for (int k = 0; k < list.size(); k++) {
							context[k] = list.get(k).getCell();
						}
						builder.setAlignment(0);  //0表示左对齐
						// Cell rows get no newLine here, unlike text items.
						builder.writeCells(context);
					} 
				}
				builder.finish();
				bytes.add(builder.toBytes());
			}
			return bytes;
		} catch (Exception ex) {
			android.util.Log.d("PrintOrderDataMaker", ex.getMessage());
			return bytes = new ArrayList<>();
		}
	}


	@Override
	public List<byte[]> getPrintImage(int printerType, Bitmap bitmap) {
		BitmapEncoder encoder;
		encoder = BitmapEncoder.create();
		encoder.setBitmap(bitmap);
		// The caller's bitmap is recycled between setBitmap and toBytes, so it must not be used
		// after this call.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		byte[] bitmapBytes = encoder.toBytes();

		List<byte[]> bytes = new ArrayList<>();
		// Output is always three chunks in this order: start marker, encoded image, end marker.
		bytes.add(PrintConstants.PRINT_START);
		bytes.add(bitmapBytes);
		bytes.add(PrintConstants.PRINT_END);
		return bytes;
	}

}
