package app.conditions

/** A weather parameter's value that is a ski date ("2026-01-10"), as flag texts label it. */
class DateValue(val date: String) : NumericValue
