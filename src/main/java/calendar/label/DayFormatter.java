package calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import androidx.annotation.NonNull;

/**
 * This interface is used to determine the text shown for a day,
 * by default the text is based on {@linkplain #DEFAULT} using {@linkplain #DAY_PATTERN}.
 *
 * To create your own day label formatter, implement {@linkplain DayFormatter}.
 */
public interface DayFormatter {

  /**
   * Default implementation is a delegate to {@linkplain DayLabelFormatter}
   */
  DayFormatter DEFAULT = new DayLabelFormatter();

  /**
   * Day of month pattern
   */
  String DAY_PATTERN = "d";


  /**
   * Format a calendar day
   * Do not return null!
   *
   * @param day day to format
   * @return a day string. Must not return null!
   */
  @NonNull String format(@NonNull CalendarDay day);
}
