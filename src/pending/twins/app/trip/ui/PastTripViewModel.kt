/*
 * Fills a past trip's screen state from background work started in init. Each trip emission is
 * turned into stats by TripSummaryLambda2 case 0 on the Default dispatcher. The friends on the
 * trip are loaded once on IO. Both results are written into state through execute as Async values.
 * The Factory builds instances through the hosting PastTripFragment's vmFactory, passing trip
 * arguments that are read lazily from the fragment.
 */
package app.trip.ui

import androidx.navigation.NavArgsLazy
import app.activity2.ActivityFacade
import app.activity2.FriendFacade
import app.activity2.FriendStore
import app.activity2.ResortSearchApi
import app.activity3.TripFacade
import app.activity2.UserStore
import app.core3.LanguageManager
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.trip.PastTripFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

class PastTripViewModel constructor(
  initialState: PastTripState,
  argsLazy: NavArgsLazy<TripArgs>,
  tripFacade: TripFacade,
  friendFacade: FriendFacade,
  val userStore: UserStore,
  val activityFacade: ActivityFacade,
  val activityQueries: ActivityQueries,
  val actionQueries: ActionQueries,
  val resortStore: ResortSearchApi,
  val languageManager: LanguageManager,
  val friendStore: FriendStore,
) : MavericksViewModel<PastTripState>(initialState) {

  /**
   * Reading argsLazy.value during construction resolves the navigation arguments at once, so the
   * fragment's arguments must already be set.
   */
  val tripId = argsLazy.value.tripId

  init {
    // Recomputes the trip's stats whenever the trip changes
    tripFacade.observeTrip(tripId)
        .mapLatest { trip ->
          withContext(Dispatchers.Default) {
            // Because of mapLatest, a new trip emission cancels the unfinished computation, so
            // only the latest trip's stats reach state.
            TripSummaryLambda2(
                0,
                activityQueries.activitiesForTrip(trip.id).executeAsList(),
                this@PastTripViewModel,
            ).compute()
          }
        }
        .execute { copy(stats = it) }

    flow { emit(friendFacade.friendsOnTrip(tripId)) }
        .flowOn(Dispatchers.IO)
        .execute { copy(friends = it) }
  }

  companion object Factory : MavericksViewModelFactory<PastTripViewModel, PastTripState> {

    override fun create(viewModelContext: ViewModelContext, state: PastTripState): PastTripViewModel {
      // The cast means the view model can only be created from a fragment context.
      val fragment = (viewModelContext as FragmentViewModelContext).fragment<PastTripFragment>()
      val vmFactory = fragment.vmFactory
      val argsLazy = NavArgsLazy(TripArgs::class) { fragment.requireArguments() }
      return vmFactory.create(state, argsLazy)
    }
  }
}
