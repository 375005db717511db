/*
 * Mavericks view model for a past trip that, on creation, subscribes to the trip stream for the
 * navigation argument's trip id and loads the friends on that trip once, feeding both results into
 * state through AsyncReducer instances. The companion factory builds it from a fragment, pulling
 * each dependency from that fragment's provider set.
 */
package app.trip

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.ActivityFacade
import app.activity.BeaconSettings
import app.activity.FriendStore
import app.activity.ResortRepositoryDefaults
import app.activity.SyncListener2
import app.activity.UserStore2
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.reducers.AsyncReducer
import app.stats2.LocaleHelper
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.trip.PastTripFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.rxSingle

class PastTripViewModel(
  initialState: PastTripState,
  argsLazy: NavArgsLazy<PastTripFragmentArgs>,
  tripFacade: SyncListener2,
  friendFacade: BeaconSettings,
  private val userStore: UserStore2,
  private val activityFacade: ActivityFacade,
  private val activityQueries: ActivityQueries2,
  private val actionQueries: ActionQueries,
  private val resortStore: ResortRepositoryDefaults,
  private val languageManager: LocaleHelper,
  private val friendStore: FriendStore
) : BaseMvRxViewModel<PastTripState>(initialState) {

  /**
   * Read eagerly, so the fragment's navigation arguments must already hold tripId when the view
   * model is built.
   */
  private val tripId = argsLazy.value.tripId

  init {
    // Only the first trip of each emitted list is kept; an empty list yields null.
    tripFacade.observeTrip(tripId).map { trips ->
      trips.firstOrNull()
    }.execute(reducer = AsyncReducer(17))

    // The friend lookup runs on the IO dispatcher and is wrapped as a single-value Rx source.
    rxSingle(Dispatchers.IO) {
      friendFacade.getFriendsOnTrip(tripId)
    }.execute(AsyncReducer(23))
  }

  companion object : MavericksViewModelFactory<PastTripViewModel, PastTripState> {
    override fun initialState(viewModelContext: ViewModelContext): PastTripState? {
      // Null lets Mavericks derive the starting state itself rather than supplying one here.
      return null
    }

    override fun create(viewModelContext: ViewModelContext, state: PastTripState): PastTripViewModel {
      // The cast throws unless the view model is requested from a fragment context, and that
      // fragment must be a PastTripFragment.
      val fragment: PastTripFragment = (viewModelContext as FragmentViewModelContext).fragment()
      val vmFactory = fragment.vmFactory
      val argsLazy = fragment.navArgs<PastTripFragmentArgs>()
      val providers = vmFactory.delegateFactory
      val tripFacade = providers.tripFacadeProvider.get()
      val friendFacade = providers.friendFacadeProvider.get()
      val userStore = providers.userStoreProvider.get()
      val activityFacade = providers.activityFacadeProvider.get()
      val activityQueries = providers.activityQueriesProvider.get()
      val actionQueries = providers.actionQueriesProvider.get()
      val resortStore = providers.resortStoreProvider.get()
      val languageManager = providers.languageManagerProvider.get()
      val friendStore = providers.friendStoreProvider.get()
      return PastTripViewModel(state, argsLazy, tripFacade, friendFacade, userStore, activityFacade, activityQueries, actionQueries, resortStore, languageManager, friendStore)
    }
  }
}
