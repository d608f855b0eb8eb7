/*
 * Carries one print item: a type string, the data string, a bold flag and a font size string. The
 * fields use Gson's @Expose, so a Gson restricted to exposed fields maps them under the keys
 * DataType, Data, FontBlod and FontSize. The class only stores these values, and it is up to
 * callers to interpret the type and size strings.
 */
package com.prinenex.erpmobile.bluetoothprinter;

import com.google.gson.annotations.Expose;

public class PrinterDataBean {

    //数据的类型
    @Expose
    private String  DataType;
    //数据本身
    @Expose
    private String  Data;
    //字体的显示的格式 是否加粗
    @Expose
    private boolean  FontBlod;
    //字体的大小
    @Expose
    private String  FontSize;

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

    /**
     * The output uses the same key names as the JSON fields, though it is not valid JSON because
     * strings are single-quoted; an unset bold flag prints as false.
     */
    @Override
    public String toString() {
        return "{" +
                "DataType='" + DataType + '\'' +
                ", Data='" + Data + '\'' +
                ", FontBlod=" + FontBlod +
                ", FontSize='" + FontSize + '\'' +
                '}';
    }
}
