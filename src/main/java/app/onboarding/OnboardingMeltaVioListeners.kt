package app.onboarding

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.Fail
import com.zalmetix.slopes.databinding.FragmentOnboardingMeltaVioBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment

/** The picture step's buttons: 0 asks for photo access first, 1 picks a picture, 2 leaves the step without one. */
class OnboardingMeltaVioClickListener(private val fragment: OnboardingMeltaVioFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.selectPictureLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
            1 -> fragment.takePictureLauncher.launch("image/*")
            else -> continueOnboarding(fragment, fragment.onboardingViewModel)
        }
    }
}

/**
 * Kind 0: the photo access answer (granted opens the picker); kind 1: the picked picture, uploaded as
 * the avatar (the crop screen is not served, so it goes as it is).
 */
class OnboardingMeltaVioResultCallback(private val fragment: OnboardingMeltaVioFragment, private val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> if (result == true) fragment.takePictureLauncher.launch("image/*")
            else -> {
                val uri = result as Uri? ?: return
                val context = fragment.context ?: return
                fragment.viewModel.uploadProfilePicture(uri, context)
            }
        }
    }
}

/** Kind 1 applies the onboarding's footer spacing; kind 2 shows the user on the compass and a failed upload or save. */
class OnboardingMeltaVioStateObserver(private val fragment: OnboardingMeltaVioFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val binding = fragment.binding as FragmentOnboardingMeltaVioBinding? ?: return
        if (kind == 1) {
            val spacing = (state as OnboardingState).bottomButtonSpacing
            binding.skipButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = spacing }
            return
        }
        val screen = state as OnboardingMeltaVioState
        // The own user is drawn at the 0.0, 0.0 coordinate.
        binding.radarCompass.updateUser(screen.user.id, screen.user.avatarUrl, screen.user.initials, LocationCoordinate2D(0.0, 0.0))
        (screen.avatarUpload as? Fail<*>)?.let { fragment.showError(it.error) }
        (screen.updateAccountResponse as? Fail<*>)?.let { fragment.showError(it.error) }
    }
}
