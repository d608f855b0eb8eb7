package logging;

/** The request/response log of the page last shown (written by BaseFragment on pause and resume). */
public class LogHolder {
    public static String pageLog = "";
}
