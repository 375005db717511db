package app.event2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.activity.ApiException
import app.deeplink.AppPreferences
import app.media.ShareHelper
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.EpoxySheetFragment
import app.ui.list.RowInterceptor
import base.buildEpoxyController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelCollector
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEventJoinDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.emptyLoadingItem
import com.zalmetix.slopes.ui.epoxy.textButtonItem
import com.zalmetix.slopes.ui.epoxy.textItem
import event.EventOverviewViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EventOverviewFragment() : EpoxySheetFragment<FragmentEventJoinDialogBinding>() {
  @Inject
  lateinit var viewModelFactory: EventOverviewViewModelFactory

  @Inject
  lateinit var shareDirector: ShareHelper

  @Inject
  lateinit var navigator: AppPreferences

  override val sheetSize = BaseBottomSheetFragment.SheetSize.FULL

  internal val viewModel: EventOverviewViewModel by fragmentViewModel()

  /**
   * The event's info or roster rows; roster status rows stand in until a roster has loaded.
   */
  override fun createController(): MavericksEpoxyController = buildEpoxyController(viewModel) { state ->
    EventOverviewModels(this@EventOverviewFragment, state).buildInto(this)
  }.apply { addInterceptor(RowInterceptor(1)) }

  override val recyclerView: EpoxyRecyclerView?
    get() = binding?.list

  /**
   * Content to show when the roster list is empty.
   */
  fun ModelCollector.addRosterEmptyItem() {
    textItem {
      id("roster-empty")
      text(getString(R.string.share_wall_passes_empty_message))
      textColor(R.color.share_wall_hint_text_color)
      gravity(Gravity.CENTER)
    }
  }

  /**
   * Display a loading or failure state for the roster.
   */
  fun ModelCollector.addRosterStateItems(participants: Async<*>) {
    // Any state but Fail, including Uninitialized, shows the loading row.
    when (participants) {
      is Fail -> {
        textItem {
          id("roster-failed")
          val error = participants.error
          // ApiException supplies its own user message; other errors get the generic text.
          text(
            if (error is ApiException) error.userMessage(requireContext())
            else getString(R.string.api_error_generic)
          )
          gravity(Gravity.CENTER)
        }

        textButtonItem {
          id("roster-retry")
          text(getString(R.string.global_retry_action))
          gravity(Gravity.CENTER)
          // Variant 1 of the listener the close button uses with variant 0.
          clickListener(EventOverviewButtonListener(this@EventOverviewFragment, 1))
        }
      }

      else -> emptyLoadingItem {
        id("roster-loading")
        fullScreen(false)
      }
    }
  }

  /**
   * Runs [onChange] whenever [flow] emits after its first value, for as long as the view lives.
   */
  fun <T> collectChanges(flow: Flow<T>, onChange: () -> Unit) {
    // The first emission is the value present at launch, not a change, so it is skipped.
    // Collection ends with the view lifecycle.
    var collected = false
    viewLifecycleOwner.lifecycleScope.launch {
      flow.collect {
        if (collected) onChange() else collected = true
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.decline?.setOnClickListener(EventOverviewButtonListener(this, 0))

    // The isChecked flag is ignored; any id other than roster selects INFO.
    binding?.attendance?.addOnButtonCheckedListener { _, checkedId, isChecked ->
      if (isChecked) {
        viewModel.selectTab(
          if (checkedId == R.id.roster) SectionKind.ROSTER
          else SectionKind.INFO
        )
      }
    }

    // uniqueOnly with its own key per property, so a recreated view is not rebuilt for a value
    // already seen.
    viewModel.onEach(EventOverviewState::event, uniqueOnly("event")) { postInvalidate() }

    viewModel.onEach(EventOverviewState::participants, uniqueOnly("participants")) { postInvalidate() }

    // A failed join or leave is shown once, then cleared so a rebuild does not show it again.
    viewModel.onEach(EventOverviewState::join, EventOverviewState::leave, uniqueOnly("registration")) { join, leave ->
      val error = (join as? Fail)?.error ?: (leave as? Fail)?.error ?: return@onEach
      showErrorSnackbar(error)
      viewModel.clearRegistrationError()
    }

    binding?.list?.let { list ->
      val columnWidth = resources.getDimensionPixelSize(R.dimen.event_roster_column_width)
      // The listener gets the column width and the list, and runs on every layout change.
      list.addOnLayoutChangeListener(GridColumnsListener(columnWidth, list))
    }

    // Only later changes to the tab and the leaderboard scope run these actions, not the values
    // present at view creation.
    collectChanges(viewModel.stateFlow.map { it.effectiveTab }, EventStateChangeAction(this, 0))
    collectChanges(viewModel.stateFlow.map { it.leaderboardTab }, EventStateChangeAction(this, 1))
  }

  /** Rebuilds the list; the state's controller reads the view model itself. */
  override fun postInvalidate() {
    super.postInvalidate()
    recyclerView?.requestModelBuild()
  }

  override fun invalidate() {
    super.invalidate()
    // After each rebuild, syncs title, header and toggle with the current state.
    withState(viewModel) { state -> EventJoinActionHandler(1, this).invoke(state) }
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventJoinDialogBinding =
    FragmentEventJoinDialogBinding.inflate(inflater, container, false)

  companion object
}
