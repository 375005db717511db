package app.library

import app.activity.PreferenceRepository
import app.activity.StoreHolder
import app.activity.UserStore2
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import app.bridge2.ViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import app.db.UserMapFeature
import app.startup.Dispatchers
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import terrain.DemService
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.cash.sqldelight.coroutines.asFlow
import app.map.MapSpot
import app.model.UserRole
import app.store.StoreHolderImpl
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.squareup.moshi.Moshi
import java.io.File
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LibraryItemViewModel(
  initialState: LibraryItemState,
  val userLibraryStore: StoreHolder,
  val userLibraryFacade: PreferenceRepository,
  val demService: DemService,
  val userStore: UserStore2,
) : BaseViewModel<LibraryItemState>(initialState) {
  private var areaJob: Job? = null
  private var routeJob: Job? = null
  private var elevationJob: Job? = null
  private var pendingFeatureId: String? = null
  var pendingReturn: PendingReturn? = null

  /** The library facade under the name the item sheet's callbacks (SheetLoadJob) write through. */
  val repository: PreferenceRepository
    get() = userLibraryFacade

  /** The view model's scope under the name SheetLoadJob launches in. */
  fun g(): kotlinx.coroutines.CoroutineScope = viewModelScope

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
    itemJob?.cancel()
    statsJob?.cancel()
    pendingFeatureId = null
    // The loads' results go with their jobs (RowMapper kind 28's reset).
    setState { copy(areaStats = null, routeStats = Uninitialized, elevation = Uninitialized) }
  }

  /** Drops the item's loads and their results (the sheet's reset before another item). */
  fun reset() = cancelJobs()

  /** The sheet's item load (the stored item into the state) and its area stats. */
  var itemJob: Job? = null
  var statsJob: Job? = null

  /** The application, whose content resolver and cache the document import read. */
  var appContext: Context? = null

  /** The stored item [featureId], read again whenever the library's features change (null: gone). */
  fun observeItem(featureId: String): Flow<UserMapFeature?> =
    userLibraryStore.mapFeatureQueries.selectById(featureId).asFlow()
      .map { (userLibraryStore as StoreHolderImpl).queryById(featureId) }.flowOn(kotlinx.coroutines.Dispatchers.IO)

  /** A loaded point's elevation or line's route stats start from its geometry ([loadGeometry]). */
  fun onItemLoaded(item: UserMapFeature?) {
    val text = item?.geometry ?: return
    val geometry = when (JSONObject(text).optString("type")) {
      "LineString" -> LineString.fromJson(text)
      "Point" -> Point.fromJson(text)
      else -> return
    }
    loadGeometry(item, geometry)
  }

  /** An area's size and outline length (the outer ring's) while [featureId] is still the item shown. */
  suspend fun loadStats(featureId: String) {
    val text = withContext(kotlinx.coroutines.Dispatchers.IO) { userLibraryStore.mapFeatureGeometry(featureId) } ?: return
    if (JSONObject(text).optString("type") != "Polygon") return
    val polygon = Polygon.fromJson(text)
    val stats = AreaStats(TurfMeasurement.area(polygon), TurfMeasurement.length(polygon.outer() ?: return, TurfConstants.UNIT_METERS))
    setState { if (this.featureId == featureId) copy(areaStats = stats) else this }
  }

  /** The sheet's retry: the shown item's elevation or route stats load again. */
  fun retryStats() = com.airbnb.mvrx.withState(this) { onItemLoaded(it.feature) }

  /** Saves the map [spot] as the user's own place (named by the spot, else its coordinate), queued for upload. */
  fun savePlace(spot: MapSpot) {
    viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
      val id = UUID.randomUUID().toString()
      val now = Instant.now()
      val c = spot.coordinate
      userLibraryStore.mapFeatureQueries.insertLocal(id, LibraryItemType.PLACE.raw, "map", spot.name ?: "${c.latitude}, ${c.longitude}",
        null, null, null, false, userLibraryFacade.getSourceId() ?: "self", UserRole.OWNER.rawValue,
        Point.fromLngLat(c.longitude, c.latitude).toJson(), c.latitude, c.longitude, c.latitude, c.latitude, c.longitude, c.longitude, now, now)
      userLibraryFacade.syncManager.enqueueMapFeatureUpload(id)
    }
  }

  /** Hides or shows the library item [id] (the sheet's menu), queued for upload. */
  fun setHidden(id: String, hidden: Boolean) {
    viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
      userLibraryStore.mapFeatureQueries.setHidden(hidden, Instant.now(), id)
      userLibraryFacade.syncManager.enqueueMapFeatureUpload(id)
    }
  }

  /** Deletes the library item [id] (a swiped row) on this device. */
  fun delete(id: String) {
    viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { userLibraryStore.deleteItem(id) }
  }

  /** Imports the picked documents (the list's import: GeoJSON files) into the library; a file that fails is skipped. */
  fun onDocumentResult(uris: List<Uri>) {
    val context = appContext ?: return
    viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
      val importer = UserLibraryAdapter(userLibraryFacade, Moshi.Builder().build())
      for (uri in uris) runCatching {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
          ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: "import"
        val file = File(context.cacheDir, File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "import")
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        try { importer.importFile(file) } finally { file.delete() }
      }
    }
  }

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
    MavericksViewModelFactory<LibraryItemViewModel, LibraryItemState> {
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
      ).also { it.appContext = app as Context }
    }
  }
}
