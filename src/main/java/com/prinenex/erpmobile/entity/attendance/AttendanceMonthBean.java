package com.prinenex.erpmobile.entity.attendance;

import java.util.List;

/**
 * One row of sysn/json/officeManage/attendance/AttendanceMonthReport.ashx (a JSON array): a count
 * such as late days with its unit, and for action=detail the days behind it. isOpen is the row's
 * open state in the month record list.
 */
public class AttendanceMonthBean {
    private String name;
    private String value;
    private String unit;
    private boolean isOpen;
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String dateText;
        private String weekName;
        private String whenLong;
        private String statusTxt;
        private String statusID;
        private String timeArrangeID;
        private String clockTimeID;
        private String firstDate;
        private String lastDate;
        private String appealBeginDate;
        private String appealEndDate;
        private String unusualWorkType;

        public String getDateText() {
            return dateText;
        }

        public String getWeekName() {
            return weekName;
        }

        public String getWhenLong() {
            return whenLong;
        }

        public String getStatusTxt() {
            return statusTxt;
        }

        public String getStatusID() {
            return statusID;
        }

        public String getTimeArrangeID() {
            return timeArrangeID;
        }

        public String getClockTimeID() {
            return clockTimeID;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public String getLastDate() {
            return lastDate;
        }

        public String getAppealBeginDate() {
            return appealBeginDate;
        }

        public String getAppealEndDate() {
            return appealEndDate;
        }

        public String getUnusualWorkType() {
            return unusualWorkType;
        }
    }
}
