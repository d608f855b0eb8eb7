package calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Generates the month title
 * Use {@linkplain #DEFAULT} for default implementation
 *
 * <p>To create your own day label formatter, implement {@linkplain TitleFormatter}.</p>
 */

public interface TitleFormatter {

  /**
   * Default implementation is delegating to {@linkplain MonthTitleFormatter}
   */
  TitleFormatter DEFAULT = new MonthTitleFormatter();

  /**
   * Default name with year pattern, example {@code December 2007} for Dec. 2007
   */
  String MONTH_PATTERN = "LLLL yyyy";

  /**
   * Format a month for the title
   *
   * @param day any day in the month
   * @return formatted month
   */
  CharSequence format(CalendarDay day);
}
