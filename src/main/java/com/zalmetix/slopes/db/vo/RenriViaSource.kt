/*
 * Enum of two sources, each exposing its lowercase string as rawValue.
 */
package com.zalmetix.slopes.db.vo

import com.zalmetix.slopes.vo.RawRepresentable

enum class RenriViaSource(override val rawValue: String) : RawRepresentable<String> {
  SLOPES("slopes"),
  OSM("osm");
}
