package app.builders

/** StringBuilders started with several parts in one call. */
object StringBuilders {
    /** A builder holding [first], [second] and [third] in that order, for more appends. */
    @JvmStatic
    fun of(first: String, second: Any?, third: String): StringBuilder =
        StringBuilder().append(first).append(second).append(third)
}
