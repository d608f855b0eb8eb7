/*
 * Renders a calendar day as its day-of-month number by passing the day's date to a threeten
 * formatter. The formatter is built from the "d" pattern by default, or supplied by the caller.
 */
package calendar.label;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import androidx.annotation.NonNull;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/**
 * Date label formatter using pattern "d"
 */
@SuppressWarnings("WeakerAccess")
public class DayLabelFormatter implements DayFormatter {

  public final DateTimeFormatter formatter;

  public DayLabelFormatter() {
    // The default locale is read once, when the formatter is built. A later locale change does not
    // affect this instance.
    this(DateTimeFormatter.ofPattern(DAY_PATTERN, Locale.getDefault()));
  }

  public DayLabelFormatter(@NonNull DateTimeFormatter formatter) {
    this.formatter = formatter;
  }

  @NonNull @Override public String format(@NonNull CalendarDay day) {
    return formatter.format(day.getDate());
  }
}
