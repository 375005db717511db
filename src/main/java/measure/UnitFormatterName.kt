package measure

/** The length formatter under the name the SOS share sheet imports. */
typealias UnitFormatter = units.UnitFormatter
