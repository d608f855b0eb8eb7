package calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import format.DateFormatter;

/**
 * The title formatter, uses pattern "LLLL yyyy"
 */
@SuppressWarnings("WeakerAccess")
public class MonthTitleFormatter implements TitleFormatter {

  public final DateFormatter formatter;

  public MonthTitleFormatter() {
    // This is the same pattern as TitleFormatter.MONTH_PATTERN, but unlike DayLabelFormatter no
    // locale is passed here.
    this(DateFormatter.ofPattern("LLLL yyyy"));
  }

  public MonthTitleFormatter(DateFormatter formatter) {
    this.formatter = formatter;
  }

  @Override public CharSequence format(CalendarDay day) {
    return formatter.format(day.c());
  }
}
