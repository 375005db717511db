// g2_2: under this merged short name the app's code has both a base class (the friend-location state a
// summary row shows: DefaultSelection, LocationSharing extend it) and static helpers, written from their
// callers: k0 fills the notes quote row, A picks a neighbouring child view, b0/d0 put JSON members, E gives a map's gestures.
@file:Suppress("ClassName", "FunctionName", "unused")

package com.google.android.gms.internal.measurement

import android.view.View
import android.view.ViewGroup
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.gestures
import com.zalmetix.slopes.databinding.ItemSummaryQuoteBinding
import org.json.JSONObject

abstract class g2_2 {
    companion object {
        /** Shows the first note in the quote's first line and any further notes below it. */
        @JvmStatic
        fun k0(binding: ItemSummaryQuoteBinding, notes: List<String>) {
            binding.firstText.text = notes.firstOrNull() ?: ""
            val rest = notes.drop(1)
            binding.secondText.text = rest.joinToString("\n\n")
            binding.secondText.visibility = if (rest.isEmpty()) View.GONE else View.VISIBLE
        }

        /** The length of [line] in metres, or null for a line of fewer than two points. */
        @JvmStatic
        fun B(line: com.mapbox.geojson.LineString): Double? = app.geo.lineLength(line)

        /** The map view's gestures plugin. */
        @JvmStatic
        fun E(mapView: MapView): GesturesPlugin = mapView.gestures

        /** The child of [group] at [index], or null when there is none there. */
        @JvmStatic
        fun A(group: ViewGroup, index: Int): View? = group.getChildAt(index)

        /** Puts the JSON object [value] under [name]. */
        @JvmStatic
        fun b0(json: JSONObject, name: String, value: JSONObject) {
            json.put(name, value)
        }

        /** Puts [value] under [name] unless it is null. */
        @JvmStatic
        fun d0(json: JSONObject, name: String, value: String?) {
            if (value != null) json.put(name, value)
        }
    

        /** Whether [mapping] holds [building] (the resort whose map the building is on). */
        @JvmStatic
        fun j(mapping: app.resort.model.ResolvedMapping, building: app.resort.model.Building): Boolean = building in mapping.buildings

        /** Whether [mapping] holds [lift] (the resort whose map the lift is on). */
        @JvmStatic
        fun k(mapping: app.resort.model.ResolvedMapping, lift: app.resort.model.LiftStructure): Boolean = lift in mapping.liftStructures

        /** Whether [mapping] holds [trail] (the resort whose map the trail is on). */
        @JvmStatic
        fun l(mapping: app.resort.model.ResolvedMapping, trail: app.resort.model.Trail): Boolean = trail in mapping.trails

        /** Whether [mapping] holds [walkway] (the resort whose map the walkway is on). */
        @JvmStatic
        fun m(mapping: app.resort.model.ResolvedMapping, walkway: app.resort.model.Walkway): Boolean = walkway in mapping.walkways
    }
}
