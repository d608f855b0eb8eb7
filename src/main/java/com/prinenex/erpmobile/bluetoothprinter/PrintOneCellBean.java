/*
 * Holds a single-cell print entry with a type tag, the data text, a bold flag and a string font
 * size; toString lists all four values for logging.
 */
package com.prinenex.erpmobile.bluetoothprinter;

import com.google.gson.annotations.Expose;

public  class PrintOneCellBean {
		
		@Expose
		private String DataType;
		
		@Expose
		private String Data;

		@Expose
		private boolean FontBlod;

		@Expose
		private String FontSize;

		public String getData() {
			return Data;
		}

		public String getDataType() {
			return DataType;
		}

		public String getFontSize() {
			return FontSize;
		}

		public boolean isFontBlod() {
			return FontBlod;
		}

		public void setData(String data) {
			Data = data;
		}

		public void setDataType(String dataType) {
			DataType = dataType;
		}

		public void setFontBlod(boolean fontBlod) {
			FontBlod = fontBlod;
		}

		public void setFontSize(String fontSize) {
			FontSize = fontSize;
		}

		@Override
		public String toString() {

			return "PrintOneCellBean{" +
					"DataType='" + DataType + '\'' +
					", Data='" + Data + '\'' +
					", FontBlod=" + FontBlod +
					", FontSize='" + FontSize + '\'' +
					'}';
		}
	}
