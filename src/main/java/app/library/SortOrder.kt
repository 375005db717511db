/*
 * Library sort orders: each order gives the date it sorts by (NAME has none), and only NAME
 * defaults to ascending.
 */
package app.library

import java.time.Instant

enum class SortOrder {
  NAME,
  CREATED,
  RECENT,
  ;

  fun date(
    createdAt: Instant,
    touchedAt: Instant,
  ): Instant? =
    when (this) {
      CREATED -> createdAt
      RECENT -> touchedAt
      NAME -> null
    }

  val defaultAscending: Boolean
    get() = this == NAME

  companion object
}
