/*
 * Presents a bottom sheet where the user turns sharing during recording on or off, with a
 * formatted explanatory note. onViewCreated sets the switch from the beacon tracker's stored
 * setting and the login state. It then installs a listener that writes changes back to the tracker
 * and may request notification permission. invalidate then follows the record screen's view model,
 * updating the compass user and making the switch match friendSharingEnabled for a logged-in user.
 */
package app.recordui

import android.Manifest
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.activity.UserStore
import app.activity.UserStore2
import app.beacon.BeaconListener
import app.beacon.BeaconTracker
import app.deeplink.SlopesSettings
import app.recording4.RecordViewModel
import app.spans.SpanFormatter
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentStartRecordingSettingsDialogBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import javax.inject.Inject
import kotlin.math.roundToInt

class StartRecordingSettingsDialogFragment :
    BaseBottomSheetFragment<FragmentStartRecordingSettingsDialogBinding>() {

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var beaconPlugin: BeaconListener

    @Inject
    lateinit var userStore: UserStore

    /** The record screen's view model (the sheet is shown on the screen's child fragment manager). */
    private val viewModel: RecordViewModel by parentFragmentViewModel()

    /**
     * Registered as a field so that registration happens before the fragment starts, as the
     * Activity Result API requires. The grant result is not acted on.
     */
    private val permissionRequester: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentStartRecordingSettingsDialogBinding {
        return FragmentStartRecordingSettingsDialogBinding.bind(
            inflater.inflate(
                R.layout.fragment_start_recording_settings_dialog,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return
        with(binding) {
            recordingSwitch.apply {
                compassView.metricType = slopesSettings.metricType

                val shareDuringRecording = (beaconPlugin as BeaconTracker).isShareDuringRecording()
                val isLoggedIn = (userStore as UserStore2).isLoggedIn()
                // The switch shows on only when both the stored setting and login hold. For
                // example, a logged-out user whose sharing was saved as on sees it off.
                isChecked = shareDuringRecording && isLoggedIn
                // The listener is installed after the initial isChecked assignment, so that first
                // assignment does not write the setting back to the tracker.
                setOnCheckedChangeListener { _, isChecked ->
                    (beaconPlugin as BeaconTracker).updateShareDuringRecording(isChecked) { shouldRequestNotifications ->
                        if (shouldRequestNotifications) {
                            permissionRequester.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }
            }

            textView.apply {
                // Converts 11sp to pixels using the current density and font scale. For example, a
                // scaled density of 2.75 gives 30.25, which rounds to 30 and is used for both the
                // width and the height.
                val iconSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    11f,
                    resources.displayMetrics
                ).roundToInt()
                SpanFormatter.prependIconDrawable(this, iconSize, iconSize)
                SpanFormatter.boldSubstring(this, getString(R.string.radar_mode_explainer_notify_me), null)
            }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            val user = state.user
            binding?.let { binding ->
                with(binding) {
                    recordingSwitch.apply {
                        compassView.updateUser(
                            user.id,
                            user.avatarUrl,
                            user.initials,
                            LocationCoordinate2D(0.0, 0.0)
                        )
                        // The switch is enabled only when the record state allows friend sharing
                        // and the user is logged in. The check below avoids writing an unchanged
                        // value.
                        val enable = state.friendSharingEnabled && user.isLoggedIn
                        if (isChecked != enable) {
                            isChecked = enable
                        }
                    }
                }
            }
        }
    }
}
