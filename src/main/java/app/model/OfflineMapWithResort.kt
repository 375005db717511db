/*
 * Pairs an offline map with its resort, which may be absent.
 */
package app.model

import app.activity3.OfflineMap
import app.activity3.Resort

data class OfflineMapWithResort(
  val map: OfflineMap,
  val resort: Resort?,
)
