package app.callbacks

import android.view.View
import app.deeplink.RecordFabController
import app.recording.ui.ActiveRecordingUiManager
import com.zalmetix.slopes.MainActivity

/**
 * Layout listeners by kind. Kind 7: MainActivity's bottom navigation, once laid out, gives the
 * screen navigator its height (unless one is already recorded) and the screens' full bar height
 * (Activity4Guide; a 0 height, a bar collapsed before it was first laid out, is not recorded), and stops listening. Kind 5: the record screen's active panel, once laid out,
 * gives its resume and end buttons the wider one's width (ActiveRecordingUiManager defers this
 * until the buttons have real widths), and stops listening.
 */
class LayoutChangeListener(val kind: Int, val target: Any) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            5 -> {
                v.removeOnLayoutChangeListener(this)
                ActiveRecordingUiManager.matchButtonWidths(target as ActiveRecordingUiManager)
            }
            7 -> {
                v.removeOnLayoutChangeListener(this)
                // A bar that the opening screen collapsed before this first layout (with the heights
                // recorded by an earlier MainActivity in this process) is 0 high: the recorded full
                // height stays, or the screens could never show the bar again.
                if (v.height != 0) app.guide.Activity4Guide.bottomNavHeight = v.height
                val coordinator = (target as MainActivity).uiCoordinator as RecordFabController
                if (coordinator.pendingItemId == 0) {
                    coordinator.pendingItemId = v.height
                }
            }
        }
    }
}
