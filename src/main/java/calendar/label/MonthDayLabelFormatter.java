package calendar.label;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Custom month class using a char array to convert numbers to strings. Array size must be at least 12
 */
@SuppressWarnings("WeakerAccess")
public class MonthDayLabelFormatter implements TitleFormatter {

  public final CharSequence[] monthLabels;

  public MonthDayLabelFormatter(CharSequence[] dayLabels) {
    if (dayLabels == null) {
      throw new IllegalArgumentException("Label array cannot be null");
    }

    // Only the first 12 entries are ever read; longer arrays are accepted and the extra entries
    // are ignored.
    if (dayLabels.length < 12) {
      throw new IllegalArgumentException("Label array is too short");
    }

    this.monthLabels = dayLabels;
  }

  @Override public CharSequence format(CalendarDay day) {
    // The index is getMonth() - 1, so getMonth() must be 1..12 or the array access throws.
    return new SpannableStringBuilder()
        .append(monthLabels[day.getMonth() - 1])
        .append(" ")
        .append(String.valueOf(day.getYear()));
  }
}
