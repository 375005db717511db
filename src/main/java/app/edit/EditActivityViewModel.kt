package app.edit

import analytics.AnalyticsManager
import android.content.Context
import app.activities.ActivityTypeManager
import app.activities.RecommendedActivities as DefaultActivityTypeManager
import app.activity.ActivityFacade
import app.activity.ActivityStore
import app.activity.DefaultActivityFacade
import app.activity.DefaultActivityStore
import app.activity.FriendStore
import app.activity.LocationSelection
import app.activity.ResortLookup as LocationSummary
import app.activity.MapSource
import app.activity.ResortStore
import app.activity.TimelineSource
import app.activity.UserStore
import app.session.ProcessorToActivityAdapterFactory
import refilter.ActivityRefilterFactory as SegmentProcessorFactory
import app.archive.ArchiveBuilder
import app.db.ActionQueries
import com.zalmetix.slopes.db.Activity
import app.db.ActivityQueries
import app.language.LanguageManager
import app.location.DefaultNearbyResortResolver
import com.zalmetix.slopes.location.NearbyResortResolver
import app.logging.AppLog
import app.photos.PhotoCacheManager
import app.resort.loadLocationSummary
import app.text.localizedNamesOf
import app.model2.resolveName
import app.util.StringResources as Strings
import app.sync.SyncManager
import app.zip.ZipEdit
import app.zip.ZipFiles
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.vo.ActivityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.LinkedHashSet

class EditActivityViewModel(
    initialState: EditActivityState,
    val activityId: String,
    val editCacheDirectory: File,
    val activityFacade: ActivityFacade,
    val timelineDataSource: TimelineSource,
    val mapDataSource: MapSource,
    val nearbyResortResolver: NearbyResortResolver,
    val activityStore: ActivityStore,
    val syncManager: SyncManager,
    val analyticsManager: AnalyticsManager,
    val activityQueries: ActivityQueries,
    val actionQueries: ActionQueries,
    val userStore: UserStore,
    val segmentProcessorFactory: SegmentProcessorFactory,
    val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
    val stringResources: Strings,
    val photoCacheManager: PhotoCacheManager,
    val activityTypeManager: ActivityTypeManager,
    val resortStore: ResortStore,
    val languageManager: LanguageManager,
    val friendStore: FriendStore
) : app.bridge2.ViewModel<EditActivityState>(initialState) {

    var activity: Activity? = null
    var location: LocationCoordinate2D? = null
    var trackedItems: MutableSet<LocationSummary> = LinkedHashSet()

    init {
        // The directory exists only for this view model's lifetime and is removed in onCleared.
        editCacheDirectory.mkdirs()

        // Failures are logged here and also reach activityRequest.
        // The edit starts from the activity's stored fields.
        rxSingle(Dispatchers.IO) { activityFacade.findActivity(activityId) }
            .doOnSuccess { activity = it; it.trackSavedResorts(); dispatch(logbook.StateReducer(25, it, it.storedPhoto())) }
            .doOnError { AppLog.log.logException(it, "Failed to read activity") }
            .execute { copy(activityRequest = it, edit = it()?.let { read -> Success(read.toEdit()) } ?: edit) }
        // The location is read before building the item list, which depends on it.
        rxSingle(Dispatchers.IO) {
            location = userStore.location
            updateItems()
        }
            .execute { copy(locationsState = it) }
        // The edit screen's Timeline row reads the timeline from its first render.
        initialize()
    }

    /**
     * The day's saved resorts become the tracked ones, so the nearby-resort sheet shows them
     * selected; with none, or only the placeholder id, the off-piste placeholder is tracked.
     */
    private fun Activity.trackSavedResorts() {
        val resortIds = location_id
        val resortNames = location_name
        val coordinate = LocationCoordinate2D(center_lat, center_long)
        // Places added by name: the placeholder id under a name of their own (not the off-piste one).
        val named = resortIds.indices.filter { resortIds[it] == "00000000-0000-0000-0000-000000000000" }.mapNotNull { resortNames.getOrNull(it) }
            .filter { it.isNotEmpty() && it != stringResources.getString(2132018893) }
            .map { LocationSummary("00000000-0000-0000-0000-000000000000", it.localizedNamesOf(), it, coordinate, 0.0, null, null, null, null, false, null) }
        trackedItems =
            if (named.isEmpty() && (resortIds.isEmpty() || resortIds.all { it == "00000000-0000-0000-0000-000000000000" })) {
                mutableSetOf(
                    LocationSummary(
                        "00000000-0000-0000-0000-000000000000",
                        stringResources.getString(2132018893).localizedNamesOf(),
                        null, coordinate, 0.0, null, null, null, null, false, null
                    )
                )
            } else {
                val items = resortStore.get(resortIds)
                    .map { it.loadLocationSummary(coordinate) }
                    .toMutableSet()
                // When resortNames is shorter than resortIds, the IDs without a name get
                // an empty string.
                if (items.isEmpty()) {
                    // No stored resort matched: fall back to the IDs and names saved on the activity
                    resortIds.mapIndexedTo(LinkedHashSet()) { index, resortId ->
                        LocationSummary(
                            resortId,
                            resortNames.getOrElse(index) { "" }.localizedNamesOf(),
                            "??", coordinate, 0.0, null, null, null, null, false, null
                        )
                    }
                } else {
                    items.apply { addAll(named) }
                }
            }
        updateItems()
    }

    /** The activity's stored photo, cached; a photo needs both the image file name and the GPS log path. */
    private fun Activity.storedPhoto(): File? {
        val filename = imageFilename
        val gpsLogPath = gpsLogPath
        return if (filename != null && gpsLogPath != null) photoCacheManager.get(id, filename, gpsLogPath) else null
    }

    private fun Activity.toEdit() = EditActivity(
        notes, equipment, sport, rode_with, conditions, location_id, location_name, null, overrides, start, end,
        record_end, center_lat, center_long, distance, peak_altitude, top_speed, vertical,
    )

    override fun onCleared() {
        super.onCleared()
        // Any staged photo files still here are lost.
        editCacheDirectory.deleteRecursively()
    }

    // The activity read and the location read call this on two IO threads; one at a time, the list set last has the saved resorts and the location.
    @Synchronized
    fun updateItems() {
        val currentLocation = location
        // This requires the default resolver; any other implementation throws ClassCastException.
        val resorts = (nearbyResortResolver as DefaultNearbyResortResolver).allResorts
        val nearby = resorts.map { it.loadLocationSummary(currentLocation) }
        // Nearby resorts are selected only when their id is also tracked.
        val selectedIds = trackedItems.map { it.id }.toSet()
        val items = ArrayList<LocationSummary>()
        items.addAll(nearby)
        // Tracked locations that are not nearby are appended after the nearby ones
        for (summary in trackedItems) {
            // Duplicates are matched by id, and the nearby summary wins. For example, nearby A,B
            // and tracked B,C give A,B,C, with B and C selected.
            if (items.none { it.id == summary.id && (!summary.isNilId || it.localizedNames.defaultName == summary.localizedNames.defaultName) }) {
                items.add(summary)
            }
        }
        // Order is nearby resorts first, then tracked-only items in insertion order.
        val locations = items.map { LocationSelection(it, it.id in selectedIds) }
        setState { copy(locations = Success(locations)) }
    }

    /** Looks up the resorts near a place for the nearby-resort sheet. */
    val resortQueue = NearbyResortLookup()

    inner class NearbyResortLookup {
        /** The resorts near [location]; those closed before the activity started are left out. */
        suspend fun place(location: com.zalmetix.slopes.location.Location): List<com.zalmetix.slopes.db.Resort> {
            nearbyResortResolver.resolve(location, activity?.start ?: java.time.Instant.now())
            return nearbyResortResolver.nearbyResorts
        }
    }

    /** Resolves picked photos; set by [create] from the fragment's activity. */
    var contentResolver: android.content.ContentResolver? = null

    /** The component's reprocessor (EditActivityFragment's), which the save runs the timeline's edits through. */
    var activityReprocessor: app.activity.processing.ActivityReprocessor? = null

    /**
     * Copies the picked photo into the edit cache directory on IO and stages it as the new photo
     * (a failed copy becomes a failed newPhoto). A null uri (picker closed) changes nothing.
     */
    fun onPhotoPicked(uri: android.net.Uri?) {
        val resolver = contentResolver ?: return
        if (uri == null) return
        rxSingle(Dispatchers.IO) {
            File(editCacheDirectory, "photo_${System.currentTimeMillis()}.jpg").also { file ->
                resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }.execute { copy(newPhoto = it) }
    }

    /** The friends the dialog left selected, by id. */
    fun onFriendsChanged(friendIds: List<String>) {
        setState { copy(friends = Success(friends()?.map { it.copy(selected = it.friend.id in friendIds) } ?: emptyList())) }
    }

    /** Sets the edit's sport and equipment; before the edit has loaded this does nothing. */
    fun onActivityTypeSelected(sportType: app.records.SportType, equipmentType: app.records.SportType2) {
        setState {
            val current = edit() ?: return@setState this
            // The edit keeps sport and equipment as the stored enums, whose constants have the same names.
            copy(edit = Success(current.copy(
                sportType = com.zalmetix.slopes.vo.SportType.valueOf(sportType.name),
                equipmentType = com.zalmetix.slopes.vo.EquipmentType.valueOf(equipmentType.name),
            )))
        }
    }

    /** Flips one snow condition's selection (the conditions sheet). */
    fun toggleCondition(condition: app.records.SnowSurface) = setState {
        copy(conditions = Success(conditions()?.map { if (it.condition == condition) it.copy(selected = !it.selected) else it } ?: emptyList()))
    }

    /**
     * Tracks a place the user named in the nearby-resort sheet: no known resort (the placeholder
     * id) under that name at the activity's centre, selected after the listed resorts.
     */
    fun addCustomResort(context: Context, resources: android.content.res.Resources, name: String) {
        val centre = LocationCoordinate2D(activity?.center_lat ?: 0.0, activity?.center_long ?: 0.0)
        trackedItems.add(LocationSummary("00000000-0000-0000-0000-000000000000", name.localizedNamesOf(),
            name, centre, 0.0, null, null, null, null, false, null))
        updateItems()
    }

    fun save(
        context: Context?,
        state: EditActivityState,
        activity: Activity,
        edit: EditActivity,
        splitOverrides: SplitOverrides?,
        splitActivityInfo: SplitActivityInfo?
    ) {
        val photoResult = state.newPhoto
        // Loading or failed photo requests count as no new photo.
        val photoFile = if (photoResult is Success<*>) photoResult() else null
        val store = activityStore
        // A new photo takes precedence, so deletePhoto is ignored when both are set.
        if (photoFile != null) {
            try {
                (store as DefaultActivityStore).updateArchive(activity, null, null, photoFile, null)
            } catch (ex: Throwable) {
                // Photo failures are logged and never stop the rest of the save.
                AppLog.log.error("Failed to update backup file with photo: ${ex.localizedMessage}")
            }
        } else if (state.removeOriginalPhoto) {
            try {
                val defaultStore = store as DefaultActivityStore
                val archive = defaultStore.archiveFor(activity)
                if (archive != null) {
                    // Rewrite the archive's comment and entries so that it no longer holds the photo
                    try {
                        val serializer = defaultStore.serializer
                        val archiveFile = archive.file
                        val builder = ArchiveBuilder(serializer)
                        val comment = archive.readComment()
                        if (comment != null) {
                            builder.comment = comment
                        }
                        val builderComment = builder.comment
                        if (builderComment != null) {
                            // The comment is rewritten only when the builder has one, before the
                            // entries are rewritten.
                            ZipFiles.modify(archiveFile, ZipEdit(archiveFile, builderComment, 1))
                        }
                        val entries = builder.buildEntries()
                        ZipFiles.modify(archiveFile, ZipEdit(archiveFile, entries, 0))
                    } catch (ex: Throwable) {
                        AppLog.log.logException(ex, "Error deleting photo from activity archive")
                        // Rethrowing sends control to the outer catch, so the image filename is
                        // kept whenever the archive rewrite fails.
                        throw ex
                    }
                }
                // This runs after a successful rewrite, or directly when the activity has no
                // archive.
                activityQueries.updateImageFilename(null, activity.id)
            } catch (ex: Throwable) {
                AppLog.log.error("Failed to delete photo in backup: ${ex.localizedMessage}")
            }
        }
        // The resorts picked in the sheet (the tracked ones) are the day's. With none picked, the
        // id list holds one placeholder id with the off-piste string as its name.
        val selectedResorts = trackedItems.toList()
        val resortIds = ArrayList<String>()
        val resortNames = ArrayList<String>()
        if (selectedResorts.isEmpty()) {
            resortIds.add("00000000-0000-0000-0000-000000000000")
            resortNames.add(stringResources.getString(2132018893))
        } else {
            resortIds.addAll(selectedResorts.map { it.id })
            // A place named in the sheet shares the placeholder id, so its own name is taken.
            resortNames.addAll(selectedResorts.map { if (it.isNilId) it.localizedNames.defaultName else it.localizedNames.resolveName(it.id, languageManager) })
        }
        // Without a split, the timeline's edits (the original side's overrides) join the day's stored
        // overrides and go onto its actions.
        val timelineOverrides = splitOverrides?.original?.takeIf { splitActivityInfo == null && it.isNotEmpty() }
        val overrides = timelineOverrides?.let { listOfNotNull(edit.overrides?.ifEmpty { null }, it.encode()).joinToString(";") } ?: edit.overrides
        // The conditions picked in the sheet are the day's.
        val conditions = state.conditions()?.filter { it.selected }?.map { com.zalmetix.slopes.vo.SnowCondition.valueOf(it.condition.name) } ?: edit.conditions
        (activityFacade as DefaultActivityFacade).sendEditActivity(activity.id, edit.copy(locationId = resortIds, locationName = resortNames, overrides = overrides, conditions = conditions), photoFile)
        timelineOverrides?.let { activityFacade.applyOverrides(activity.id, it) }
        // Then the track is reprocessed with the timeline's edits:
        // the built reprocessor runs it with the day's overrides, so an action split in the editor becomes two rows; then the
        // day's season is summed again with its new totals.
        val reprocessor = activityReprocessor
        if (timelineOverrides != null && reprocessor != null) {
            rxSingle(Dispatchers.IO) { with(activityFacade) { get(activity.id)?.let(reprocessor::reprocess)?.also { updateSeason(activity.season) } } ?: false }
                .subscribe({}, { AppLog.log.logException(it, "Failed to reprocess activity") })
        }
        // The split is skipped without a context. It runs asynchronously, and sync is requested
        // only after it succeeds.
        if (splitActivityInfo != null && context != null) {
            rxSingle(Dispatchers.IO) {
                activityFacade.splitActivity(context, activity, splitOverrides, splitActivityInfo)
            }.subscribe(
                { syncManager.requestSync() },
                { AppLog.log.logException(it, "Failed to split activity") }
            )
        }
        // The start date uses the activity's own time zone, while today uses the device's default
        // zone.
        val editDate = edit.start.atZone(activity.time_zone_offset).toLocalDate()
        val today = LocalDate.now()
        val typeManager = activityTypeManager as DefaultActivityTypeManager
        // A type is recorded only when no recent types exist and the edited activity falls on
        // today.
        if (typeManager.recent.isEmpty() && editDate == today) {
            typeManager.recordActivityUse(ActivityType(app.records.SportType.valueOf(edit.sportType.name), app.records.SportType2.valueOf(edit.equipmentType.name)))
        }
        // This is set synchronously, even if photo handling failed or the split is still running.
        setState { copy(saved = Success(true)) }
    }

    /** The activity's timeline (bounds, zone, locations) once loaded. */
    var timeline: app.activity.TimelineData? = null

    /** Loads the activity's timeline (the edit screen's row, the timeline editor), unless it is loaded already. */
    fun initialize() = withState { state ->
        if (state.timelineData is com.airbnb.mvrx.Uninitialized) {
            rxSingle(Dispatchers.IO) { timelineDataSource.loadTimeline(listOf(activityId)).also { timeline = it }.timelineItems }
                .execute { copy(timelineData = it, originalTimeline = originalTimeline ?: it()) }
        }
    }

    /** Applies a numbered state step (a [MultiReducer]) to the state. */
    fun updateState(reducer: (EditActivityState) -> Any?) = setState { reducer(this) as EditActivityState }

    /** Marks [item] as the timeline item being edited; null clears the selection. */
    fun selectItem(item: app.activity.TimeSpan?) = setState { copy(activeTimelineItem = item) }

    /** Keeps a timeline edit, so it is saved with the activity and can be undone. */
    fun dispatch(edit: ParcelableItems) = setState {
        copy(timelineEdits = timelineEdits.orEmpty() + edit, canUndoTimelineEdit = true)
    }

    companion object : MavericksViewModelFactory<EditActivityViewModel, EditActivityState> {
        @JvmField
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

        override fun create(viewModelContext: ViewModelContext, state: EditActivityState): EditActivityViewModel {
            // The factory works only from EditActivityFragment.
            val fragmentContext = viewModelContext as FragmentViewModelContext
            val fragment = fragmentContext.fragment as EditActivityFragment
            val arguments = fragmentContext.fragment.arguments
            if (arguments != null) {
                val activityId = arguments.getString("activityId")
                if (activityId != null) {
                    val factory = fragment.editActivityVmFactory
                    // Each instance gets its own folder under the shared parent path.
                    val file = File(File(fragmentContext.activity.cacheDir, "EditPhotos"), java.util.UUID.randomUUID().toString())
                    val dependencies = factory.dependencies
                    return EditActivityViewModel(
                        state,
                        activityId,
                        file,
                        dependencies.activityFacade.get(),
                        dependencies.timelineDataSource.get(),
                        dependencies.mapDataSource.get(),
                        dependencies.nearbyResortResolver.get(),
                        dependencies.activityStore.get(),
                        dependencies.syncManager.get(),
                        dependencies.analyticsManager.get(),
                        dependencies.activityQueries.get(),
                        dependencies.actionQueries.get(),
                        dependencies.userStore.get(),
                        dependencies.segmentProcessorFactory.get(),
                        dependencies.processorToActivityAdapterFactory.get(),
                        dependencies.stringResources.get(),
                        dependencies.photoCacheManager.get(),
                        dependencies.activityTypeManager.get(),
                        dependencies.resortStore.get(),
                        dependencies.languageManager.get(),
                        dependencies.friendStore.get()
                    ).also {
                        it.contentResolver = fragmentContext.activity.contentResolver
                        it.activityReprocessor = fragment.activityReprocessor
                        activityFilesDir = fragmentContext.activity.filesDir
                    }
                }
            }
            // This is reached when arguments or activityId are missing.
            throw IllegalStateException("Missing activityId argument")
        }
    }
}
