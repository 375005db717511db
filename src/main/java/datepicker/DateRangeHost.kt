package datepicker

import dates.DateRange

/** A screen that takes the date picker's result. */
interface DateRangeHost {
    fun onDateSelected(dateRange: DateRange)
}
