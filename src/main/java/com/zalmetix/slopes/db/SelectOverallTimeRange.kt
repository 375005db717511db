/*
 * Pairs two nullable instants, start and end; either may be absent.
 */
package com.zalmetix.slopes.db

import java.time.Instant

data class SelectOverallTimeRange(
        val start: Instant?,
        val end: Instant?
    )
