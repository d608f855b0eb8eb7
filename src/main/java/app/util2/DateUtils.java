/*
 * Converts dates between dash-separated numeric text, Chinese year/month/day text and English "Mon
 * d,yyyy" text, and parses or formats Date values with SimpleDateFormat patterns. Most text
 * converters read AppConfig.getLocaleConfig().language on every call. They rewrite to or from
 * English only when it equals "en", and otherwise return the input unchanged or produce the
 * Chinese form. getMonthAbbr and monthAbbrToNumber are the month tables the converters share, so
 * toChineseDate("Nov 8,2021") gives "2021年11月8日" and toEnglishDate turns that back into "Nov
 * 8,2021". Each call builds its own SimpleDateFormat, so no formatter instance is shared between
 * calls.
 */
package app.util2;

import config.AppConfig;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {
	
	public static String dashDatePattern = "yyyy-MM-dd";
	public static String slashDatePattern = "yyyy/MM/dd";
	
	/**
	 * 转为中文的年月，如：2022年11月
	 * @param yearMonth 2022-11-03
	 * @return
	 */
	public static String toChineseYearMonth(String yearMonth) {
		// Parses with the dash pattern in the default zone and keeps only the year and month, so
		// "2022-11-03" gives "2022年11月". On a parse failure the stack trace is printed and "" is
		// returned.
		SimpleDateFormat sdf = new SimpleDateFormat(dashDatePattern);
		try {
			Date date = sdf.parse(yearMonth);
			int year = date.getYear() + 1900;
			int month = date.getMonth() +1;
			return year+"年"+month+"月";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 格式化给定日期
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formatDate(Date date, String pattern) {
        if (date == null) {
            // A null date gives null instead of throwing, and a new formatter is built for each
            // call.
            return (null);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return (format.format(date));
    }
	
	/**
	 * 获取Date对象
	 * @param dateString
	 * @param pattern
	 * @return
	 */
	public static Date parseDate(String dateString, String pattern) {
        if (dateString == null) {
            return (null);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Parsing through a ParsePosition returns null for a bad string instead of throwing
        // ParseException. Text after a matching prefix is ignored, so "2023-08-05xyz" with
        // "yyyy-MM-dd" still parses.
        ParsePosition position = new ParsePosition(0);
        return (format.parse(dateString, position));
    }
	
	/**
	 * 获取当前月的总天数
	 * @return
	 */
	public static int getDaysInCurrentMonth() {

        Calendar mycal = Calendar.getInstance();

        // 定位到本月1日，再回滚到本月最后一天
        mycal.set(Calendar.DATE, 1);
        // Rolling the day back from the 1st wraps to the last day of the same month without
        // changing the month. For example, in February 2024 day 1 rolls to 29.
        mycal.roll(Calendar.DATE, -1);
        return mycal.get(Calendar.DATE);
    }
	
	/**
	 * 得到指定月的天数
	 * @param year 2023
	 * @param month 8
	 * @return
	 */
    public static int getDaysInMonth(int year, int month) {
        Calendar mycal = Calendar.getInstance();

        mycal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so the 1-based argument is shifted down by one. For year
        // 2023 and month 8 the roll below lands on day 31.
        mycal.set(Calendar.MONTH, month - 1);

        // 定位到该月1日，再回滚到该月最后一天
        mycal.set(Calendar.DATE, 1);
        mycal.roll(Calendar.DATE, -1);
        return mycal.get(Calendar.DATE);
    }
    
    /**
     * 中文的日期转会-的格式
     * @param chineseDate 2020年11月9日 ->2020-11-9
     * @return
     */
	public static String chineseDateToDash(String chineseDate) {
		// With a day, "2020年11月9日" becomes "2020-11-9"; without one, "2020年11月" becomes "2020-11".
		// Month and day are not zero-padded.
		if (chineseDate.contains("日")) {
			return chineseDate.replace("年", "-").replace("月", "-").replace("日", "");
		} else {
			return chineseDate.replace("年", "-").replace("月", "");
		}
	}
	
	/**
     * 英语环境下，把英文日期 Nov 8,2021 转为中文年月日的形式 2021年11月8日，
     * 其他情况原样返回
     * @param date Nov 8,2021
     * @return
     */
	public static String toChineseDate(String date) {
		StringBuffer sb = new StringBuffer();
		if ("en".equals(AppConfig.getLocaleConfig().language)) {
			// "Nov 8,2021" splits on the comma into "Nov 8" and "2021", then on the space into
			// "Nov" and "8", giving "2021年11月8日". The text after the comma is used as is, so a
			// space there stays in front of 年.
			if (date.contains(",")) {// 英语格式  Nov 8,2021
				String[] temp = date.split(",");
				String[] temp2 = temp[0].split(" ");
				sb.append(String.format("%s年%s月%s日", temp[1], DateUtils.monthAbbrToNumber(temp2[0]), temp2[1]));
			} else {
				sb.append(date);
			}
		} else {
			sb.append(date);
		}
		return sb.toString();
	}
	
	/**
     * 英语环境下，把中文日期转为英文格式，如 Nov 9,2021；
     * 其他情况在“年”后补一个空格
     * @param date 2020年11月9日
     * @return
     */
	public static String toEnglishDate(String date) {
		StringBuffer sb = new StringBuffer();
		if ("en".equals(AppConfig.getLocaleConfig().language)) {
			if (date.contains("年")) {// 中文格式 2021年11月 /2021年11月 11日
				String[] temp = date.split("年");
				String[] temp2 = temp[1].split("月");
				// For "2021年11月9日" the second split gives ["11", "9日"] and the result is "Nov
				// 9,2021". For "2021年11月", String.split drops the trailing empty part, leaving one
				// element and the result "Nov, 2021". Spaces are stripped from the month before
				// parsing, so "2021年 11月" also works.
				if (temp2.length > 1) {
					sb.append(String.format("%s %s,%s", DateUtils.getMonthAbbr(Integer.parseInt(temp2[0].replace(" ", ""))),
							temp2[1].replace("日",""), temp[0]));
				} else {
					sb.append(String.format("%s, %s", DateUtils.getMonthAbbr(Integer.parseInt(temp2[0].replace(" ", ""))), temp[0]));
				}
			} else {
				sb.append(date);
			}
		} else {
			// Outside English only a space is added after 年, so "2021年11月" becomes "2021年 11月".
			sb.append(date.contains("年") ? date.replace("年", "年 ") : date);
		}
		return sb.toString();
	}
	
	/**
     * 中文的日期形式 2020年11月9日，英文的日期形式 Nov 9,2021
     * @param format 中文时使用的格式，为空时使用 %s年%s月%s日
     * @param year 2021
     * @param month 11
     * @param day 9
     * @return
     */
	public static String formatDateParts(String format, int year, int month, int day) {
		if (format == null || format.isEmpty()) {
			format = "%s年%s月%s日";
		}
		StringBuffer sb = new StringBuffer();
		// In English the format argument is ignored, and 2021, 11, 9 gives "Nov 9,2021". Otherwise
		// year, month and day are passed to the format in that order.
		if ("en".equals(AppConfig.getLocaleConfig().language)) {
			
			sb.append(String.format("%s %s,%s", DateUtils.getMonthAbbr(month), day, year));
		} else {
			sb.append(String.format(format, year, month, day));
		}
		return sb.toString();
	}
	
	/**
     * 英语环境下，中文年月转为英文年月，如 2021年11月 -> Nov, 2021
     * @param dashDate
     * @return
     */
	public static String getLanguageYearMonth(String dashDate) {
		StringBuffer sb = new StringBuffer();
		if ("en".equals(AppConfig.getLocaleConfig().language)) {
			if (dashDate.contains("年")) {
				// "2021年11月" becomes "2021-11", which splits into year "2021" and month "11",
				// giving "Nov, 2021".
				String[] temp = dashDate.replace("年", "-").replace("月", "").split("-");
				sb.append(String.format("%s, %s", DateUtils.getMonthAbbr(Integer.parseInt(temp[1])), temp[0]));
			} else {
				sb.append(dashDate);
			}
			return sb.toString();
		} else {
			return dashDate;
		}
	}
	
	/**
	 * 转为中文的年月，形如：2022年 8月；英语环境下形如：Aug, 2022
	 * @param year 2022
	 * @param month 8
	 * @return
	 */
	public static String getLanguageYearMonth(int year, int month) {
		if ("en".equals(AppConfig.getLocaleConfig().language)) {
			// Gives "Aug, 2022" in English and "2022年 8月" otherwise; toNumericYearMonth turns
			// either form back into "2022-8".
			return String.format("%s, %s", DateUtils.getMonthAbbr(month) + "", year+"");
		} else {
			return String.format("%s年 %s月", year + "", month + "");
		}
	}
	 
	/**
     * 月份名称：英语环境下为英文缩写，否则为“N月”
     * @param month
     * @return
     */
	public static String getMonthAbbr(int month) {
		// The "N月" form is the starting value, so non-English settings always get it. Any month
		// outside 1 to 12, such as 13, returns "13月" even in English.
		String value = month + "月";
		String language = AppConfig.getLocaleConfig().language;
		switch (month) {
		case 1:
			value = "en".equals(language) ? "Jan" : value;
			break;
		case 2:
			value = "en".equals(language) ? "Feb" : value;
			break;
		case 3:
			value = "en".equals(language) ? "Mar" : value;
			break;
		case 4:
			value = "en".equals(language) ? "Apr" : value;
			break;
		case 5:
			value = "en".equals(language) ? "May" : value;
			break;
		case 6:
			value = "en".equals(language) ? "Jun" : value;
			break;
		case 7:
			value = "en".equals(language) ? "Jul" : value;
			break;
		case 8:
			value = "en".equals(language) ? "Aug" : value;
			break;
		case 9:
			value = "en".equals(language) ? "Sep" : value;
			break;
		case 10:
			value = "en".equals(language) ? "Oct" : value;
			break;
		case 11:
			value = "en".equals(language) ? "Nov" : value;
			break;
		case 12:
			value = "en".equals(language) ? "Dec" : value;
			break;
		default:
			break;
		}
		return value;
	}
	/**
     * 缩写月份转为数字
     * @param monthAbbr Sep
     * @return 9
     */
	public static String monthAbbrToNumber(String monthAbbr) {
		String language = AppConfig.getLocaleConfig().language;
		// Matching is exact and case-sensitive, so any other text, such as "SEP" or "September",
		// is returned unchanged.
		String value = monthAbbr;
		switch (monthAbbr) {
		case "Jan":
			value = "1";
			break;
		case "Feb":
			value = "2";
			break;
		case "Mar":
			value = "3";
			break;
		case "Apr":
			value = "4";
			break;
		case "May":
			value = "5";
			break;
		case "Jun":
			value = "6";
			break;
		case "Jul":
			value = "7";
			break;
		case "Aug":
			value = "8";
			break;
		case "Sep":
			value = "9";
			break;
		case "Oct":
			value = "10";
			break;
		case "Nov":
			value = "11";
			break;
		case "Dec":
			value = "12";
			break;
		default:
			break;
		}
		return value;
	}
	/**
     * 年月转为数字格式，如：2022-1
     * @param yearMonth 2022年 1月
     * @return
     */
	public static String toNumericYearMonth(String yearMonth) {
		if ("en".equals(AppConfig.getLocaleConfig().language)) {
			StringBuffer sb = new StringBuffer();
			if (yearMonth.contains(",")) {
				String[] temp = yearMonth.split(",");
				// "Aug, 2022" splits into "Aug" and " 2022". The digit extraction drops the space,
				// giving "2022-8", which is the inverse of getLanguageYearMonth(int, int) in English.
				sb.append(extractDigits(temp[1]) + "-");
				String month = temp[0];
				sb.append(monthAbbrToNumber(month));
			} else {
				sb.append(yearMonth);
			}
			return sb.toString();
		} else {
			// "2022年 1月" becomes "2022 1" and then "2022-1", because the space between year and
			// month is what turns into the dash. Input without that space, such as "2022年1月",
			// gives "20221".
			return yearMonth.replace("年", "").replace("月", "").replace(" ", "-");
		}
	}
	
	/**
	 * 提取出所有的数字
	 * @param str "et90898#ui98"
	 * @return 9089898
	 */
	public static String extractDigits(String str) {
		StringBuffer sb = new StringBuffer();
		// Each run of digits is appended in order and everything else is dropped, so
		// "et90898#ui98" gives "9089898". Text with no digits gives "".
		Pattern pattern = Pattern.compile("\\d+");
		Matcher m = pattern.matcher(str);
		while (m.find()) {
			sb.append(m.group());
		}
		return sb.toString();
	}
	
	/**
	 * Returns {year, month, day} with a 1-based month, so "2023-08-05" gives {2023, 8, 5}. A null
	 * pattern falls back to yyyy-MM-dd.
	 */
	public static int[] toYearMonthDay(String date, String pattern) {
		int[] ymd = new int[3];
		pattern = pattern == null ? "yyyy-MM-dd" : pattern;
		Date d = parseDateInGmt8(date, pattern);
		// The calendar uses the same GMT+8 zone as the parser, so the fields match the text
		// whatever the device zone is. Because a failed parse yields the current time, bad input
		// gives today's date in GMT+8.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		calendar.setTime(d);
		ymd[0] = calendar.get(Calendar.YEAR);
		ymd[1] = calendar.get(Calendar.MONTH) + 1;
		ymd[2] = calendar.get(Calendar.DAY_OF_MONTH);
		return ymd;
	}
	
	public static Date parseDateInGmt8(String dateString, String pattern) {
        if (dateString == null) {
            return (null);
        }
        // The US locale is chosen in English so that English month and day names in the pattern
        // parse; otherwise Chinese names are expected.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
    	if ("en".equals(AppConfig.getLocaleConfig().language)) {
    		format = new SimpleDateFormat(pattern, Locale.US);
    	}
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date d = null;
        try {
        	// Any parse failure yields the current time instead of null or an exception.
        	d = format.parse(dateString);
        } catch(Exception e) {
        	d = Calendar.getInstance().getTime();
        }
        return d;
    }
	
}
