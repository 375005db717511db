/*
 * Data class of option lists plus a nullable ResortFilter, so equality and copy cover every field.
 */
package app.search

data class LogbookOptions(
    val seasons: List<String>,
    val sports: List<Sport>,
    val sources: List<String>,
    val locations: List<Location>,
    val resorts: List<Resort>,
    val offPiste: ResortFilter?,
    val friends: List<String>,
) {
    companion object {
        @JvmField
        val EMPTY = LogbookOptions(
            seasons = emptyList(),
            sports = emptyList(),
            sources = emptyList(),
            locations = emptyList(),
            resorts = emptyList(),
            offPiste = null,
            friends = emptyList(),
        )
    }
}
