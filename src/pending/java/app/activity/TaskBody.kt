/*
 * Packs eleven different callback bodies into one function object. The constructor stores up to
 * five captured values in untyped slots, and invoke picks a body by kind, casts the slots back to
 * their real types and combines them with the call's single argument. The bodies patch a stored
 * activity and its actions, split an activity in two inside a transaction, rewrite a processed
 * activity, bind or run SQL statements, and restore a run of navigation entries. Others build a
 * choice prompt, resolve a tapped map feature, start a registration task, or fill the search list
 * with suggestion and recent rows. The bodies share no state beyond the Ref holders that kinds 1
 * and 6 receive: kind 1 updates them in place and kind 6 hands them to its listeners. A body only
 * works when the slots were filled in the layout it expects, so the constructor used and the kind
 * must agree.
 */
package app.activity

import librarymembers.*
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import app.db.Action
import app.db.ActionTableLambdas
import app.db.Activity
import app.db.CollectiveQueries
import app.db.CollectiveTableLambdas
import app.db.ColumnAdapters
import app.db.FourStringLambdas
import app.db.ResortRecord
import app.db.TableLambdas
import app.db.TimestampQueries
import app.dialogs.ChoiceClickListener
import app.format.ListEncoder
import app.location.LocationLambdas
import app.location.LocationPoint
import app.resort.model.Building
import app.mapdata.FeatureMapping
import app.mapdata.Lift
import app.resort.model.MapFeature
import app.resort.model.MapSource
import app.resort.model.Trail
import app.resort.model.Walkway
import app.maps.FeatureResolver
import app.model.ActionType
import app.model.ActivityStats
import app.navigation.FeatureDetailEvent
import app.onboarding.OnboardingRegistrationState
import app.onboarding.OnboardingRegistrationViewModel
import app.persist.upsertActivity
import app.picker.DismissListener
import app.picker.SelectionHandler
import app.processing.ActivityProcessor
import app.reducers.StateLambdas
import app.registration.RegisterTask
import app.renrivia.RenriViaViewModel
import app.search.DateSuggestion
import app.search.FriendSuggestion
import app.search.RecentDays
import app.search.RecentItem
import app.search.RecentTrip
import app.search.ResortSuggestion
import app.search.SearchQueryState
import app.search.SeasonSuggestion
import app.search.SportSuggestion
import app.search.Suggestion
import app.search.TextSuggestion
import app.searchui.SuggestionClickLambdas
import app.split.ActivitySplitter
import app.split.SplitOptions
import app.split.SplitPoint
import app.split.SplitRequest
import app.text.StringCleaner
import app.time.TimeZones
import app.tracks.TrackFile
import app.trips.TripDates
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.RecentsSection
import com.zalmetix.slopes.ui.search.SearchRecent
import com.zalmetix.slopes.vo.ActivityPatchData
import java.io.File
import java.time.Instant
import java.util.Formatter
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Five untyped slots plus a kind selector. What each slot means is fixed only by the branch of
 * invoke for that kind, so a wrong slot order shows up as a ClassCastException when the function
 * is called, not when it is constructed.
 */
class TaskBody(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Layout for kind 8. Actions are stored in fourth and stats in fifth, swapped relative to the
     * parameter order, and that is the order branch 8 reads back.
     */
    constructor(
        processor: ActivityProcessor?,
        activity: Activity?,
        trackFile: TrackFile?,
        stats: ActivityStats?,
        actions: List<*>?,
    ) : this(processor, activity, trackFile, actions, stats, 8)

    /**
     * Layout for the search-list body. Kind 10 matches none of 0 to 9 and so reaches the else
     * branch. Suggestions go to fourth, recents to second and recentItems to third.
     */
    constructor(
        fragment: GlobalSearchFragment?,
        suggestions: List<*>?,
        recents: RecentsSection?,
        recentItems: List<*>?,
        queryState: SearchQueryState?,
    ) : this(fragment, recents, recentItems, suggestions, queryState, 10)

    /**
     * Moves fifthText into fifth and secondText into second while keeping the caller's kind.
     * Branches 3, 7 and 9 read fifth and second as nullable strings in this layout.
     */
    constructor(first: Any?, fifthText: String?, secondText: String?, third: Any?, fourth: Any?, kind: Int)
        : this(first, secondText, third, fourth, fifthText, kind)

    /**
     * Layout for kind 2, with the identifier kept in fifth so that it is bound first, as parameter
     * 0.
     */
    constructor(
        identifier: String?,
        queries: TimestampQueries?,
        instant: Instant?,
        category: String?,
        payload: String?,
    ) : this(queries, instant, category, payload, identifier, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        // Kind 0 merges an ActivityPatchData into the stored activity. Every field takes the patch
        // value when present and otherwise keeps the activity's value. The row is then upserted,
        // the actions are replaced when the patch carries them, and the reloaded row is handed to
        // the repository.
        0 -> {
            val repository = first as ActivityRepository
            val activity = second as Activity
            val activitySport = activity.sport
            val data = third as ActivityPatchData
            val existingActions = fourth as List<*>
            val activityId = fifth as String
            val activityQueries = repository.activityQueries
            val seasonResolver = repository.seasonResolver
            val hasChanges = data.hasChanges()
            val actions = data.actions
            val runDistance = data.runDistance
            val sport = data.sport
            val end = data.end
            val offset = data.offset
            val latitude = data.latitude
            // The season is recomputed only when end, offset and latitude all come with the patch.
            // A patch with end and offset but no latitude keeps activity.seasonId even though the
            // end changes.
            val seasonId = if (end != null && offset != null && latitude != null) {
                (seasonResolver as SeasonManager).resolveSeason(end, offset, latitude).id
            } else {
                activity.seasonId
            }
            // Blank notes are stored as null
            val notes = data.notes?.let { StringCleaner.clean(it) }?.takeIf { it.isNotEmpty() }
            val tags = data.tags ?: activity.tags
            val friendIds = data.friendIds ?: activity.friendIds
            val photos = data.photos ?: activity.photos
            val newOffset = offset ?: activity.offset
            val recordStart = data.recordStart ?: activity.recordStart
            val newEnd = end ?: activity.end
            val start = data.start ?: activity.start
            val recordEnd = data.recordEnd ?: activity.recordEnd
            val activityKind = data.kind ?: activity.kind
            val newSport = sport ?: activitySport
            val surface = data.surface ?: activity.surface
            val hidden = data.hidden ?: activity.hidden
            // The patch rating is widened to Long to match the stored value, and a null rating
            // keeps the old one.
            val rating = data.rating?.toLong() ?: activity.rating
            val latitudeValue = latitude ?: activity.latitude
            val longitude = data.longitude ?: activity.longitude
            val duration = data.duration ?: activity.duration
            val peakAltitude = data.peakAltitude ?: activity.peakAltitude
            val baseAltitude = data.baseAltitude ?: activity.baseAltitude
            val topSpeed = data.topSpeed ?: activity.topSpeed
            val distance = runDistance ?: activity.runDistance
            val ascent = data.ascent ?: run {
                // Without an explicit value, the ascent is summed over the submitted actions
                var actionAscent: Double? = null
                // A null actions list falls back to activity.ascent. An empty list instead gives a
                // sum of 0.0, which replaces the stored ascent.
                if (actions != null) {
                    var total = 0.0
                    for (response in actions) {
                        // Each action's contribution is computed against the patch sport, or
                        // against the activity's sport when the patch has none.
                        total = com.bumptech.glide.d_2.b(response, sport ?: activitySport) + total
                    }
                    actionAscent = total
                }
                actionAscent ?: activity.ascent
            }
            // Total distance falls back to the patch run distance before the stored value. So a
            // patch carrying only runDistance = 5000 sets both distances to 5000.
            val totalDistance = data.totalDistance ?: runDistance ?: activity.totalDistance
            val title = data.title ?: activity.title
            val id = activity.id
            val resortIds = data.resortIds ?: activity.resortIds
            val locationName = data.locationName ?: activity.locationName
            val sources = data.sources ?: activity.sources
            // Notes that clean to an empty string were turned into null above, so such a patch
            // keeps the existing notes here instead of clearing them.
            val newNotes = notes ?: activity.notes
            val snowType = data.snowType ?: activity.snowType
            val weatherType = data.weatherType
            // Arguments are positional and many share a type, so the order must follow
            // upsertActivity's parameter list exactly. Swapping two Double arguments such as
            // distance and totalDistance would still compile.
            upsertActivity(
                peakAltitude, baseAltitude, latitudeValue, longitude, duration, topSpeed, distance, ascent,
                totalDistance, seasonId, rating, activityQueries, id, locationName, sources, newNotes, title,
                snowType, weatherType ?: activity.weatherType, newEnd, recordEnd, start, recordStart, newOffset,
                tags, friendIds, resortIds, photos, surface, activityKind, newSport, hidden,
            )
            var actionChanged = false
            if (actions != null) {
                // Stored action rows are deleted before the patch actions are inserted, so the
                // submitted list replaces the stored one rather than merging with it. The earlier
                // actions list, existingActions, is still handed to insertAction for each new row.
                repository.actionQueries.deleteForActivity(id)
                for (response in actions) {
                    repository.insertAction(response, existingActions, id, sport ?: activitySport)
                    if (response.hasChanges()) {
                        actionChanged = true
                    }
                }
            }
            // The stored change flag is true when the patch itself or any one of its actions
            // reports changes.
            activityQueries.setHasChanges(id, hasChanges || actionChanged)
            // The row is read back after all writes, by the id held in fifth, so the repository
            // gets the stored result rather than the merged local values.
            val updated = activityQueries.selectById(activityId).d() as Activity
            repository.onActivityUpdated(updated, null, null, null, null)
            // The old and updated activities are compared so that the season refresh only runs
            // when the season changed; both seasons are refreshed.
            if (ActivityRepository.seasonChanged(activity, updated)) {
                (seasonResolver as SeasonManager).refreshSeason(activity.seasonId)
                (seasonResolver as SeasonManager).refreshSeason(updated.seasonId)
            }
            Unit
        }
        1 -> {
            val navigated = first as Ref.BooleanRef
            val entries = second as ArrayList<*>
            val lastIndex = third as Ref.IntRef
            val controller = fourth as D1.f
            val args = fifth as Bundle?
            val entry = input as B1.m_2
            // Kind 1 sets the shared flag before anything else, so the caller sees it set even
            // when the entry is not in the list.
            navigated.element = true
            val index = entries.indexOf(entry)
            val restored: List<*>
            // The entries from lastIndex up to and including the found one are passed on, and
            // lastIndex moves past them. With lastIndex 0 and the entry at 2, entries 0 to 2 go
            // out and lastIndex becomes 3, so the next call starts at 3. A missing entry sends an
            // empty list and leaves lastIndex unchanged.
            if (index != -1) {
                val nextIndex = index + 1
                // subList returns a view backed by entries and throws when its start lies past its
                // end. With lastIndex 3, an entry at 2 yields an empty list and an entry at 1
                // throws.
                restored = entries.subList(lastIndex.element, nextIndex)
                lastIndex.element = nextIndex
            } else {
                restored = emptyList<Any>()
            }
            controller.a(entry.u, args, entry, restored)
            Unit
        }
        2 -> {
            val identifier = fifth as String?
            val queries = first as TimestampQueries
            val instant = second as Instant?
            val category = third as String?
            val payload = fourth as String?
            val statement = input as J2.h_2
            // Kind 2 binds the four values at positions 0 to 3, which must follow the placeholder
            // order of the statement it is run with. The instant goes through the instant column
            // adapter and is bound as a Double.
            statement.a(0, identifier)
            statement.f(1, (queries.adapters as ColumnAdapters).instantAdapter.encode(instant) as Double?)
            statement.a(2, category)
            statement.a(3, payload)
            Unit
        }
        3 -> {
            val queries: B6.E0_2 = first as CollectiveQueries
            val name = fifth as String?
            val url = second as String?
            val logoUrl = third as String?
            val id = fourth as String?
            val driver = queries.t as J2.g
            // Kind 3 is an upsert in two steps. The UPDATE changes the row if it exists, then
            // INSERT OR IGNORE adds it, and SQLite skips the insert when it would break a
            // uniqueness or key constraint. Each statement binds the values in its own placeholder
            // order, and the two orders differ.
            driver.i(
                2135346320,
                "UPDATE collective\nSET name = ?,\n    url = ?,\n    logo_url = ?\nWHERE id = ?",
                FourStringLambdas(0, name, url, logoUrl, id),
            )
            // Each statement is followed by a call keyed by the same numeric identifier as that
            // statement.
            queries.F1(2135346320, TableLambdas(29))
            driver.i(
                44891189,
                "INSERT OR IGNORE INTO collective(\n    id,\n    name,\n    url,\n    logo_url\n)\nVALUES (?, ?, ?, ?)",
                FourStringLambdas(1, id, name, url, logoUrl),
            )
            queries.F1(44891189, CollectiveTableLambdas(0))
            Unit
        }
        4 -> {
            val splitter = first as ActivitySplitter
            val context = second as Context
            val request = third as SplitRequest
            val options = fourth as SplitOptions?
            val point = fifth as SplitPoint
            val splitInput = input as SplitInput
            // Kind 4 hands the split to the splitter together with the argument. The activity is
            // read from the splitter at call time rather than captured.
            splitter.performSplit(context, request, splitter.activity, splitInput, options, point)
            Unit
        }
        5 -> {
            val splitter = first as ActivitySplitter
            val activity = second as Activity
            val options = third as SplitOptions?
            val point = fourth as SplitPoint
            val context = fifth as Context
            // Kind 5 runs inside the transaction given as the argument. It moves everything from
            // the split point onwards into a new activity and returns the new id.
            val transaction = input as F2.g
            // A fixed locale keeps the lowercasing independent of the device's default locale.
            val newId = UUID.randomUUID().toString().lowercase(Locale.US)
            val splitTime = point.time
            val locations = point.locations
            val actionQueries = splitter.actionQueries
            val actions = ArrayList<Action>()
            for (item in actionQueries.selectForActivity(activity.id).c()) {
                val action = item as Action
                // An action that starts exactly at the split time moves to the new activity,
                // matching the >= in the UPDATE further down.
                if (action.start >= splitTime) {
                    actions.add(action)
                }
            }
            // The running maxima and minima start at opposite extremes, so the first value seen
            // replaces them.
            var maxLongitude = -Double.MAX_VALUE
            var minLongitude = Double.MAX_VALUE
            var topSpeed = 0.0
            var duration = 0.0
            var runDistance = 0.0
            var ascent = 0.0
            var peakAltitude = -Double.MAX_VALUE
            var maxLatitude = -Double.MAX_VALUE
            var minLatitude = Double.MAX_VALUE
            for (action in actions) {
                val actionDuration = action.duration
                // Duration sums run, user ascent and user mixed actions, while distance and top
                // speed come from runs only and ascent from user ascents only. A run lasting 600
                // with distance 2000 plus an ascent lasting 300 with vertical 150 gives duration
                // 900, distance 2000 and ascent 150.
                if (action.type == ActionType.RUN) {
                    runDistance += action.distance
                    duration += actionDuration
                    topSpeed = Math.max(topSpeed, action.topSpeed)
                }
                val type = action.type
                if (type == ActionType.USER_ASCENT) {
                    ascent += action.vertical
                    duration += actionDuration
                }
                if (type == ActionType.USER_MIXED) {
                    duration += actionDuration
                }
                // Peak altitude and the bounding box take in every action, whatever its type.
                peakAltitude = Math.max(peakAltitude, action.maxAltitude)
                minLatitude = Math.min(minLatitude, action.minLatitude)
                maxLatitude = Math.max(maxLatitude, action.maxLatitude)
                minLongitude = Math.min(minLongitude, action.minLongitude)
                maxLongitude = Math.max(maxLongitude, action.maxLongitude)
            }
            // Without actions, bounds and peak altitude come from the recorded locations
            if (actions.isEmpty()) {
                // Peak altitude restarts at 0.0, so a split with no actions and no locations
                // stores 0.0 rather than -Double.MAX_VALUE.
                peakAltitude = 0.0
                for (trackPoint in locations) {
                    val location = trackPoint as LocationPoint
                    minLatitude = Math.min(minLatitude, location.coordinate().latitude)
                    maxLatitude = Math.max(maxLatitude, location.coordinate().latitude)
                    minLongitude = Math.min(minLongitude, location.coordinate().longitude)
                    maxLongitude = Math.max(maxLongitude, location.coordinate().longitude)
                    peakAltitude = Math.max(peakAltitude, location.location.altitude)
                }
            }
            actions.firstOrNull()?.start
            actions.lastOrNull()?.end
            val sources = options?.sources ?: emptyList()
            // The new activity copies most fields from the original, but both start and
            // recordStart are the split time and the end stays the original end. Run distance is
            // also used as total distance. It gets no photos, notes, title or location name,
            // stores the encoded sources and is not hidden.
            upsertActivity(
                peakAltitude, activity.baseAltitude, activity.latitude, activity.longitude, duration, topSpeed,
                runDistance, ascent, runDistance, activity.seasonId, activity.rating, splitter.activityQueries, newId,
                null, ListEncoder.encode(sources), null, null, activity.snowType, activity.weatherType, activity.end,
                activity.recordEnd, splitTime, splitTime, activity.offset, activity.tags, activity.friendIds,
                activity.resortIds, emptyList(), activity.surface, activity.kind, activity.sport, false,
            )
            // Move the actions from the split point onwards to the new activity
            val sourceId = activity.id
            (actionQueries.t as J2.g).i(
                1828562253,
                "UPDATE action SET activity = ? WHERE activity = ? AND start >= ?",
                BindingLambdas(newId, sourceId, actionQueries, splitTime, 2),
            )
            actionQueries.F1(1828562253, ActionTableLambdas(4))
            // The track goes to a temporary file in the cache directory, with a random name
            // prefix.
            val file = File.createTempFile("Split_" + UUID.randomUUID(), null, context.cacheDir)
            val trackWriter = splitter.trackWriter
            // The write happens after the actions were already reassigned by the UPDATE. On
            // failure, the throw also keeps newId from being returned to the caller.
            if (!(trackWriter as ActivityRepository).writeTrack(newId, locations, file, null, null)) {
                // Roll back the transaction when the track of the new activity can't be written
                transaction.a.a()
                throw F2.d_2()
            }
            // The new id becomes the result of the transaction body.
            newId
        }
        6 -> {
            val context = first as Context
            val options = second as ArrayList<String>
            val selection = third as Ref.ObjectRef<*>
            val items = fourth as List<*>
            val handler = fifth as SelectionHandler
            val finish = input as Function1<*, *>
            // Kind 6 builds a choice prompt from the option strings, and the callback passed as
            // the argument goes to the dismiss listener.
            val builder = W6.b_2(context, 0)
            builder.z(2132017380)
            // The same selection holder goes to the click listener and to the dismiss listener, so
            // a value the click listener stores there is visible when dismissal runs.
            builder.u(options.toTypedArray(), ChoiceClickListener(1, selection, items, handler))
            val dismissListener = DismissListener(finish, selection, 0)
            (builder.v_3 as v.f).o = dismissListener
            // The result of this call is returned as the branch's value.
            builder.p()
        }
        7 -> {
            val resolver = first as FeatureResolver
            val name = fifth as String?
            val identifier = second as String?
            val viewModel = third as RenriViaViewModel
            val resort = fourth as ResortRecord
            val mappings = input as List<*>
            // Kind 7 resolves the name and identifier against the mappings. When nothing resolves,
            // the branch does nothing and returns Unit.
            val feature = resolver.invoke(name, identifier, mappings) as MapFeature?
            if (feature != null) {
                // The matching mapping is chosen with one comparison per feature type. Other
                // feature types never match, and with no match the source defaults to
                // MapSource.SLOPES.
                val match = mappings.firstOrNull { item ->
                    val mapping = item as FeatureMapping
                    when (feature) {
                        is Trail -> com.google.android.gms.internal.measurement.g2_2.l(mapping, feature)
                        is Lift -> com.google.android.gms.internal.measurement.g2_2.k(mapping, feature)
                        is Walkway -> com.google.android.gms.internal.measurement.g2_2.m(mapping, feature)
                        is Building -> com.google.android.gms.internal.measurement.g2_2.j(mapping, feature)
                        else -> false
                    }
                } as FeatureMapping?
                val source = match?.source ?: MapSource.SLOPES
                // Navigation is requested before the state update that carries the same feature.
                viewModel.navigate(FeatureDetailEvent(resort, source, feature, false))
                viewModel.setState(LocationLambdas(20, feature))
            }
            Unit
        }
        8 -> {
            val processor = first as ActivityProcessor
            val activity = second as Activity
            val trackFile = third as TrackFile
            val stats = fifth as ActivityStats
            val actions = fourth as List<*>
            // Kind 8 writes freshly computed statistics onto an existing activity and then
            // replaces its actions. The activity keeps its own kind, sport, tags, friends,
            // location name, resorts and photos.
            val activityQueries = processor.activityQueries
            val activityKind = activity.kind
            val activityId = activity.id
            val sport = activity.sport
            val tags = activity.tags
            val friendIds = activity.friendIds
            val locationName = activity.locationName
            val resortIds = activity.resortIds
            val photos = activity.photos
            val encoded = ListEncoder.encode(trackFile.sources())
            // An empty source encoding is stored as null instead of an empty string.
            val sources = if (encoded.length == 0) null else encoded
            val start = stats.start
            val end = stats.end
            val latitude = stats.latitude
            val longitude = stats.longitude
            val duration = stats.duration
            val peakAltitude = stats.peakAltitude
            val topSpeed = stats.topSpeed
            val distance = stats.distance
            // The stats distance is passed in two positions, so both distance parameters get the
            // same value. The arguments are positional and order-sensitive.
            activityQueries.updateDetails(
                activityKind, sport, tags, friendIds, locationName, resortIds, photos, sources, start, end,
                latitude, longitude, duration, peakAltitude, topSpeed, distance, stats.verticalDistance, distance,
                activityId,
            )
            // Old actions are deleted first, and each processed action is then inserted under
            // activityId, whatever activity the action named before.
            processor.actionQueries.deleteForActivity(activityId)
            for (item in actions) {
                val action = item as Action
                processor.actionQueries.insert(
                    action.averageSpeed, action.maxAltitude, action.minAltitude, action.averageSlope,
                    action.maxSlope, activityId, action.endAltitude, action.startAltitude, action.duration,
                    action.end, action.maxLatitude, action.maxLongitude, action.minLatitude, action.minLongitude,
                    action.number, action.start, action.topSpeed, action.rating, action.trailId, action.liftId,
                    action.liftName, action.trailName, action.type, action.manuallyEdited, action.vertical,
                    action.distance,
                )
            }
            // The fixed version is stamped only after the details and all actions have been
            // written.
            processor.activityQueries.setVersion(3662L, activityId)
            Unit
        }
        9 -> {
            val viewModel = first as OnboardingRegistrationViewModel
            val firstName = fifth as String?
            val lastName = second as String?
            val email = third as String?
            val password = fourth as String?
            val state = input as OnboardingRegistrationState
            // Kind 9 first stores the four entered values in the view-model state, then starts
            // RegisterTask. The task gets the same values plus the state passed in as the
            // argument, not values read back from state.
            viewModel.setState(FourStringLambdas(3, firstName, lastName, email, password))
            viewModel.execute(
                o1.a_2.n(td.e_2.t, RegisterTask(viewModel, firstName, lastName, email, password, state, null)),
                StateLambdas(29),
            )
            Unit
        }
        else -> {
            val fragment = first as GlobalSearchFragment
            val suggestions = fourth as List<*>
            val recents = second as RecentsSection
            val recentItems = third as List<*>
            val queryState = fifth as SearchQueryState
            val collector = input as com.airbnb.epoxy.W_2
            // The else branch adds one row per suggestion to the collector given as the argument,
            // then adds the recent rows.
            for (item in suggestions) {
                val suggestion = item as Suggestion
                // Row keys come from the suggestion's string form, so suggestions with equal
                // string forms share a key.
                val key = "suggestion-$suggestion"
                // The formatter is a Kotlin lazy value, created on first access and reused across
                // the loop.
                val formatter = fragment.suggestionFormatterLazy.value
                val context = formatter.context
                // This when is an expression with no else, so it compiles only while these six
                // cases cover every Suggestion. A new subtype needs a case here.
                val text = when (suggestion) {
                    is TextSuggestion -> context.getString(2132019060, suggestion.query)
                    is ResortSuggestion -> context.getString(2132019063, suggestion.resort.name)
                    is FriendSuggestion -> {
                        val friend = suggestion.friend
                        // A friend without a display name is shown by username.
                        context.getString(2132019062, friend.displayName ?: friend.username)
                    }
                    is SeasonSuggestion -> {
                        val season = suggestion.season
                        context.getString(
                            2132019065,
                            SeasonFormatter.format(season.startYear, season.endYear, season.region),
                        )
                    }
                    is DateSuggestion -> context.getString(2132019066, formatter.formatDate(suggestion.date))
                    is SportSuggestion -> context.getString(
                        2132019059,
                        formatter.context.getString(com.bumptech.glide.d_2.t(suggestion.category)),
                    )
                }
                fragment.addSuggestionRow(collector, key, text, SuggestionClickLambdas(4, fragment, suggestion))
            }
            // Recent searches are only listed while there is no query and no filter
            val showAll = queryState.query.length == 0 && queryState.filters.isEmpty()
            for (item in GlobalSearchFragment.buildRecentItems(recents, recentItems, showAll)) {
                when (val recent = item as RecentItem) {
                    is RecentDays -> {
                        val days = recent.days
                        // The first day supplies both the date and the click target, and an empty
                        // days list makes first() throw.
                        val day = days.first() as DaySummary
                        // The date is taken in the day's own offset. A start of 00:30 at +02:00 is
                        // 22:30 UTC the previous day, but it still shows its local date.
                        val date = day.start.atOffset(day.offset).toLocalDate().format(GlobalSearchFragment.DAY_FORMATTER)
                        val key = recent.days.joinToString(",", transform = kd.t_2(2))
                        val resortNames = ArrayList<String>()
                        for (entry in days) {
                            resortNames.addAll((entry as DaySummary).resortNames)
                        }
                        // Resort names from all days are deduplicated and sorted, so the names B,
                        // A, B show as "A, B".
                        val resortText = resortNames.distinct().sorted().joinToString(", ")
                        fragment.addRecentRow(
                            collector, key, 2131231546, resortText, date,
                            DayClickListener(fragment, day, date, recent),
                        )
                    }
                    is RecentTrip -> {
                        val trip = recent.trip
                        // Whether the trip is past decides the recent type handed to the click
                        // handler.
                        val type = if (TripDates.isPast(trip)) {
                            SearchRecent.Type.PAST_TRIP
                        } else {
                            SearchRecent.Type.UPCOMING_TRIP
                        }
                        val key = "trip-" + trip.id
                        val name = trip.name
                        // The range is formatted in the trip's own time zone, and the
                        // StringBuilder size only sets its starting capacity.
                        val dateRange = DateUtils.formatDateRange(
                            fragment.d1(),
                            Formatter(StringBuilder(50)),
                            trip.start.toEpochMilli(),
                            trip.end.toEpochMilli(),
                            65540,
                            TimeZones.toTimeZone(trip.timeZone).id,
                        ).toString()
                        fragment.addRecentRow(
                            collector, key, 2131231256, name, dateRange,
                            FragmentLambdas(18, fragment, type, trip),
                        )
                    }
                }
            }
            Unit
        }
    }
}
