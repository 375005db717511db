package com.zalmetix.slopes

import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.contains

class NavigateAction(
    private val tabDestinationId: Int,
    private val destinationId: Int,
    private val coordinator: UiCoordinator,
    private val activity: MainActivity,
    private val directions: NavDirections
) : (NavController) -> Unit {

    override fun invoke(navController: NavController) {
        // Navigating to the record screen while already on it is skipped, but observers are still
        // cleared.
        if (tabDestinationId == R.id.navigation_record &&
            destinationId == R.id.recordFragment &&
            navController.currentDestination?.id == destinationId) {

            // This is, effectively, a no-op, but we should still clear observers
            coordinator.navController?.removeObservers(activity)
            return
        }

        // Only navigate once the destination is in the graph, and queue it on the next cycle.
        if (navController.graph.contains(destinationId)) {
            val handler = coordinator.handler
            // Posting defers navigate to the next main-loop pass instead of running it inside the
            // current callback.
            handler.post {
                navController.navigate(directions)
            }
            coordinator.navController?.removeObservers(activity)
        }
    }

}
