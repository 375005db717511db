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
