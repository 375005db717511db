/*
 * Turns a list of user-content features into one GeoJSON source and seven Mapbox layers (fill,
 * casing, selected band, line, place, top marker, label) on whatever style styleProvider currently
 * returns. Callers set features, highlightIds, raised and visibility, then call update or refresh.
 * update derives dimmed, selected and on_top flags on copies of the features and appends start and
 * end markers for selected lines. It registers marker images once per style, then either creates
 * the source and layers or only swaps in the new feature collection. addedImageIds is the state
 * kept across calls: it records which images the current style already holds, and it is reset when
 * the source turns out to be missing.
 */
package app.map3

import app.map.util.isDarkStyle
import com.zalmetix.slopes.R
import android.content.Context
import android.graphics.Color
import app.hillshade.Visibility
import app.library.MarkerIcon
import app.util.Tasks
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as LayerVisibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSource

/**
 * styleProvider is called at the start and at the end of update; a null result stops update there,
 * and a non-null result must be a Style or the cast throws.
 */
class UserContentRenderer(
    private val context: Context,
    private val styleProvider: () -> Any?
) {

    /**
     * Input list; update filters and copies it without writing into the originals' properties, and
     * registers a marker image for every entry with a "marker" property, visible or not.
     */
    var features: List<UserContentFeature> = emptyList()
    /**
     * Image ids already added to the current style; add() returning true is what triggers
     * style.addImage, so each id is added once until update clears the set after a style reload.
     */
    private val addedImageIds = LinkedHashSet<String>()
    /**
     * Highlighted ids bypass hiddenOnMap, are never dimmed, and count as selected when raised is
     * true.
     */
    var highlightIds: Set<String> = emptySet()
    /**
     * When true, highlighted features are selected, can show even with visibility HIDDEN, and the
     * top-marker layer is moved to the top on every update.
     */
    var raised = false
    /**
     * HIDDEN hides all layers unless raised highlighted features exist; MUTED dims every
     * non-highlighted feature even when nothing is highlighted.
     */
    var visibility: Visibility = Visibility.HIDDEN


    /** The presenter's name for [update]. */
    fun refresh() = update()

    /**
     * Does nothing without a style; each field is read once into a local so one pass works on a
     * consistent snapshot.
     */
    fun update() {
        val style = styleProvider() as Style? ?: return
        val features = this.features
        val highlighted = highlightIds
        val isRaised = raised
        val backgroundVisible = visibility != Visibility.HIDDEN
        // Example: MUTED with empty highlightIds dims every feature; VISIBLE with highlights {a}
        // dims all but a.
        val anyHighlighted = highlighted.isNotEmpty() || visibility == Visibility.MUTED


        // Selected features sort last so they are drawn above the others.
        val visibleFeatures = features
            .filter { feature ->
                val visible = if (backgroundVisible) {
                    // With the background shown, a feature is drawn unless it is hiddenOnMap and
                    // not highlighted.
                    !feature.hiddenOnMap || feature.id in highlighted
                } else {
                    // With visibility HIDDEN, only highlighted features show, and only while
                    // raised.
                    isRaised && feature.id in highlighted
                }
                visible
            }
            .map { feature ->
                val isSelected = isRaised && feature.id in highlighted
                val id = feature.id
                val originalFeature = feature.feature


                // A copy with deep-copied properties, so the flags added below stay off the
                // caller's features; the id carries over into the source.
                val copy = Feature.fromGeometry(
                    originalFeature.geometry(),
                    originalFeature.properties()?.deepCopy(),
                    id
                )


                // dimmed and selected never hold together: dimmed needs the id outside
                // highlighted, selected needs it inside.
                val shouldDim = anyHighlighted && feature.id !in highlighted
                copy.addBooleanProperty("dimmed", shouldDim)


                copy.addBooleanProperty("selected", isSelected)


                // on_top sends selected points to the top-marker layer instead of the place layer.
                copy.addBooleanProperty(
                    "on_top", isSelected && originalFeature.geometry() is Point
                )

                // The stable sortedBy puts false before true and keeps the original order within
                // each group.
                isSelected to copy
            }
            .sortedBy { it.first }

        // Coordinates of the selected lines, used for their start and end markers.
        val linePoints = visibleFeatures
            .mapNotNull { (isSelected, feature) ->
                val geometry = feature.geometry() as? LineString
                val coordinates = geometry?.coordinates()

                val routePoints = if (coordinates == null || !isSelected) null else coordinates


                // Only selected LineStrings with at least one coordinate yield points; polygons,
                // points and empty lines are dropped.
                if (routePoints.isNullOrEmpty()) null else routePoints

            }

        val routeMarkers = buildList {

            // Each selected line gets two Point features at its first and last coordinate (both on
            // one spot for a one-point line); on_top true places them in the top-marker layer, and
            // selected false keeps them at the unselected icon scale.
            linePoints.forEach { routePoints ->
                val start = Feature.fromGeometry(routePoints.first()).apply {
                    addStringProperty("marker", ROUTE_START_ICON_ID)
                    addBooleanProperty("dimmed", false)
                    addBooleanProperty("selected", false)
                    addBooleanProperty("on_top", true)
                }

                val end = Feature.fromGeometry(routePoints.last()).apply {
                    addStringProperty("marker", ROUTE_END_ICON_ID)
                    addBooleanProperty("dimmed", false)
                    addBooleanProperty("selected", false)
                    addBooleanProperty("on_top", true)
                }
                add(start)
                add(end)
            }

        }

        // Route markers follow the features in the collection.
        val collection = FeatureCollection.fromFeatures(
            visibleFeatures.map { abc ->
                abc.second
            } + routeMarkers
        )

        val rawSource = style.getSource(SOURCE_ID)

        // A missing or non-GeoJSON source logs the same warning getSourceAs would and is treated
        // as absent, which makes this call build the source and layers.
        var source = rawSource as? GeoJsonSource
        if (source == null) {
            MapboxLogger.logW(
                "StyleSourcePlugin",
                "Given sourceId = ${SOURCE_ID} is not requested type in getSourceAs."
            )
        }

        val iconIds = addedImageIds

        // Without the source the style was reloaded, so its images are gone as well.
        if (source == null) {
            // Clearing makes the add() checks below succeed again, so every image is registered
            // with the new style.
            iconIds.clear()
        }

        // The start flag uses R.color.ashy and the end flag R.color.darkish, both built by
        // Tasks.createIcon.
        if (iconIds.add(ROUTE_START_ICON_ID)) {
            style.addImage(
                ROUTE_START_ICON_ID,
                Tasks.createIcon(
                    context, context.getColor(R.color.ashy), R.drawable.baseline_flag_24
                )
            )
        }

        if (iconIds.add(ROUTE_END_ICON_ID)) {
            style.addImage(
                ROUTE_END_ICON_ID,
                Tasks.createIcon(
                    context,
                    context.getColor(R.color.darkish),
                    R.drawable.baseline_flag_circle_24
                )
            )
        }


        // Runs over all features, not only visible ones, so a marker's image exists before its
        // feature shows; features sharing a marker id reuse the first one's color and icon.
        this.features.forEach { abc ->
            val markerId = abc.feature.getStringProperty("marker")
            if (markerId != null && iconIds.add(markerId)) {
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse.
                val color = Color.parseColor(abc.feature.getStringProperty("color"))
                val miRaw = abc.feature.getStringProperty("icon")
                val resId = MarkerIcon.fromRaw(miRaw).drawable
                val bitmap = Tasks.createIcon(context, color, resId)
                style.addImage(markerId, bitmap)
            }
        }

        // First run on this style: the source and layers are added once, and later calls take the
        // else branch and only replace the data, so choices such as casingColor hold until the
        // style reloads.
        if (source == null) {
            val colorExpr = Expression.toColor(Expression.get("color"))


            // Casing and label halo contrast with the base map: black on dark styles, white
            // otherwise.
            val casingColor = if (style.isDarkStyle()) {
                0xFF000000.toInt()
            } else {
                0xFFFFFFFF.toInt()
            }


            val dimmedExpr = Expression.get("dimmed")


            val selectedExpr = Expression.get("selected")


            val typeExpr = ExpressionBuilder("geometry-type")


            val filterPoly = Expression.eq(typeExpr.build(), Expression.literal("Polygon"))


            val filterLine = Expression.eq(
                ExpressionBuilder("geometry-type").build(), Expression.literal("LineString")
            )


            // Casing and line layers draw both LineStrings and polygon outlines.
            val filterCloseable = Expression.any(filterLine, filterPoly)


            // True only for selected LineStrings; drives the wide casing and the translucent band.
            val filterSelectedLine = Expression.all(selectedExpr, filterLine)


            val filterPoint = Expression.eq(
                ExpressionBuilder("geometry-type").build(), Expression.literal("Point")
            )


            // bindTo adds the source to the style before any layer refers to SOURCE_ID.
            val builder = geoJsonSource(SOURCE_ID) {
                featureCollection(collection)
            }
            builder.bindTo(style)

            // Find the first existing layer that the user content should be
            // drawn below (lift annotations, local amenities).
            val lowerLayerId = run {
                val candidates = setOf(
                    "local_amenities_clustered",
                    "local_amenities_unclustered",
                    "user_track_border",
                    "Relations text",
                    "lift_status_annotation"
                )
                // Takes the first candidate in style.styleLayers order; null when the style has
                // none of them.
                style.styleLayers.firstOrNull { it.id in candidates }?.id
            }

            // Each layer added below the same anchor lands directly under it, so they stack in
            // call order: fill lowest, then casing, band, line, place and label just under the
            // anchor; without an anchor they go on top in that same order.
            fun Style.addUserContentLayerBelow(layer: Layer) {
                if (lowerLayerId != null) {
                    addLayerBelow(layer, lowerLayerId)
                } else {
                    addLayer(layer)
                }
            }

            style.addUserContentLayerBelow(
                fillLayer(USER_CONTENT_FILL_LAYER_ID, SOURCE_ID) {
                    filter(filterPoly)
                    fillColor(colorExpr)
                    // switchCase takes the first true condition: dimmed polygons 0.1, selected
                    // 0.38, others 0.22.
                    fillOpacity(
                        Expression.switchCase(
                            dimmedExpr,
                            Expression.literal(0.1),
                            selectedExpr,
                            Expression.literal(0.38),
                            Expression.literal(0.22)
                        )
                    )
                }
            )

            style.addUserContentLayerBelow(
                lineLayer(USER_CONTENT_CASING_LAYER_ID, SOURCE_ID) {
                    filter(filterCloseable)


                    lineColor(casingColor)

                    lineCap(LineCap.ROUND)
                    lineJoin(LineJoin.ROUND)

                    lineWidth(
                        Expression.switchCase(
                            filterSelectedLine,
                            Expression.literal(10.5),
                            selectedExpr,
                            Expression.literal(7.5),
                            caseWidth(dimmedExpr, 7.5)
                        )
                    )
                }
            )

            // A 12-wide band in the feature's own color at 0.2 opacity, stacked between casing and
            // line, for selected lines only.
            style.addUserContentLayerBelow(
                lineLayer(USER_CONTENT_SELECTED_BAND_LAYER_ID, SOURCE_ID) {
                    filter(filterSelectedLine)


                    lineColor(colorExpr)


                    lineWidth(12.0)

                    lineOpacity(0.2)

                    lineCap(LineCap.ROUND)
                    lineJoin(LineJoin.ROUND)
                }
            )

            style.addUserContentLayerBelow(
                lineLayer(USER_CONTENT_LINE_LAYER_ID, SOURCE_ID) {
                    filter(filterCloseable)


                    lineColor(colorExpr)

                    // Opacity is 0.28 when dimmed, 0.92 when selected and 0.86 otherwise; the
                    // width below follows the same order with 3.2, 6.2 and 4.8.
                    lineOpacity(
                        Expression.switchCase(
                            dimmedExpr,
                            Expression.literal(0.28),
                            selectedExpr,
                            Expression.literal(0.92),
                            Expression.literal(0.86)
                        )
                    )

                    lineCap(LineCap.ROUND)
                    lineJoin(LineJoin.ROUND)

                    lineWidth(
                        Expression.switchCase(
                            dimmedExpr,
                            Expression.literal(3.2),
                            selectedExpr,
                            Expression.literal(6.2),
                            Expression.literal(4.8)
                        )
                    )
                }
            )

            // Icon scale by zoom: 0.7 to 1.0, and 1.5 times that for selected points.
            val pointScaleExpr = zoomInterpolate(
                arrayOf(selectedExpr to (0.7 * 1.5 to 1.5)),
                0.7 to 1.0
            )

            // Points that are not on_top, with icons faded to 0.45 when dimmed; at zoom 12.5 an
            // unselected icon scales halfway, to 0.85.
            style.addUserContentLayerBelow(
                symbolLayer(USER_CONTENT_PLACE_LAYER_ID, SOURCE_ID) {
                    filter(Expression.all(filterPoint, Expression.not(Expression.get("on_top"))))

                    iconImage(Expression.get("marker"))

                    iconSize(pointScaleExpr)

                    iconOpacity(
                        Expression.switchCase(
                            dimmedExpr,
                            Expression.literal(0.45),
                            Expression.literal(0.95)
                        )
                    )

                    iconAllowOverlap(true)
                }
            )

            // Added with addLayer instead of below the anchor, so selected points and route
            // markers sit above every layer present at this moment.
            style.addLayer(
                symbolLayer(USER_CONTENT_TOP_MARKER_LAYER_ID, SOURCE_ID) {
                    filter(
                        Expression.all(
                            Expression.eq(
                                ExpressionBuilder("geometry-type").build(),
                                Expression.literal("Point")
                            ), Expression.get("on_top")
                        )
                    )


                    iconImage(Expression.get("marker"))

                    iconSize(pointScaleExpr)

                    // Overlap lets these icons show despite collisions, and ignoring placement
                    // lets other symbols draw where they stand.
                    iconAllowOverlap(true)
                    iconIgnorePlacement(true)
                }
            )

            style.addUserContentLayerBelow(
                symbolLayer(USER_CONTENT_LABEL_LAYER_ID, SOURCE_ID) {
                    // Labels show each non-dimmed feature's "title" in its own color with the
                    // casing color as halo; colliding labels may be dropped.
                    filter(Expression.not(dimmedExpr))

                    textField(Expression.get("title"))

                    textSize(11.0)

                    textColor(colorExpr)

                    textHaloWidth(1.4)

                    textHaloColor(casingColor)
                    textAllowOverlap(false)
                    textIgnorePlacement(false)
                }
            )

        } else {
            // With an existing source only the data changes; images were handled above and the
            // layer definitions stay as they are.
            source.featureCollection(collection)
        }

        // Moves the top-marker layer to the top again so it stays above layers added to the style
        // after it was created.
        if (raised) {
            style.moveStyleLayer(USER_CONTENT_TOP_MARKER_LAYER_ID, null)
        }

        // Re-fetches the style; if it is gone by now, the visibility step is skipped.
        val finalStyle = styleProvider() as Style? ?: return
        // Same rule as the filter: HIDDEN still shows layers when raised highlighted features
        // exist, e.g. HIDDEN, raised, highlights {a} gives VISIBLE with only a in the source.
        val vis = if (visibility != Visibility.HIDDEN || (raised && highlightIds.isNotEmpty())) {
            LayerVisibility.VISIBLE
        } else {
            LayerVisibility.NONE
        }


        // getLayerAs yields null for a missing layer, so absent layers are skipped.
        finalStyle.getLayerAs<FillLayer>(USER_CONTENT_FILL_LAYER_ID)?.visibility(vis)
        finalStyle.getLayerAs<LineLayer>(USER_CONTENT_CASING_LAYER_ID)?.visibility(vis)


        finalStyle.getLayerAs<LineLayer>(USER_CONTENT_SELECTED_BAND_LAYER_ID)?.visibility(vis)


        finalStyle.getLayerAs<LineLayer>(USER_CONTENT_LINE_LAYER_ID)?.visibility(vis)


        finalStyle.getLayerAs<SymbolLayer>(USER_CONTENT_PLACE_LAYER_ID)?.visibility(vis)


        finalStyle.getLayerAs<SymbolLayer>(USER_CONTENT_TOP_MARKER_LAYER_ID)?.visibility(vis)


        finalStyle.getLayerAs<SymbolLayer>(USER_CONTENT_LABEL_LAYER_ID)?.visibility(vis)

    }


    companion object {

        private const val SOURCE_ID = "user_content_source"
        private const val USER_CONTENT_FILL_LAYER_ID = "user_content_fill"
        private const val USER_CONTENT_CASING_LAYER_ID = "user_content_casing"
        private const val USER_CONTENT_SELECTED_BAND_LAYER_ID = "user_content_selected_band"
        private const val USER_CONTENT_LINE_LAYER_ID = "user_content_line"
        private const val USER_CONTENT_PLACE_LAYER_ID = "user_content_place"
        private const val USER_CONTENT_TOP_MARKER_LAYER_ID = "user_content_top_marker"
        private const val USER_CONTENT_LABEL_LAYER_ID = "user_content_label"
        private const val ROUTE_START_ICON_ID = "user_content_route_start"
        private const val ROUTE_END_ICON_ID = "user_content_route_end"

        /**
         * Layer ids exposed for callers outside this class; the selected-band id is not among
         * them.
         */
        @JvmField
        val userContentLayerIds: List<String> = listOf(
            USER_CONTENT_CASING_LAYER_ID,
            USER_CONTENT_LINE_LAYER_ID,
            USER_CONTENT_PLACE_LAYER_ID,
            USER_CONTENT_TOP_MARKER_LAYER_ID,
            USER_CONTENT_LABEL_LAYER_ID,
            USER_CONTENT_FILL_LAYER_ID
        )


        /**
         * Returns width when not dimmed and 0.35 × width when dimmed; for 7.5 that is 2.625.
         */
        @JvmStatic
        fun caseWidth(
            dimmed: Expression, selectedWidth: Double
        ): Expression {

            val width = selectedWidth

            return Expression.switchCase(
                dimmed, Expression.literal(0.35 * width), Expression.literal(width)
            )
        }


        /**
         * Interpolates linearly over zoom between stops 10 and 15: each pair's first value applies
         * at zoom 10 and its second at 15, picked per feature by the first true condition in
         * active, else neutral; with selected→(1.05, 1.5) and neutral (0.7, 1.0), an unselected
         * icon at zoom 12.5 scales 0.85.
         */
        @JvmStatic
        fun zoomInterpolate(
            active: Array<Pair<Expression, Pair<Double, Double>>>,
            neutral: Pair<Double, Double>
        ): Expression {

            val value = active


            val value2 = neutral


            return Expression.interpolate {
                linear()
                zoom()
                stop(10.0) {
                    addArgument(caseByValue(value, value2) { it.first })
                }
                stop(15.0) {
                    addArgument(caseByValue(value, value2) { it.second })
                }
            }
        }


        // Builds a "case" of condition/value pairs with the neutral value as fallback.
        @JvmStatic
        fun caseByValue(
            value: Array<out Pair<Expression, Pair<Double, Double>>>,
            value2: Pair<Double, Double>,
            function: (Pair<Double, Double>) -> Double
        ): Expression {
            // For one active pair and function it.first the arguments are [selected, 1.05, 0.7],
            // meaning 1.05 if selected, else 0.7.
            val expressions = mutableListOf<Expression>()

            value.forEach { equalsLoose ->
                expressions += equalsLoose.first
                expressions += Expression.literal(function(equalsLoose.second))
            }
            expressions += Expression.literal(function(value2))
            return Expression.switchCase(*expressions.toTypedArray())
        }
    }

}
