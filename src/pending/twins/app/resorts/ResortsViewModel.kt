/*
 * Loads a resort collective's data for a screen. The collective id is read from navigation
 * arguments while the object is built, and three IO-dispatched ResortSearchApi calls then fetch
 * the collective, the other collectives and the collective's resorts. The results are copied into
 * CollectiveState, with the collective and its resorts wrapped as Success or Fail. The companion
 * factory builds each instance through the hosting CollectiveFragment.
 */
package app.resorts

import C2.j_2
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity2.ResortSearchApi
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.resorts.CollectiveFragment
import kotlinx.coroutines.Dispatchers

class ResortsViewModel(
    initialState: CollectiveState,
    argsLazy: NavArgsLazy<CollectiveFragmentArgs>,
    private val resortStore: ResortSearchApi,
) : j_2<CollectiveState>(initialState) {
    /**
     * Reading the lazy args here resolves the navigation arguments during construction, before
     * init runs.
     */
    val collectiveId = argsLazy.value.collectiveId

    init {
        // This first load passes false so a failure is recorded in the state.
        refreshCollectiveResorts(forceRefreshWeather = false)
        // The collective whose id matches this screen is filtered out, so only other collectives
        // are stored; if no id matches, the whole list is kept.
        p(
            Ac.j_2.a(Dispatchers.IO) { resortStore.getCollectives() }
                .map { collectives -> collectives.filter { it.id != collectiveId } }
        ) { copy(collectives = it) }
        loadCollectiveDetails()
    }

    /**
     * The flag is read only when the load fails: with true, the error is dropped and the previous
     * collective value stays, while a success is stored either way.
     */
    private fun refreshCollectiveResorts(forceRefreshWeather: Boolean) {
        n(
            Ac.j_2.a(Dispatchers.IO) {
                resortStore.getCollective(collectiveId)
            }.subscribe(
                { collective ->
                    k {
                        copy(collective = Success(collective))
                    }
                },
                { error ->
                    if (!forceRefreshWeather) {
                        k { copy(collective = Fail(error)) }
                    }
                }
            )
        )
    }

    /**
     * Unlike the collective load, any error here is always stored as Fail.
     */
    private fun loadCollectiveDetails() {
        n(
            Ac.j_2.a(Dispatchers.IO) {
                resortStore.getCollectiveResorts(collectiveId)
            }.subscribe(
                { resorts ->
                    k {
                        copy(resorts = Success(resorts))
                    }
                },
                { error ->
                    k { copy(resorts = Fail(error)) }
                }
            )
        )
    }
    
    /**
     * The factory hands the state and the fragment's nav args to the fragment's vmFactory rather
     * than calling the constructor itself.
     */
    companion object : MavericksViewModelFactory<ResortsViewModel, CollectiveState> {
        
        override fun create(viewModelContext: ViewModelContext, state: CollectiveState): ResortsViewModel {
            // These casts throw ClassCastException unless the view model is created from a
            // CollectiveFragment.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment
                as CollectiveFragment
            // Creation goes through the fragment's vmFactory, which supplies the ResortSearchApi
            // dependency.
            return fragment.vmFactory.create(state, fragment.navArgs())
        }
    }
}
