/*
 * Answers a one-off layout query by asking the component for the activity's current
 * WindowLayoutInfo and converting it with WindowLayoutMapper, rather than waiting for an update.
 */
package app.window

import androidx.window.extensions.layout.WindowLayoutComponent
import com.zalmetix.slopes.MainActivity
import app.fold.WindowLayoutSnapshot
import reflection.ExtensionsFactory

class WindowLayoutInfoProvider(
    windowLayoutComponent: WindowLayoutComponent,
    extensionsFactory: ExtensionsFactory
) : ExtensionWindowLayoutRegistry(windowLayoutComponent, extensionsFactory) {

    override fun getWindowLayout(activity: MainActivity): WindowLayoutSnapshot {
        val windowLayoutInfo = windowLayoutComponent.getCurrentWindowLayoutInfo(activity)
        return WindowLayoutMapper.map(
            activity,
            windowLayoutInfo
        )
    }
}
