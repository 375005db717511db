package outline

import android.app.Activity
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Computes an activity's current window layout: the display features (folds, hinges) that cross
 * its window, as the device's window extensions report them.
 */
class OutlineProvider {
    /** The layout the window has now: the first value the window layout stream reports. */
    fun compute(activity: Activity): WindowLayoutInfo = runBlocking {
        WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity).first()
    }
}
