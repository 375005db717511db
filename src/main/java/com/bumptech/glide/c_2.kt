package com.bumptech.glide

import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.getLayer

import app.location.LocationFix
import app.records.ConditionRating

/**
 * App helpers merged under this short name.
 */
object c_2 {

    /** The style's layer [layerId] as a typed layer (null when the style has none). */
    @JvmStatic
    fun C(style: com.mapbox.maps.MapboxStyleManager, layerId: String): com.mapbox.maps.extension.style.layers.Layer? =
        style.getLayer(layerId)

    /** Adds [layer] to [style] on top. */
    @JvmStatic
    fun b(style: com.mapbox.maps.MapboxStyleManager, layer: com.mapbox.maps.extension.style.layers.Layer) =
        style.addLayer(layer)

    /** The coordinate as a GeoJSON point (longitude first). */
    @JvmStatic
    fun y(coordinate: com.zalmetix.slopes.location.LocationCoordinate2D): com.mapbox.geojson.Point =
        app.geo.GeoUtils.toPoint(coordinate)

    /**
     * GPS signal quality of a fix from its horizontal accuracy in meters: unknown (negative) is
     * NONE, above 163 POOR, above 48 FAIR, otherwise GREAT.
     */
    @JvmStatic
    fun A(fix: LocationFix): ConditionRating = when {
        fix.accuracy < 0.0 -> ConditionRating.NONE
        fix.accuracy > 163.0 -> ConditionRating.POOR
        fix.accuracy > 48.0 -> ConditionRating.FAIR
        else -> ConditionRating.GREAT
    }

    /** Whether [trip] has ended (ResponseHandler opens it as a past trip, else as an upcoming one). */
    @JvmStatic
    fun A(trip: com.zalmetix.slopes.db.Trip): Boolean = trip.end.isBefore(java.time.Instant.now())

    /**
     * [reference] as a provider handed it out: null is refused with [template] filled with
     * [argument] (its one %s).
     */
    @JvmStatic
    fun <T> c(reference: T?, template: String, argument: Any?): T =
        reference ?: throw NullPointerException(template.replace("%s", argument.toString()))

    /**
     * A binding's value as ManagerProvider2 hands out the database container's members: null is
     * refused, as a non-null binding must never yield it.
     */
    @JvmStatic
    fun d(instance: Any?) {
        if (instance == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * An Epoxy controller that builds [fragment]'s models from [viewModel]'s state with
     * [buildModels] (only while the fragment has a view).
     */
    @JvmStatic
    fun <S : com.airbnb.mvrx.MavericksState> O(
        fragment: androidx.fragment.app.Fragment,
        viewModel: com.airbnb.mvrx.MavericksViewModel<S>,
        buildModels: com.airbnb.epoxy.EpoxyController.(S) -> Unit,
    ): com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController = app.ui.base.stateController(fragment, viewModel, buildModels)

    /** A Bundle holding the pairs (androidx bundleOf). */
    @JvmStatic
    fun b(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)
}
