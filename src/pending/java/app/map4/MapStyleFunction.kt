package app.map4

import app.bridge2.EmptyOptional
import app.lifecycle.AppState
import app.map.search.MapSearchState
import app.map.search.ResortSearchViewModel
import app.resort.model.Amenity
import app.resort.search.MapSetupFunction
import com.mapbox.maps.QueriedFeature

/** Single-argument function whose body is selected by [kind]. */
class MapStyleFunction(val kind: Int) : (Any?) -> Any? {

    /**
     * Each kind casts obj to one fixed type, so a mismatched argument throws ClassCastException.
     * Kinds that return Unit are called only for their effect. Any unlisted kind, negatives
     * included, falls into the last branch.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 create and pass new instances of kinds 14 and 11.
            0 -> {
                (obj as q9.b_2).c(MapStyleFunction(14))
                Unit
            }
            1 -> {
                (obj as q9.b_2).c(MapStyleFunction(11))
                Unit
            }
            2 -> {
                (obj as q9.b_2).d("image_postfix")
                Unit
            }
            3 -> {
                val expressionBuilder = obj as q9.b_2
                expressionBuilder.h("ic_map_icon_")
                expressionBuilder.d("amenities")
                expressionBuilder.d("image_postfix")
                Unit
            }
            // Pairs the inputs 12, 14 and 17 with 0.2, 0.4 and 0.8. Keep the inputs in ascending
            // order when adding stops.
            4 -> {
                val interpolateBuilder = obj as q9.d_2
                interpolateBuilder.m()
                interpolateBuilder.l()
                interpolateBuilder.a(q9.e_2(12.0))
                interpolateBuilder.g(0.2)
                interpolateBuilder.a(q9.e_2(14.0))
                interpolateBuilder.g(0.4)
                interpolateBuilder.a(q9.e_2(17.0))
                interpolateBuilder.g(0.8)
                Unit
            }
            // Kinds 5, 6, 7 and 9 differ only in the Amenity constant; keep them in step.
            5 -> {
                val expressionBuilder2 = obj as q9.b_2
                val amenity = Amenity.TOILETS
                val symbol = amenity.symbol
                expressionBuilder2.f(q9.b_2("get").apply { a(q9.e_2("amenities")) }.b(), symbol)
                expressionBuilder2.h(amenity.symbol)
                expressionBuilder2.h("")
                Unit
            }
            6 -> {
                val expressionBuilder3 = obj as q9.b_2
                val amenity2 = Amenity.CAFE
                val symbol = amenity2.symbol
                expressionBuilder3.f(q9.b_2("get").apply { a(q9.e_2("amenities")) }.b(), symbol)
                expressionBuilder3.h(amenity2.symbol)
                expressionBuilder3.h("")
                Unit
            }
            7 -> {
                val expressionBuilder4 = obj as q9.b_2
                val amenity3 = Amenity.BAR
                val symbol = amenity3.symbol
                expressionBuilder4.f(q9.b_2("get").apply { a(q9.e_2("amenities")) }.b(), symbol)
                expressionBuilder4.h(amenity3.symbol)
                expressionBuilder4.h("")
                Unit
            }
            8 -> {
                // Kind 16 repeats this setup but passes point_count without the q9.a_2.n wrapper
                // and uses MapSetupFunction 25 and 26.
                val symbolLayerScope = obj as t9.f
                symbolLayerScope.k(q9.a_2.n(q9.a_2.j("point_count")))
                symbolLayerScope.m()
                symbolLayerScope.r(12.0)
                symbolLayerScope.i(u9.a_2("maxzoom", 22.0))
                symbolLayerScope.o(q9.a_2.e(MapStyleFunction(3)))
                val textSizeFunction = MapStyleFunction(4)
                val textSizeBuilder: q9.b_2 = q9.d_2("interpolate")
                // The builder must be filled by kind 4 before b() builds it.
                textSizeFunction.invoke(textSizeBuilder)
                symbolLayerScope.q(textSizeBuilder.b())
                Unit
            }
            9 -> {
                val expressionBuilder5 = obj as q9.b_2
                val amenity4 = Amenity.CLINIC
                val symbol = amenity4.symbol
                expressionBuilder5.f(q9.b_2("get").apply { a(q9.e_2("amenities")) }.b(), symbol)
                expressionBuilder5.h(amenity4.symbol)
                expressionBuilder5.h("")
                Unit
            }
            10 -> {
                val expressionBuilder6 = obj as q9.b_2
                expressionBuilder6.f(q9.b_2("get").apply { a(q9.e_2("image_postfix")) }.b(), "_dark")
                expressionBuilder6.h("_dark")
                expressionBuilder6.h("")
                Unit
            }
            // Kinds 11 to 14 differ only in the property name passed to d.
            11 -> {
                val expressionBuilder7 = obj as q9.b_2
                expressionBuilder7.h("||")
                expressionBuilder7.d("slopes_building_id")
                Unit
            }
            12 -> {
                val expressionBuilder8 = obj as q9.b_2
                expressionBuilder8.h("||")
                expressionBuilder8.d("type")
                Unit
            }
            13 -> {
                val expressionBuilder9 = obj as q9.b_2
                expressionBuilder9.h("||")
                expressionBuilder9.d("slopes_id")
                Unit
            }
            14 -> {
                val expressionBuilder10 = obj as q9.b_2
                expressionBuilder10.h("||")
                expressionBuilder10.d("slopes_base_id")
                Unit
            }
            15 -> {
                val queriedFeature = obj as QueriedFeature
                val stringProperty = queriedFeature.feature.getStringProperty("slopes_id")
                val stringProperty2 = queriedFeature.feature.getStringProperty("type")
                // Uses source when sourceLayer is null. Missing properties appear as the text
                // "null" in the returned string.
                val sourceLayer = queriedFeature.sourceLayer ?: queriedFeature.source
                "Feature[slopes_id=" + stringProperty + ",type=" + stringProperty2 + ",layer=" + sourceLayer + "]"
            }
            16 -> {
                val symbolLayerScope2 = obj as t9.f
                symbolLayerScope2.k(q9.a_2.j("point_count"))
                symbolLayerScope2.m()
                symbolLayerScope2.r(12.0)
                symbolLayerScope2.i(u9.a_2("maxzoom", 22.0))
                symbolLayerScope2.o(q9.a_2.e(MapSetupFunction(25)))
                val textSizeFunction = MapSetupFunction(26)
                val textSizeBuilder: q9.b_2 = q9.d_2("interpolate")
                textSizeFunction.invoke(textSizeBuilder)
                symbolLayerScope2.q(textSizeBuilder.b())
                Unit
            }
            // Returns a Boolean that is true only for FOREGROUND.
            17 -> (obj as AppState) == AppState.FOREGROUND
            18 -> {
                Ze.d_2.a.n(obj as Throwable, "Something went wrong withh photo cache")
                Unit
            }
            19 -> {
                // Returns its input unchanged; a non-String argument throws.
                val str = obj as String
                str
            }
            20 -> {
                Ze.d_2.a.n(obj as Exception, "Location error during recording")
                Unit
            }
            21 -> {
                Ze.d_2.a.d(obj as Throwable, "Error polling for live status")
                Unit
            }
            // Kinds 22 to 28 and the last branch return a modified copy of the state.
            22 -> {
                val mapSearchState = obj as MapSearchState
                mapSearchState.copy(isLoading = true)
            }
            23 -> {
                Ze.d_2.a.d(obj as Throwable, "Failed to create resort tokens")
                Unit
            }
            24 -> {
                val mapSearchState2 = obj as MapSearchState
                mapSearchState2.copy(lastError = null)
            }
            25 -> {
                val mapSearchState3 = obj as MapSearchState
                mapSearchState3.copy(difficultyTokens = "", relationTokens = emptyList())
            }
            26 -> {
                val mapSearchState4 = obj as MapSearchState
                mapSearchState4.copy(searchResultHighlights = null)
            }
            27 -> {
                val mapSearchState5 = obj as MapSearchState
                mapSearchState5.copy(availableResorts = ResortSearchViewModel.emptyResorts)
            }
            28 -> {
                val mapSearchState6 = obj as MapSearchState
                // Clears all three pending fields together, using EmptyOptional for the
                // selection.
                mapSearchState6.copy(
                    pendingFilter = null,
                    pendingQuery = null,
                    pendingSelection = EmptyOptional,
                )
            }
            else -> {
                val mapSearchState7 = obj as MapSearchState
                mapSearchState7.copy(isLoading = false)
            }
        }
    }
}
