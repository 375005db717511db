package app.recording3

/**
 * Finds the [StatType] entry whose key equals the given one, or null.
 */
object ActivityTypeLookup {

    /**
     * A linear scan; if keys repeat, the entry declared first wins.
     */
    fun findByKey(key: String?): StatType? =
        StatType.entries.find { it.key == key }
}
