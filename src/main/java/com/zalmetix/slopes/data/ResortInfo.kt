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
}
