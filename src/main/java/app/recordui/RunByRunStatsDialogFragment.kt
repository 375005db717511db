/*
 * Shows a sheet of running totals for the current recording, read directly from RecordingService
 * while the fragment is started. onStart binds to the service and onStop unbinds it, clears the
 * service reference and disposes the state subscription. In between, each call to invalidate
 * copies the service's totals into six stat views. Unit settings are applied once in
 * onViewCreated. Access and billing state come separately from RunByRunStatsViewModel, and the
 * Epoxy controller renders them into runList.
 */
package app.recordui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.activity.StateControllerFunction
import app.coroutines.cancelCoroutines
import app.deeplink.SlopesSettings
import app.service.MultiServiceConnection
import app.ui.base.CoreUtils
import app.ui.base.EpoxySheetFragment
import app.util7.TimeFormatter
import app.util.toStatValue
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRunByRunStatsDialogBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import io.reactivex.rxjava3.disposables.Disposable
import app.records.RecordingState
import javax.inject.Inject
import timber.log.Timber

class RunByRunStatsDialogFragment :
    EpoxySheetFragment<FragmentRunByRunStatsDialogBinding>() {

    @Inject
    lateinit var vmFactory: RunByRunStatsViewModelFactory

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var runStatsFormatter: TimeFormatter

    /**
     * The view model is built by its companion factory, which reads vmFactory from this fragment.
     * Injection must therefore finish before anything, such as createController, first touches
     * this property.
     */
    private val viewModel: RunByRunStatsViewModel by fragmentViewModel()

    /**
     * This is null whenever no service is held. invalidate then leaves the stat views showing
     * their last values.
     */
    var recordingService: RecordingService? = null
    var serviceSubscription: Disposable? = null

    /** The bound service's state subscription (the connection sets it; onStop ends it). */
    var serviceStateDisposable: Disposable?
        get() = serviceSubscription
        set(value) {
            serviceSubscription = value
        }

    private val serviceConnection = MultiServiceConnection(3, this)

    override fun createController(): MavericksEpoxyController =
        CoreUtils.createFragmentController(this, viewModel, StateControllerFunction(15, this))

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRunByRunStatsDialogBinding {
        return FragmentRunByRunStatsDialogBinding.bind(
            inflater.inflate(
                R.layout.fragment_run_by_run_stats_dialog,
                container,
                false
            )
        )
    }

    override val recyclerView: EpoxyRecyclerView? get() = binding?.runList

    override fun onDestroyView() {
        // Cancels the coroutines tied to the view before super tears the view down; requireView
        // throws if the view is already gone.
        requireView().cancelCoroutines()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            Timber.d("Connecting to RecordingService")
            // Flags of 0 mean no BIND_AUTO_CREATE, so the fragment connects only to a recording
            // service that is already running and never starts one itself.
            it.bindService(
                Intent(it, RecordingService::class.java),
                serviceConnection,
                0
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Unbinding pairs with the bind in onStart. Clearing the reference and disposing the
        // subscription stops further redraws from a service this fragment no longer holds.
        context?.unbindService(serviceConnection)
        recordingService = null
        serviceSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            with(binding) {
                // Every stat view gets the same metric setting so their units match. The setting
                // is read once here and is not refreshed if it changes while the view exists.
                listOf(firstStat, secondStat, sixthStat, fifthStat, thirdStat, fourthStat).forEach {
                    it.metricType = slopesSettings.metricType
                }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()

        val service = recordingService
        binding?.let { binding ->
            if (service != null) {
                with(binding) {
                    // This is null when the service has no total duration yet.
                    firstStat.value = service.totalDuration?.toStatValue()
                    // Shows the run count as a number, e.g. three recorded runs display as 3.0.
                    secondStat.value = service.runs.size.toDouble()
                    thirdStat.value = service.topSpeed
                    fifthStat.value = service.totalVertical
                    sixthStat.value = service.totalDistance

                    // A null ascent counts as 0.0. For example, null or 0.0 hides the ascent stat
                    // and its separator, while 120.0 shows both.
                    val ascent = service.totalAscent ?: 0.0
                    val hasAscent = ascent > 0
                    fourthStat.value = ascent
                    fourthStat.visibility = if (hasAscent) View.VISIBLE else View.GONE
                    separatorView.visibility = if (hasAscent) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /** Each state change of the bound recording redraws the stats. */
    fun onRecordingStateChanged(state: RecordingState) {
        invalidate()
    }
}
