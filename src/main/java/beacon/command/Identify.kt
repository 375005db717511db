/*
 * Passes the map from user.toMap() to Beacon('identify', {...}) as its only argument.
 */
package beacon.command

import com.melvinia.beacon.internal.domain.model.BeaconUser

data class Identify(val user: BeaconUser) : BeaconCommand("identify", CommandTarget.BEACON, arrayOf(user.toMap()))
