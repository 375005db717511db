/*
 * Receives results for the onboarding fragment. Kind 0 treats the result as an alert permission
 * grant, and any other kind treats it as a picked image Uri to crop.
 */
package app.onboarding

import librarymembers.*
import android.net.Uri
import android.os.Bundle
import app.core3.ResultCallback
import app.crop.ImageCropConfig
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import java.io.File

class OnboardingResultCallback(val fragment: OnboardingMeltaVioFragment, val kind: Int) : ResultCallback {
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> {
                val granted = result as Boolean
                with(OnboardingUtils) {

                    if (granted) {
                        fragment.slopesSettings.locationAlerts = true
                    }
                    // Runs whether or not permission was granted; a grant only sets locationAlerts
                    // first.
                    fragment.launchOnboarding(fragment.onboardingViewModel)
                    return
                }
            }
            else -> {
                val imageUri = result as Uri?
                with(OnboardingUtils) {
                    // A fragment with no context or a null Uri skips cropping. Otherwise the
                    // target is always CroppedProfileImage.jpg in the cache directory, and crop
                    // options are merged into the bundle before c is called with the context and
                    // fragment.
                    fragment.context?.let { context ->
                        imageUri?.let { uri ->
                            F.e_2.b(
                                uri,
                                Uri.fromFile(File(context.cacheDir, "CroppedProfileImage.jpg"))
                            )
                                .apply { b.putAll(ImageCropConfig.createCropOptions(context).a as Bundle) }
                                .c(context, fragment)
                        }
                    }
                    return
                }
            }
        }
    }
}
