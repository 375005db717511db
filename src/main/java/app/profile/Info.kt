package app.profile


/**
 * isButtonStyle decides whether SearchRowLocationAdder adds clickable buttons or calls the
 * fallback.
 */
data class Info(
    public val showResort: Boolean,
    public val resortName: String?,
    public val base: Pair<*, *>?,
    public val relations: List<*>,
    public val isButtonStyle: Boolean
) {
}

/** The location line of a search row (resort, base, relations) under the name the map sheets build it by. */
typealias ResortInfo = Info
