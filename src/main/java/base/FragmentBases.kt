@file:Suppress("UNUSED_TYPEALIAS_PARAMETER")

package base

import app.ui.base.BaseGridFragment

/**
 * The Epoxy list screens' base (app.ui.base.BaseGridFragment: a Mavericks-driven Epoxy controller
 * in a recycler view, on the app's BaseFragment) under the names the account and logbook screens
 * extend.
 */
typealias BaseMavericksFragment = BaseGridFragment

/** As [BaseMavericksFragment]; [VB] names the screen's binding class. */
typealias BaseRecyclerViewFragment<VB> = BaseGridFragment
