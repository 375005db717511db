/*
 * Describes a map configuration: layer sets by key, peek padding, fallback focus and navigation
 * flag.
 */
package app.slopes.map

data class MapSpec(
    val layers: Map<String, Set<String>>,
    val peek: PaddingRatio,
    val fallbackFocus: FocusId,
    val showsBottomNavigation: Boolean,
)
