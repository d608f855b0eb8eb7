package com.prinenex.erpmobile.entity.attendance;

import java.util.ArrayList;

/** One month of the month strip: its year, month (1-12) and days. */
public class DateYearMonthBean {
    private int year;
    private int month;
    private ArrayList<Integer> days;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDays(ArrayList<Integer> days) {
        this.days = days;
    }
}
