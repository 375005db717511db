/*
 * Reacts to clicks on Epoxy models in the resorts list, with the action code fixed at construction
 * choosing the case. Each case either changes the fragment's view model state, navigates away
 * through A1_2, or records that the home resort prompt was dismissed. Cases 0 and else also clear
 * the search text after dispatching.
 */
package app.resorts

import librarymembers.*
import androidx.core.content.edit
import app.premium.StateReducer
import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.resorts.HomeResortPromptItem_
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragmentDirections
import com.zalmetix.slopes.ui.resorts.search.ResortsSearchFiltersItem_
import com.google.android.gms.internal.measurement.A1_2

// `action` selects which click handler runs; each value belongs to one kind of model.
internal class ResortsItemClickListener(
  private val action: Int,
  private val fragment: ResortsFragment,
) : g0<EpoxyModel<*>, Any> {

  // The form the resorts list builds it in: fragment first.
  constructor(fragment: ResortsFragment, action: Int) : this(action, fragment)

  override fun c(
    model: EpoxyModel<*>,
    viewBindingHolder: Any,
    view: View,
  ) {
    when (action) {
      0 -> {
        // The cast throws ClassCastException if this action is wired to any other model type.
        val resort = (model as SquareImageSingleLineItem_)
        // The query carries both the item's model id and its title.
        fragment.viewModel().dispatch(StateReducer(CollectiveQuery(resort.modelId(), resort.title()), 14))

        // The clearing runs after the dispatch; if the binding is gone the query is still sent but
        // no text is cleared.
        fragment.binding?.searchView?.let { searchView ->
          searchView.editText.setText("")
          searchView.setText("")
        }
      }

      1 -> {
        // The model id is passed on as the destination's argument.
        val tripDate = (model as SquareImageTwoLineItem_).modelId()
        A1_2.E(fragment, ResortsFragmentDirections.actionNavToResort(tripDate))
      }

      2 -> {
        val tripDate = (model as SquareImageSingleLineItem_).modelId()
        A1_2.E(fragment, ResortsFragmentDirections.actionNavToCollective(tripDate))
      }

      3 -> {
        // Navigates by a plain action id, so no argument is sent.
        A1_2.D(fragment, R.id.action_pickResort_to_selectHomeResort)
      }

      4 -> {
        val viewModel = fragment.viewModel()
        viewModel.slopesSettings.sharedPreferences.run {
          // The KTX edit block applies rather than commits, so the write is not awaited, but the
          // in-memory value is already true for later reads on this preferences object.
          edit {
            putBoolean("pref_home_resort_prompt_dismissed", true)
          }
        }
        viewModel.updateHomePrompt()
      }

      5 -> {
        val viewModel = fragment.viewModel()
        // Cases 5 and 6 mirror each other: each nulls one query field through copy, leaving the
        // rest of the state as it was, then executes ResortsEventHandler with its own code.
        viewModel.dispatch { it.copy(locationQuery = null) }
        viewModel.execute(ResortsEventHandler(viewModel, 3))
      }

      6 -> {
        val viewModel = fragment.viewModel()
        viewModel.dispatch { it.copy(collectiveQuery = null) }
        viewModel.execute(ResortsEventHandler(viewModel, 4))
      }

      else -> {
        // As in case 0, the location is dispatched before the search is cleared, so the search
        // the clearing starts carries it; only the model id is sent.
        val item = (model as SquareImageSingleLineItem_)
        // Unlike case 0, the title is not sent.
        fragment.viewModel().dispatch { it.copy(locationQuery = item.modelId()) }
        fragment.binding?.searchView?.let { searchView ->
          searchView.editText.setText("")
          searchView.setText("")
        }
      }
    }
  }
}
