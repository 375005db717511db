/*
 * Sends only the route's path string, as Beacon('navigate', '<path>').
 */
package beacon.command

import com.melvinia.beacon.internal.domain.model.BeaconRoute

data class Navigate(val route: BeaconRoute) : BeaconCommand("navigate", CommandTarget.BEACON, arrayOf(route.path))
