/*
 * Carries one printable cell: its text, its width and an int alignment code. Every field has
 * Gson's @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation reads and writes them
 * under the keys Cell, Width and Align.
 */
package com.prinenex.erpmobile.bluetoothprinter;

import com.google.gson.annotations.Expose;

/**
 *
 * 类名：   PrintTextBean
 *  打印Text文本字体的实体类
 */

public class PrintTextBean {
    //单元格的内容
    @Expose
    private String  Cell;

    //单元格的宽度
    @Expose
    private int  Width;

    //打印的格式
    @Expose
    private int  Align;

    public int getAlign() {
        return Align;
    }

    public String getCell() {
        return Cell;
    }

    public int getWidth() {
        return Width;
    }

    public void setAlign(int align) {
        Align = align;
    }

    public void setCell(String cell) {
        Cell = cell;
    }

    public void setWidth(int width) {
        Width = width;
    }
}
