package app.map.share

import account.state.NotificationsState
import account.state.NotificationsViewModel
import android.graphics.Bitmap
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding
import app.share.ShareState
import app.sos.ui.LocationPermission
import app.sos.ui.SosViewState
import app.flow.suspend.Success

/**
 * Shared observer, reducer and helper callback; [tag] selects which one runs on [target].
 */
class StateDispatchFunction(@JvmField val target: Any?, @JvmField val tag: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (this.tag) {
            0, 3, 4, 6, 7, 8, 9, 10, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("StateDispatchFunction kind ${this.tag} waits in StateDispatchFunction.2.kt")
            1 -> {
                val fragmentResortsShareCardBinding = this.target as FragmentResortsShareCardBinding
                when (((obj) as Int)) {
                    0, 3, 4 -> throw IllegalArgumentException("StateDispatchFunction kind ${obj} waits in StateDispatchFunction.2.kt")
                    1 -> Pair(
                        fragmentResortsShareCardBinding.imageTwoCard,
                        fragmentResortsShareCardBinding.imageTwo
                    )
                    2 -> Pair(
                        fragmentResortsShareCardBinding.imageThreeCard,
                        fragmentResortsShareCardBinding.imageThree
                    )
                    5 -> Pair(
                        fragmentResortsShareCardBinding.imageSixCard,
                        fragmentResortsShareCardBinding.imageSix
                    )
                    else -> throw IllegalArgumentException("StateDispatchFunction kind ${obj} waits in StateDispatchFunction.2.kt")
                }
            }
            2 -> {
                val transparentRunsLiftsShareCardFragment = this.target as TransparentRunsLiftsShareCardFragment
                val shareState2 = (obj) as ShareState
                val binding2 = transparentRunsLiftsShareCardFragment.binding ?: return null
                val transparentRunsLiftsShareCardBinding = binding2 as FragmentTransparentRunsLiftsShareCardBinding
                transparentRunsLiftsShareCardBinding.secondStat.value = shareState2.runCount
                transparentRunsLiftsShareCardBinding.thirdStat.value = shareState2.vertical
                transparentRunsLiftsShareCardBinding.firstStat.value = shareState2.distance
                // The text view shows (VISIBLE) only while there is no background bitmap, and it
                // is hidden (GONE) once one exists.
                transparentRunsLiftsShareCardBinding.textView.setVisibility(
                    if (shareState2.transparentRunsLiftsBackgroundBitmap == null) 0 else 8
                )
                val async2 = shareState2.transparentRunsLiftsBitmap
                if (async2 is Success<*>) {
                    transparentRunsLiftsShareCardFragment.fadeInBitmap(async2() as Bitmap)
                }
                Unit
            }
            5 -> {
                val locationPermission = this.target as LocationPermission
                val sosViewState3 = (obj) as SosViewState
                // This reducer returns a copy of the state with only the permission replaced. The
                // rest of the state is left as it was.
                sosViewState3.copy(permission = locationPermission)
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val function2 = this.target as Function2<String, Any?, Any?>
                val string = (obj) as String
                // The second argument is always null here, so the callee gets only the string.
                function2.invoke(string, null)
                Unit
            }
            12 -> {
                val notificationsViewModel = this.target as NotificationsViewModel
                (obj) as NotificationsState
                // Ignores the incoming state and rebuilds it from the stored preference, which
                // defaults to false when the preference was never set.
                NotificationsState(
                    notificationsViewModel.settings.preferences.getBoolean(
                        "pref_notify_nearby",
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("StateDispatchFunction kind ${this.tag} waits in StateDispatchFunction.2.kt")
        }
    }
}
