package app.library

import app.activity.PreferenceRepository
import app.activity.StoreHolder
import app.activity.UserStore2
import app.bridge2.BaseViewModel
import app.bridge2.FragmentViewModelContext
import app.bridge2.ViewModel
import app.bridge2.ViewModelContext
import app.bridge2.ViewModelFactory
import app.startup.CancellableContinuation2
import app.bridge2.EmptyOptional
import app.db.UserMapFeature
import app.startup.Dispatchers
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import terrain.DemService

class LibraryItemViewModel(
  initialState: LibraryItemState,
  private val userLibraryStore: StoreHolder,
  val userLibraryFacade: PreferenceRepository,
  val demService: DemService,
  val userStore: UserStore2,
) : BaseViewModel<LibraryItemState>(initialState) {
  private var areaJob: CancellableContinuation2? = null
  private var routeJob: CancellableContinuation2? = null
  private var elevationJob: CancellableContinuation2? = null
  private var pendingFeatureId: String? = null
  var pendingReturn: PendingReturn? = null

  /** Where the item's elevations come from (the route and spot elevation tasks read it). */
  val elevationSource: DemService
    get() = demService

  /**
   * Nulling the jobs after cancelling lets later loads start fresh.
   */
  fun cancelJobs() {
    areaJob?.cancel(null)
    routeJob?.cancel(null)
    elevationJob?.cancel(null)
    areaJob = null
    routeJob = null
    elevationJob = null
    pendingFeatureId = null
    // The loads' results go with their jobs (RowMapper kind 28's reset).
    setState { copy(areaStats = null, routeStats = EmptyOptional, elevation = EmptyOptional) }
  }

  /** Drops the item's loads and their results (the sheet's reset before another item). */
  fun reset() = cancelJobs()

  fun loadGeometry(
    feature: UserMapFeature,
    geometry: Geometry,
  ) {
    // Geometries other than LineString and Point start no job.
    when (geometry) {
      is LineString -> {
        pendingFeatureId = feature.geometry
        // Cancel the previous elevation job so only the latest geometry's result lands.
        elevationJob?.cancel(null)
        elevationJob =
          ViewModel.execute(
            this,
            RouteElevationTask(geometry, this),
            Dispatchers.Default,
            StatsUpdater(1, feature),
          )
      }

      is Point -> {
        val coordinate =
          LocationCoordinate2D(
            latitude = geometry.latitude(),
            longitude = geometry.longitude(),
          )

        pendingFeatureId = feature.geometry
        elevationJob?.cancel(null)
        elevationJob =
          ViewModel.execute(
            this,
            SuspendTask(this, coordinate, 0),
            Dispatchers.Default,
            StatsUpdater(0, feature),
          )
      }
    }
  }

  companion object :
    ViewModelFactory<LibraryItemViewModel, LibraryItemState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: LibraryItemState,
    ): LibraryItemViewModel {
      // The cast throws unless this is a fragment context whose app implements
      // ViewModelGraphOwner.
      val app = (viewModelContext as FragmentViewModelContext).app<android.app.Application>() as ViewModelGraphOwner
      val graph =
        app
          .viewModelGraph()
          .libraryItemProviders
      return LibraryItemViewModel(
        initialState = state,
        userLibraryStore = graph.userLibraryStore.get() as StoreHolder,
        userLibraryFacade = graph.userLibraryFacade.get() as PreferenceRepository,
        demService = graph.demService.get() as DemService,
        userStore = graph.userStore.get() as UserStore2,
      )
    }
  }
}
