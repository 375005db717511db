/*
 * Pairs an asset string with a URL string; as a data class, equality compares both fields.
 */
package app.sync.work

data class UploadEndpoint(
    val asset: String,
    val url: String
)
