/*
 * Loads the highlights screen's data. On construction it starts two flows on Dispatchers.IO and
 * passes each to p with a lambda that copies the results into HighlightsState. One flow fetches
 * statistics and derives highlights from them; the other fetches country visits and reduces them
 * to a single continent. The companion factory builds instances through the vmFactory of the
 * hosting HighlightsDialogFragment.
 */
package highlights

import C2.j_2
import app.activity2.ActivityFacade
import app.activity2.FriendFacade
import app.activity2.FriendStore
import app.activity2.ResortSearchApi
import app.activity2.UserStore
import app.activity3.ActivityQueries
import app.factory.CoroutineAsync
import app.language.LanguageManager
import app.model.Continent
import app.model.CountryVisits
import app.share.snapshot
import app.util.DrawableLoader
import app.util.StringResources
import android.view.View
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map

class StatsViewModel(
  initialState: HighlightsState,
  val activityQueries: ActivityQueries,
  val stringResources: StringResources,
  val resortStore: ResortSearchApi,
  val languageManager: LanguageManager,
  private val activityFacade: ActivityFacade,
  private val drawableResources: DrawableLoader,
  private val friendStore: FriendStore,
  private val friendFacade: FriendFacade,
  private val userStore: UserStore
) : j_2<HighlightsState>(initialState) {

  init {
    // Statistics and their derived highlights travel as a pair, so one state copy sets both fields
    // together.
    p(
        CoroutineAsync.flow(Dispatchers.IO) { activityFacade.statistics(initialState) }
            .map { stats -> stats to activityQueries.highlights(stats) }
    ) { copy(statistics = it.first, highlights = it.second) }

    // The visit list is reduced by commonContinent before the state copy, so the continent field
    // receives a Continent or null.
    p(
        CoroutineAsync.flow(Dispatchers.IO) { resortStore.countryVisits(initialState) }
            .map { visits -> commonContinent(visits) }
    ) { copy(continent = it) }
  }

  companion object : MavericksViewModelFactory<StatsViewModel, HighlightsState> {
    override fun create(viewModelContext: ViewModelContext,
                        state: HighlightsState): StatsViewModel {
      // The cast assumes a fragment context; any other ViewModelContext throws ClassCastException.
      val vmFactory = (viewModelContext as FragmentViewModelContext)
          .fragment<HighlightsDialogFragment>().vmFactory

      return vmFactory.create(state)
    }
  }

  // The one continent shared by all visited countries; null when they span several or none is known
  private fun commonContinent(countries: List<CountryVisits>): Continent? {
    if (countries.isNotEmpty()) {
      // Codes that fromCountryCode maps to null are dropped. Two codes mapping to one continent
      // give a set of size one, which is returned; if no code maps, the set is empty and null
      // results.
      val continents = countries
          .mapNotNull { Continent.fromCountryCode(it.country.countryCode) }
          .toSet()
      if (continents.size <= 1) {
        return continents.firstOrNull()
      }
    }
    return null
  }

  fun bindRootLayout(rootLayout: View, coreFlipper: (ViewId.Screen, Int?) -> Unit) {
    // The view snapshot is taken on Dispatchers.IO, and coreFlipper goes to p as its second
    // argument.
    p(CoroutineAsync.flow(Dispatchers.IO) { rootLayout.snapshot() }, coreFlipper)
  }
}
