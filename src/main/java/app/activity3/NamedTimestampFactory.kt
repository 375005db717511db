package app.activity3

/**
 * Exposes the TopLocationStatsBetweenDates constructor as a String, Long row factory.
 */
object NamedTimestampFactory {
    // Constructor reference that builds a row from a string and a long value.
    val FACTORY: Function2<String, Long, TopLocationStatsBetweenDates> = ::TopLocationStatsBetweenDates
}
