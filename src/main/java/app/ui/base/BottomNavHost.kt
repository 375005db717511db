package app.ui.base

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * What a screen reads of the main activity's bottom bar while it animates it (BaseFragment): the
 * bar, its laid-out height and whether a return to a tab root is pending. RecordFabController holds
 * them.
 */
interface BottomNavHost {
    val bottomNavigationView: BottomNavigationView

    /** The bottom navigation's laid-out height (0 until the activity has measured it). */
    val pendingItemId: Int
    val pendingReturn: Boolean
}
