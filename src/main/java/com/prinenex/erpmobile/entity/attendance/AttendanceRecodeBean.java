package com.prinenex.erpmobile.entity.attendance;

import java.util.List;

/**
 * Reply of SYSN/json/attendance/GetAttendanceRecord.ashx: the person, the day's classes and clock
 * records, and one mark per day of the month (txt abnormal / normalex / normal, date y-m-d).
 */
public class AttendanceRecodeBean {
    private String userName;
    private String dateText;
    private List<ClassesBean> classes;
    private List<DayRecordBean> dayRecord;
    private List<MonthRecordBean> monthRecord;

    public String getUserName() {
        return userName;
    }

    public String getDateText() {
        return dateText;
    }

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public List<DayRecordBean> getDayRecord() {
        return dayRecord;
    }

    public List<MonthRecordBean> getMonthRecord() {
        return monthRecord;
    }

    public static class ClassesBean {
        private String clockTime;
        private String name;

        public String getClockTime() {
            return clockTime;
        }

        public String getName() {
            return name;
        }
    }

    /** One clock record of the day; the upper-case fields are posted back as the appeal form. */
    public static class DayRecordBean {
        public String UID;
        public String DAY;
        public String WEEK;
        public String REASONID;
        public String SHOULD;
        public String CLOCKID;
        public String FIRST;
        public String LAST;
        private String clockTime;
        private String title;
        private boolean isAppeal;
        private String status;
        private String appealbtnText;
        private AddressBean address;
        private List<String> imageData;
        private RelatedCustomBean relatedCustom;
        private String appealBeginDate;
        private String appealEndDate;
        private String unusualWorkType;

        public String getClockTime() {
            return clockTime;
        }

        public String getTitle() {
            return title;
        }

        public boolean isAppeal() {
            return isAppeal;
        }

        public String getStatus() {
            return status;
        }

        public String getAppealbtnText() {
            return appealbtnText;
        }

        public AddressBean getAddress() {
            return address;
        }

        public List<String> getImageData() {
            return imageData;
        }

        public RelatedCustomBean getRelatedCustom() {
            return relatedCustom;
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

        /** How the clock-in was placed: attr_type wifi / addr / ip, attr_msg its text. */
        public static class AddressBean {
            private String attr_type;
            private String attr_msg;

            public String getAttr_type() {
                return attr_type;
            }

            public String getAttr_msg() {
                return attr_msg;
            }
        }

        public static class RelatedCustomBean {
            private String name;
            private boolean hasPower;
            private String customUrl;

            public String getName() {
                return name;
            }

            public boolean isHasPower() {
                return hasPower;
            }

            public String getCustomUrl() {
                return customUrl;
            }
        }
    }

    public static class MonthRecordBean {
        private String txt;
        private String date;

        public String getTxt() {
            return txt;
        }

        public String getDate() {
            return date;
        }
    }
}
