/*
 * Shows the event join bottom sheet as an Epoxy list driven by the activity-scoped
 * EventOverviewViewModel, with close and tab controls. onViewCreated wires the listeners,
 * subscribes to the event and participants results so failures reach showError through
 * StateCollector, and starts two refresh-time collectors. Each collector runs through
 * StartedLifecycleCollector, ObserveRefreshLambda and RefreshDelayLambda, calling its
 * RefreshTrigger at each emitted time while the view is at least started. invalidate redraws from
 * current state through JoinDialogBinder.
 */
package app.event

import C2.M_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.activity2.ApiException
import app.deeplink.AppPreferences
import app.display.BaseBottomSheetFragment
import app.display.BaseEpoxyBottomSheetFragment
import app.epoxy.createMavericksController
import app.core2.ModelListDecorator
import app.overview.OverviewModelBuilder
import app.ui.ShareUtils
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.x_2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentEventJoinDialogBinding
import com.zalmetix.slopes.ui.epoxy.EmptyLoadingItem_
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.TextButtonItem_
import com.zalmetix.slopes.ui.epoxy.TextItem_
import java.time.Instant
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class EventJoinDialogFragment : BaseEpoxyBottomSheetFragment<FragmentEventJoinDialogBinding>() {
    private val fullExpansion: BaseBottomSheetFragment.ExpansionMode = BaseBottomSheetFragment.ExpansionMode.FULL

    @Inject
    lateinit var logbookSummaryState: LogbookSummaryState

    @Inject
    lateinit var shareUtils: ShareUtils

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Obtained with activityViewModel, so this sheet shares one view model instance and its state
     * with the hosting activity.
     */
    private val viewModel: EventOverviewViewModel by activityViewModel()
    override val expansionMode: BaseBottomSheetFragment.ExpansionMode get() = fullExpansion

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentEventJoinDialogBinding = FragmentEventJoinDialogBinding.bind(inflater.inflate(2131558467, container, false))

    /**
     * The list is built by OverviewModelBuilder, and its output passes through a
     * ModelListDecorator interceptor before display.
     */
    override fun createController(): MavericksEpoxyController =
        createMavericksController(viewModel, OverviewModelBuilder(this, 8)).apply {
            addInterceptor(ModelListDecorator(1))
        }

    override fun getRecyclerView(): EpoxyRecyclerView? = binding?.eventList

    fun addEmptyState(controller: x_2) {
        val item = TextItem_().apply {
            id("roster-empty")
            setText(getString(2132017575))
            setTextColor(2131101205)
            gravity(17)
        }
        controller.add(item)
    }

    /**
     * Any state other than Fail adds only a loading row; on failure it adds a message row, using
     * the ApiException's display text when the error is one, and then a retry button.
     */
    fun buildRosterItems(
        controller: x_2,
        state: Async<*>,
    ) {
        if (state !is Fail) {
            val loadingItem = EmptyLoadingItem_().apply {
                id("roster-loading")
                fullHeight(false)
            }
            controller.add(loadingItem)
            return
        }
        val error = state.error
        val apiError = error as? ApiException
        val failedItem = TextItem_().apply {
            id("roster-failed")
            setText(
                if (apiError != null) {
                    apiError.getDisplayMessage(requireContext())
                } else {
                    getString(2132017674)
                },
            )
            gravity(17)
        }
        controller.add(failedItem)
        val retryItem = TextButtonItem_().apply {
            id("roster-retry")
            title(getString(2132019371))
            gravity(17)
            onClick(JoinDialogClickListener(this@EventJoinDialogFragment, 1))
        }
        controller.add(retryItem)
    }

    /**
     * The lastRefresh holder is created once per call, outside the lifecycle-repeated block, so
     * each flow tracks its own last handled time and keeps it across stop and start cycles; the
     * launch uses the view lifecycle scope, so it ends with the view.
     */
    fun collectWhenStarted(
        flow: Flow<Instant?>,
        onRefresh: () -> Unit,
    ) {
        val lastRefresh = Ref.ObjectRef<Instant?>()
        viewLifecycleOwner.lifecycleScope.launch(
            block = StartedLifecycleCollector(this, flow, lastRefresh, onRefresh),
        )
    }

    override fun invalidate() {
        super.invalidate()
        // withState reads the current view model state once and hands it to JoinDialogBinder to
        // update the sheet.
        withState(viewModel, JoinDialogBinder(this, 1))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            closeButton.setOnClickListener(JoinDialogClickListener(this@EventJoinDialogFragment, 0))
        }
        binding?.apply {
            toggleGroup.addOnButtonCheckedListener(TabSelectionListener(this@EventJoinDialogFragment))
        }
        // uniqueOnly with a distinct id per subscription keeps Mavericks from redelivering an
        // already seen value when the view is recreated.
        viewModel.onEach(EventOverviewState::event, uniqueOnly("event"), StateCollector(this, 0))
        viewModel.onEach(ParticipantsProperty.PARTICIPANTS, uniqueOnly("participants"), StateCollector(this, 1))
        binding?.eventList?.apply {
            addOnLayoutChangeListener(
                RecyclerLayoutListener(
                    this@EventJoinDialogFragment.resources.getDimensionPixelSize(2131165359),
                    this,
                ),
            )
        }
        // Two separate refresh collectors, each with its own flow derived from stateFlow and its
        // own RefreshTrigger.
        collectWhenStarted(M_2(viewModel.stateFlow, 4), RefreshTrigger(this, 0))
        collectWhenStarted(M_2(viewModel.stateFlow, 5), RefreshTrigger(this, 1))
    }

    companion object
}
