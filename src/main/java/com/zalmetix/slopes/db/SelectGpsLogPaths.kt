/*
 * Wraps one nullable GPS log path string as a data class.
 */
package com.zalmetix.slopes.db

@Suppress("PropertyName")
data class SelectGpsLogPaths(
    val gps_log_path: String?,
)
