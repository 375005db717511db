package app.deeplink

import android.content.Intent
import app.logging.AppLog
import com.zalmetix.slopes.MainActivity

// kind 0 opens the pending deep link, any other kind shows the season highlights popup (parked in
// src/pending/java/app/deeplink/PostOnboardingHandler.2.kt).
class PostOnboardingHandler(
    val controller: RecordFabController,
    val activity: MainActivity,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                AppLog.log("Handling post onboarding deep link: " + controller.deepLinkUri)
                val intent = Intent(activity, MainActivity::class.java)
                intent.action = "android.intent.action.VIEW"
                intent.data = controller.deepLinkUri
                // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = 603979776
                activity.startActivity(intent)
                // Cleared only after startActivity, so the pending link is delivered once; a later
                // run of kind 0 would send an intent with no data.
                controller.deepLinkUri = null
            }
            else -> throw IllegalArgumentException("PostOnboardingHandler kind $kind is not in the build")
        }
    }
}
