// Kinds 0, 2, 3, 4, 5 and the else branch of app.activity.PipelineLambda, parked verbatim (issue 64,
// helper i64): kind 1 (an area's terrain manifest entry, which DemManifestStore.downloadTerrain runs) is in
// the build. The others wait for the names the file lacked (F1, QueryTablesLambda, ActionTablesLambda,
// ResortBinder, ResolveResultLambda; see WAITING.md); no built file constructs them (the waiting
// app.map.search.StateHandler builds kind 4). Each goes back into the `when` of PipelineLambda.kt once a
// caller needs it and its names compile.
package app.activity

import librarymembers.*
import app.activity.processing.KeyComparator
import app.binding.SeasonIdBinder
import app.cancel.OneArgFunction
import app.card.CardClickLambda
import app.db.Action
import app.db.ActionNumberBinder
import app.db.ActionTablesLambda
import app.db.ActionTypeBinder
import app.db.Activity2
import app.db.ActivityAscentBinder
import app.db.ActivityTablesLambda
import app.db.QueryTablesLambda
import app.db.ResortBinder
import app.db.ResortQueries
import app.errors.ResolveErrorLambda
import app.export2.GpsExportBundle
import app.filter.LiveResortSource
import app.image.RemoteImage
import app.map.search.MapSearchState
import app.map.search.ResolveResortTask
import app.map.search.ResolveResultLambda
import app.map.search.ResortSearchViewModel
import app.map.state.SearchStateReducer
import app.records.ActivityType2
import app.results.ResultMapper
import app.rx.ConsumerAdapter
import app.search.MultiHandler
import app.search.PassFilter
import app.search.PlaceFilter
import app.search.ResortFilters
import app.search.ResortResults
import com.airbnb.epoxy.W_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.dem.DemAreaManifest
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.GlobalSearchState
import com.zalmetix.slopes.vo.LocalizedNames
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import terrain.DemManifestStore
import terrain.MapStyle
import terrain.TerrainRef

/*
    /**
     * Slot order differs from parameter order: the edited file goes in fourth, the activity in
     * fifth and the repository in sixth.
     */
    constructor(
            gpsFile: File,
            rawGpsFile: File,
            experimentalRawGpsFile: File,
            activity: Activity2,
            repository: ActivityRepository,
            editedGpsFile: File?
        ) : this(gpsFile, rawGpsFile, experimentalRawGpsFile, editedGpsFile, activity, repository, 0)

    /**
     * Here the activity goes in fifth and activityId in sixth, the reverse of the parameter order.
     */
    constructor(
        ascentActions: ArrayList<Action>,
        worker: ReclassifyHikesWorker,
        actions: List<Action>,
        reclassifiedIds: Set<Long>,
        activityId: String,
        activity: Activity2
    ) : this(ascentActions, worker, actions, reclassifiedIds, activity, activityId, 5)



            0 -> {
                val gpsFile = first as File
                val rawGpsFile = second as File
                val experimentalRawGpsFile = third as File
                val activity = fifth as Activity2
                val repository = sixth as ActivityRepository
                val editedGpsFile = fourth as File?
                val bundle = v as GpsExportBundle
                bundle.gpsFile = gpsFile
                bundle.rawGpsFile = rawGpsFile
                bundle.experimentalRawGpsFile = experimentalRawGpsFile
                bundle.gpsData = toDomainActivity(
                    activity,
                    repository.trackQueries.selectByActivityId(activity.id).c()
                )
                // An edited track is attached under its own file name only when one exists;
                // otherwise the bundle carries just the three fixed tracks.
                if (editedGpsFile != null) {
                    bundle.setNamedFile(editedGpsFile, editedGpsFile.name)
                }
                return Unit
            }
            2 -> {
                val resortQueries = first as ResortQueries
                val names = second as LocalizedNames
                val locationName = third as String?
                val locationCoordinate = fourth as LocationCoordinate2D
                val logoUrl = fifth as String?
                val resortId = sixth as String?
                val driver = resortQueries.t as J2.g
                // Update first, then INSERT OR IGNORE: an existing row gets the new values, and
                // the insert adds the row only when it doesn't already exist and is otherwise
                // ignored on conflict.
                driver.i(
                    -159119231,
                    "UPDATE resort\nSET localizedNames = ?,\n    location_name = ?,\n    coordinate_lat = ?,\n    coordinate_long = ?,\n    logo = ?\nWHERE id = ?",
                    ResortBinder(
                        resortQueries,
                        names,
                        locationName,
                        locationCoordinate.latitude,
                        locationCoordinate.longitude,
                        logoUrl,
                        resortId
                    )
                )
                resortQueries.F1(-159119231, QueryTablesLambda(22))
                driver.i(
                    70519462,
                    "INSERT OR IGNORE INTO resort(\n    id,\n    localizedNames,\n    location_name,\n    coordinate_lat,\n    coordinate_long,\n    logo\n)\nVALUES (?, ?, ?, ?, ?, ?)",
                    ResortBinder(
                        resortId,
                        resortQueries,
                        names,
                        locationName,
                        locationCoordinate.latitude,
                        locationCoordinate.longitude,
                        logoUrl
                    )
                )
                resortQueries.F1(70519462, QueryTablesLambda(23))
                return Unit
            }
            3 -> {
                val viewModel = first as ResortSearchViewModel
                val resortId = second as String?
                val pointId = third as String?
                val resortSource = fourth as LiveResortSource
                val deepLinkSource = fifth as String?
                val deepLink = sixth as String?
                val state = v as MapSearchState
                // Nothing happens unless the state allows deep links; the state is changed before
                // the resort or point is resolved.
                if (state.canHandleDeepLink) {
                    viewModel.setState(SearchStateReducer(29))
                    val callback = CallbackHolder(viewModel, resortSource, deepLinkSource, deepLink, 14)

                    // A resort id wins over a point id; blank ids count as absent, and with
                    // neither present only the state change happens.
                    if (!resortId.isNullOrBlank()) {
                        val onResult = ResolveResultLambda(callback, 0)
                        val request = o1.a_2.n(td.e_2.t, ResolveResortTask(viewModel, resortId, null, 1))
                        val onSuccess = ConsumerAdapter(24, ResultMapper(17, onResult))
                        val onError = ConsumerAdapter(25, ResolveErrorLambda(16, resortId, onResult))
                        val observer = db.d_2(1, onSuccess, onError)
                        // The observer is registered with the view model through addDisposable
                        // once subscribed.
                        request.b(observer)
                        viewModel.addDisposable(observer)
                    } else if (!pointId.isNullOrBlank()) {
                        viewModel.onPointSelected(pointId, ResolveResultLambda(callback, 1))
                    }
                }
                return Unit
            }
            4 -> {
                val internalResorts = first as ArrayList<Nothing>
                val internalFeatures = second as List<Nothing>
                val userFeatures = third as List<Nothing>
                val internalLifts = fourth as List<Nothing>
                val internalTrails = fifth as List<Nothing>
                val internalActivities = sixth as List<Nothing>
                // Values map by position: the second slot fills userFeatures, the third
                // friendLocations, and so on.
                return (v as MapSearchState).copy(
                    resorts = internalResorts,
                    userFeatures = internalFeatures,
                    friendLocations = userFeatures,
                    liftStatuses = internalLifts,
                    trailStatuses = internalTrails,
                    mappings = internalActivities,
                )
            }
            5 -> {
                val ascentActions = first as ArrayList<Action>
                val worker = second as ReclassifyHikesWorker
                val activityQueries = worker.activityQueries
                val actionQueries = worker.actionQueries
                val actions = third as List<Action>
                val reclassifiedIds = fourth as Set<Long>
                val activityId = sixth as String
                val activity = fifth as Activity2
                // Each listed action becomes a user ascent whose ascent is set to its vertical.
                for (action in ascentActions) {
                    val type = ActivityType2.USER_ASCENT
                    val ascent = action.vertical
                    val id = action.id
                    (actionQueries.t as J2.g).i(
                        219441023,
                        "UPDATE action SET type = ?, ascent = ? WHERE id = ?",
                        ActionTypeBinder(actionQueries, type, ascent, id)
                    )
                    actionQueries.F1(219441023, ActionTablesLambda(2))
                }

                // Renumber the actions per type, counting reclassified ones as user ascents.
                val counts = LinkedHashMap<ActivityType2, Long>()
                val updates = LinkedHashMap<Long, Long>()
                // Actions are numbered in comparator order; reclassified ones count under
                // USER_ASCENT. For example A, A(reclassified), A gives A1, USER_ASCENT1, A2.
                for (action in actions.sortedWith(KeyComparator(1))) {
                    val type = if (reclassifiedIds.contains(action.id)) {
                        ActivityType2.USER_ASCENT
                    } else {
                        action.type
                    }
                    val number = (counts[type] ?: 0L) + 1L
                    counts[type] = number
                    // Only numbers that change are written, so an already correct run issues no
                    // updates.
                    if (action.numberOfType != number) {
                        updates[action.id] = number
                    }
                }

                for ((id, number) in updates) {
                    (actionQueries.t as J2.g).i(
                        -1232086702,
                        "UPDATE action SET number_of_type = ? WHERE id = ?",
                        ActionNumberBinder(number, id)
                    )
                    actionQueries.F1(-1232086702, ActionTablesLambda(3))
                }

                // Reclassified actions contribute their vertical, the others their stored ascent.
                var ascent = 0.0
                for (action in actions) {
                    ascent += if (reclassifiedIds.contains(action.id)) {
                        action.vertical
                    } else {
                        action.ascent
                    }
                }

                (activityQueries.t as J2.g).i(
                    1483409908,
                    "UPDATE activity\nSET ascent = ?\nWHERE id = ?",
                    ActivityAscentBinder(ascent, activityId)
                )
                activityQueries.F1(1483409908, ActivityTablesLambda(26))

                // The season total below is summed from the activity rows, so the activity ascent
                // has to be written before it.
                activityQueries.updatePendingTransactionId(3662L, activityId)

                val seasonQueries = worker.seasonQueries
                val seasonId = activity.seasonId
                (seasonQueries.t as J2.g).i(
                    -1997285249,
                    "UPDATE season\nSET ascent = (SELECT coalesce(SUM(ascent), 0) FROM activity WHERE season = ?) WHERE id = ?",
                    SeasonIdBinder(3, seasonId)
                )
                seasonQueries.F1(-1997285249, QueryTablesLambda(29))
                return Unit
            }
            else -> {
                val fragment = first as GlobalSearchFragment
                val searchState = second as GlobalSearchState
                val results = third as ResortResults
                val resorts = fourth as ArrayList<Nothing>
                val places = fifth as List<PlaceFilter>
                val passProviders = sixth as List<PassFilter>
                val controller = v as W_2
                // Rows are added in this order, so places come first, then passes, then resorts,
                // then the failure row.
                for (place in places) {
                    // Prefixes keep row ids distinct between places, passes and resorts, since an
                    // Epoxy controller needs unique ids.
                    val id = "resorts-in-" + place.id
                    val title = fragment.getString(R.string.resorts_in_place, place.label)
                    fragment.addLinkRow(controller, id, title, CardClickLambda(5, fragment, place))
                }
                for (pass in passProviders) {
                    val id = "pass-resorts-" + pass.id
                    val title = fragment.getString(R.string.resorts_on_pass, pass.name)
                    fragment.addLinkRow(controller, id, title, CardClickLambda(6, fragment, pass))
                }
                // Recommended resorts are allowed only with an empty query and filters equal to
                // the defaults.
                val canShowRecommended = results.query.isEmpty() &&
                        results.filters == ResortFilters()
                for (row in GlobalSearchFragment.buildResortRows(searchState, resorts, canShowRecommended)) {
                    var titleColor = R.color.text_primary
                    val item = SquareImageTwoLineItem_()
                    item.t()
                    item.titleLines = 1
                    val isClosed = row.isClosed
                    item.id("resort-" + row.id)
                    item.resortId(row.id)
                    item.resortLogo(RemoteImage(row.logoUrl))
                    item.t()
                    item.logoBackgroundColor = 2131100846
                    item.title(row.name)
                    item.subtitle(
                        if (isClosed) {
                            fragment.getString(R.string.resort_closed)
                        } else {
                            row.subtitle
                        }
                    )
                    // Closed resorts get the closed text instead of their subtitle and a warning
                    // title colour.
                    if (isClosed) {
                        titleColor = R.color.warning
                    }
                    item.t()
                    item.titleColor = titleColor
                    item.onClick(MultiHandler(0, fragment, row))
                    controller.add(item)
                }

                // The failure message follows any resort rows, not in place of them.
                if (results.failed) {
                    val item = TextItem_()
                    item.id("resorts-failed")
                    item.text(fragment.getString(R.string.search_resorts_failed))
                    item.textColorRes(R.color.text_primary)
                    controller.add(item)
                }
                return Unit
            }
*/
