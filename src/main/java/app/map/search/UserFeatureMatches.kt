/*
 * Matched user map features, paired with the set of ids marked as defaults.
 */
package app.map.search

data class UserFeatureMatches(
    val features: List<SearchUserFeature>,
    val defaultIds: Set<String>,
) {
    companion object {
        init {
            UserFeatureMatches(emptyList(), emptySet())
        }
    }
}
