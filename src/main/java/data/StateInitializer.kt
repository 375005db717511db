package data

import android.app.Application
import android.content.pm.PackageManager
import app.resort2.ShareState
import app.share.ui.ShareCardType

/**
 * A screen's first state, as a reducer. Kind 16, the share sheet: the first card type [cardType]
 * and whether Instagram is installed ([application] asks the package manager). The card's [title]
 * and [activityIds] are the ones its source holds, which the state already keeps.
 */
class StateInitializer(
    val cardType: Any?,
    val title: Any?,
    val activityIds: Any?,
    val application: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        16 -> {
            val instagramInstalled = try {
                (application as Application).packageManager.getPackageInfo("com.instagram.android", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            (state as ShareState).copy(selectedCardType = cardType as ShareCardType, instagramInstalled = instagramInstalled)
        }
        else -> throw IllegalArgumentException("StateInitializer kind $kind")
    }
}
