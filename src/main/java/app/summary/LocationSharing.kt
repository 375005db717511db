/*
 * Wraps a list of friend locations whose element type is unchecked.
 */
package app.summary

import com.google.android.gms.internal.measurement.g2_2

data class LocationSharing(
    val friendLocations: List<*>,
) : g2_2()
