package util;

/** String helpers of the Dorvinix printer library. */
public class StringUtils {
    /** Splits at each occurrence of the separator (taken literally). */
    public static String[] split(String text, String separator) {
        return text.split(java.util.regex.Pattern.quote(separator), -1);
    }
}
