/*
 * Holds an asset's files; only photo and heart-rate files may be null.
 */
package com.zalmetix.slopes.sync.remote

import java.io.File

data class AssetFiles(
    val photoFile: File?,
    val cleanGpsFile: File,
    val rawGpsFile: File,
    val heartRateFile: File?,
)
