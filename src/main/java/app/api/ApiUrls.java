/*
 * Central table of server paths and document links for the mobile client. The static getters pick
 * a base URL or policy link based on the running app's package name and, for the policy links, the
 * configured language. Paths are relative and are meant to be appended to a base URL ending in a
 * slash. A stored override can replace the primary base URL for local use.
 */
package app.api;

import config.AppConfig;
import base.AppContext;
import v4.SpUtils;

/**
 * Holds only static members, so callers use the class name directly and no instance state exists.
 */
public class ApiUrls {


    //-----------network url in SysA--------------

    public static String getLocalBaseUrl(){
        // Starts from primaryBaseUrl so the method still returns an address when nothing is stored
        // or the read throws.
        String  localurl = primaryBaseUrl;
        try {
            // The stored "localurl" value replaces the default, and primaryBaseUrl is passed as
            // the fallback. The secondary-package choice made in getBaseUrl is not applied here.
            localurl = SpUtils.getString("localurl",localurl);
        } catch (Exception e) {
            // A failure while reading is only printed, and the method goes on to return
            // primaryBaseUrl.
            e.printStackTrace();
        }
        return localurl;
    }

    public static String getBaseUrl(){
        // Only an exact package-name match selects secondaryBaseUrl; every other package gets
        // primaryBaseUrl.
        return AppContext.getContext().getPackageName().equals("com.example.erpmobile") ? secondaryBaseUrl : primaryBaseUrl;
    }

    public static String getPrivacyPolicyUrl(){
        if(AppContext.getContext().getPackageName().equals("com.example.erpmobile")){
            // The package check is made first and the language check second. Calling
            // equalsIgnoreCase on the literal means a null language does not throw and simply
            // selects the non-English link. For example, "EN" gives the English link and "zh"
            // gives the default one.
            return "en".equalsIgnoreCase(AppConfig.getInstance().language) ? secondaryPrivacyPolicyEnUrl : secondaryPrivacyPolicyUrl;
        }
        // Non-secondary packages follow the same language rule, but with the primary documents.
        return "en".equalsIgnoreCase(AppConfig.getInstance().language) ? privacyPolicyEnUrl : privacyPolicyUrl;
    }

    /**
     * Uses the same package-then-language selection as getPrivacyPolicyUrl, but for the user
     * agreement links.
     */
    public static String getUserAgreementUrl(){
        if(AppContext.getContext().getPackageName().equals("com.example.erpmobile")){
            return "en".equalsIgnoreCase(AppConfig.getInstance().language) ? secondaryUserAgreementEnUrl : secondaryUserAgreementUrl;
        }
        return "en".equalsIgnoreCase(AppConfig.getInstance().language) ? userAgreementEnUrl : userAgreementUrl;
    }


    /**
     * Ignores the configured language and always returns the default-language policy link for the
     * detected package.
     */
    public static String getPrivacyPolicyUrlNoLang(){
        if(AppContext.getContext().getPackageName().equals("com.example.erpmobile")){
            return secondaryPrivacyPolicyUrl ;
        }
        return privacyPolicyUrl;
    }

    /**
     * Like getPrivacyPolicyUrlNoLang, returns the default-language agreement link for the detected
     * package, whatever the language setting.
     */
    public static String getUserAgreementUrlNoLang(){
        if(AppContext.getContext().getPackageName().equals("com.example.erpmobile")){
            return secondaryUserAgreementUrl;
        }
        return userAgreementUrl;
    }

    /**
     * None of the relative paths start with a slash, so appending one to a base URL ending in "/"
     * gives exactly one separator.
     */
    public static final String sysaPrefix="sysa/";

    public static final String loginPath="sysa/mobilephone/login.asp";

    public static final String menuPath="sysa/mobilephone/menu.asp";

    public static final String statHomePath="sysa/mobilephone/stathome.asp";

    public static final String remindHomePath="sysa/mobilephone/remindhome.asp";

    public static final String remindSetPath="sysa/mobilephone/systemManage/remindset.asp";

    public static final String businessCardPath="sysa/mobilephone/officeManage/businesscard/my.asp";

    public static final String ambitusPath="sysa/mobilephone/salesManage/custom/ambitus.asp";

    public static final String gpsAddPath="sysa/mobilephone/salesmanage/gps/add.asp";

    /**
     * The path's letter case differs between entries, so each must be sent exactly as written
     * wherever the server matches paths case-sensitively.
     */
    public static final String clockTimePath="SYSN/json/attendance/AttendanceClockTime.ashx";

    public static final String uploadPath="sysa/mobilephone/upload.asp";

    public static final String reportedPositionPath="SYSN/view/attendance/myattendance/ReportedPosition.ashx";//新打卡-corp路径
    public static final String attendanceTypeListPath="sysn/json/officeManage/attendance/ListOfAttendanceType.ashx";//打卡类型列表
    public static final String applyManagementPath="SYSN/view/attendance/attendancemanage/ApplyManagement.ashx";//申请列表
    /**
     * Already carries a query string, so any further parameters must be joined with "&" rather
     * than "?".
     */
    public static final String applyMyProcessPath="SYSN/view/attendance/attendancemanage/ApplyManagement.ashx?mobile=1&IsMyProcess=1";//我的申请管理列表
    public static final String addApplyPath="SYSN/view/attendance/attendancemanage/AddApply.ashx";//添加申请
    /**
     * Ends in "ord=", so the caller appends the record identifier. For example, appending 42 ends
     * the path with "ord=42".
     */
    public static final String addApplyDetailsPath="SYSN/view/attendance/attendancemanage/AddApply.ashx?view=details&ord=";//查看申请详情
    /**
     * Combines fixed message and command parameters with a trailing "ord=" that takes the record
     * to approve or reject.
     */
    public static final String approveCallbackPath="SYSN/view/attendance/attendancemanage/AddApply.ashx?__sys_msgid=sdk_sys_ApproveCallBack&__cmdtag=__cmd_approve&ord=";//同意、驳回
    public static final String timeTrackingPath="SYSN/view/attendance/attendancemanage/TimeTracking.ashx";//申诉
    public static final String timeTrackingMyProcessPath="SYSN/view/attendance/attendancemanage/TimeTracking.ashx?mobile=1&IsMyProcess=1";//我的申诉
    public static final String complaintDetailPath="SYSN/view/attendance/attendancemanage/ComplaintDetail.ashx?view=details&ord=";//申诉详情
    public static final String disposeComplaintPath="SYSN/view/attendance/attendancemanage/DisposeComplaint.ashx?ord=";//处理申诉
    public static final String attendanceManagePath="sysn/json/attendance/AttendanceManage.ashx";//我的打卡列表
    public static final String attendanceRecordPath="SYSN/json/attendance/GetAttendanceRecord.ashx";//考勤异常汇总列表
    public static final String addAppealPath="SYSN/view/attendance/myattendance/AddAppeal.ashx";//申诉考情
    public static final String attendanceUserInfoPath="sysn/json/officeManage/attendance/AttendanceUserInfo.ashx";//考情组下拉列表
    public static final String applyApprovedPath="SYSN/view/attendance/attendancemanage/ApplyManagement.ashx?IsSelf=1&IsApprove=2";//已审批考情申请
    public static final String applySelfPath="SYSN/view/attendance/attendancemanage/ApplyManagement.ashx?IsSelf=1";//考勤申请
    public static final String timeTrackingSelfPath="SYSN/view/attendance/attendancemanage/TimeTracking.ashx?IsSelf=1";//考勤申诉
    public static final String monthReportPath="sysn/json/officeManage/attendance/AttendanceMonthReport.ashx";//月结报表

    /**
     * Requests the login view with the "commviewport=1" flag already set.
     */
    public static final String pcLoginPath="sysn/view/init/pclogin.ashx?commviewport=1";

    public static final String systemInfoPath="sysn/config/SystemInfo.ashx";

    public static final String home2SetPath="sysa/mobilephone/systemManage/home2Set.asp";

    public static final String batchModulePath="SYSN/json/home/batchModule.ashx";

    public static final String home2Path="sysa/mobilephone/home2.asp";

    public static final String homeIndexPath="SYSN/json/home/index.ashx";//新版公司首页

    /**
     * Holds the same value as homeIndexPath but is not final, so it can be reassigned at runtime
     * while homeIndexPath stays fixed.
     */
    public static String homeIndexJsonPath="SYSN/json/home/index.ashx";

    /**
     * Begins with a slash, unlike the other paths, so joining it to a base URL needs different
     * handling.
     */
    public static String homepagePath="/sysc/view/home/homepage.ashx";

    /**
     * Starts with dot segments, so the address finally requested depends on how the URL is
     * resolved against its base.
     */
    public static final String constructionTaskListPath="mobilephone/../../SYSN/uview/sales/Pages/EngineeringProjects/Construction/ConstructionMobileTaskList.ashx";

    public static final String analysisPath="SYSN/json/home/analysis.ashx";//统计首页

    public static String remindSetPath2 ="sysa/mobilephone/systemManage/remind.asp";

    //用户设置

    public static final String minePath="SYSN/json/account/mine.ashx";

    //帮助中心
    public static final String helpCenterPath="SYSN/view/mobileHelpCenter/index.html";

    //意见反馈
    public static final String adviceCusPath="https://www.vendor.example/product-app/advice_cus_mobile.html";

    //网络地址
    public static String primaryBaseUrl="https://www.vendor.example/";
    /**
     * Not final; the base URLs and getLocalBaseUrl's default can be changed at runtime.
     */
    public static String secondaryBaseUrl="https://www.brand.example/";


    //=========多语言相关====
    public final static String languageDataPath = "sysn/uview/Mobile/LanguageApi.ashx?actionName=GetMobileLangData";//获取多语言字段（中文字段，多语言字段）

    /**
     * Fetches the language currently set on the server, while setLanguagePath changes it.
     */
    public final static String getLanguagePath = "sysn/uview/Mobile/LanguageApi.ashx?actionName=getmobilelang";//获取当前语言

    /**
     * Ends in "lang=", so the language code is appended directly. Appending "en" gives
     * "...&lang=en".
     */
    public final static String setLanguagePath = "sysn/uview/Mobile/LanguageApi.ashx?actionName=setmobilelang&lang=";//设置语言

    //用户协议
    public final static String userAgreementUrl = "http://work.vendor.example/support/useragreement.html";
    //隐私政策
    public final static String privacyPolicyUrl = "https://work.vendor.example/support/privacypolicyV202311.html";

    //用户协议 en
    public final static String userAgreementEnUrl = "http://work.vendor.example/support/useragreement_vendor_2024_en.html";
    //隐私政策 en
    public final static String privacyPolicyEnUrl = "http://work.vendor.example/support/privacypolicy_vendor_2024_en.html";

    //用户协议 (secondary app)
    public final static String secondaryUserAgreementUrl = "http://work.vendor.example/support/useragreement_brand_2024.html";
    //隐私政策 (secondary app)
    public final static String secondaryPrivacyPolicyUrl = "http://work.vendor.example/support/privacypolicy_brand_2024.html";

    //用户协议 (secondary app) en
    public final static String secondaryUserAgreementEnUrl = "http://work.vendor.example/support/useragreement_brand_en_2024.html";
    //隐私政策 (secondary app) en
    public final static String secondaryPrivacyPolicyEnUrl = "http://work.vendor.example/support/privacypolicy_brand_en_2024.html";

    /**
     * Used for self-reported location uploads, separate from reportedPositionPath.
     */
    public final static String locationReportPath = "SYSN/view/attendance/myattendance/ReportLocation.ashx";//自主定位上传签到数据

}
