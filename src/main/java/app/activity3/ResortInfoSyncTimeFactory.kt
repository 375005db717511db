/*
 * Exposes the ResortInfoSyncTime constructor as a function of string, string and instant.
 */
package app.activity3

import java.time.Instant

internal val ResortInfoSyncTimeFactory: (
  String, String, Instant
) -> ResortInfoSyncTime = ::ResortInfoSyncTime
