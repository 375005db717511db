// Stand-in for Mapbox Maps' layer interactions (com.mapbox.maps.ClickInteraction, DragInteraction,
// LongClickInteraction, InteractionContext and com.mapbox.maps.interactions.FeaturesetFeature;
// Mapbox Maps is not served). An interaction names a layer and the handlers to run on the features
// of that layer under a gesture; MapboxMap.addInteraction registers it, and the stand-in's gestures
// run click and long-click interactions on the features its queries find under the finger.
package com.mapbox.maps

import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.interactions.FeaturesetFeature

class InteractionContext(val coordinateInfo: Point, val screenCoordinate: ScreenCoordinate)

enum class InteractionType { CLICK, LONG_CLICK, DRAG }

open class MapInteraction internal constructor(
    val type: InteractionType,
    val layerId: String,
    val filter: Expression?,
    val radius: Double?,
    internal val onFeature: (FeaturesetFeature, InteractionContext) -> Any?,
    internal val onDrag: ((InteractionContext) -> Any?)? = null,
    internal val onDragEnd: ((InteractionContext) -> Any?)? = null,
)

class ClickInteraction private constructor(layerId: String, filter: Expression?, radius: Double?, action: (FeaturesetFeature, InteractionContext) -> Any?) :
    MapInteraction(InteractionType.CLICK, layerId, filter, radius, action) {
    companion object {
        @JvmStatic
        fun layer(id: String, filter: Expression?, radius: Double?, action: (FeaturesetFeature, InteractionContext) -> Any?) =
            ClickInteraction(id, filter, radius, action)
    }
}

class LongClickInteraction private constructor(layerId: String, filter: Expression?, radius: Double?, action: (FeaturesetFeature, InteractionContext) -> Any?) :
    MapInteraction(InteractionType.LONG_CLICK, layerId, filter, radius, action) {
    companion object {
        @JvmStatic
        fun layer(id: String, filter: Expression?, radius: Double?, action: (FeaturesetFeature, InteractionContext) -> Any?) =
            LongClickInteraction(id, filter, radius, action)
    }
}

class DragInteraction private constructor(
    layerId: String,
    filter: Expression?,
    onDragBegin: (FeaturesetFeature, InteractionContext) -> Any?,
    onDrag: (InteractionContext) -> Any?,
    onDragEnd: (InteractionContext) -> Any?,
) : MapInteraction(InteractionType.DRAG, layerId, filter, null, onDragBegin, onDrag, onDragEnd) {
    companion object {
        @JvmStatic
        fun layer(
            id: String,
            filter: Expression?,
            onDragBegin: (FeaturesetFeature, InteractionContext) -> Any?,
            onDrag: (InteractionContext) -> Any?,
            onDragEnd: (InteractionContext) -> Any?,
        ) = DragInteraction(id, filter, onDragBegin, onDrag, onDragEnd)
    }
}

internal class Interactions(private val map: MapboxMap) {
    private val registered = java.util.concurrent.CopyOnWriteArrayList<MapInteraction>()

    fun add(interaction: MapInteraction): Cancelable {
        registered.add(interaction)
        return Cancelable { registered.remove(interaction) }
    }

    /** Runs the interactions of [type] on the features under [pixel]; true when one handled it. */
    fun dispatch(type: InteractionType, pixel: ScreenCoordinate, done: (Boolean) -> Unit) {
        val candidates = registered.filter { it.type == type }
        if (candidates.isEmpty()) return done(false)
        val context = InteractionContext(map.coordinateForPixel(pixel), pixel)
        var handled = false
        var pending = candidates.size
        for (interaction in candidates) {
            val r = interaction.radius ?: 0.0
            val box = ScreenBox(ScreenCoordinate(pixel.x - r, pixel.y - r), ScreenCoordinate(pixel.x + r, pixel.y + r))
            map.queryRenderedFeatures(RenderedQueryGeometry.valueOf(box), RenderedQueryOptions(listOf(interaction.layerId), interaction.filter)) { result ->
                if (!handled) {
                    val hit = result.value?.firstOrNull()
                    if (hit != null) {
                        // Any return other than false, null included, counts as handled in this
                        // stub; in Mapbox the action returns a Boolean, and true marks the gesture
                        // as handled.
                        handled = interaction.onFeature(FeaturesetFeature(hit.queriedFeature.feature), context) != false
                    }
                }
                if (--pending == 0) done(handled)
            }
        }
    }
}
