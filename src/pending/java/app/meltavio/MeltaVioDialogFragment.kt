package app.meltavio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.Logger3
import app.display.BaseEpoxyBottomSheetFragment
import app.display.ClickListener
import app.resort.EpoxyModelBuilder
import app.epoxy.simpleController
import app.format.Formatter
import app.billing.ServiceConnectionHandler
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMeltaVioDialogBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import javax.inject.Inject

/**
 * Bottom sheet listing friends' shared locations, bound to RecordingService only while started.
 */
class MeltaVioDialogFragment : BaseEpoxyBottomSheetFragment<FragmentMeltaVioDialogBinding>() {
  val viewModel: MeltaVioViewModel by fragmentViewModel()
  var recordingService: RecordingService? = null

  /**
   * Type 2 selects the connection behaviour meant for this fragment.
   */
  private val serviceConnection = ServiceConnectionHandler(this, 2)

  @Inject
  lateinit var vmFactory: MeltaVioViewModelFactory
  @Inject
  lateinit var formatter: Formatter

  override val recyclerView: EpoxyRecyclerView?
    get() = binding?.friendsList

  override fun createBinding(i: LayoutInflater, g: ViewGroup?): FragmentMeltaVioDialogBinding {
    // Passes false for attach because the base class adds the view to its parent.
    val view = i.inflate(R.layout.fragment_nearby_friends_dialog, g, false)
    return FragmentMeltaVioDialogBinding.bind(view)
  }

  override fun createController(): MavericksEpoxyController {
    // Model builder type 3 matches the click handler type that opens a friend on the map.
    return simpleController(this, viewModel, EpoxyModelBuilder(this, 3))
  }

  override fun invalidate() {
    super.invalidate()

    // Runs on every state change, so the sheet closes as soon as friend sharing turns off.
    withState(viewModel) { state ->
      if (!state.friendSharingEnabled) {
        dismiss()
      }
    }
  }

  override fun onStart() {
    super.onStart()

    activity?.let {
      Logger3.i("Connecting to RecordingService")
      // Flags 0 means the service is not created by this bind, only joined if already running.
      it.bindService(Intent(it, RecordingService::class.java),
        serviceConnection,
        0)
    }
  }

  override fun onStop() {
    super.onStop()

    // Matches the bind in onStart, and the reference is cleared so no stale service is used while
    // stopped.
    activity?.unbindService(serviceConnection)
    recordingService = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.dismissButton?.setOnClickListener(ClickListener(this, 12))
  }
}
