package highlights

import android.graphics.drawable.Drawable

/**
 * Visited-world summary; continent image may be null, pins come pre-clustered.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class HighlightYourWorld(
    val continentImage: Drawable?,
    val clusteredPins: List<ClusterManager.ResortPinCluster>,
    val countriesVisited: Int,
    val resortsVisited: Int,
    val topResorts: List<Resort>
)
