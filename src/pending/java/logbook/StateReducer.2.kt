/*
 * Runs one branch chosen by the integer kind: the captured values first and second supply the
 * collaborators, such as view models, fragments, repositories and stores, and the single argument
 * supplies the state, connection or id list the branch acts on. Some branches return a copied
 * state, some perform side effects and return Unit, and the database branches return a Boolean or
 * a row count describing the change. Most database writes go through the driver's execute and are
 * followed by notifyQueries with the same identifier. An unhandled kind throws
 * IllegalArgumentException in StateReducerRest0 but yields null in StateReducerRest5.
 */
package logbook

import actions.SaveCallbacks
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.view.View
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.fragment.app.FragmentActivity
import async.Loaded
import binders.LongBinder
import cancellation.CancellationCheck
import changes.ChangeCounter
import com.bumptech.glide.DestinationRecords
import com.zalmetix.slopes.databinding.FragmentCompareRunsBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.vo.CollectiveDetail
import com.zalmetix.slopes.vo.ResortDetail
import com.zalmetix.slopes.vo.ResortsSearchResult
import com.zalmetix.slopes.vo.TripData
import com.google.android.gms.internal.measurement.WorkStateConverter
import connections.Connection
import db.ActivityMappers
import db.ActivityRow
import db.EventExistsQuery
import db.EventMappers
import db.NotificationExistsQuery
import db.PhotoSharedQuery
import db.QueryMappers
import db.ResortRecord
import db.RunRecord
import db.RunSegment
import db.SeasonActivitiesQuery
import db.TripRow
import dispatchers.IoDispatcher
import drivers.DatabaseDriver
import app.logbook.timeline.EditActivityState
import editing.EditActivityViewModel
import editing.EditCallbacks
import editing.EditConditions
import editing.EditPhotoActions
import editing.EditUpdates
import editing.FriendRow
import editing.FriendSelectionListener
import editing.ShareState
import editing.TagOption
import encoding.DataEncoder
import formatting.Formatters
import friends.FriendAction
import friends.FriendRequestSheet
import geo.TimedTrackPoint
import handlers.ErrorHandler
import handlers.ResultWrapper
import inserts.CollectiveWrite
import intents.HiddenIntents
import java.io.File
import java.time.Instant
import kotlin.enums.EnumEntries
import launchers.SingleLauncher
import loaders.RunLoader
import logging.Logger
import mapping.ResortMappers
import menus.MenuOption
import model.ActionType
import model.ComparedRun
import model.SnowConditions
import model.Tag
import model.WeatherConditions
import naming.ResortNames
import observers.OperationObserver
import operators.MappedOperation
import persistence.Upserts
import queries.QueryFactory
import reducers.StateResets
import repository.ActivityFavoritesRepository
import repository.ActivityRepositoryImpl
import repository.ActivityRows
import repository.EventRepositoryImpl
import repository.NotificationRepositoryImpl
import repository.ResortItem
import repository.ResortStore
import repository.ResortSummary
import repository.SeasonRepositoryImpl
import repository.TripRepositoryImpl
import results.SignInResult
import app.logbook.edit.CompareRunsState
import runs.ConsumerWrapper
import runs.ResultHandlers
import runs.StateUpdates
import runs.Transforms
import saving.SaveActivityTask
import series.MappedSeries
import sheets.OptionSheet
import signin.SignInController
import sorting.ResortComparator
import storage.DependencyEntry
import storage.DependencyStore
import storage.PreferenceEntry
import storage.PreferenceStore
import storage.StringBinder
import storage.SystemIdEntry
import storage.SystemIdStore
import storage.WorkNameEntry
import storage.WorkNameStore
import storage.WorkTagEntry
import storage.WorkTagStore
import tripstore.TripWrites
import updates.ResortWrite
import uploads.ActivityUploaderImpl
import uploads.RunData
import work.QueuedTask
import work.WorkData
import work.WorkState

// Parked kinds 0, 1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 of StateReducer (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
// The secondary constructor of StateReducer that binds kind 24 (no caller uses it):
//    /**
//     * Binds the edit-activity photo branch (24). The fragment becomes first and the context
//     * becomes second, so their order is swapped relative to the parameter list.
//     */
//    constructor(context: Context, fragment: EditActivityFragment) : this(24, fragment, context)
private class StateReducerRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * The argument is cast to a different type in each branch, so a kind paired with the wrong
     * first, second or argument type fails with ClassCastException at the first cast rather than
     * returning a value.
     */
    fun invoke(p1: Any?): Any? {
        val state = p1
        return when (kind) {
            0 -> {
                // Kind 0 builds a manual activity from the form state, with the view model as
                // first and the context as second.
                val viewModel = first as ManualActivityViewModel
                val context = second as Context
                val form = state as ManualActivityState
                val date = form.date
                val startTime = form.startTime
                val endTime = form.endTime
                val snowConditions = form.snowConditions
                val weatherConditions = form.weatherConditions
                val resort = form.selectedResort?.resort
                // All six form values must be present; if any is null the branch does nothing and
                // returns Unit, with no error reported to the caller.
                if (
                    date != null &&
                    startTime != null &&
                    endTime != null &&
                    snowConditions != null &&
                    weatherConditions != null &&
                    resort != null
                ) {
                    // The day's epoch second is offset by the time of day in seconds: for a date
                    // at epoch second D and a start of 9:30, startSeconds is D + 9 * 3600 + 30 *
                    // 60 = D + 34200, and an end of 16:00 gives D + 57600.
                    val startSeconds = date.epochSecond + startTime.hour * 3600 + startTime.minute * 60
                    val endSeconds = date.epochSecond + endTime.hour * 3600 + endTime.minute * 60

                    // The resort coordinate and the start instant are the inputs to the time zone
                    // lookup below, so the zone is resolved for where and when the activity began.
                    val latitude = resort.coordinate.latitude
                    val longitude = resort.coordinate.longitude
                    val startInstant = Instant.ofEpochSecond(startSeconds)

                    // The saver captures the computed start and end seconds, the conditions and
                    // the resort now, so later form changes do not affect this save.
                    val saveActivity = ManualActivitySaver(
                        viewModel,
                        context,
                        startSeconds,
                        endSeconds,
                        snowConditions,
                        weatherConditions,
                        resort,
                    )

                    // Look up the resort's time zone at the start instant before saving.
                    val lookup = SingleLauncher.launch(
                        IoDispatcher,
                        TimeZoneLookup(viewModel, latitude, longitude, startInstant, null),
                    )
                    // The lookup and the saver are combined in one MappedOperation and handed to
                    // the view model's execute, with ErrorHandler(17) as the error path.
                    viewModel.execute(
                        MappedOperation(lookup, ResultWrapper(saveActivity, 11), 1),
                        ErrorHandler(17),
                    )
                }
                Unit
            }

            1 -> {
                // Kind 1 handles the empty-logbook call to action, with the fragment as first and
                // its hosting activity as second.
                val fragment = first as LogbookFragment
                val activity = second as FragmentActivity
                val logbookState = state as LogbookState
                val userRef = logbookState.userRef
                // Without a userRef the branch does nothing, so neither the preference flag nor
                // the friend sheet is touched.
                if (userRef != null) {
                    val storage = fragment.viewModel
                    val sharedPreferences = storage.preferences.sharedPreferences
                    val editor = sharedPreferences.edit()
                    // The flag is written before the sheet is shown; SharedPreferences.apply
                    // commits to memory at once and writes to disk in the background.
                    editor.putBoolean("pref_sent_add_friend_from_empty_logbook", true)
                    editor.apply()
                    storage.refresh()

                    // The sheet is created for the current user's reference with the add-as-friend
                    // action and the source tag "logbook_empty_cta", then shown on the activity's
                    // support fragment manager with no tag.
                    FriendRequestSheet.newInstance(
                        null,
                        userRef,
                        FriendAction.ADD_AS_FRIEND,
                        "logbook_empty_cta",
                    ).show(
                        activity.supportFragmentManager,
                        null,
                    )
                }
                Unit
            }

            2 -> {
                // Kind 2 resolves a picked resort id to a row, with the picker fragment as first
                // and the id as second.
                val picker = first as ResortPickerFragment
                val resortId = second as String?
                val pickerState = state as ResortPickerState
                // Rows are collected in a fixed order: the current resort first, then search
                // results, then favorites. That order decides which row wins when the same id
                // appears more than once.
                val orderedRows = ArrayList<ResortItem>()

                val currentResort = pickerState.currentResort
                if (currentResort != null) {
                    orderedRows.add(currentResort)
                }

                val searchResorts = pickerState.searchResorts
                // Search results and favorites contribute rows only when their request is Loaded;
                // any other request state adds nothing.
                if (searchResorts is Loaded<*>) {
                    orderedRows.addAll(
                        (searchResorts.value as ResortsSearchResult).resorts.map { detail ->
                            ResortItem(
                                ResortSummary(
                                    detail.id,
                                    detail.names(),
                                    detail.region,
                                    detail.coordinate,
                                    0.0,
                                    detail.logoUrl,
                                    null,
                                    null,
                                    detail.slug,
                                    detail.isFeatured(),
                                    detail.updatedAt,
                                ),
                                false,
                            )
                        },
                    )
                }

                val favoriteResorts = pickerState.favoriteResorts
                if (favoriteResorts is Loaded<*>) {
                    orderedRows.addAll(
                        (favoriteResorts.value as Iterable<ResortRecord>).map {
                            // Favorites are converted from stored records with
                            // ResortMappers.toSummary, while search results above are built field
                            // by field with a distance of 0.0.
                            ResortItem(ResortMappers.toSummary(null, it), false)
                        },
                    )
                }

                // firstOrNull takes the earliest match, so a resort that is both current and in
                // the search results is reported as the current-resort row.
                val selectedRow = orderedRows.firstOrNull {
                    it.resort.id == resortId
                }

                // When no row carries the id, the listener is not called, but the picker still
                // closes below.
                if (selectedRow != null) {
                    picker.listener?.onResortSelected(selectedRow)
                }

                // The picker closes whether or not a row was selected and whether or not a
                // listener is set.
                picker.close()
                Unit
            }

            3 -> {
                // Kind 3 loads resorts by id and narrows them by a name query, with the search
                // object as first and the query as second.
                val search = first as ResortSearch
                val query = second as String?
                val ids = state as List<String>
                ((search.store as ResortStore).findByIds(ids) as Iterable<ResortRecord>).filter {
                    // The match is a case-insensitive substring test on the locale's display name:
                    // the query "ber" keeps a resort displayed as "Alberta". An empty query
                    // matches every name, because every string contains the empty string.
                    if (query != null) {
                        ResortNames.displayName(it, search.locale).contains(
                            query,
                            ignoreCase = true,
                        )
                    } else {
                        // A null query keeps every resort, so the result is all found resorts,
                        // sorted by ResortComparator(search, 4).
                        true
                    }
                }.sortedWith(ResortComparator(search, 4))
            }

            4 -> {
                // Kind 4 starts the sign-in flow, with an optional cancellation signal as first
                // and the controller as second; the argument carries the pending intent.
                val signal = first as CancellationSignal?
                val controller = second as SignInController
                val context = controller.context
                val result = state as SignInResult
                // A request cancelled before launch returns Unit without building the intent.
                if (CancellationCheck.isCancelled(signal)) {
                    Unit
                } else {
                    val intent = Intent(context, HiddenActivity::class.java)
                    HiddenIntents.attach(controller.resultReceiver, intent, "BEGIN_SIGN_IN")
                    // The intent opens HiddenActivity with the controller's result receiver
                    // attached under "BEGIN_SIGN_IN" and the result's pending intent as an extra.
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", result.pendingIntent)
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // Cancellation is checked again after a failed start, so a request
                        // cancelled meanwhile does not queue QueuedTask(controller, 3) on the
                        // controller's executor.
                        if (!CancellationCheck.isCancelled(signal)) {
                            controller.executor().execute(QueuedTask(controller, 3))
                        }
                    }
                    Unit
                }
            }

            7 -> {
                // Kinds 7, 8, 9, 10 and 13 share one pattern: the store's insert adapter writes
                // the entry in second on the connection passed as the argument, and Unit is
                // returned.
                val store = first as DependencyStore
                val entry = second as DependencyEntry
                store.insertAdapter.insert(state as Connection, entry)
                Unit
            }

            8 -> {
                val store = first as PreferenceStore
                val entry = second as PreferenceEntry
                store.insertAdapter.insert(state as Connection, entry)
                Unit
            }

            9 -> {
                val store = first as SystemIdStore
                val entry = second as SystemIdEntry
                store.insertAdapter.insert(state as Connection, entry)
                Unit
            }

            10 -> {
                val store = first as WorkNameStore
                val entry = second as WorkNameEntry
                store.insertAdapter.insert(state as Connection, entry)
                Unit
            }

            11 -> {
                val value: Int
                val workState = first as WorkState
                val message = second as String
                val connection = state as Connection
                // Kind 11 sets the state of the workspec row whose id is the string in second and
                // returns the number of rows changed.
                val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    statement.bindLong(1, WorkStateConverter.toCode(workState).toLong())
                    statement.bindText(2, message)
                    statement.step()
                    // The change count is read after step and before the statement closes, while
                    // it still reflects this update; 0 means no row had that id.
                    value = ChangeCounter.changedRows(connection)
                } finally {
                    statement.close()
                }
                // If binding or stepping throws, finally still closes the statement and the
                // exception propagates, so no count is returned.
                value
            }

            12 -> {
                val output = first as WorkData
                val message = second as String
                val connection = state as Connection
                // Kind 12 stores the encoded output for the workspec row with the id in second;
                // unlike kind 11 it reports no change count.
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // The output is stored as a blob produced by DataEncoder.toBytes.
                    statement.bindBlob(1, DataEncoder.toBytes(output))
                    statement.bindText(2, message)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            13 -> {
                val store = first as WorkTagStore
                val entry = second as WorkTagEntry
                store.insertAdapter.insert(state as Connection, entry)
                Unit
            }

            14 -> {
                val repository = first as ActivityFavoritesRepository
                val activityId = second as String
                // Kind 14 flips the favorite flag in SQL: for 0, (0 | 1) - (0 & 1) = 1, and for 1,
                // (1 | 1) - (1 & 1) = 0, so repeated calls alternate.
                val activityDb = repository.activityQueries
                (activityDb.driver as DatabaseDriver).execute(
                    1470553592,
                    "UPDATE activity\nSET is_favorite = ((is_favorite | 1) - (is_favorite & 1))\nWHERE id = ?",
                    StringBinder(activityId, 12),
                )
                // Listeners are notified with the same identifier used for the update so queries
                // on the activity table can refresh.
                activityDb.notifyQueries(1470553592, ActivityMappers(23))

                // The row is read after the toggle; only an activity with a serverId gets an
                // update enqueued on the uploader, so local-only activities stay local.
                val activity = repository.activityQueries.selectById(activityId).executeAsOneOrNull() as ActivityRow?
                if (activity?.serverId != null) {
                    (repository.uploader as ActivityUploaderImpl).enqueueUpdate(activityId, emptyList())
                }
                Unit
            }

            15 -> {
                val repository = first as ActivityRepositoryImpl
                val activityId = second as String
                val activityDb = repository.activityQueries
                val seasonRepository = repository.seasons

                // Kind 15 deletes an activity by the id in second and cleans up its season and
                // photo; it returns whether the activity row was found.
                val activity = activityDb.selectById(activityId).executeAsOneOrNull() as ActivityRow?
                val success: Boolean
                // A missing row logs a warning and returns false without touching the season or
                // photo.
                if (activity == null) {
                    Logger.shared.warn("Delete: Couldn't find activity to delete")
                    success = false
                } else {
                    val seasonId = activity.seasonId
                    // The ownership check decides whether anything is deleted; an activity not
                    // owned by the user is left untouched with a warning.
                    if (!ActivityRows.isOwnedByUser(activity)) {
                        Logger.shared.warn("Delete: Activity doesn't belong to user")
                    } else {
                        (activityDb.driver as DatabaseDriver).execute(
                            -1748974331,
                            "DELETE FROM activity\nWHERE id = ?",
                            StringBinder(activityId, 11),
                        )
                        activityDb.notifyQueries(-1748974331, ActivityMappers(22))

                        // This query runs after the delete, so it reports whether any other
                        // activity still refers to the same season.
                        val otherActivitiesForSeason = SeasonActivitiesQuery(
                            activityDb,
                            seasonId,
                            ActivityMappers(18),
                            0,
                        ).executeAsOne() as Boolean
                        // When other activities remain, updateSeason(seasonId) runs instead of
                        // deleting the season, so the season's data can be refreshed without the
                        // removed activity.
                        if (!otherActivitiesForSeason) {
                            // The season has no activities left, so it goes too.
                            val seasonQueries = (seasonRepository as SeasonRepositoryImpl).seasonQueries
                            (seasonQueries.driver as DatabaseDriver).execute(
                                159037593,
                                "DELETE FROM season WHERE id = ?",
                                LongBinder(3, seasonId),
                            )
                            seasonQueries.notifyQueries(159037593, QueryMappers(27))
                        } else {
                            (seasonRepository as SeasonRepositoryImpl).updateSeason(seasonId)
                        }

                        val rootElementId = activity.rootElementId
                        val runSessionId = activity.id
                        // The photo is removed only when the shared-photo query returns false; a
                        // null result keeps the file, as does true.
                        if (PhotoSharedQuery(activityDb, rootElementId, runSessionId, ActivityMappers(20), 0)
                                .executeAsOneOrNull() as Boolean? == false
                        ) {
                            // The photo file is removed only if it exists, and deleteRecursively
                            // also clears a directory at that path.
                            val photoFile = ActivityRows.photoFile(activity, repository.context, true)
                            if (photoFile != null && photoFile.exists()) {
                                photoFile.deleteRecursively()
                            }
                        }
                    }
                    // success reflects only that the row was found, so an activity that failed the
                    // ownership check also yields true.
                    success = true
                }
                success
            }

            // Kind 16 saves the row in second through the repository, passing Transforms(22).
            16 -> {
                (first as ActivityRepositoryImpl).save(
                    second as ActivityRow,
                    Transforms(22),
                )
                Unit
            }

            17 -> {
                val repository = first as EventRepositoryImpl
                val eventId = second as String
                val eventQueries = repository.eventQueries
                // Kind 17 checks that the event exists before deleting; a missing id logs a
                // warning with the id and returns false.
                if (!(EventExistsQuery(eventQueries, eventId, EventMappers(15)).executeAsOne() as Boolean)) {
                    Logger.shared.warn("Delete: couldn't find event to delete. ID=$eventId")
                    false
                } else {
                    (eventQueries.driver as DatabaseDriver).execute(
                        -1466613926,
                        "DELETE FROM event\nWHERE id = ?",
                        StringBinder(eventId, 14),
                    )
                    // Notification with the delete's identifier follows the delete, and true is
                    // returned only on this path.
                    eventQueries.notifyQueries(-1466613926, EventMappers(16))
                    true
                }
            }

            18 -> {
                val repository = first as NotificationRepositoryImpl
                val notificationId = second as String
                val notificationQueries = repository.notificationQueries
                // Kind 18 mirrors kind 17 for notifications: an existence check, a warning and
                // false when missing, otherwise a delete, a notify and true.
                if (!(NotificationExistsQuery(notificationQueries, notificationId, QueryMappers(6)).executeAsOne() as Boolean)) {
                    Logger.shared.warn("Delete: couldn't find notification to delete. ID=$notificationId")
                    false
                } else {
                    (notificationQueries.driver as DatabaseDriver).execute(
                        1465941089,
                        "DELETE FROM notification\nWHERE id = ?",
                        StringBinder(notificationId, 27),
                    )
                    notificationQueries.notifyQueries(1465941089, QueryMappers(7))
                    true
                }
            }

            19 -> {
                val repository = first as NotificationRepositoryImpl
                val instant = second as Instant
                val notificationQueries = repository.notificationQueries
                // Kind 19 selects the ids of every unread notification, marks each read with the
                // instant in second, and returns the ids.
                val results = QueryFactory.create(
                    1049441577,
                    arrayOf("notification"),
                    notificationQueries.driver as DatabaseDriver,
                    "Notification.sq",
                    "selectUnreadIds",
                    "SELECT id FROM notification WHERE read = 0",
                    QueryMappers(11),
                ).executeAsList() as List<String>
                // Ids are marked one by one through markRead; with no unread rows no call is made
                // and an empty list is returned.
                results.forEach { repository.markRead(it, instant) }
                results
            }

            20 -> {
                // Kind 20 inserts each sub-resort of the resort detail into the store in second; a
                // null list inserts nothing.
                val detail = first as ResortDetail
                val connection = second as ResortStore

                (detail.subResorts ?: emptyList()).forEach { trail ->
                    connection.insert(trail)
                }

                Unit
            }

            21 -> {
                val store = first as ResortStore
                val collective = second as CollectiveDetail
                val collectiveQueries = store.collectiveQueries
                val membershipQueries = store.membershipQueries
                val collectiveId = collective.id
                // The collective itself is upserted on every call, whether or not it lists
                // resorts.
                Upserts.upsert(
                    collectiveQueries,
                    CollectiveWrite(
                        collectiveQueries,
                        collective.name,
                        collective.description,
                        collective.imageUrl,
                        collectiveId,
                        8,
                    ),
                )
                val resortList = collective.resorts ?: emptyList()
                // Memberships are replaced only when the incoming list is non-empty; a null or
                // empty list keeps the existing memberships rather than clearing them.
                if (resortList.isNotEmpty()) {
                    (membershipQueries.driver as DatabaseDriver).execute(
                        1785030018,
                        "DELETE FROM collectiveResorts WHERE collective_id = ?",
                        StringBinder(collectiveId, 13),
                    )
                    // The old membership rows for this collective are deleted before the loop, so
                    // the loop's inserts form the complete new set.
                    membershipQueries.notifyQueries(1785030018, EventMappers(9))
                    for (datum in resortList) {
                        val resortQueries = store.resortQueries
                        // Each resort is upserted before its membership row is inserted, so the
                        // membership always refers to a stored resort.
                        Upserts.upsert(
                            resortQueries,
                            ResortWrite(
                                resortQueries,
                                datum.names(),
                                datum.location,
                                datum.coordinate,
                                datum.countryCode,
                                datum.id,
                                4,
                            ),
                        )
                        membershipQueries.insertMembership(collectiveId, datum.id)
                    }
                }
                Unit
            }

            22 -> {
                val repository = first as TripRepositoryImpl
                val tripId = second as String
                // Kind 22 deletes a trip by id only if it exists; a missing trip logs a warning
                // with the id and returns false.
                if (repository.tripQueries.selectById(tripId).executeAsOneOrNull() as TripRow? == null) {
                    Logger.shared.warn("Delete: Couldn't find trip to delete. ID=$tripId")
                    false
                } else {
                    repository.tripQueries.deleteById(tripId)
                    true
                }
            }

            23 -> {
                val repository = first as TripRepositoryImpl
                val tripData = second as TripData
                val tripQueries = repository.tripQueries
                // The stored row is read before the upsert so its cover photo is still the
                // previous value. The fallback chain ends in an empty string when neither the
                // update nor the stored row has a cover photo.
                val trip = tripQueries.selectById(tripData.id).executeAsOneOrNull() as TripRow?

                TripWrites.upsert(
                    tripQueries,
                    tripData.id,
                    tripData.description,
                    tripData.title,
                    tripData.ownerId,
                    tripData.participantIds,
                    tripData.destinations.map { DestinationRecords.fromDestination(it) },
                    tripData.startDate,
                    tripData.endDate,
                    tripData.zoneOffset,
                    tripData.timeZoneId,
                    // Keep the stored cover photo when the update carries none.
                    tripData.coverPhoto ?: trip?.coverPhoto ?: "",
                    null,
                )

                Unit
            }

            24 -> {
                val fragment = first as EditActivityFragment
                val context = second as Context
                val editState = state as EditActivityState

                // Kind 24 opens the photo picker directly when no edited photo is Loaded and there
                // is no original photo to act on; otherwise it offers a choice.
                if (editState.currentPhoto !is Loaded<*>) {
                    if (editState.removeOriginalPhoto) {
                        fragment.photoPicker.launch("image/*")
                        return Unit
                    }
                    // With no removal flag, the picker still opens when the original photo is null
                    // or its file no longer exists on disk.
                    val photoFile = editState.originalPhoto
                    if (photoFile == null || !photoFile.exists()) {
                        fragment.photoPicker.launch("image/*")
                        return Unit
                    }
                }

                // Each option pairs a string resource with an EditPhotoActions on the fragment,
                // mode 0 for the first option and mode 1 for the second.
                val feature = MenuOption(
                    fragment.getString(2132019143),
                    EditPhotoActions(fragment, 0),
                )
                val all = MenuOption(
                    fragment.getString(2132019144),
                    EditPhotoActions(fragment, 1),
                )
                // The option sheet is shown with the context in second rather than with the
                // fragment.
                OptionSheet.show(context, feature, all)
                Unit
            }

            26 -> {
                val set = first as EditActivityViewModel
                val context = second as Context
                val activityTabState = state as EditActivityState
                val activity = set.activity
                // Kind 26 saves the edited activity; an activity not owned by the user only
                // receives the EditUpdates(7) state and nothing is saved.
                if (!ActivityRows.isOwnedByUser(activity)) {
                    set.setState(EditUpdates(7))
                } else if (activityTabState.conditions is Loaded<*> &&
                    activityTabState.tags is Loaded<*> &&
                    activityTabState.locations is Loaded<*>
                ) {
                    // The save runs on the IO dispatcher and needs conditions, tags and locations
                    // all Loaded; the success and error consumers below receive its outcome.
                    val save = SingleLauncher.launch(
                        IoDispatcher,
                        SaveActivityTask(activityTabState, set, context, null),
                    )
                    val onSuccess = ConsumerWrapper(SaveCallbacks(28, set, context, activityTabState), 26)
                    val onError = ConsumerWrapper(EditCallbacks(set, 4), 27)
                    // Success is handled by SaveCallbacks with the view model, context and the
                    // state at the time of the tap, and errors by EditCallbacks(set, 4).
                    save.subscribe(OperationObserver(1, onSuccess, onError))
                } else {
                    // When any of the three requests is not Loaded, the error is logged and also
                    // placed into the view model state through StateUpdates(exception, 5).
                    val exception =
                        IllegalStateException(
                            "edit, conditions, and locations need to exist",
                        )
                    Logger.shared.error(exception)
                    set.setState(StateUpdates(exception, 5))
                }
                Unit
            }

            27 -> {
                val snowConditions = first as SnowConditions
                val editState = second as WeatherConditions
                var current = state as EditActivityState
                val conditions = current.conditions
                // Kind 27 replaces the snow and weather values inside loaded conditions; when
                // conditions are not Loaded the state is returned unchanged.
                if (conditions is Loaded<*>) {
                    val updated = EditConditions.copyOf(
                        conditions.value as EditConditions,
                        null,
                        snowConditions,
                        editState,
                        3,
                    )
                    // The updated conditions are wrapped in a new Loaded so the returned state
                    // differs from the input.
                    current = current.copy(conditions = Loaded(updated))
                }
                current
            }

            28 -> {
                val entries = first as EnumEntries<Tag>
                val selectedUsers = second as List<*>
                val current = state as EditActivityState

                // Kind 28 rebuilds the tag list from every enum entry, marking an entry selected
                // when the list in second contains it; entries not in that list come out
                // unselected.
                current.copy(
                    tags = Loaded(
                        entries.map { TagOption(it, selectedUsers.contains(it)) },
                    ),
                )
            }

            else -> throw IllegalArgumentException()
        }
    }
}


// The invoke of StateReducer with its last kept branches (5, 6 in StateReducer.kt and the else, the friend-selection
// toggle), verbatim:
/*
    override operator fun invoke(state: Any?): Any? {
        return when (caseIndex) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("StateReducer kind ${caseIndex} waits in StateReducer.2.kt")
            else -> {
                val clickListener = first as FriendSelectionListener?
                val friendId = second as String
                var shareState = state as ShareState

                val friendRows = shareState.friends
                // Friends that are not loaded leave the state unchanged, and the listener is not
                // notified.
                if (friendRows is Loaded<*>) {
                    // Toggle the row of the tapped friend.
                    val updatedSelection = (friendRows.value as Iterable<FriendRow>).map { row ->
                        if (row.user.id == friendId) FriendRow.withSelected(row, !row.selected) else row
                    }

                    if (clickListener != null) {
                        // The listener gets the IDs of all selected friends after the toggle, not
                        // just the one that changed.
                        clickListener.onSelectionChanged(
                            shareState.activityId,
                            updatedSelection.filter { selectedRow -> selectedRow.selected }.map { selectedRow -> selectedRow.user.id },
                        )
                    }

                    shareState = shareState.copy(friends = Loaded(updatedSelection))
                }
                shareState
            }
        }
    }
*/


// Parked kinds 5 and 6 of StateReducer's one-argument invoke (session 10, issue11): built only by app.logbook.edit
// CompareAvatarClickListener/CompareRunsCallback, the older compare screen's copies (in src/pending/twins; the current ones are
// app.dispatch2's); verbatim, held under another name.
private class StateReducerRest5(val caseIndex: Int, val first: Any?, val second: Any?) {
    /**
     * Kinds 5 and 6 serve the compare-runs screen; any other index returns null instead of
     * throwing.
     */
    fun invoke(state: Any?): Any? {
        return when (caseIndex) {
            // Kind 5 handles a tap on a run: the run record is first, the compare fragment is
            // second, and the argument is the current screen state.
            5 -> {
                val action = first as RunRecord
                val fragment = second as CompareRunsFragment
                val st = state as CompareRunsState

                // Tapping the run that is already selected resets the state with StateResets(29)
                // and clears the series to the empty one.
                if (st.selectedRun.id == action.id) {
                    val lens = fragment.viewModel
                    lens.setState(StateResets(29))
                    lens.series = lens.emptySeries
                } else {
                    val runsById = st.runs
                    if (runsById is Loaded<*>) {
                        // The run's data is looked up by id in the loaded map; when runs are not
                        // Loaded or the id is absent, nothing in the view model changes, but the
                        // content is still revealed below.
                        val runData = (runsById.value as Map<*, *>)[action.id] as RunData?
                        if (runData != null) {
                            val lens = fragment.viewModel
                            val points = runData.points
                            val activities = runData.activities
                            val firstActivity = activities.firstOrNull()
                            // The map center comes from the first activity's coordinate, or from
                            // 0.0, 0.0 when the run data has no activities.
                            val center = if (firstActivity != null) {
                                LocationCoordinate2D(firstActivity.latitude, firstActivity.longitude)
                            } else {
                                LocationCoordinate2D(0.0, 0.0)
                            }

                            // Only actions of type RUN or USER_ASCENT become segments; other
                            // action types are dropped.
                            val runActions = activities.flatMap { it.actions }.filter {
                                it.type == ActionType.RUN || it.type == ActionType.USER_ASCENT
                            }

                            // Each segment finds its owning activity by reference identity; a run
                            // found in no activity gets an empty activity id.
                            val segments = runActions.map { run ->
                                val topSpeedLocation = run.topSpeedLocation
                                RunSegment(
                                    run.start.epochSecond,
                                    run.duration,
                                    run.maxAltitude,
                                    run.endAltitude,
                                    run.number,
                                    run.difficulty,
                                    activities.firstOrNull { activity -> activity.actions.any { it === run } }?.id ?: "",
                                    run.avgSpeed,
                                    null,
                                    run.distance,
                                    run.end,
                                    run.minAltitude,
                                    run.startAltitude,
                                    run.maxSlope,
                                    run.avgSlope,
                                    run.topSpeed,
                                    run.start,
                                    run.pace,
                                    topSpeedLocation.speed,
                                    topSpeedLocation.latitude,
                                    topSpeedLocation.longitude,
                                    run.vertical,
                                    run.trailIds?.split(","),
                                    run.type,
                                    // Only the track points recorded during this run.
                                    points.filter { point ->
                                        val time = (point as TimedTrackPoint).timestamp()
                                        // Both bounds are inclusive, so a point stamped exactly at
                                        // the run's start or end belongs to the segment.
                                        time >= run.start && time <= run.end
                                    },
                                    run.rating ?: 0.0,
                                    run.verticalOverride ?: run.vertical,
                                )
                            }

                            // Two loaders run on the IO dispatcher from the same segments: mode 4
                            // with the computed center and mode 5 with the first activity, each
                            // with its own ResultHandlers.
                            lens.execute(
                                SingleLauncher.launch(
                                    IoDispatcher,
                                    RunLoader(lens, segments, center, runData, null, 4),
                                ),
                                ResultHandlers(1),
                            )

                            lens.execute(
                                SingleLauncher.launch(
                                    IoDispatcher,
                                    RunLoader(lens, segments, firstActivity, runData, null, 5),
                                ),
                                ResultHandlers(3),
                            )

                            // The chart series is replaced with the run's points before the state
                            // records the newly selected run.
                            lens.series = MappedSeries(points, Transforms(0), Formatters(7))
                            lens.setState(StateUpdates(action, 2))
                        }
                    }
                }

                // The view changes run only while the fragment has a binding; the branch then
                // returns Unit, or null when the binding is gone.
                val viewBinding = fragment.viewBinding
                if (viewBinding != null) {
                    val binding = viewBinding as FragmentCompareRunsBinding
                    // Progress and message are hidden and the content shown on every path of kind
                    // 5, including the reset and the case where no run data is found.
                    binding.progressIndicator.visibility = View.GONE
                    binding.messageText.visibility = View.GONE
                    binding.contentContainer.visibility = View.VISIBLE
                    Unit
                } else {
                    null
                }
            }

            6 -> {
                // Kind 6 returns a copy with the tapped run selected and the trial flag read from
                // the subscription at the moment of the call.
                val run = first as ComparedRun
                val lens = second as CompareRunsViewModel
                (state as CompareRunsState).copy(
                    selectedRun = run,
                    isInTrial = lens.subscription.isInTrial(),
                )
            }
            else -> null
        }
    }
}
