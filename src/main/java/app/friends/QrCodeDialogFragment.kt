/*
 * Shows a full-height bottom sheet that draws a QR code for a URL, with an optional title and a
 * message chosen by the action type. newInstance puts the arguments into a bundle as QrCodeArgs,
 * QrCodeState's constructor reads them back, and invalidate draws the state. The window's
 * brightness is forced to full while the sheet is resumed and handed back to the system when it
 * pauses, so the two lifecycle methods must stay paired.
 */
package app.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.flow.suspend.fragmentViewModel
import app.flow.suspend.toBundle
import app.flow.suspend.withState
import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentQrCodeDialogBinding

class QrCodeDialogFragment
    : BaseBottomSheetFragment<FragmentQrCodeDialogBinding>() {

    companion object {
        /**
         * All four values travel as a QrCodeArgs bundle, so QrCodeState can be rebuilt from them
         * when the fragment is recreated.
         */
        fun newInstance(title: String?, url: String, type: FriendMenuAction, source: String): QrCodeDialogFragment =
            QrCodeDialogFragment().apply {
                arguments = QrCodeArgs(title, url, type, source).toBundle()
            }
    }

    // Set to true once a QR bitmap has been drawn; nothing in this class sets it back to false.
    var qrCodeShown = false

    override val sheetSize: SheetSize = SheetSize.FULL

    val viewModel: QrCodeViewModel by fragmentViewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentQrCodeDialogBinding.inflate(inflater, container, false)

    override fun invalidate() {
        withState(viewModel) { state ->
            val binding = binding ?: return@withState
            binding.title.text = state.title
            // A null or empty title hides the view. For example, "" gives GONE, while any other
            // text gives VISIBLE.
            binding.title.visibility = if (state.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.message.setText(
                when (state.type) {
                    FriendMenuAction.ADD_AS_FRIEND -> R.string.qr_code_add_as_friend_message
                    FriendMenuAction.ADD_TO_TRIP -> R.string.qr_code_add_to_trip_message
                    FriendMenuAction.TRANSFER_PASS -> R.string.qr_code_transfer_pass_message
                }
            )
            // An empty url, which is the state default, draws nothing and leaves qrCodeShown
            // false.
            if (state.url.isNotEmpty()) {
                // The bitmap is built at the pixel size of qr_code_size and is made again on every
                // invalidate that has a non-empty url.
                val size = resources.getDimensionPixelSize(R.dimen.qr_code_size)
                binding.qrCodeImageView.setImageBitmap(QrCodeViewModel.qrCodeBitmap(state.url, size))
                qrCodeShown = true
            }
        }
    }

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)
        val binding = this.binding ?: return
        binding.dismiss.setOnClickListener { dismiss() }
    }

    override fun onPause() {
        super.onPause()
        // Hand screen brightness back to the system
        activity?.window?.let { window ->
            window.attributes = window.attributes.apply {
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Full brightness so the QR code scans easily
        activity?.window?.let { window ->
            window.attributes = window.attributes.apply {
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            }
        }
    }
}
