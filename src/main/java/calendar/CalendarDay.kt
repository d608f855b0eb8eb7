package calendar

/**
 * A day to mark on the calendar (month 1-12); dateKey() compares two of them, e.g. "2024-03-05".
 */
class CalendarDay(val year: Int, val month: Int, val day: Int) {
    fun dateKey(): String = String.format("%04d-%02d-%02d", year, month, day)
}
