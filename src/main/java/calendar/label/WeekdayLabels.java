/*
 * Supplies weekday header text from a caller-given array of exactly seven labels, indexed by ISO
 * day number. Element 0 is Monday and element 6 is Sunday.
 */
package calendar.label;

import org.threeten.bp.DayOfWeek;

/**
 * Use custom labels for the weekdays. The array must be 7 elements
 */
public class WeekdayLabels implements WeekdayFormatter {

  public final CharSequence[] labels;

  public WeekdayLabels(CharSequence[] labels) {
    if (labels == null) {
      throw new IllegalArgumentException("Cannot be null");
    }
    if (labels.length != 7) {
      throw new IllegalArgumentException("Array must contain exactly 7 elements");
    }
    // The array is stored as given, so later changes the caller makes to it show up in formatting.
    this.labels = labels;
  }

  @Override public CharSequence format(DayOfWeek dayOfWeek) {
    // getValue() runs from 1 (Monday) to 7 (Sunday). Subtracting one maps WEDNESDAY (3) to
    // labels[2].
    return labels[dayOfWeek.getValue() - 1];
  }
}
