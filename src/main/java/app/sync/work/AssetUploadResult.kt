/*
 * Pairs an overall success flag with the list of endpoints that uploaded successfully.
 */
package app.sync.work

data class AssetUploadResult(
    val success: Boolean,
    val successfulUploads: List<UploadEndpoint>
)
