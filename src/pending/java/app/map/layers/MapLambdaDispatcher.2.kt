package app.map.layers

// The rest of MapLambdaDispatcher (issue8b, session 8), verbatim: the kinds no caller in the tree builds (3, 5, 6, 8-14, 16, 17, 19, 22-28 and the last branch); kinds 15, 18 and 20 (session 29) write MapSearchState's isRefreshing, pendingItems and isLoading, which the built state lacks.

import androidx.datastore.preferences.protobuf.e0_2
import app.core2.MapActionFunction
import app.flow.suspend.Uninitialized
import app.logging.Logger3
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder as InterpolateBuilder
import app.mapbox.props.PropertyValue
import app.mapsearch.ClusteredAmenities
import app.mapsearch.MapSearchState
import app.mapsearch.MapSearchViewModel
import app.onboarding.OnboardingAuthState
import app.recording.reprocess.LocationLogFile
import app.resort.map.ActivityKind
import com.mapbox.maps.QueriedFeature
import progressbutton.ProgressDialogScope
import java.io.File
import librarymembers.addCase
import librarymembers.addKey
import librarymembers.addString
import librarymembers.property

class MapLambdaDispatcherParked {
    fun parked(kind: Int, target: Any?, payload: Any?, which: Int) {
        when (kind) {
            3 -> {
                val builder = input as ExpressionBuilder
                // Cases 3, 4, 7 and 8 emit "||" and then a key, so the aggregated value keeps
                // separated entries per property.
                builder.addString("||")
                builder.addKey("slopes_building_id")
                Unit
            }

            // This layer shows only unclustered points, because it excludes features with
            // point_count; case 9 is its clustered counterpart.
            5 -> {
                val fillLayer = input as SymbolLayer
                fillLayer.property(
                    PropertyValue(
                        "filter",
                        ExpressionBuilder("!").apply {
                            addArgument(Expression.has("point_count"))
                        }.build()
                    )
                )
                // Icons may overlap and show between zoom 12 and 22; cases 5 and 9 must keep these
                // settings matched so the two layers switch together.
                fillLayer.property(PropertyValue("icon-allow-overlap", true))
                fillLayer.property(PropertyValue("minzoom", 12.0))
                fillLayer.property(PropertyValue("maxzoom", 22.0))
                // The text comes from MapActionFunction 26 and the interpolation from 27; case 9
                // uses 18 and 19.
                fillLayer.iconImage(Expression.concat { MapActionFunction(26).invoke(this) })
                val interpolateBuilder: ExpressionBuilder = InterpolateBuilder("interpolate")
                MapActionFunction(27).invoke(interpolateBuilder)
                fillLayer.iconSize(interpolateBuilder.build())
                Unit
            }

            6 -> {
                val queriedFeature = input as QueriedFeature
                val slopesId = queriedFeature.feature.getStringProperty("slopes_id")
                val type = queriedFeature.feature.getStringProperty("type")
                // If the feature has no source layer, the source id is used instead.
                val queriedSourceLayer = queriedFeature.sourceLayer ?: queriedFeature.source
                // This builds a string such as "Feature[slopes_id=a,type=b,layer=c]"; a missing
                // property is printed as null.
                e0_2.s(
                    queriedSourceLayer,
                    "]",
                    e0_2.x(
                        "Feature[slopes_id=",
                        slopesId,
                        ",type=",
                        type,
                        ",layer="
                    )
                )
            }

            8 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("slopes_base_id")
                Unit
            }

            9 -> {
                val fillLayer = input as SymbolLayer
                // This layer shows only cluster features, the ones that carry point_count.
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

            // The input is returned unchanged, as a String.
            10 -> input as String
            11 -> {
                Logger3.log(input as Throwable, "Barometer error")
                Unit
            }

            12 -> {
                val file = input as File
                // Directories map to null, so callers can drop them, and each regular file becomes
                // a LocationLogFile.
                if (file.isDirectory) null else LocationLogFile(file)
            }

            // The state cases from here on return a modified copy and leave the input state
            // unchanged.
            13 -> (input as MapSearchState).copy(isLoading = true)
            14 -> {
                Logger3.log(input as Throwable, "Failed to create resort tokens")
                Unit
            }

            // Null clears the flag rather than setting it to false.
            15 -> (input as MapSearchState).copy(isRefreshing = null)
            18 -> (input as MapSearchState).copy(
                pendingItems = MapSearchViewModel.defaultItems
            )
            20 -> (input as MapSearchState).copy(isLoading = false)
            16 -> (input as MapSearchState).copy(
                searchClusteredAmenities = ClusteredAmenities(
                    emptyList(),
                    emptyList()
                )
            )

            17 -> (input as MapSearchState).copy(isDirty = null)
            // The load result, error and state are cleared together so no stale result remains
            // beside Uninitialized.
            19 -> (input as MapSearchState).copy(
                loadResult = null,
                loadError = null,
                loadState = Uninitialized
            )
            22 -> (input as MapSearchState).copy(pendingTokens = emptyList())
            // The input must be a Boolean, and the negated value is returned.
            23 -> !(input as Boolean)
            24 -> {
                val progressDialogScope = input as ProgressDialogScope
                progressDialogScope.messageRes = 2131099838
                Unit
            }

            25 -> {
                val progressDialogScope = input as ProgressDialogScope
                progressDialogScope.messageRes = 2131101315
                Unit
            }

            26 -> {
                // This sets the same message resource as case 25.
                val progressDialogScope = input as ProgressDialogScope
                progressDialogScope.messageRes = 2131101315
                Unit
            }

            27 -> (input as OnboardingAuthState).copy(hasAttemptedAutofill = true)
            28 -> (input as OnboardingAuthState).copy(passwordResetRequest = Uninitialized)
            else -> (input as OnboardingAuthState).copy(emailCheckRequest = Uninitialized)
        }
    }
}
