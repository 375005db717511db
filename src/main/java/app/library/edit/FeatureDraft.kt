package app.library.edit

import app.library.LabelColor
import app.library.MarkerIcon
import app.library.RouteCategory

/**
 * Mutable-by-copy state for the dialog. Plain equality so the discard guard
 * can tell whether anything changed since load.
 */
data class FeatureDraft(
    val name: String,
    val notes: String = "",
    val color: LabelColor = LabelColor.PURPLE,
    val placeIcon: MarkerIcon = MarkerIcon.PIN,
    val routeIcon: RouteCategory = RouteCategory.DEFAULT,
    val collectionIds: Set<String> = emptySet(),
)
