package calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import annotation.NonNull;

import format.DateFormatter;

import java.util.Locale;

/**
 * Date label formatter using pattern "d"
 */
@SuppressWarnings("WeakerAccess")
public class DayLabelFormatter implements DayFormatter {

  public final DateFormatter formatter;

  public DayLabelFormatter() {
    // The default locale is read once here; later changes to it do not affect this instance.
    this(DateFormatter.ofPattern(DAY_PATTERN, Locale.getDefault()));
  }

  public DayLabelFormatter(@NonNull DateFormatter formatter) {
    this.formatter = formatter;
  }

  @NonNull @Override public String format(@NonNull CalendarDay day) {
    return formatter.format(day.c());
  }
}
