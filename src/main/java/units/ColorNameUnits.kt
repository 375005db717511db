package units

/** The unit formatter, under the name the upcoming trip screen injects it by. */
typealias ColorNameUnits = UnitFormatter
