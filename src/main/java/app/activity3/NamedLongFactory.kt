package app.activity3

/**
 * Exposes the TopLocationStats constructor as a String, Long row factory.
 */
object NamedLongFactory {
    // Constructor reference that builds a row from a string and a long value.
    val FACTORY: Function2<String, Long, TopLocationStats> = ::TopLocationStats
}
