package app.dispatch2

import account.AccountDetails
import account.state.AccountState
import account.state.AccountViewModel
import com.zalmetix.slopes.vo.NotificationAction
import com.google.android.gms.internal.measurement.D1_2
import db.ActivityKeysLambda
import db.ActivitySportQueries
import db.NotificationRecord
import app.activity3.Season
import db.SeasonByRangeQuery
import db.SeasonKeysLambda
import db.SeasonRowMapper
import db.Trip
import forms.FormLambda
import lambdas.CapturedFunction
import app.model.Hemisphere
import model.SportType
import model.TripResortInput
import model.UserProfile
import notes.NotesState
import notes.NotesViewModel
import notifications.NotificationsState
import notifications.NotificationsViewModel
import reducers.ConsumerLambda
import repository.ActivityRepositoryImpl
import repository.NotesUpdate
import app.activity2.SeasonRepository
import repository.SettingsRepository
import tasks.NotificationActionTask
import trips.SaveTripTask
import trips.TripEditorState
import trips.TripEditorViewModel
import trips.TripResultLambda
import trips.TripStay
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import java.util.UUID

/**
 * Callback holding up to three captured values; [kind] selects which behaviour [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda(
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17, 18, 19, 20, 23, 25, 26, 28 -> throw IllegalArgumentException("ActionLambda kind ${kind} waits in ActionLambda.2.kt")
            4 -> {
                val viewModel = arg1 as NotesViewModel
                val notes = arg2 as String?
                val conditions = arg3 as List<*>
                p1 as NotesState
                val activityId = viewModel.activityId
                val update = NotesUpdate(notes, conditions)
                val repository = viewModel.activityRepository as ActivityRepositoryImpl
                // The notes write runs through the repository's queries using case 24 of this
                // class.
                app.stats.C_2.c(repository.queries, ActionLambda(24, repository, update, activityId))
                Unit
            }
            13 -> {
                val viewModel = arg1 as TripEditorViewModel
                val offset = arg2 as ZoneOffset
                val source = arg3 as String
                val state = p1 as TripEditorState
                val tripAsync = state.trip
                // An existing trip id is only available once the async trip has loaded. Otherwise
                // a new random id is made, lowercased with Locale.US so its letters do not depend
                // on the device locale.
                val trip = if (tripAsync is C2.u0_2<*>) tripAsync.b as Trip? else null
                val tripId = if (trip != null) {
                    trip.id
                } else {
                    UUID.randomUUID().toString().lowercase(Locale.US)
                }
                val startOfDay = FormLambda(15)
                val endOfDay = FormLambda(16)
                val resorts = (state.stays as List<TripStay>).map { stay ->
                    val startDate = state.startDate
                    val arrival = stay.arrival
                    val departure = stay.departure
                    val resort = stay.resort
                    val hasLocation = resort.hasLocation
                    val location = resort.location
                    // A stay that spans exactly the trip's dates is saved without times. Any other
                    // stay gets its arrival day's start and departure day's end in the given
                    // offset.
                    if (startDate == arrival && state.endDate == departure) {
                        TripResortInput(
                            resort.id,
                            if (hasLocation) location.latitude else null,
                            if (hasLocation) location.longitude else null,
                            null,
                            null
                        )
                    } else {
                        val arrivalTime = startOfDay.invoke(stay.arrival, offset) as Instant
                        val departureTime = endOfDay.invoke(departure, offset) as Instant
                        TripResortInput(
                            resort.id,
                            if (hasLocation) location.latitude else null,
                            if (hasLocation) location.longitude else null,
                            arrivalTime,
                            departureTime
                        )
                    }
                }
                val single = Ac.j_2.a(
                    Bc.e_2.w_2,
                    SaveTripTask(viewModel, tripId, trip, source, resorts, startOfDay, state, offset, endOfDay, null)
                )
                val onSaved = TripResultLambda(viewModel, trip, 1)
                val savedConsumer = ConsumerLambda(onSaved, 12)
                viewModel.p(Ra.e_2(single, savedConsumer, 1), FormLambda(17))
                Unit
            }
            16 -> {
                val user = arg1 as UserProfile
                val details = arg2 as AccountDetails
                val viewModel = arg3 as AccountViewModel
                val state = p1 as AccountState
                // Settings are read from the repository when the state is built, not taken from
                // the account details.
                state.copy(
                    user = user,
                    subscription = details.subscription,
                    settings = (viewModel.settingsRepository as SettingsRepository).current(),
                    expiresAt = details.expiresAt,
                    renewalDate = details.renewalDate,
                    memberSince = details.memberSince,
                    passCount = details.passCount,
                    referralCode = details.referralCode,
                    canInvite = details.canInvite,
                    inviteCount = details.inviteCount
                )
            }
            21 -> {
                val notificationId = arg1 as String
                val viewModel = arg2 as NotificationsViewModel
                val action = arg3 as NotificationAction
                val state = p1 as NotificationsState
                val notifications = state.notifications
                // Does nothing until the notifications have loaded.
                if (notifications !is C2.u0_2<*>) {
                    return Unit
                }
                // A notification already pending is skipped, so repeated taps do not start the
                // action twice.
                if (state.pendingIds.contains(notificationId)) {
                    return Unit
                }
                // An id not in the loaded list is ignored silently.
                val notification = (notifications.b as Iterable<NotificationRecord>)
                    .firstOrNull { it.id == notificationId } ?: return Unit
                sc.G_2.l(viewModel.f(), null, null, NotificationActionTask(viewModel, notification, action, null, 9), 3)
                Unit
            }
            22 -> queryWorkSpecs(p1)
            24 -> {
                val repository = arg1 as ActivityRepositoryImpl
                val update = arg2 as NotesUpdate
                val activityId = arg3 as String
                p1 as v2.f
                val queries = repository.queries
                val notes = update.notes
                // Blank notes are stored as null, so whitespace alone clears the notes.
                val trimmedNotes = if (notes != null) {
                    if (notes.isBlank()) null else notes
                } else {
                    null
                }
                val conditions = update.conditions
                (queries.x as z2.f).i(
                    345667994,
                    "UPDATE activity\nSET notes = ?,\n    conditions = ?\nWHERE id = ?",
                    CapturedFunction(trimmedNotes, queries, conditions, activityId, 7)
                )
                // Notifies listeners of the affected keys after the update statement is queued,
                // with the same identifier as the statement.
                queries.T(345667994, ActivityKeysLambda(29))
                Unit
            }
            27 -> insertSeason(p1)
            else -> {
                val queries = arg1 as ActivitySportQueries
                val sport = arg2 as SportType
                val id = arg3 as String
                val statement = p1 as z2.g
                // The sport is encoded through the column adapter before binding. It takes index 0
                // and the id takes index 1.
                statement.a(0, (queries.activityAdapter.sportAdapter as ga.h_2).k(sport) as String)
                statement.a(1, id)
                Unit
            }
        }
    }


    private fun queryWorkSpecs(p1: Any?): Any? {
        val sql = arg1 as String
        val query = arg2 as B5.i_2
        val dao = arg3 as r2.g
        val connection = p1 as V1.a_2
        val statement = connection.y0(sql)
        try {
            (query.x as K4.u_2).invoke(statement)
            val idColumn = Q5.f.L(statement, "id")
            val stateColumn = Q5.f.i(statement, "state")
            val outputColumn = Q5.f.i(statement, "output")
            val initialDelayColumn = Q5.f.i(statement, "initial_delay")
            val intervalDurationColumn = Q5.f.i(statement, "interval_duration")
            val flexDurationColumn = Q5.f.i(statement, "flex_duration")
            val runAttemptCountColumn = Q5.f.i(statement, "run_attempt_count")
            val backoffPolicyColumn = Q5.f.i(statement, "backoff_policy")
            val backoffDelayColumn = Q5.f.i(statement, "backoff_delay_duration")
            val lastEnqueueTimeColumn = Q5.f.i(statement, "last_enqueue_time")
            val periodCountColumn = Q5.f.i(statement, "period_count")
            val generationColumn = Q5.f.i(statement, "generation")
            val nextScheduleOverrideColumn = Q5.f.i(statement, "next_schedule_time_override")
            val stopReasonColumn = Q5.f.i(statement, "stop_reason")
            val networkTypeColumn = Q5.f.i(statement, "required_network_type")
            val networkRequestColumn = Q5.f.i(statement, "required_network_request")
            val requiresChargingColumn = Q5.f.i(statement, "requires_charging")
            val requiresDeviceIdleColumn = Q5.f.i(statement, "requires_device_idle")
            val requiresBatteryNotLowColumn = Q5.f.i(statement, "requires_battery_not_low")
            val requiresStorageNotLowColumn = Q5.f.i(statement, "requires_storage_not_low")
            val contentUpdateDelayColumn = Q5.f.i(statement, "trigger_content_update_delay")
            val maxContentDelayColumn = Q5.f.i(statement, "trigger_max_content_delay")
            val contentUriTriggersColumn = Q5.f.i(statement, "content_uri_triggers")
            // First pass collects the ids whose tags and progress are loaded before the rows are built.
            val tags = H.f<String, ArrayList<String>>(0)
            val progress = H.f<String, ArrayList<j2.j_2>>(0)
            while (statement.t0()) {
                val tagsKey = statement.Y(idColumn)
                if (!tags.containsKey(tagsKey)) {
                    tags.put(tagsKey, ArrayList())
                }
                val progressKey = statement.Y(idColumn)
                if (!progress.containsKey(progressKey)) {
                    progress.put(progressKey, ArrayList())
                }
            }
            // Rewinds the cursor so the second loop sees the same rows again after the dao calls.
            statement.reset()
            dao.b(connection, tags)
            dao.a(connection, progress)
            val result = ArrayList<r2.p_2>()
            while (statement.t0()) {
                // Required columns that are absent from the result throw. Optional ones fall back
                // to 0, 0L or false.
                if (idColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'id', found NULL value instead.")
                }
                val id = statement.Y(idColumn)
                if (stateColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'state', found NULL value instead.")
                }
                val state = D1_2.i0(statement.getLong(stateColumn).toInt())
                if (outputColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'output', found NULL value instead.")
                }
                val outputBlob = statement.getBlob(outputColumn)
                val output = G7.b_2.v(outputBlob)
                // A missing delay or interval column yields 0 rather than an error.
                val initialDelay = if (initialDelayColumn == -1) 0L else statement.getLong(initialDelayColumn)
                val intervalDuration = if (intervalDurationColumn == -1) 0L else statement.getLong(intervalDurationColumn)
                val flexDuration = if (flexDurationColumn == -1) 0L else statement.getLong(flexDurationColumn)
                val runAttemptCount = if (runAttemptCountColumn == -1) {
                    0
                } else {
                    statement.getLong(runAttemptCountColumn).toInt()
                }
                if (backoffPolicyColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'backoff_policy', found NULL value instead.")
                }
                val backoffPolicy = D1_2.Z(statement.getLong(backoffPolicyColumn).toInt())
                val backoffDelayDuration = if (backoffDelayColumn == -1) 0L else statement.getLong(backoffDelayColumn)
                val lastEnqueueTime = if (lastEnqueueTimeColumn == -1) {
                    0L
                } else {
                    statement.getLong(lastEnqueueTimeColumn)
                }
                val periodCount = if (periodCountColumn == -1) {
                    0
                } else {
                    statement.getLong(periodCountColumn).toInt()
                }
                val generation = if (generationColumn == -1) {
                    0
                } else {
                    statement.getLong(generationColumn).toInt()
                }
                val nextScheduleTimeOverride = if (nextScheduleOverrideColumn == -1) {
                    0L
                } else {
                    statement.getLong(nextScheduleOverrideColumn)
                }
                val stopReason = if (stopReasonColumn == -1) {
                    0
                } else {
                    statement.getLong(stopReasonColumn).toInt()
                }
                if (networkTypeColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'required_network_type', found NULL value instead.")
                }
                val networkType = D1_2.a0(statement.getLong(networkTypeColumn).toInt())
                if (networkRequestColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'required_network_request', found NULL value instead.")
                }
                val networkRequest = D1_2.J0(statement.getBlob(networkRequestColumn))
                // Flag columns are stored as integers, and any non-zero value counts as true.
                val requiresCharging = if (requiresChargingColumn == -1) {
                    false
                } else {
                    statement.getLong(requiresChargingColumn).toInt() != 0
                }
                val requiresDeviceIdle = if (requiresDeviceIdleColumn == -1) {
                    false
                } else {
                    statement.getLong(requiresDeviceIdleColumn).toInt() != 0
                }
                val requiresBatteryNotLow = if (requiresBatteryNotLowColumn == -1) {
                    false
                } else {
                    statement.getLong(requiresBatteryNotLowColumn).toInt() != 0
                }
                val requiresStorageNotLow = if (requiresStorageNotLowColumn == -1) {
                    false
                } else {
                    statement.getLong(requiresStorageNotLowColumn).toInt() != 0
                }
                val contentUpdateDelay = if (contentUpdateDelayColumn == -1) {
                    0L
                } else {
                    statement.getLong(contentUpdateDelayColumn)
                }
                val maxContentDelay = if (maxContentDelayColumn == -1) 0L else statement.getLong(maxContentDelayColumn)
                if (contentUriTriggersColumn == -1) {
                    throw IllegalStateException("Missing value for a NON-NULL column 'content_uri_triggers', found NULL value instead.")
                }
                val contentUriTriggers = D1_2.n(statement.getBlob(contentUriTriggersColumn))
                val constraints = j2.g(
                    networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow,
                    requiresStorageNotLow, contentUpdateDelay, maxContentDelay, contentUriTriggers
                )
                val workTags = tags.getValue(statement.Y(idColumn)) as List<*>
                val workProgress = progress.getValue(statement.Y(idColumn)) as List<*>
                result.add(
                    r2.p_2(
                        id, state, output, initialDelay, intervalDuration, flexDuration, constraints,
                        runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount,
                        generation, nextScheduleTimeOverride, stopReason, workTags, workProgress
                    )
                )
            }
            return result
        } finally {
            statement.close()
        }
    }

    private fun insertSeason(p1: Any?): Any? {
        val repository = arg1 as SeasonRepository
        val range = arg2 as Pair<*, *>
        val hemisphere = arg3 as Hemisphere
        p1 as v2.f
        val queries = repository.seasonQueries
        val start = range.first as LocalDate
        val end = range.second as LocalDate
        (queries.x as z2.f).i(
            -2088259094,
            "INSERT OR IGNORE INTO season(days, hemisphere, distance, end, start, top_speed, vertical, ascent)\nVALUES(0, ?, 0, ?, ?, 0, 0, 0)",
            CapturedFunction(queries, hemisphere, end, start, 9)
        )
        queries.T(-2088259094, SeasonKeysLambda(29))
        // Reads back by start, end and hemisphere, so the caller gets the row actually in the
        // table.
        return SeasonByRangeQuery(queries, start, end, hemisphere, SeasonRowMapper(queries, 0)).d() as Season
    }

}
