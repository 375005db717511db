/*
 * Applies one configuration step, chosen by an integer kind, to an untyped input. Kinds 5 and 9
 * set up symbol layers for unclustered and clustered points. Kind 12 wraps a file that is not a
 * directory, kinds 13 to 22 return altered copies of a map search state, and kinds 24 to 26 set a
 * progress dialog's message. Each branch casts the input before using it, so a kind paired with
 * the wrong input fails with ClassCastException.
 */
package app.map.layers

// The rest of MapLambdaDispatcher (issue8b, session 8), verbatim: the kinds no caller in the tree builds whose names are not in the build: 5, 9 (MapActionFunction), 12 (LocationLogFile), 24-26 (ProgressDialogScope), and 13, 15-20, 22, which write MapSearchState fields the built state lacks (isLoading, isRefreshing, pendingItems, isDirty, loadResult, pendingTokens, ...).

import app.core2.MapActionFunction
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder as InterpolateBuilder
import app.mapbox.props.PropertyValue
import app.mapsearch.ClusteredAmenities
import app.mapsearch.MapSearchState
import app.mapsearch.MapSearchViewModel
import app.recording.reprocess.LocationLogFile
import app.resort.map.ActivityKind
import progressbutton.ProgressDialogScope
import java.io.File
import librarymembers.addCase
import librarymembers.addKey
import librarymembers.addString
import librarymembers.property

/**
 * Keeps no state between calls, so one instance can serve every kind.
 */
class MapLambdaDispatcherParked {
    /**
     * A kind with no branch does nothing, because the when has no else.
     */
    fun parked(kind: Int, target: Any?, payload: Any?, which: Int) {
        when (kind) {
            5 -> {
                val fillLayer = input as SymbolLayer
                // The filter negates has("point_count"), so this layer draws only features that
                // are not clusters. Kind 9 uses the plain test to draw clusters, so together the
                // two layers draw every feature once.
                fillLayer.property(
                    PropertyValue(
                        "filter",
                        ExpressionBuilder("!").apply {
                            addArgument(Expression.has("point_count"))
                        }.build()
                    )
                )
                // Icons are drawn even where they would collide with other symbols, instead of
                // being hidden.
                fillLayer.property(PropertyValue("icon-allow-overlap", true))
                // The layer shows from zoom 12 and stops at 22, the same window kind 9 uses.
                fillLayer.property(PropertyValue("minzoom", 12.0))
                fillLayer.property(PropertyValue("maxzoom", 22.0))
                // The icon name is a concat expression whose parts MapActionFunction(26) adds to
                // the builder.
                fillLayer.iconImage(Expression.concat { MapActionFunction(26).invoke(this) })
                // build() must run only after MapActionFunction(27) has filled the builder, so
                // these steps keep this order.
                val interpolateBuilder: ExpressionBuilder = InterpolateBuilder("interpolate")
                MapActionFunction(27).invoke(interpolateBuilder)
                fillLayer.iconSize(interpolateBuilder.build())
                Unit
            }

            9 -> {
                val fillLayer = input as SymbolLayer
                // Same layout as kind 5, but for cluster features, with the icon parts coming from
                // 18 and the size from 19.
                fillLayer.property(PropertyValue("filter", Expression.has("point_count")))
                fillLayer.property(PropertyValue("icon-allow-overlap", true))
                fillLayer.property(PropertyValue("minzoom", 12.0))
                fillLayer.property(PropertyValue("maxzoom", 22.0))
                fillLayer.iconImage(Expression.concat { MapActionFunction(18).invoke(this) })
                val interpolateBuilder: ExpressionBuilder = InterpolateBuilder("interpolate")
                MapActionFunction(19).invoke(interpolateBuilder)
                fillLayer.iconSize(interpolateBuilder.build())
                Unit
            }

            12 -> {
                val file = input as File
                // Directories give null. Any other path is wrapped, including one that does not
                // exist, because isDirectory is false for a missing file.
                if (file.isDirectory) null else LocationLogFile(file)
            }

            // Kinds 13 to 22 each return a new state through copy and leave the input unchanged;
            // only the named fields differ.
            13 -> (input as MapSearchState).copy(isLoading = true)
            15 -> (input as MapSearchState).copy(isRefreshing = null)
            // Pending items return to the view model's defaults rather than to an empty list.
            18 -> (input as MapSearchState).copy(
                pendingItems = MapSearchViewModel.defaultItems
            )
            20 -> (input as MapSearchState).copy(isLoading = false)
            // The clustered amenities are cleared with two empty lists, not null, so readers still
            // get a value.
            16 -> (input as MapSearchState).copy(
                searchClusteredAmenities = ClusteredAmenities(
                    emptyList(),
                    emptyList()
                )
            )

            17 -> (input as MapSearchState).copy(isDirty = null)
            // Load result, error and state are reset together, so no stale result or error
            // outlives the reset.
            19 -> (input as MapSearchState).copy(
                loadResult = null,
                loadError = null,
                loadState = Uninitialized
            )
            22 -> (input as MapSearchState).copy(pendingTokens = emptyList())
            24 -> {
                val progressDialogScope = input as ProgressDialogScope
                // Kinds 25 and 26 set the same message, which differs from the one kind 24 sets.
                progressDialogScope.messageRes = 2131099838
                Unit
            }

            25 -> {
                val progressDialogScope = input as ProgressDialogScope
                progressDialogScope.messageRes = 2131101315
                Unit
            }

            26 -> {
                val progressDialogScope = input as ProgressDialogScope
                progressDialogScope.messageRes = 2131101315
                Unit
            }
        }
    }
}
