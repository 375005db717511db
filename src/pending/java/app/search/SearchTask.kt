package app.search

import androidx.fragment.app.Fragment
import app.actions.SuspendAction
import app.event2.EventOverviewFragment
import app.event2.ViewModelCallback
import app.reducers.StateReducer
import app.trip.CraftTripUpdater
import app.ui.decor.CallbackAdapter
import app.util.FlowUtils
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import hb.e_2
import kotlinx.coroutines.Dispatchers

/**
 * A deferred action for a screen: kind 0 switches the global search category, any other kind runs a
 * keyed update on the event overview.
 */
class SearchTask : () -> Any? {
  /**
   * Kind 0 comes only from the search constructor and kind 1 only from the event constructor;
   * invoke relies on this to cast fragment and value.
   */
  val kind: Int
  val fragment: Fragment
  val flag: Boolean
  val value: Any

  constructor(fragment: GlobalSearchFragment, showAll: Boolean, category: SearchCategory) {
    kind = 0
    this.fragment = fragment
    flag = showAll
    value = category
  }

  constructor(fragment: EventOverviewFragment, key: String, enabled: Boolean) {
    kind = 1
    this.fragment = fragment
    value = key
    flag = enabled
  }

  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val searchFragment = fragment as GlobalSearchFragment
        var category = value as SearchCategory
        val viewModel = searchFragment.viewModel
        // Show-all overrides the given category with ALL.
        if (flag) {
          category = SearchCategory.ALL
        }
        viewModel.setState(StateReducer(17, category))
        return Unit
      }
      else -> {
        val eventFragment = fragment as EventOverviewFragment
        val key = value as String
        val viewModel = eventFragment.viewModel
        // Pending jobs on the view model are cancelled before the new update starts.
        viewModel.cancelJobs()
        // The update runs on the IO dispatcher and its result is handed back to the view model.
        val flow = FlowUtils.suspendFlow(Dispatchers.IO, SuspendAction(viewModel, key, flag, null, 11))
        val callback = ViewModelCallback(viewModel, 2)
        val adapter = CallbackAdapter(5, callback)
        viewModel.execute(e_2(flow, adapter, 2), CraftTripUpdater(18))
        return Unit
      }
    }
  }
}
