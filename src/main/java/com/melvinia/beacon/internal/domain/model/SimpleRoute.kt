/*
 * Holds one fixed path as the plain BeaconRoute that the companion factories return.
 */
package com.melvinia.beacon.internal.domain.model

internal data class SimpleRoute(override val path: String) : BeaconRoute
