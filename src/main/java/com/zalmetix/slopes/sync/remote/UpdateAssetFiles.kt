/*
 * Holds an asset's files for an update; every file may be null.
 */
package com.zalmetix.slopes.sync.remote

import java.io.File

data class UpdateAssetFiles(
    val photoFile: File?,
    val cleanGpsFile: File?,
    val rawGpsFile: File?,
    val heartRateFile: File?,
)
