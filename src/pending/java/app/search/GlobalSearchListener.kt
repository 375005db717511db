/*
 * Handles events from the global search screen. For event 0 on a loading row, it starts the
 * next-page load for places (kind 0) or results (other kinds) when a next page exists. It clears
 * the fragment's prompt when that prompt's v is the dismissed object. It handles menu item 1 by
 * launching a SearchViewModelTask.
 */
package app.search

import android.view.MenuItem
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.h0_2
import com.zalmetix.slopes.ui.epoxy.LoadingItem_
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import kotlinx.coroutines.launch

/**
 * Listener for the global search screen: its loading rows request the next page (kind 0 for places,
 * any other kind for results), it forgets a dismissed prompt and it handles the menu.
 */
class GlobalSearchListener(val fragment: GlobalSearchFragment, val kind: Int) :
    h0_2<LoadingItem_, CardBindingHolder>, B.S0, B.z1_2 {

  override fun a(model: LoadingItem_, view: CardBindingHolder, event: Int) {
    when (kind) {
      0 -> {
        if (event == 0) {
          val viewModel = fragment.viewModel
          val state = viewModel.state
          val places = state.placesPage
          if (places != null) {
            val nextPage = places.nextPage
            if (nextPage != null) {
              // Only one page load at a time.
              val job = viewModel.placesJob
              // A new load starts only when no job exists or the last one has finished, so
              // repeated loading-row events during a load are ignored.
              if (job == null || !job.isActive) {
                viewModel.placesJob =
                    viewModel.viewModelScope.launch(block = NextPageLoader(places, viewModel, nextPage, null, 0))
              }
            }
          }
        }
      }
      else -> {
        if (event == 0) {
          val viewModel = fragment.viewModel
          val state = viewModel.state
          val results = state.resultsPage
          if (results != null) {
            val nextPage = results.nextPage
            if (nextPage != null) {
              val job = viewModel.resultsJob
              if (job == null || !job.isActive) {
                viewModel.resultsJob =
                    viewModel.viewModelScope.launch(block = NextPageLoader(results, viewModel, nextPage, null, 1))
              }
            }
          }
        }
      }
    }
  }

  override fun b(dismissed: H8.s_2) {
    val fragment = fragment
    // Identity comparison, so only that exact dismissed object clears the prompt.
    if (fragment.prompt?.v === dismissed) {
      fragment.prompt = null
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId == 1) {
      val viewModel = fragment.viewModel
      viewModel.viewModelScope.launch(block = SearchViewModelTask(viewModel, null, 1))
    }
    // Returns true only for item 1, marking that click as consumed.
    return item.itemId == 1
  }
}
