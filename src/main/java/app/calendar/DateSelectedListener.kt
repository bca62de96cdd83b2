package app.calendar

/**
 * Told the date picked in [DateAdapter], as year-month-day.
 */
interface DateSelectedListener {
  fun onDateSelected(selectedDate: String?)
}
