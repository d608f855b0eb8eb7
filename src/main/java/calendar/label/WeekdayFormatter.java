package calendar.label;

import org.threeten.bp.DayOfWeek;

/**
 * This interface is used to determine the text shown for each weekday.
 */
public interface WeekdayFormatter {

  /**
   * Default implementation uses the short display name of the day
   */
  WeekdayFormatter DEFAULT = new ShortWeekdayFormatter();

  /**
   * Format the day to a string. Should be short.
   * Do not return null!
   *
   * @param dayOfWeek day of week to format
   * @return a short string
   */
  CharSequence format(DayOfWeek dayOfWeek);
}
