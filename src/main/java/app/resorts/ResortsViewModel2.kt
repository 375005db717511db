/*
 * Mavericks view model for the resort list screen, built by its Factory from the dependencies of
 * the hosting ResortsFragment. The init block restores the saved sort order, subscribes to resort
 * events and favourite changes, mirrors the weather store's flow into state, starts loading
 * favourites and the home prompt flag, records the current resort, launches a weather refresh and
 * applies the last known location. Rx subscriptions are registered with disposeOnClear, and the
 * weather and search coroutines are kept in jobs so a new run cancels the previous one. The
 * weather refresh reads whichever favourite or popular resorts the state holds when it runs.
 */
package app.resorts

import app.activity2.ResortStore
import app.activity2.UserStore
import app.activity2.WeatherRepository
import app.altitude.NearbyResortManager
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.deeplink.SlopesSettings
import app.translation.LanguageManager
import com.zalmetix.slopes.data.FavoriteResortsChange
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle

/**
 * Holds the resort list screen state (ResortsState): sort order, favourite and popular resorts,
 * weather, current resort, user location, the home prompt flag and the resort search.
 */
class ResortsViewModel(
    initialState: ResortsState,
    private val userStore: UserStore,
    private val resortStore: ResortStore,
    private val weatherStore: WeatherRepository,
    private val languageManager: LanguageManager,
    private val nearbyResortManager: NearbyResortManager,
    val slopesSettings: SlopesSettings
) : BaseViewModel<ResortsState>(initialState) {

    /** The running weather refresh; resort events restart it (ResortsEventHandler). */
    var weatherJob: Job? = null
    /**
     * Holds the latest search so the next search can cancel it before its results are written to
     * state.
     */
    private var searchJob: Job? = null
    val locationManager: NearbyResortManager get() = nearbyResortManager

    init {
        val sortPrefValue = slopesSettings.preferences.getString("pref_resorts_sort", null)
        // A missing preference, or a value that matches no SortOrder name, falls back to
        // YOUR_ORDER.
        val sortOrder = sortPrefValue?.let { value ->
            SortOrder.entries.firstOrNull { it.name == value }
        } ?: SortOrder.YOUR_ORDER
        setState { copy(sort = sortOrder) }

        // Resort events (current resort, location) → state
        val nearbySubscription = nearbyResortManager.resortEvents
            .subscribe { ResortsEventHandler(this, 1)(it) }
        disposeOnClear(nearbySubscription)

        // Reload whenever the user's resorts change
        val userSubscription = userStore.changes
            .filter { it is FavoriteResortsChange }
            .subscribe {
                loadResorts()
                updateHomePrompt()
            }
        disposeOnClear(userSubscription)

        // Each emission of the weather store copies its resorts and strings into state.
        weatherStore.stateFlow.setOnEach { copy(weather = it.resorts, weatherStrings = it.strings) }
        loadResorts()
        updateHomePrompt()

        val currentResort = nearbyResortManager.getCurrentResortSource()
        setState { copy(withinResort = currentResort) }

        // loadResorts only starts an asynchronous load, so this first refresh may still see no
        // favourites and fall back to popular resorts or an empty list.
        weatherJob = viewModelScope.launch { updateWeather() }

        // With no last location, the location field in state is left unchanged.
        nearbyResortManager.lastLocation?.let { sample ->
            val coordinate = sample.coordinate()
            setState { copy(location = coordinate) }
        }
    }

    fun loadResorts() {
        val resortIds = userStore.getFavoriteResortIds()
        // The store lookup runs on the IO dispatcher and the result goes to ResortsEventHandler
        // mode 0 on the main thread. The empty error callback means a failed load leaves the state
        // untouched.
        val subscription = rxSingle(Dispatchers.IO) { resortStore.get(resortIds) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resorts -> ResortsEventHandler(this, 0)(resorts) }, { })
        // Every call adds another subscription, and all of them are disposed when the view model
        // is cleared.
        disposeOnClear(subscription)
    }

    fun refreshFavorites() = loadResorts()

    /** Restarts the weather refresh. */
    fun refreshWeather() {
        // Cancelling first keeps a single refresh running at a time.
        weatherJob?.cancel()
        weatherJob = viewModelScope.launch { updateWeather() }
    }

    /** Refreshes the weather of the listed resorts (favourites, else popular ones). */
    suspend fun updateWeather() {
        val state = awaitState()
        // An empty favourites list becomes null through takeIf, so popular resorts are used. If
        // both are null, refreshResorts receives an empty list.
        val resorts = state.favorites()?.takeIf { it.isNotEmpty() } ?: state.popularResorts() ?: emptyList()
        weatherStore.refreshResorts(ArrayList(resorts.map { it.id }))
        setState { copy(hasRefreshedWeather = true) }
    }

    /** The backend's popular resorts, as stored resorts (synced when missing). */
    suspend fun fetchPopularResorts() =
        resortStore.getOrSync(resortStore.getPopularResorts().map { it.id }).filterNotNull()

    fun loadPopularResorts() {
        // execute writes every Async stage into popularResorts, and only a Success is also passed
        // to ResortsEventHandler mode 5.
        suspend { fetchPopularResorts() }.execute(Dispatchers.IO) { popular ->
            if (popular is Success) ResortsEventHandler(this@ResortsViewModel, 5)(popular())
            copy(popularResorts = popular)
        }
    }

    /** Searches resorts by [query] and the state's location and collective filters. */
    fun search(query: String?, force: Boolean) = withState { state ->
        if (!force && query == state.currentQuery) return@withState
        setState { copy(currentQuery = query) }
        searchJob?.cancel()
        // The location and collective filters come from the state captured when search was called,
        // not from later updates.
        searchJob = suspend {
            resortStore.searchResorts(query, state.locationQuery, state.collectiveQuery?.id, null)
        }.execute(Dispatchers.IO) { copy(results = it) }
    }

    /** Runs [block] with the current state (the click listeners' form). */
    fun execute(block: (ResortsState) -> Any?) = runWithState(block)

    fun updateHomePrompt() {
        // The prompt shows only when there are no favourites and the dismissal preference is
        // unset, which defaults to false.
        val shouldShow = userStore.getFavoriteResortIds().isEmpty() &&
            !slopesSettings.preferences.getBoolean("pref_home_resort_prompt_dismissed", false)
        setState { copy(showHomeResortPrompt = shouldShow) }
    }

    companion object Factory : MavericksViewModelFactory<ResortsViewModel, ResortsState> {

        override fun create(viewModelContext: ViewModelContext, state: ResortsState): ResortsViewModel {
            // Assumes a fragment context hosting a ResortsFragment; any other context throws
            // ClassCastException.
            val vmFactory = ((viewModelContext as FragmentViewModelContext).fragment as ResortsFragment).vmFactory
            val dependencies = vmFactory.dependencies
            return ResortsViewModel(
                state,
                dependencies.userStore.get(),
                dependencies.resortStore.get(),
                dependencies.weatherStore.get(),
                dependencies.languageManager.get(),
                dependencies.nearbyResortManager.get(),
                dependencies.slopesSettings.get()
            )
        }
    }
}
