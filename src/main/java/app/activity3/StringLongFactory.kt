package app.activity3

/** RowMapper2's (String, Long) row: a location and its visits (TopLocationStats). */
object StringLongFactory {
    val instance: (String, Long) -> TopLocationStats = NamedLongFactory.FACTORY
}
