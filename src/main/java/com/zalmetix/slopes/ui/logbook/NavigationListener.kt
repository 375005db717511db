package com.zalmetix.slopes.ui.logbook

import android.view.View
import app.deeplink.RecordFabController
import app.ui.base.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.zalmetix.slopes.R

/** What a tab screen asks of the main screen around it. */
interface NavigationListener {
    /** Shows or hides the record button. */
    fun setFabIsShown(shown: Boolean)

    /** Expands or collapses the screen's app bar. */
    fun setActionBarExpanded(expanded: Boolean)
}

/**
 * The main screen's navigation for this fragment: the record button is the activity's (its
 * RecordFabController), the app bar is the one around the fragment's collapsing toolbar, if its
 * layout has one.
 */
fun BaseFragment.requireNavigationListener(): NavigationListener {
    val fragment = this
    val controller = uiCoordinator as RecordFabController
    return object : NavigationListener {
        override fun setFabIsShown(shown: Boolean) {
            controller.setFabVisibility(shown, true)
        }

        override fun setActionBarExpanded(expanded: Boolean) {
            val toolbar = fragment.view?.findViewById<View>(R.id.collapsingToolbar)
            (toolbar?.parent as? AppBarLayout)?.setExpanded(expanded)
        }
    }
}
