/*
 * Maps an integer kind to one of four callbacks on a GuideFragment: recording that the
 * library-scope badge was seen, localizing a resort name, applying a map inset, or setting the
 * FAB's extended state from an offline flag.
 */
package app.guide

import androidx.core.content.edit
import com.zalmetix.slopes.db.Resort
import app.deeplink.RecordFabController
import app.map3.MapInset
import app.stats2.ResortNames
import com.zalmetix.slopes.ui.guide.GuideFragment

// Observers and mappers used by GuideFragment; [kind] selects which one.
class GuideFragmentCallback(
    val fragment: GuideFragment,
    val kind: Int
) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        val fragment = fragment
        when (kind) {
            0 -> {
                val seen = value as Boolean
                val vm = fragment.getViewModel()
                // The shared flag is set before the preference write and the state update. When
                // seen is true, the preference is committed synchronously via edit(true) rather
                // than applied.
                GuideViewModel.libraryScopeBadgeShown = seen
                if (seen) {
                    vm.slopesSettings.sharedPreferences.edit(true) {
                        putBoolean("pref_shows_library_scope_badge", false)
                    }
                }
                vm.setState(HighlightsUiState(2, seen))
                return Unit
            }
            1 -> {
                val r = value as Resort
                val settings = fragment.languageManager
                return ResortNames.getLocalizedName(r, settings)
            }
            2 -> {
                val inset = value as MapInset
                val entry = fragment.getMapHostEntry()
                // With no host entry the inset is dropped, not queued.
                if (entry != null) entry.applyInset(inset)
                return Unit
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here. True means offline, so the FAB is
                // collapsed, while false extends it.
                val offlineMode = value as Boolean
                (fragment.q1() as RecordFabController).setFabExtended(!offlineMode)
                return Unit
            }
        }
    }
}
