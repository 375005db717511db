package selection

/** What a tap on the home map selected: a map feature (with the ids it groups) or a saved item. */
sealed class MapSelection

data class FeatureSelected(val id: String, val type: String?, val ids: List<String>) : MapSelection()

data class ItemSelected(val id: String) : MapSelection()
