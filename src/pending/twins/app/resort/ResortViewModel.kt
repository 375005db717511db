/*
 * Mavericks view model for a resort screen that fills ResortState from the local cache, a remote
 * sync and several live streams. The resort id comes from navigation arguments; when it is blank,
 * it is looked up by slug, and loading starts only after that succeeds. A failed lookup records
 * the slug in state. refreshResort may run before the id exists, in which case it sets a pending
 * flag that loadResort consumes at its end. Instances are built by a Dagger assisted factory
 * reached through the hosting ResortFragment.
 */
package app.resort

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.access.AccessController
import analytics.AnalyticsManager
import app.beacon.BeaconPlugin
import app.billing.BillingManager
import app.offline.OfflineMapsManager
import app.store.FriendFacade
import app.store.ResortStore
import app.store.TripFacade
import app.activity.UserStore
import app.store.WeatherStore
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.resorts.ResortFragment
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class ResortViewModel @AssistedInject constructor(
  @Assisted initialState: ResortState,
  @Assisted argsLazy: NavArgsLazy<ResortFragmentArgs>,
  val beaconPlugin: BeaconPlugin,
  val billingManager: BillingManager,
  val resortStore: ResortStore,
  val userStore: UserStore,
  val accessController: AccessController,
  val friendFacade: FriendFacade,
  val analyticsManager: AnalyticsManager,
  val offlineMapsManager: OfflineMapsManager,
  val tripFacade: TripFacade,
  val weatherStore: WeatherStore,
) : BaseMvRxViewModel<ResortState>(initialState) {

  /**
   * Set in init or later by the slug lookup callback. Reading it earlier throws, which is why
   * refreshResort checks isInitialized first.
   */
  lateinit var resortId: String

  init {
    val args = argsLazy.value
    val id = args.resortId
    val slug = args.resortSlug

    // A blank id, empty or whitespace only, means the resort must be resolved from its slug.
    if (!id.isBlank()) {
      resortId = id
      loadResort()
    } else {
      // Only a slug was given, so resolve the resort id before loading
      rxSingle(Dispatchers.IO) { resortStore.findResortIdBySlug(slug) }
        .subscribe(
          {
            // Written under the same instance lock that refreshResort holds through @Synchronized,
            // so its isInitialized check cannot interleave with this assignment.
            synchronized(this@ResortViewModel) { resortId = it }
            loadResort()
          },
          { setState { copy(unresolvedSlug = slug) } }
        )
        .disposeOnClear()
    }
  }

  /**
   * The coroutine from the latest refreshResort call, kept so the next call can cancel it.
   */
  private var loadJob: Job? = null

  /**
   * Guarded by the instance lock. It is true when refreshResort was called before resortId was
   * set.
   */
  private var loadPending = false

  fun loadResort() {
    // Fetch resort from local db to avoid requiring async call to set resort info
    fetchResort(false)
    // Check if viewing while part of an active collective
    checkCollectiveMembership()
    // Fetch friends' visits to this resort
    rxSingle(Dispatchers.IO) { fetchResortVisitors() }
      .execute { copy(visitors = it) }
    // Fetch remote resort data in background
    refreshResortDetails()

    setState { copy(isOfflineMapAvailable = offlineMapsManager.isResortDownloaded(resortId)) }
    offlineMapsManager.downloadProgress
      .map { it.fraction }
      .subscribe { setState { copy(offlineDownloadProgress = it) } }
      .disposeOnClear()

    setState { copy(isOfflineMapsEnabled = offlineMapsManager.isEnabled) }
    offlineMapsManager.downloadedResorts
      .subscribe { setState { copy(isOfflineMapAvailable = it.contains(resortId)) } }
      .disposeOnClear()

    // The loading flag is raised only while no resort is in state yet. The cached fetch above
    // clears it whether it succeeds or fails.
    withState { state ->
      if (state.resort == null) {
        setState { copy(isLoading = true) }
      }
    }

    userStore.refreshResortStats(resortId)
    userStore.resortStats
      .subscribe { setState { copy(userStats = it) } }
      .disposeOnClear()

    setState { copy(hasUnreadBeaconMessages = beaconPlugin.hasUnreadMessages) }
    beaconPlugin.unreadCount
      .subscribe { setState { copy(beaconUnreadCount = it) } }
      .disposeOnClear()
    beaconPlugin.availability
      .subscribe { setState { copy(isBeaconAvailable = it) } }
      .disposeOnClear()

    billingManager.isSubscribed
      .subscribe { setState { copy(isSubscribed = it) } }
      .disposeOnClear()

    // Captured once so the forecast mapping looks up the id this load started with.
    val currentResortId = resortId
    weatherStore.forecasts.setOnEach { copy(weather = it[currentResortId]) }

    // Reads and clears the flag in one locked step, so a refresh requested before the id was known
    // runs once here.
    if (synchronized(this) { loadPending.also { loadPending = false } }) {
      refreshResort()
    }
  }

  /**
   * A failed lookup yields an empty list rather than leaving the previous value or an error.
   */
  private fun checkCollectiveMembership() {
    rxSingle(Dispatchers.IO) { fetchCollectiveResorts() }
      .subscribe(
        { setState { copy(collectiveResorts = it) } },
        { setState { copy(collectiveResorts = emptyList()) } }
      )
      .disposeOnClear()
  }

  /**
   * allowExpiredCache is true only after a successful remote sync. In that case a cache miss
   * leaves state unchanged instead of setting resortNotFound.
   */
  private fun fetchResort(allowExpiredCache: Boolean) {
    rxSingle(Dispatchers.IO) { getResortOrFail() }
      .subscribe(
        { setState { copy(isLoading = false, resort = it) } },
        {
          if (!allowExpiredCache) {
            setState { copy(isLoading = false, resortNotFound = true) }
          }
        }
      )
      .disposeOnClear()
  }

  @Synchronized
  fun refreshResort() {
    if (!::resortId.isInitialized) {
      // Remember the request so loadResort() repeats it once the resort id is known
      loadPending = true
      return
    }
    // Cancelling the earlier job stops a slower, older result from overwriting a newer
    // isInCollective value.
    loadJob?.cancel()
    loadJob = viewModelScope.launch {
      val inCollective = withContext(Dispatchers.IO) { hasFriendsInCollective() }
      setState { copy(isInCollective = inCollective) }
    }
  }

  /**
   * resortDetail follows the sync as Loading, then Success or Fail. On success, the cached resort
   * is re-read so state.resort reflects the synced data.
   */
  private fun refreshResortDetails() {
    rxSingle(Dispatchers.IO) { syncResortDetail() }
      .doOnSuccess { fetchResort(true) }
      .execute { copy(resortDetail = it) }
  }

  @AssistedFactory
  interface Factory {
    fun create(initialState: ResortState, argsLazy: NavArgsLazy<ResortFragmentArgs>): ResortViewModel
  }

  companion object : MavericksViewModelFactory<ResortViewModel, ResortState> {

    override fun create(viewModelContext: ViewModelContext, state: ResortState): ResortViewModel {
      // The cast assumes the view model is created from a ResortFragment, which supplies both the
      // injected factory and the navigation arguments.
      val resortFragment = (viewModelContext as FragmentViewModelContext).fragment<ResortFragment>()
      return resortFragment.vmFactory.create(state, resortFragment.navArgs<ResortFragmentArgs>())
    }
  }
}
