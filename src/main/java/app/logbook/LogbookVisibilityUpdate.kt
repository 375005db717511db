package app.logbook

import android.view.View
import app.deeplink.HomeScreen
import com.zalmetix.slopes.ui.logbook.LogbookFragment

/** Hides or shows the view and, when hiding or while resumed, updates the record button state. */
suspend fun logbookVisibilityUpdate(
    view: View,
    fragment: LogbookFragment,
    hidden: Boolean,
) {
    // INVISIBLE, not GONE, so the view keeps its layout space while hidden.
    view.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    // Hiding always updates the record button; showing does so only while the fragment is resumed.
    if (hidden || fragment.isResumed) {
        (fragment.uiCoordinator as HomeScreen).setRecordFabState(!hidden)
    }
}
