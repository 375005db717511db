package app.resorts

import app.activity2.ResortStore
import app.activity2.UserStore
import app.activity2.WeatherRepository
import app.altitude.NearbyResortManager
import app.flow.suspend.BaseViewModel
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.ViewModelContext
import app.flow.suspend.ViewModelFactory
import app.deeplink.SlopesSettings
import app.translation.LanguageManager
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle

/**
 * Holds the resort list screen state: sort order, nearby and favourite resorts, weather, current
 * resort, user location and the home prompt flag.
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

    private var job: Job? = null

    init {
        // An unknown or missing stored name falls back to YOUR_ORDER instead of failing.
        val sortPrefValue = slopesSettings.preferences.getString("pref_resorts_sort", null)
        val sortOrder = sortPrefValue?.let { value ->
            SortOrder.entries.firstOrNull { it.name == value }
        } ?: SortOrder.YOUR_ORDER
        setState { copy(sortOrder = sortOrder) }

        // Nearby resorts → state
        val nearbySubscription = nearbyResortManager.resorts
            .subscribe { nearby -> setState { copy(localResorts = nearby) } }
        addSubscription(nearbySubscription)

        // Reload whenever the user's resorts change
        val userSubscription = userStore.changes
            .map { it.resorts }
            .subscribe {
                // Any change to the user's resorts reloads the favourites list and re-evaluates
                // the home prompt, since both read favoriteResortIds().
                loadResorts()
                updateHomePrompt()
            }
        addSubscription(userSubscription)

        // Weather updates are copied into state as they arrive, keyed by resort.
        weatherStore.weather.setOnEach { copy(weatherByResort = it) }
        loadResorts()
        updateHomePrompt()

        val currentResort = nearbyResortManager.currentResort()
        setState { copy(currentResort = currentResort) }

        // Only restarts a job that is already running
        job?.let {
            it.cancel(null)
            job = viewModelScope.launch {
                loadResorts()
            }
        }

        nearbyResortManager.lastLocation()?.let { sample ->
            val coordinate = sample.coordinate()
            setState { copy(userLocation = coordinate) }
        }
    }

    /**
     * Each call adds a new subscription rather than replacing the last one, so overlapping loads
     * can finish in any order and the last to finish wins. Errors are swallowed and leave
     * userResorts unchanged.
     */
    fun loadResorts() {
        val resortIds = userStore.favoriteResortIds()
        val subscription = rxSingle(Dispatchers.IO) { resortStore.resorts(resortIds) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resorts -> setState { copy(userResorts = resorts) } }, { })
        addSubscription(subscription)
    }

    fun selectResort(resortId: String, showAll: Boolean) {
        setState { copy(selectedResortId = resortId) }
        // The second update runs after the first, so showAllResorts is set after selectedResortId.
        withState { setState { copy(showAllResorts = showAll) } }
    }

    /**
     * Shown only when the user has no favourites and has not dismissed the prompt; an unset
     * preference counts as not dismissed.
     */
    fun updateHomePrompt() {
        val shouldShow = userStore.favoriteResortIds().isEmpty() &&
            !slopesSettings.preferences.getBoolean("pref_home_resort_prompt_dismissed", false)
        setState { copy(showHomePrompt = shouldShow) }
    }

    companion object Factory : ViewModelFactory<ResortsViewModel, ResortsState> {

        override fun create(viewModelContext: ViewModelContext, state: ResortsState): ResortsViewModel {
            // Throws ClassCastException unless the context is a fragment context whose fragment is
            // a ResortsFragment.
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
