package app.map.layers

import androidx.datastore.preferences.protobuf.e0_2
import app.core2.MapActionFunction
import app.flow.suspend.Uninitialized
import app.logging.Logger3
import app.mapbox.layer.FillLayer
import app.mapbox.value.Expression
import app.mapbox.value.ExpressionBuilder
import app.mapbox.value.InterpolateBuilder
import app.mapbox.value.MapboxValue
import app.mapbox.value.PropertyValue
import app.mapsearch.ClusteredAmenities
import app.mapsearch.MapSearchState
import app.mapsearch.MapSearchViewModel
import app.onboarding.OnboardingAuthState
import app.recording.reprocess.LocationLogFile
import app.resort.map.ActivityKind
import com.mapbox.maps.QueriedFeature
import progressbutton.ProgressDialogScope
import java.io.File

// Many unrelated single-argument callbacks share this class; caseId selects which one runs.
class MapLambdaDispatcher(
    private val caseId: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (caseId) {
            0 -> {
                val builder = input as ExpressionBuilder
                val kind = ActivityKind.BAR
                val symbol = kind.symbol
                // Cases 0 and 1 match on the clustered "amenities" value and emit the activity's
                // symbol or an empty string.
                builder.addCase(
                    ExpressionBuilder("get").apply {
                        addArgument(Expression("amenities"))
                    }.build(),
                    symbol
                )
                builder.addString(kind.symbol)
                builder.addString("")
                Unit
            }

            1 -> {
                val builder = input as ExpressionBuilder
                val kind = ActivityKind.CLINIC
                val symbol = kind.symbol
                builder.addCase(
                    ExpressionBuilder("get").apply {
                        addArgument(Expression("amenities"))
                    }.build(),
                    symbol
                )
                builder.addString(kind.symbol)
                builder.addString("")
                Unit
            }

            2 -> {
                val builder = input as ExpressionBuilder
                builder.addCase(
                    ExpressionBuilder("get").apply {
                        addArgument(Expression("image_postfix"))
                    }.build(),
                    "_dark"
                )
                builder.addString("_dark")
                builder.addString("")
                Unit
            }

            3 -> {
                val builder = input as ExpressionBuilder
                // Cases 3, 4, 7 and 8 emit "||" and then a key, so the aggregated value keeps
                // separated entries per property.
                builder.addString("||")
                builder.addKey("slopes_building_id")
                Unit
            }

            4 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("type")
                Unit
            }

            // This layer shows only unclustered points, because it excludes features with
            // point_count; case 9 is its clustered counterpart.
            5 -> {
                val fillLayer = input as FillLayer
                fillLayer.property(
                    PropertyValue(
                        "filter",
                        ExpressionBuilder("!").apply {
                            addArgument(MapboxValue.hasFilter("point_count"))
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
                fillLayer.setTextField(MapboxValue.buildConcat(MapActionFunction(26)))
                val interpolateBuilder: ExpressionBuilder = InterpolateBuilder("interpolate")
                MapActionFunction(27).invoke(interpolateBuilder)
                fillLayer.setExpression(interpolateBuilder.build())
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

            7 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("slopes_id")
                Unit
            }

            8 -> {
                val builder = input as ExpressionBuilder
                builder.addString("||")
                builder.addKey("slopes_base_id")
                Unit
            }

            9 -> {
                val fillLayer = input as FillLayer
                // This layer shows only cluster features, the ones that carry point_count.
                fillLayer.property(PropertyValue("filter", MapboxValue.hasFilter("point_count")))
                fillLayer.property(PropertyValue("icon-allow-overlap", true))
                fillLayer.property(PropertyValue("minzoom", 12.0))
                fillLayer.property(PropertyValue("maxzoom", 22.0))
                fillLayer.setTextField(MapboxValue.buildConcat(MapActionFunction(18)))
                val interpolateBuilder: ExpressionBuilder = InterpolateBuilder("interpolate")
                MapActionFunction(19).invoke(interpolateBuilder)
                fillLayer.setExpression(interpolateBuilder.build())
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
            16 -> (input as MapSearchState).copy(
                searchClusteredAmenities = ClusteredAmenities(
                    emptyList(),
                    emptyList()
                )
            )

            17 -> (input as MapSearchState).copy(isDirty = null)
            18 -> (input as MapSearchState).copy(
                pendingItems = MapSearchViewModel.defaultItems
            )

            // The load result, error and state are cleared together so no stale result remains
            // beside Uninitialized.
            19 -> (input as MapSearchState).copy(
                loadResult = null,
                loadError = null,
                loadState = Uninitialized
            )
            20 -> (input as MapSearchState).copy(isLoading = false)
            // The query and its resort tokens are cleared together so the tokens don't outlive the
            // text they came from.
            21 -> (input as MapSearchState).copy(searchQuery = "", resortTokens = emptyList())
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
