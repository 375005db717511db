package app.stats

/**
 * A place counted in the overall summary's "places visited": a [Country] or a [Resort], each with
 * the number of days spent there.
 */
sealed class PlaceVisit
