/*
 * Runs the action chosen by DispatchLambda.kind, casting captured, extra and p1 to the types that
 * kind expects. Reducer kinds (1, 4, 15, 24) return a copy of the incoming state. Kinds 2 and 7
 * return a Boolean match, and kind 16 returns whatever its block yields; the rest do their work
 * through side effects and return Unit. Some kinds feed others: 3 queues a kind-4 reducer, and 13
 * queues kind 14, which adds layers to a map style for the share card and pushes the resulting
 * snapshot info into MapShareViewModel. A kind with no branch throws IllegalArgumentException, and
 * a payload of the wrong type throws ClassCastException at its cast.
 */
package app.dispatch3
import android.content.Context
import android.view.View
import androidx.fragment.app.O_2
import androidx.lifecycle.L_2
import androidx.lifecycle.d0_2
import app.account.StoreViewModel
import app.cache.Cache
import app.cache.CacheOwner
import app.cache.CacheScope
import app.callbacks.StateCallback
import app.codes.CodeTable
import app.dispatchers.IoDispatcher
import app.friends.FriendGroup
import app.friends.FriendsSheet
import app.friendshare.FriendShareCardFragment
import app.geo.GeoPoint
import app.jobs.SuspendTask
import app.labels.LabelTable
import app.listeners.MenuSelectionListener
import app.logging.Logger
import app.map.share.MapShareLambda
import app.map.share.MapShareState
import app.map.share.MapShareViewModel
import app.map.share.SnapshotInfoUpdater
import app.mapview.MapHost
import app.menus.PopupMenuModel
import app.metrics.SegmentMetrics
import app.model.Trip
import app.observers.ConsumerObserver
import app.passes.PassManager
import app.places.PlaceLambda
import app.places.search.PlacesSearchState
import app.places.search.PlacesSearchViewModel
import app.places.SelectedPlace
import app.popup.AnchoredMenu
import app.popups.AnchorAction
import app.popups.TripMenuListener
import app.reactive.Buffers
import app.reactive.StreamSource
import app.records.ActivityRecord
import app.recording.RecordingState
import app.reducers.ListReducer
import app.regions.RegionLookup
import app.resorts.Resort
import app.resorts.ResortSelection
import app.rxbridge.RxBridge
import app.rxbridge.SuspendBlock
import app.segments.SegmentKind
import app.selectors.ResortSelector
import app.share.ShareDialogFragment
import app.share.ShareOptionListener
import app.share.ShareState
import app.sharecard.CardType
import app.singles.MappedSingle
import app.logbook.search.SortComparator
import app.state.ExecutePolicy
import app.state.Loaded
import app.streams.StreamAdapter
import app.tasks.TaskFactory
import app.trailmaps.KeyComparator
import app.trailmaps.TrailMapRepositoryImpl
import app.trips.CombineFunction
import app.trips.CompletionCallback
import app.trips.PastTripState
import app.trips.PlanLambda
import app.trips.PlanReducer
import app.trips.TripLambda
import app.trips.TripLinkState
import app.trips.TripLinkViewModel
import app.trips.TripPlan
import app.trips.TripPlanState
import app.trips.TripPlanViewModel
import app.trip.ui.UpcomingTripState
import app.trip.ui.UpcomingTripViewModel
import app.ui.Messages
import app.updates.UpdateLambda
import app.visitmap.VisitGrouping
import app.weather.ForecastRow
import app.weather.ForecastType
import app.web.CallbackConsumer
import app.web.LocalRequestHandler
import com.bumptech.glide.c_2
import com.zalmetix.slopes.databinding.FragmentFriendShareCardBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.ui.resorts.weather.ConditionsCardView
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.LocalizedNames
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.roundToInt
import kotlin.random.Random

// The rest of DispatchLambda.invoke: the kinds no caller in the build makes (1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23, 24, 25, 28; 22 and 25 only off the start path; session 30 moved 0 and 18 into the build). Each goes back into
// the `when` of DispatchLambda.kt once a caller constructs that kind and its names compile.
internal fun DispatchLambda.rest(p1: Any?): Any? = when (kind) {
        // Reducer: copies the trail map state with the feature flag from the pass manager and the
        // store's cached entry for the view model's resort; the entry is null when the store has
        // no trail map state yet or holds no map for that resort id.
        1 -> {
            val passManager = captured as PassManager
            val viewModel = extra as TrailMapViewModel
            val state = p1 as TrailMapsStateHolder
            val isEnabled = passManager.isFeatureEnabled()
            val resortId = viewModel.resortId
            val repository = viewModel.repository as TrailMapRepositoryImpl
            val trailMaps = repository.store.trailMapsState
            state.copy(isActive = isEnabled, cached = trailMaps?.maps?.get(resortId))
        }
        2 -> {
            val table = captured as CodeTable
            val expected = extra as String
            // Predicate: true only when the table's code at index p1 equals the captured string;
            // p1 is cast to Int? so a null index reaches codeAt as it is.
            table.codeAt(p1 as Int?) == expected
        }
        3 -> {
            val viewModel = captured as PlacesSearchViewModel
            val name = extra as String
            val response = p1 as FetchPlaceResponse
            // Does not change state itself: it queues a kind-4 DispatchLambda that carries the
            // fetched response and the name, so the copy happens inside the view model's reducer
            // pass.
            viewModel.setState(DispatchLambda(4, response, name))
            Unit
        }
        // Reducer queued by kind 3: marks the selected place as Loaded, pairing the response's
        // place with the name the search was made for.
        4 -> {
            val response = captured as FetchPlaceResponse
            val name = extra as String
            val state = p1 as PlacesSearchState
            val place = response.place
            state.copy(selectedPlace = Loaded(SelectedPlace(place, name)))
        }
        // Opens the conditions popup at the tapped view with the captured lines, always as the
        // FORECAST type.
        5 -> {
            val view = captured as ConditionsCardView
            val lines = extra as ArrayList<Any?>
            val anchor = p1 as View
            view.showPopup(anchor = anchor, lines = lines, type = ForecastType.FORECAST)
            Unit
        }
        6 -> {
            // Forwards the tapped view and the row's details to the captured action.
            val action = captured as AnchorAction
            val row = extra as ForecastRow
            val anchor = p1 as View
            action.invoke(anchor, row.details)
            Unit
        }
        // Same shape as kind 2, matching against a label table instead of a code table.
        7 -> {
            val table = captured as LabelTable
            val expected = extra as String
            table.labelAt(p1 as Int?) == expected
        }
        // Builds a popup anchored to the tapped view, and its contents depend on the card type;
        // every other card type shows nothing.
        8 -> {
            val fragment = captured as ShareDialogFragment
            val anchor = extra as View
            val state = p1 as ShareState
            when (state.cardType) {
                CardType.FRIEND -> {
                    // With no friend group there is no menu at all, not even an empty one.
                    val group = state.source.friends()
                    if (group != null) {
                        val menu = AnchoredMenu(anchor.context, anchor, 0)
                        // Keying by name merges friends who share a name; associateBy keeps the
                        // last one, so only one entry per name reaches the menu.
                        val friendsByName = group.members().associateBy { it.name }
                        for (friend in friendsByName.values.sortedWith(SortComparator(7))) {
                            (menu.menu as PopupMenuModel).add(0, 0, 0, friend.name)
                        }
                        // Every entry is added with id 0, so the listener is given the same
                        // name-keyed map, along with the state and fragment, to act on the chosen
                        // entry.
                        menu.itemClickListener = MenuSelectionListener(3, friendsByName, state, fragment)
                        menu.show()
                    }
                }
                CardType.TRANSPARENT_RUNS_LIFTS -> {
                    // The presence of runs and lifts data decides both the entry's title and the
                    // flag the listener receives, so the label and the action stay in step.
                    val hasRunsLifts = state.runsLifts != null
                    val menu = AnchoredMenu(anchor.context, anchor, 0)
                    // The single entry toggles the runs and lifts overlay
                    val title = fragment.getString(if (hasRunsLifts) 2132018919 else 2132018917)
                    (menu.menu as PopupMenuModel).add(0, 0, 0, title)
                    menu.itemClickListener = ShareOptionListener(title, hasRunsLifts, fragment)
                    menu.show()
                }
                else -> {}
            }
            Unit
        }
        // Shows the message, then records a share event tagged "download" for the card type
        // carried as the pair's first element.
        9 -> {
            val fragment = captured as ShareDialogFragment
            val pair = extra as Pair<*, *>
            val message = p1 as String
            Messages.show(fragment, message)
            val event = fragment.shareEvent(pair.first as CardType, "download")
            fragment.analytics().track(event)
            Unit
        }
        // Error path of a local request: logs the failure with the request path, then clears the
        // handler's busy flag so it is not left busy after the error.
        11 -> {
            val path = captured as String
            val handler = extra as LocalRequestHandler
            val error = p1 as Throwable
            Logger.shared.error(error, "Failed to handleLocalRequest for $path")
            handler.setBusy(false)
            Unit
        }
        // Swaps the image stack for the title text. INVISIBLE keeps the stack's layout space, so
        // the card does not reflow, and titleShown records the switch on the fragment.
        12 -> {
            val binding = captured as FragmentFriendShareCardBinding
            val fragment = extra as FriendShareCardFragment
            val title = p1 as String
            val stackView = binding.squareImageStackTwoLineView
            stackView.visibility = View.INVISIBLE
            val titleView = binding.titleTextView
            titleView.visibility = View.VISIBLE
            titleView.text = title
            fragment.titleShown = true
            Unit
        }
        13 -> {
            val viewModel = captured as MapShareViewModel
            val segments = extra as List<*>
            val state = p1 as MapShareState
            // Order matters: the segments go into state first, then kind 14 is queued with a null
            // style so it falls back to the state's own style loader.
            viewModel.setState(ListReducer(segments, 24))
            viewModel.withState(DispatchLambda(14, null, viewModel))
            // Only card types flagged needsActions start the background load; the rest stop after
            // queuing the snapshot build.
            if (state.cardType.needsActions) {
                // The suspend task for these segments runs on the IO dispatcher as a single;
                // success goes to a MapShareLambda on the view model and errors to a StateCallback
                // that holds the current state.
                val single = RxBridge.single(IoDispatcher.INSTANCE, SuspendTask(viewModel, segments, null, 16))
                val successCallback = MapShareLambda(viewModel, 1)
                val onSuccess = CallbackConsumer(successCallback, 4)
                val errorCallback = StateCallback(state, 29)
                val onError = CallbackConsumer(errorCallback, 5)
                val observer = ConsumerObserver(1, onSuccess, onError)
                single.subscribe(observer)
                // The observer is also handed to the view model through addDisposable, which ties
                // the subscription to the view model.
                viewModel.addDisposable(observer)
            }
            Unit
        }
        // Builds the share-card map style. It only runs while no snapshot exists and a style is
        // available, adds sources and layers for the card type, and ends by pushing snapshot info
        // through SnapshotInfoUpdater.
        14 -> {
            val capturedStyle = captured as JSONObject?
            val viewModel = extra as MapShareViewModel
            val state = p1 as MapShareState
            val visits = state.visits
            if (state.snapshot == null) {
                // Without a style handed in, the state's own style is used
                val style = capturedStyle ?: state.styleLoader.load() as JSONObject?
                if (style != null) {
                    val cardType = state.cardType
                    // Card types without map data to draw are left out: FRIEND does nothing here,
                    // and with no style, no segments or visits, or no map view yet, nothing
                    // changes.
                    when (cardType) {
                        CardType.OVERVIEW_RUNS_LIFTS, CardType.DAY_RUNS_LIFTS, CardType.TRANSPARENT_RUNS_LIFTS -> {
                            val segments = state.segments
                            if (segments != null) {
                                val mapView = (viewModel.mapHost as MapHost).mapView
                                if (mapView != null) {
                                    // getJSONObject and getJSONArray throw JSONException if the
                                    // style has no "sources" object or "layers" array. The
                                    // additions below go into the objects these calls return.
                                    val sources = style.getJSONObject("sources")
                                    val layers = style.getJSONArray("layers")
                                    // The terrain source is added only when absent, so an entry
                                    // the style already defines is kept as is.
                                    if (!sources.has("mapbox-dem")) {
                                        sources.put("mapbox-dem", JSONObject().apply {
                                            put("type", "raster-dem")
                                            put("url", "mapbox://mapbox.mapbox-terrain-dem-v1")
                                            put("tileSize", 512)
                                        })
                                    }
                                    val allPoints = ArrayList<Point>()
                                    // Each segment becomes one line feature, and its points are
                                    // also gathered into allPoints for the snapshot info.
                                    val features = segments.mapIndexed { index, segment ->
                                        val colorRes = if (segment.type == SegmentKind.RUN) cardType.runColorRes else cardType.liftColorRes
                                        val points = segment.points.map { (it as GeoPoint).toPoint() }
                                        allPoints.addAll(points)
                                        val feature = Feature.fromGeometry(A1_2.N(points))
                                        val color = viewModel.resourceProvider.resources.getColor(colorRes, null)
                                        // Masking with 0xffffff drops the alpha byte, so a color
                                        // int of 0xFF3366CC becomes "#3366CC", the form the
                                        // layer's ["get","color"] expression reads.
                                        feature.addStringProperty("color", String.format("#%06X", color and 0xffffff))
                                        // The segment's index is stored as "order" and feeds
                                        // line-sort-key. Mapbox draws higher sort keys on top, so
                                        // later segments overlap earlier ones.
                                        feature.addNumberProperty("order", index)
                                        feature
                                    }
                                    val collection = FeatureCollection.fromFeatures(features)
                                    sources.put("polylines-runs-lifts", JSONObject().apply {
                                        put("type", "geojson")
                                        put("data", JSONObject(collection.toJson()))
                                    })
                                    layers.put(JSONObject().apply {
                                        put("id", "polylines-runs-lifts-layer")
                                        put("type", "line")
                                        put("source", "polylines-runs-lifts")
                                        put("layout", JSONObject().apply {
                                            put("line-cap", "round")
                                            put("line-join", "round")
                                            put("line-sort-key", JSONArray().put("get").put("order"))
                                            put("visibility", "visible")
                                        })
                                        put("paint", JSONObject().apply {
                                            put("line-color", JSONArray().put("get").put("color"))
                                            put("line-width", 5.0)
                                            put("line-opacity", 1.0)
                                        })
                                    })
                                    // Segments are grouped by groupId and one metric is computed
                                    // per group, then averaged; with an empty segment list,
                                    // average() of the empty list gives NaN.
                                    val segmentsByGroup = segments.groupBy { it.groupId }
                                    val groupValues = segmentsByGroup.values.map { SegmentMetrics.compute(it) }
                                    val average = groupValues.average()
                                    val resources = mapView.resources
                                    val info = MapShareViewModel.buildSnapshotInfo(cardType, style, resources, allPoints, average)
                                    viewModel.setState(SnapshotInfoUpdater(info, 2))
                                }
                            }
                        }
                        // One pin per resort visited, placed at the visit's location and drawn
                        // with the "MapPin" image.
                        CardType.RESORT_PINS -> {
                            if (visits != null) {
                                val mapView = (viewModel.mapHost as MapHost).mapView
                                if (mapView != null) {
                                    val sources = style.getJSONObject("sources")
                                    val layers = style.getJSONArray("layers")
                                    val visitsByResort = VisitGrouping.group(viewModel.resortSource, viewModel.visitSource, visits)
                                    val features: List<Feature>
                                    // An empty grouping still writes an empty pins source and the
                                    // symbol layer, so the snapshot info is built either way.
                                    if (visitsByResort.isEmpty()) {
                                        features = emptyList()
                                    } else {
                                        // Pins are added in the order given by KeyComparator over
                                        // ResortSelector(11); the comparator's rule is defined
                                        // there.
                                        val sorted = visitsByResort.values.sortedWith(KeyComparator(ResortSelector(11), 11))
                                        val pins = ArrayList<Feature>()
                                        features = pins
                                        for (visit in sorted) {
                                            val location = visit.location
                                            val feature = Feature.fromGeometry(Point.fromLngLat(location.longitude, location.latitude))
                                            // Spreads the pins over five animation groups
                                            val animationGroup = IntRange(1, 5).random(Random)
                                            feature.addNumberProperty("visits", visit.visits)
                                            feature.addStringProperty("name", visit.name)
                                            feature.addStringProperty("imageName", "MapPin")
                                            feature.addStringProperty("region", RegionLookup.regionFor(visit.location))
                                            feature.addStringProperty("animationGroup", animationGroup.toString())
                                            pins.add(feature)
                                        }
                                    }
                                    val collection = FeatureCollection.fromFeatures(features)
                                    sources.put("pins-source", JSONObject().apply {
                                        put("type", "geojson")
                                        put("data", JSONObject(collection.toJson()))
                                    })
                                    // icon-allow-overlap keeps every pin visible even when resorts
                                    // crowd together, and icon-anchor "bottom" puts the pin's base
                                    // on the coordinate.
                                    layers.put(JSONObject().apply {
                                        put("id", "symbol-layer-pin")
                                        put("type", "symbol")
                                        put("source", "pins-source")
                                        put("layout", JSONObject().apply {
                                            put("icon-image", JSONArray().put("get").put("imageName"))
                                            put("icon-size", 1.0)
                                            put("icon-allow-overlap", true)
                                            put("icon-anchor", "bottom")
                                        })
                                    })
                                    val resorts = MapShareViewModel.resortsFrom(visitsByResort)
                                    val resources = mapView.resources
                                    val info = MapShareViewModel.buildSnapshotInfo(cardType, style, resources, resorts, 0.0)
                                    viewModel.setState(SnapshotInfoUpdater(info, 1))
                                }
                            }
                        }
                        // Heatmap of visits per resort, with a white dot for each resort and a
                        // name label scaled by visit count.
                        CardType.RESORT_HEATMAP -> {
                            if (visits != null) {
                                val mapView = (viewModel.mapHost as MapHost).mapView
                                if (mapView != null) {
                                    val sources = style.getJSONObject("sources")
                                    val layers = style.getJSONArray("layers")
                                    val visitsByResort = VisitGrouping.group(viewModel.resortSource, viewModel.visitSource, visits)
                                    // maxVisits falls back to 1 when no resort was visited, which
                                    // keeps the interpolation stops below above zero.
                                    val maxVisits = visitsByResort.maxOfOrNull { it.value.visits } ?: 1
                                    val counts = visitsByResort.map { it.value.visits }.sorted()
                                    val sortedCounts = counts.sorted()
                                    // Standard median: the middle count for an odd size and the
                                    // mean of the two middle counts for an even size. For [1, 3,
                                    // 4, 8], (4 + 3) / 2 = 3.5 rounds to 4; an empty list gives
                                    // null, and medianVisits becomes 1.
                                    val median: Double? = if (sortedCounts.isEmpty()) {
                                        null
                                    } else if (sortedCounts.size % 2 == 1) {
                                        sortedCounts[sortedCounts.size / 2].toDouble()
                                    } else {
                                        val lower = sortedCounts[sortedCounts.size / 2 - 1]
                                        (sortedCounts[sortedCounts.size / 2] + lower) / 2.0
                                    }
                                    val medianVisits = median?.roundToInt() ?: 1
                                    // The "sort" property is the feature's rank after
                                    // SortComparator(24). It feeds symbol-sort-key, and Mapbox
                                    // places lower keys first when labels collide.
                                    val features = visitsByResort.entries.sortedWith(SortComparator(24)).withIndex().map { (index, entry) ->
                                        val feature = Feature.fromGeometry(A1_2.M(entry.value.location))
                                        feature.addNumberProperty("visits", entry.value.visits)
                                        feature.addStringProperty("name", entry.value.name)
                                        feature.addNumberProperty("sort", index)
                                        feature
                                    }
                                    val collection = FeatureCollection.fromFeatures(features)
                                    sources.put("heatmap-source", JSONObject().apply {
                                        put("type", "geojson")
                                        put("data", JSONObject(collection.toJson()))
                                    })
                                    // Middle stop of the interpolations; halved maximum when the median equals it
                                    val middleStop: Double = if (medianVisits != maxVisits) medianVisits.toDouble() else maxVisits / 2.0
                                    // Weight rises linearly with visits: 0 to 0, middleStop to
                                    // 0.5, maxVisits to 1. With median 4 and max 8, a resort with
                                    // 6 visits weighs 0.75. When the median equals the max, as
                                    // with counts [2, 2], the middle stop drops to 1.0 so the
                                    // three stops stay distinct and ascending.
                                    val weight = JSONArray().put("interpolate")
                                        .put(JSONArray().put("linear")).put(MapShareViewModel.getExpression("visits")).put(0).put(0)
                                        .put(middleStop).put(0.5).put(maxVisits).put(1)
                                    // Maps heatmap density from 0 to 1 onto a color ramp, with the
                                    // alpha component of the color strings rising over the
                                    // low-density stops.
                                    val colors = JSONArray().put("interpolate")
                                        .put(JSONArray().put("linear"))
                                        .put(JSONArray().put("heatmap-density")).put(0)
                                        .put("rgba(0.0, 124.0, 251.0, 0.0)").put(0.05)
                                        .put("rgba(0.0, 124.0, 251.0, 0.2)").put(0.09)
                                        .put("rgba(0.0, 124.0, 251.0, 0.1)").put(0.1)
                                        .put("rgba(56.0, 123.0, 228.0, 0.6)").put(0.5)
                                        .put("rgb(57.0, 181.0, 255.0)").put(0.75).put("rgb(4.0, 242.0, 251.0)")
                                    layers.put(JSONObject().apply {
                                        put("id", "heatmap-layer")
                                        put("type", "heatmap")
                                        put("source", "heatmap-source")
                                        put("paint", JSONObject().apply {
                                            put("heatmap-weight", weight)
                                            put("heatmap-color", colors)
                                        })
                                    })
                                    layers.put(JSONObject().apply {
                                        put("id", "points-layer")
                                        put("type", "circle")
                                        put("source", "heatmap-source")
                                        put("paint", JSONObject().apply {
                                            put("circle-color", "#FFFFFF")
                                            put("circle-radius", 2.0)
                                        })
                                    })
                                    // Label size follows the same stops as the weight: 9 at zero
                                    // visits, 12 at middleStop, 16 at maxVisits.
                                    val textSize = JSONArray().put("interpolate")
                                        .put(JSONArray().put("linear")).put(MapShareViewModel.getExpression("visits")).put(0).put(9)
                                        .put(middleStop).put(12).put(maxVisits).put(16)
                                    // text-variable-anchor lets Mapbox try these anchor positions
                                    // in turn when placing a label, so names can move around a dot
                                    // instead of being dropped on collision.
                                    val anchors = JSONArray().put("top").put("bottom").put("left")
                                        .put("right").put("bottom-left").put("bottom-right").put("top-left")
                                        .put("top-right")
                                    layers.put(JSONObject().apply {
                                        put("id", "titles-layer")
                                        put("type", "symbol")
                                        put("source", "heatmap-source")
                                        put("layout", JSONObject().apply {
                                            put("symbol-avoid-edges", true)
                                            put("symbol-sort-key", MapShareViewModel.getExpression("sort"))
                                            put("text-field", MapShareViewModel.getExpression("name"))
                                            put("text-justify", "auto")
                                            put("text-max-width", 5)
                                            put("text-allow-overlap", false)
                                            put("text-ignore-placement", false)
                                            put("text-variable-anchor", anchors)
                                            put("text-offset", JSONArray().put(0.0).put(-0.5))
                                            put("text-line-height", 1.0)
                                        })
                                        put("paint", JSONObject().apply {
                                            put("text-color", "#333333")
                                            put("text-size", textSize)
                                            put("text-halo-color", "#FFFFFF")
                                            put("text-halo-width", 2.5)
                                            put("text-halo-blur", 1.5)
                                        })
                                    })
                                    val resorts = MapShareViewModel.resortsFrom(visitsByResort)
                                    val resources = mapView.resources
                                    val info = MapShareViewModel.buildSnapshotInfo(cardType, style, resources, resorts, 0.0)
                                    viewModel.setState(SnapshotInfoUpdater(info, 0))
                                }
                            }
                        }
                        CardType.FRIEND -> {}
                    }
                }
            }
            Unit
        }
        // Reducer: stores the record and its start time; a null instant makes the !! throw
        // NullPointerException.
        15 -> {
            val record = captured as ActivityRecord
            val instant = extra as Instant?
            val state = p1 as RecordingState
            state.copy(activity = record, startTime = instant!!)
        }
        // Wraps the owner and cache in a CacheScope and returns whatever the captured block
        // returns for it.
        16 -> {
            val block = captured as Function1<Any?, Any?>
            val owner = extra as CacheOwner
            val cache = p1 as Cache
            block.invoke(CacheScope(owner, cache))
        }
        // Applies the captured function to p1 and passes its result on; this kind itself returns
        // Unit.
        17 -> {
            (captured as L_2).k((extra as Function1<Any?, Any?>).invoke(p1))
            Unit
        }
        // Plans a trip at the chosen resort over the state's current dates with no UTC offset, and
        // acts only if shouldApply accepts it.
        19 -> {
            val viewModel = captured as TripPlanViewModel
            val selection = extra as ResortSelection
            val state = p1 as TripPlanState
            val startDate = state.startDate
            val endDate = state.endDate
            val plan = TripPlan(selection.resort, startDate, endDate, null)
            // After the plan is stored, PlanLambda kinds 5 and then 3 are queued against the
            // updated view model.
            if (viewModel.shouldApply(state, plan)) {
                viewModel.setState(PlanReducer(plan, 0))
                viewModel.withState(PlanLambda(viewModel, 5))
                viewModel.withState(PlanLambda(viewModel, 3))
            }
            Unit
        }
        // Queues UpdateLambda kind 13 with the offset and name; a null offset makes the !! throw
        // NullPointerException before anything is queued.
        20 -> {
            val viewModel = captured as TripPlanViewModel
            val name = extra as String
            val offset = p1 as ZoneOffset?
            viewModel.withState(UpdateLambda(13, viewModel, offset!!, name))
            Unit
        }
        // Builds a plan from a searched place rather than a known resort, using the place's own
        // UTC offset.
        21 -> {
            val viewModel = captured as TripPlanViewModel
            val selected = extra as SelectedPlace
            val state = p1 as TripPlanState
            val startDate = state.startDate
            val endDate = state.endDate
            val place = selected.place
            val components = place.addressComponents?.asList()
            val latLng = place.latLng
            // The country and region come from the first address components typed "country" and
            // "administrative_area_level_1"; if either is missing, or the place has no
            // coordinates, plan stays null and nothing happens.
            val country = components?.firstOrNull { it.types.contains("country") }?.name
            val region = components?.firstOrNull { it.types.contains("administrative_area_level_1") }?.name
            var plan: TripPlan? = null
            if (latLng != null && country != null && region != null) {
                val names: LocalizedNames = d0_2.k(viewModel.strings.get(2132018768))
                val coordinate = LocationCoordinate2D(latLng.latitude, latLng.longitude)
                // A place that isn't a known resort gets a placeholder resort with the nil id
                val resort = Resort("00000000-0000-0000-0000-000000000000", names, selected.name, coordinate, 0.0, "", country,
                    region, null, false, null)
                plan = TripPlan(resort, startDate, endDate, place.utcOffsetMinutes)
            }
            // Unlike kind 19, this applies PlanReducer kind 1 and calls recalculate before queuing
            // PlanLambda kind 3.
            if (plan != null && viewModel.shouldApply(state, plan)) {
                viewModel.setState(PlanReducer(plan, 1))
                viewModel.recalculate()
                viewModel.withState(PlanLambda(viewModel, 3))
            }
            Unit
        }
        // Opens the friends sheet only when both the trip and its summary are Loaded; in any other
        // state the tap does nothing.
        23 -> {
            val label = captured as String
            val fragment = extra as PastTripFragment
            val state = p1 as PastTripState
            val trip = state.trip
            if (trip is Loaded<*>) {
                val summary = state.summary
                if (summary is Loaded<*>) {
                    val stats = summary.value as SummaryRodeWithStats
                    val factory = FriendsSheet.factory
                    // The sheet gets an empty id list, the trip id, the captured label and a group
                    // built from the summary's rode-with list, and is shown on the fragment's
                    // child manager without a tag.
                    val ids = emptyList<Any?>()
                    val tripId = (trip.value as Trip).id
                    val rodeWith = stats.rodeWith()
                    val friends = FriendGroup(rodeWith)
                    factory.l(ids, tripId, label, friends).show(fragment.childFragmentManager, null)
                }
            }
            Unit
        }
        // Reducer: replaces the items list and the id map together.
        24 -> {
            val items = captured as ArrayList<*>
            val itemsById = extra as LinkedHashMap<*, *>
            val state = p1 as PastTripState
            state.copy(items = items, itemsById = itemsById)
        }
        // Loads data for each id in parallel and combines the results; a null list throws at the
        // !!, and an empty list starts nothing.
        28 -> {
            val viewModel = captured as StoreViewModel
            val context = extra as Context
            val ids = (p1 as List<String>?)!!
            if (ids.isNotEmpty()) {
                // Each id gets its own task single, mapped through PlaceLambda for that id and
                // adapted into a stream source for the combine.
                val sources = ids.map<String, StreamSource> { id ->
                    val single = TaskFactory.fromBlock(SuspendBlock(viewModel, context, id, null, 25))
                    val mapper = PlaceLambda(id, 1)
                    val mapped = MappedSingle(single, mapper, null)
                    StreamAdapter(mapped, 4)
                }
                // Combines all sources with the TripLambda(19) combine function and the default
                // buffer size, then runs the result through the view model's execute with the
                // standard policy.
                val combined = StreamSource.combine(sources.toTypedArray(), CombineFunction(TripLambda(19), 20), Buffers.DEFAULT_SIZE)
                val callback = CompletionCallback(17)
                viewModel.execute(combined, ExecutePolicy.STANDARD, callback)
            }
            Unit
        }
        22 -> {
            val viewModel = captured as TripLinkViewModel
            val activity = extra as O_2
            val state = p1 as TripLinkState
            // Opens the link derived from the state in the given activity; a null link does
            // nothing.
            val link = viewModel.linkFor(state)
            if (link != null) {
                viewModel.linkOpener.open(link, activity)
            }
            Unit
        }
        25 -> {
            val anchor = captured as View
            val fragment = extra as UpcomingTripFragment
            val state = p1 as UpcomingTripState
            // Builds the trip overflow menu at the anchor, adding share, edit and delete in that
            // order, each only when the state permits it.
            val menu = AnchoredMenu(anchor.context, anchor, 0)
            val items = menu.menu as PopupMenuModel
            val shareTitle = fragment.getString(2132019291)
            val editTitle = fragment.getString(2132019273)
            val deleteTitle = fragment.getString(2132019295)
            if (state.canShare) {
                items.add(0, 0, 0, shareTitle)
            }
            if (state.canEdit) {
                items.add(0, 0, 0, editTitle)
            }
            if (state.canDelete) {
                items.add(0, 0, 0, deleteTitle)
            }
            // All three titles are resolved before the checks and passed to the listener,
            // including those of entries left out of the menu.
            menu.itemClickListener = TripMenuListener(shareTitle, fragment, editTitle, deleteTitle, 1)
            menu.show()
            Unit
        }
        else -> throw IllegalArgumentException("DispatchLambda kind $kind is not in the build")
}

// (their imports: app.model.Trip, app.reducers.ListReducer, app.state.Loaded, app.trips.TripLambda, app.trip.ui.UpcomingTripViewModel, com.bumptech.glide.c_2)
// Kinds 26 (built only by the parked UpcomingTripHandler.2.kt) and 27 as the trip screen's (its one builder,
// PremiumUpsellFragment.showThankYou, passes the sheet and a product name: kind 27 now closes the sheet)
//         26 -> {
//             val trips = captured as List<*>
//             val viewModel = extra as UpcomingTripViewModel
//             val state = p1 as UpcomingTripState
//             val trip = state.trip
//             // The list reducer is used only for a non-empty list together with a loaded trip that
//             // passes the c_2.B check; otherwise kind 11 is applied.
//             if (trips.isNotEmpty() && trip is Loaded<*> && c_2.B(trip.value as Trip)) {
//                 viewModel.setState(ListReducer(trips, 29))
//             } else {
//                 viewModel.setState(TripLambda(11))
//             }
//             Unit
//         }
//         27 -> {
//             val viewModel = captured as UpcomingTripViewModel
//             val trip = extra as Trip
//             viewModel.loadTrip(trip, false, false)
//             Unit
//         }
