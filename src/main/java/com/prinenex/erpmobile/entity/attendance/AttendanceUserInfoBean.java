package com.prinenex.erpmobile.entity.attendance;

/** Reply of sysn/json/officeManage/attendance/AttendanceUserInfo.ashx: whose statistics are shown. */
public class AttendanceUserInfoBean {
    private boolean isShowAttendance;
    private String userName;
    private String photos;
    private String userID;

    public boolean isIsShowAttendance() {
        return isShowAttendance;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotos() {
        return photos;
    }

    public String getUserID() {
        return userID;
    }
}
