/*
 * Loads one activity and the friend list off the main thread when created, keeping the raw
 * activity in activityState and an editable ActivityEdit in state. rebuildPhotoList merges resorts
 * from the nearby-resort resolver with the resorts already chosen in newActions into checkable
 * selections. save writes photo changes to the archive, saves the edit, optionally splits the
 * activity in the background and then syncs, and marks the state as Saved. The edit cache
 * directory is created in init and deleted in onCleared. The Factory reads activityId from the
 * fragment arguments and pulls every dependency from the screen's provider graph.
 */
package app.logbook.timeline

import android.content.Context
import app.activity2.ActionLookup
import app.activity2.ActivityEdit
import app.activity2.ActivityFacade
import app.activity2.ActivityRepository2
import app.activity2.ActivityStore
import app.activity2.ActivitySummaryBuilder
import app.activity2.FriendFacade
import app.activity2.FriendStore
import app.activity2.LocationSelection
import app.activity2.MapDataSource
import app.activity2.ResortStore
import app.activity2.UserStore
import app.activity3.ActionQueries
import app.activity3.Activity
import app.activity3.ActivityQueries
import app.altitude.NearbyResortResolver
import app.analytics.AnalyticsManager
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.language.LanguageManager
import app.location.CoordinateFactory
import app.logging.Logger
import app.photo.PhotoCacheManager
import app.recording.coroutines.ActivityTypeManager
import app.recording.reprocess.SegmentProcessorFactory
import app.session.ProcessorToActivityAdapterFactory
import app.sync.SyncManager
import app.util.StringResources
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActivityType
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

class PhotoEditViewModel(
  initialState: EditActivityState,
  private val activityId: String,
  private val editCacheDirectory: File,
  private val activityFacade: ActivityFacade,
  private val timelineDataSource: ActivitySummaryBuilder,
  private val mapDataSource: MapDataSource,
  val nearbyResortResolver: NearbyResortResolver,
  private val activityStore: ActivityStore,
  val syncManager: SyncManager,
  private val analyticsManager: AnalyticsManager,
  private val activityQueries: ActivityQueries,
  private val actionQueries: ActionQueries,
  val userStore: UserStore,
  val segmentProcessorFactory: SegmentProcessorFactory,
  val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
  val stringResources: StringResources,
  val photoCacheManager: PhotoCacheManager,
  private val activityTypeManager: ActivityTypeManager,
  val resortStore: ResortStore,
  private val friendFacade: FriendFacade,
  private val languageManager: LanguageManager,
  private val friendStore: FriendStore,
) : BaseViewModel<EditActivityState>(initialState) {
    /**
     * Null until the load in init has emitted; it is filled before the converted edit reaches
     * state.
     */
    var activityState: Activity? = null
    /**
     * The resort ids in this set decide which entries rebuildPhotoList marks as checked.
     */
    var newActions = mutableSetOf<ActionLookup>()
    /**
     * Passed as-is, possibly null, to CoordinateFactory.toResortLookup for every resolved resort.
     */
    var location: LocationCoordinate2D? = null

    init {
        // Creates the directory and any missing parents; onCleared removes it and its contents
        // again.
        editCacheDirectory.mkdirs()

        // The first map keeps the raw Activity before it is converted, so later code can reach
        // fields that ActivityEdit does not carry.
        rxSingle(Dispatchers.IO) { activityStore.getActivity(activityId) }
            .map { activity ->
                activityState = activity
                activity
            }
            .map { activity -> ActivityEdit.from(activity) }
            .execute { copy(edit = it) }

        // Runs independently of the activity load, so the two state updates can arrive in either
        // order.
        rxSingle(Dispatchers.IO) { friendStore.getFriends() }
            .execute { copy(friendActivities = it) }
    }

    fun rebuildPhotoList() {
        val photoNearbyResorts = nearbyResortResolver.getResorts()
            .map { CoordinateFactory.toResortLookup(location, it) }

        val photoNearbyIds = newActions.map { it.resortId }.toSet()

        // Resorts near the activity first, then the already chosen ones that are not listed yet
        val nearbyResorts = ArrayList<ActionLookup>()
        // Example: the resolver gives A and B and newActions holds B and C, so the list becomes A,
        // B, C with B and C checked.
        nearbyResorts.addAll(photoNearbyResorts)
        for (nearby in newActions) {
            // Dedupes by resortId only, so a chosen resort already returned by the resolver is not
            // listed twice.
            if (nearbyResorts.none { it.resortId == nearby.resortId }) {
                nearbyResorts.add(nearby)
            }
        }

        val photoResorts = nearbyResorts.map {
            LocationSelection(
                data = it,
                checked = photoNearbyIds.contains(it.resortId)
            )
        }

        // Only photoResorts is replaced; the rest of the state is left unchanged.
        setState {
            copy(
                photoResorts = photoResorts
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Deleted after super.onCleared(), so any edited photo files in the cache are lost once
        // the view model is gone.
        editCacheDirectory.deleteRecursively()
    }

  fun save(
    context: Context?,
    state: EditActivityState,
    activity: Activity,
    edit: ActivityEdit,
    splitOverrides: SplitOverrides?,
    recordingOverride: RecordingOverride?,
  ) {
    // Anything other than a Success result for newPhoto, such as null or a pending load, yields
    // null, which means no new photo.
    val updatedPhoto = (state.newPhoto as? Success<File>)?.invoke()
    if (updatedPhoto != null) {
      // A cast failure or archive error is caught and logged, so the save below still runs.
      try {
        (activityStore as ActivityRepository2).updateActivityArchive(
          activity = activity,
          image = updatedPhoto,
        )
      } catch (error: Throwable) {
        Logger.warn("Failed to update backup file with photo: ${error.localizedMessage}")
      }
    } else if (state.removeOriginalPhoto) {
      try {
        // Remove the photo from the activity archive
        (activityStore as ActivityRepository2).deletePhotos(activity)

        // Skipped if deletePhotos throws, so the stored filename stays in that case.
        activityQueries.updateImageFilename(filename = null, id = activity.id)
      } catch (error: Throwable) {
        Logger.warn("Failed to delete photo in backup: ${error.localizedMessage}")
      }
    }

    // Runs whatever happened to the archive above.
    activityFacade.save(activity.id, edit, updatedPhoto)

    // A split needs both a recordingOverride and a context; splitOverrides may still be null.
    if (recordingOverride != null && context != null) {
      // Sync is only triggered after the split succeeds; a failure is just logged.
      rxSingle(Dispatchers.IO) {
        activityFacade.splitActivity(
          activity = activity,
          splitOverrides = splitOverrides,
          recordingOverride = recordingOverride,
          context = context
        )
      }.subscribe(
        { syncManager.sync() },
        { Logger.error(it, "Failed to split activity") }
      )
    }

    // Only seed the recent activity types when none exist yet
    // and the activity took place today
    val activeDay = edit.start.atZone(activity.timeZoneOffset).toLocalDate()
    // today uses the system default zone, while activeDay uses the activity's own offset.
    val today = LocalDate.now()
    // Example: with an empty recent list and an edit starting today, one type is added; any
    // existing entry skips this.
    if (activityTypeManager.getRecent().isEmpty() && activeDay == today) {
      activityTypeManager.addRecent(ActivityType(edit.sportType, edit.equipmentType))
    }

    // Saved is set right after the save call, without waiting for the background split.
    setState {
      copy(
        editTrack = EditTracks.None,
        action = EditAction.Saved,
      )
    }
  }


  companion object Factory: MavericksViewModelFactory<PhotoEditViewModel, EditActivityState> {
    val MEDIUM_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(
      FormatStyle.MEDIUM)

    override fun create(viewModelContext: ViewModelContext, state: EditActivityState): PhotoEditViewModel {
      // Throws ClassCastException when the view model is not created from a fragment.
      val context = viewModelContext as FragmentViewModelContext
      val paramsFromLegacy = context.fragment.arguments
      // Throws IllegalStateException with this message when the argument is absent.
      val activityId = checkNotNull(paramsFromLegacy?.getString("activityId")) {
        "Missing activityId argument"
      }

      val app = (context.fragment as KiwiScreen).liftMatch().delegateFactory
      // Every instance uses the same EditPhotos folder in the app's cache directory.
      val editCacheDirectory = File(context.activity.cacheDir, "EditPhotos")

      return PhotoEditViewModel(
        initialState = state,
        activityId = activityId,
        editCacheDirectory = editCacheDirectory,
        activityFacade = app.activityFacadeProvider.get(),
        timelineDataSource = app.timelineDataSourceProvider.get(),
        mapDataSource = app.mapDataSourceProvider.get(),
        nearbyResortResolver = app.nearbyResortResolverProvider.get(),
        activityStore = app.activityStoreProvider.get(),
        syncManager = app.syncManagerProvider.get(),
        analyticsManager = app.analyticsManagerProvider.get(),
        activityQueries = app.activityQueriesProvider.get(),
        actionQueries = app.actionQueriesProvider.get(),
        userStore = app.userStoreProvider.get(),
        segmentProcessorFactory = app.segmentProcessorFactoryProvider.get(),
        processorToActivityAdapterFactory = app.processorToActivityAdapterFactoryProvider.get(),
        stringResources = app.stringResourcesProvider.get(),
        photoCacheManager = app.photoCacheManagerProvider.get(),
        activityTypeManager = app.activityTypeManagerProvider.get(),
        resortStore = app.resortStoreProvider.get(),
        friendFacade = app.friendFacadeProvider.get(),
        languageManager = app.languageManagerProvider.get(),
        friendStore = app.friendStoreProvider.get(),
      )
    }

    /**
     * Returning null leaves building the initial state to Mavericks' default handling.
     */
    override fun initialState(viewModelContext: ViewModelContext): EditActivityState? = null
  }
}
