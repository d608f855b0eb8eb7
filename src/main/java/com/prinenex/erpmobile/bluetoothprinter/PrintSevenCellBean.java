/*
 * Holds the text and width of up to seven cells for one printed row, set and read through plain
 * accessors. No member checks or relates the widths to each other or to the paper, so callers
 * choose the units and make sure the widths fit. Text fields stay null and widths stay 0 until
 * they are set.
 */
package com.prinenex.erpmobile.bluetoothprinter;

/**
 * A mutable bean with no constructor, so every field begins at its Java default.
 */
public class PrintSevenCellBean {

    //打印的第一个单元格文字
    private String firstCellName;
    //打印的第二个单元格文字
    private String secondCellName;
    //第一个单元格的宽度
    private int  firstCellWidth;
    //第二个单元格的宽度
    private int  secondCellWidth;
    //打印的第三个单元格文字
    private String thirdCellName;
    //第三个单元格宽度
    private int thirdCellWidth;

    //打印的第四个单元格文字
    private String fourthCellName;
    //第四个单元格宽度
    private int  fourthCellWidth;

    //打印的第五个单元格文字
    private String fiveCellName;
    //第五个单元格宽度
    private int  fiveCellWidth;

    //打印的第六个单元格文字
    private String sixCellName;
    //第六个单元格宽度
    private int  sixCellWidth;

    //打印的第七个单元格文字
    private String sevenCellName;
    //第七个单元格宽度
    private int  sevenCellWidth;


    /**
     * Getters return the stored values unchanged; a width reads 0 and a text reads null if its
     * setter was never called.
     */
    public String getFirstCellName() {
        return firstCellName;
    }

    public int getFirstCellWidth() {
        return firstCellWidth;
    }

    public String getFiveCellName() {
        return fiveCellName;
    }

    public int getFiveCellWidth() {
        return fiveCellWidth;
    }

    public String getFourthCellName() {
        return fourthCellName;
    }

    public int getFourthCellWidth() {
        return fourthCellWidth;
    }

    public String getSecondCellName() {
        return secondCellName;
    }

    public int getSecondCellWidth() {
        return secondCellWidth;
    }

    public String getSevenCellName() {
        return sevenCellName;
    }

    /**
     * The seventh cell is the one field pair this class has beyond PrintSixCellBean.
     */
    public int getSevenCellWidth() {
        return sevenCellWidth;
    }

    public String getSixCellName() {
        return sixCellName;
    }

    public int getSixCellWidth() {
        return sixCellWidth;
    }

    public String getThirdCellName() {
        return thirdCellName;
    }

    public int getThirdCellWidth() {
        return thirdCellWidth;
    }

    /**
     * Setters assign without checks, so null text and negative or zero widths are stored as given.
     */
    public void setFirstCellName(String firstCellName) {
        this.firstCellName = firstCellName;
    }

    public void setFirstCellWidth(int firstCellWidth) {
        this.firstCellWidth = firstCellWidth;
    }

    public void setFiveCellName(String fiveCellName) {
        this.fiveCellName = fiveCellName;
    }

    public void setFiveCellWidth(int fiveCellWidth) {
        this.fiveCellWidth = fiveCellWidth;
    }

    public void setFourthCellName(String fourthCellName) {
        this.fourthCellName = fourthCellName;
    }

    public void setFourthCellWidth(int fourthCellWidth) {
        this.fourthCellWidth = fourthCellWidth;
    }

    public void setSecondCellName(String secondCellName) {
        this.secondCellName = secondCellName;
    }

    public void setSecondCellWidth(int secondCellWidth) {
        this.secondCellWidth = secondCellWidth;
    }

    /**
     * Like the other setters, storing a seventh text does not touch any width; the caller sets
     * sevenCellWidth separately.
     */
    public void setSevenCellName(String sevenCellName) {
        this.sevenCellName = sevenCellName;
    }

    public void setSevenCellWidth(int sevenCellWidth) {
        this.sevenCellWidth = sevenCellWidth;
    }

    public void setSixCellName(String sixCellName) {
        this.sixCellName = sixCellName;
    }

    public void setSixCellWidth(int sixCellWidth) {
        this.sixCellWidth = sixCellWidth;
    }

    public void setThirdCellName(String thirdCellName) {
        this.thirdCellName = thirdCellName;
    }

    public void setThirdCellWidth(int thirdCellWidth) {
        this.thirdCellWidth = thirdCellWidth;
    }

    /**
     * Prints each field as name=value with texts in single quotes, so an unset text shows as
     * 'null'; useful for logging a row before it is printed.
     */
    @Override
    public String toString() {
        return "PrintSevenCellBean{" +
                "firstCellName='" + firstCellName + '\'' +
                ", secondCellName='" + secondCellName + '\'' +
                ", firstCellWidth=" + firstCellWidth +
                ", secondCellWidth=" + secondCellWidth +
                ", thirdCellName='" + thirdCellName + '\'' +
                ", thirdCellWidth=" + thirdCellWidth +
                ", fourthCellName='" + fourthCellName + '\'' +
                ", fourthCellWidth=" + fourthCellWidth +
                ", fiveCellName='" + fiveCellName + '\'' +
                ", fiveCellWidth=" + fiveCellWidth +
                ", sixCellName='" + sixCellName + '\'' +
                ", sixCellWidth=" + sixCellWidth +
                ", sevenCellName='" + sevenCellName + '\'' +
                ", sevenCellWidth=" + sevenCellWidth +
                ", fiveCellWidth=" + fiveCellWidth +
                '}';
    }
}
