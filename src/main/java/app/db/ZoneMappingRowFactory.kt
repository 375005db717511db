package app.db

internal object ZoneMappingRowFactory {
    /**
     * Constructor reference; each invocation builds a fresh ActivityStatsBetweenDates from its
     * arguments.
     */
    private val factory = ::ActivityStatsBetweenDates
}
