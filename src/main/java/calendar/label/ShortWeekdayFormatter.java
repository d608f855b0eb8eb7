package calendar.label;

import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

/**
 * Default formatter for days of the week, using the short display name
 */
public final class ShortWeekdayFormatter implements WeekdayFormatter {

  @Override public CharSequence format(DayOfWeek day) {
    // The default locale is read on every call, so a locale change shows up on the next format.
    return day.getDisplayName(TextStyle.SHORT, Locale.getDefault());
  }


}
