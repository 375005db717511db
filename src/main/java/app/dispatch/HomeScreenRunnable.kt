package app.dispatch

import app.deeplink.RecordFabController

/**
 * Work posted to the home screen's main handler. Kind 3 (the developer options' home screen tab)
 * selects the bottom tab [value].
 */
class HomeScreenRunnable(val homeScreen: RecordFabController, val value: Int, val kind: Int) : Runnable {
    override fun run() {
        homeScreen.selectTab(value)
    }
}
