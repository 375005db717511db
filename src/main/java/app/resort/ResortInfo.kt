/*
 * Holds what to show for a resort: its name, base point, relation points and button style.
 */
package app.resort

data class ResortInfo(
    val showResort: Boolean,
    val resortName: String?,
    val base: Pair<Float, Float>?,
    val relations: List<Pair<Float, Float>>,
    val isButtonStyle: Boolean
) {
    /**
     * The printed form labels the class as Info.
     */
    override fun toString(): String =
        "Info(showResort=$showResort, resortName=$resortName, base=$base, relations=$relations, isButtonStyle=$isButtonStyle)"
}
