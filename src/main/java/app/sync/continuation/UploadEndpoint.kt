package app.sync.continuation

/**
 * Represents a URL for uploading an asset.
 *
 * @param asset the asset.
 * @param url the URL to use for uploading.
 */
class UploadEndpoint(
  val asset: String,
  val url: String
) {

  /**
   * Returns a string representation of the object.
   */
  /** The asset's name, so an endpoint destructures as (asset, url). */
  operator fun component1(): String = asset

  operator fun component2(): String = url

  override fun toString(): String {
    return "UploadEndpoint(asset=$asset, url=$url)"
  }

  /**
   * Compares this object with the specified object for equality.
   *
   * @return `true` if the objects are the same, `false` otherwise.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UploadEndpoint) return false

    // Endpoints are equal only when both asset and url match, so equal endpoints in upload lists
    // compare alike.
    if (asset != other.asset) return false
    if (url != other.url) return false

    return true
  }

  /**
   * Returns a hash code value for the object.
   */
  override fun hashCode(): Int {
    // Built from the same fields as equals, keeping hash codes consistent with it.
    var result = asset.hashCode()
    result = 31 * result + url.hashCode()
    return result
  }
}
