package com.zalmetix.slopes.data

/**
 * Constants carry no data; their declaration order fixes their ordinal values.
 */
enum class ResortInfo {
  WEBSITE,
  MAPS,
  USER_STATS,
  CONDITIONS,
  SIBLINGS,
  FORECAST,
  COLLECTIVES,
  NAVIGATION_DATA,
  LIVE_STATUS;

  /** The name the server's include parameter takes. */
  val rawValue: String get() = name.lowercase()
}
