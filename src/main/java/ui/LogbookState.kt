package ui

import androidx.navigation.NavController

/** The activity that hosts the tab screens (the main activity); fragments keep it while attached. */
interface LogbookState {
    /** The controller of the activity's tab navigation host. */
    val navController: NavController
}
