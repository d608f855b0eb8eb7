/*
 * Formats a calendar day's month as a title: the standalone month name followed by the four-digit
 * year, or whatever the formatter given to the second constructor produces.
 */
package calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * The title formatter, uses pattern "LLLL yyyy"
 */
@SuppressWarnings("WeakerAccess")
public class MonthTitleFormatter implements TitleFormatter {

  public final DateTimeFormatter formatter;

  public MonthTitleFormatter() {
    // No locale is passed here, so threeten's default locale applies. DayLabelFormatter, by
    // contrast, passes Locale.getDefault() explicitly.
    this(DateTimeFormatter.ofPattern("LLLL yyyy"));
  }

  public MonthTitleFormatter(DateTimeFormatter formatter) {
    this.formatter = formatter;
  }

  @Override public CharSequence format(CalendarDay day) {
    return formatter.format(day.getDate());
  }
}
