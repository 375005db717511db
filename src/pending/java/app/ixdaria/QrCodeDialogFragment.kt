package app.ixdaria

import account.ui.ActionLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.display.BaseBottomSheetFragment
import app.display.BaseBottomSheetFragment.ExpansionMode
import app.flow.suspend.ArgsDelegate
import app.flow.suspend.fragmentViewModel
import app.flow.suspend.withState
import com.zalmetix.slopes.databinding.FragmentQrCodeDialogBinding
import javax.inject.Inject

class QrCodeDialogFragment
    : BaseBottomSheetFragment<FragmentQrCodeDialogBinding>() {

    companion object

    @Inject
    lateinit var vmFactory: QrCodeDialogFragmentComponent

    // Set by code outside this file; it defaults to false.
    var qrCodeShown = false

    // The sheet always opens fully expanded.
    override val expansionMode: ExpansionMode = ExpansionMode.FULL

    val viewModel: QrCodeViewModel by fragmentViewModel()

    private val qrCodeArgs: QrCodeArgs by ArgsDelegate()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentQrCodeDialogBinding.inflate(inflater, container, false)

    override fun invalidate() {
        // Runs with the current view model state whenever the state changes.
        withState(viewModel, ActionLambda(this, 20))
    }

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        // Without a binding the view is not set up.
        val binding = this.binding ?: return
        val title = binding.title
        val text = qrCodeArgs.title
        title.text = text
        // An empty or null title hides the title view, so it takes no space.
        title.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Mode 0 of the shared listener handles the dismiss button.
        binding.dismiss.setOnClickListener(ClickListener(this, 0))
    }

    // Undoes the brightness set in onResume. Pausing always restores the system setting, so a
    // backgrounded sheet never leaves the screen at full brightness.
    override fun onPause() {
        super.onPause()
        // Hand screen brightness back to the system
        activity?.window?.let { window ->
            window.attributes = window.attributes.apply {
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }

    // The screen brightness is raised again on every resume, because onPause gives it back.
    override fun onResume() {
        super.onResume()
        // Full brightness so the QR code scans easily
        activity?.window?.let { window ->
            window.attributes = window.attributes.apply {
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            }
        }
    }

    override fun getTheme(): Int = 2132083753
}
