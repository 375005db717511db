package dates

/** The days the manual-day form's date picker gives: its first and last day as instants. */
typealias DateRange = app.health.TimeRange
