package app.sync.continuation

/**
 * The result of an asset upload.
 *
 * @param successfulUploads the endpoints whose uploads succeeded.
 * @param success whether or not the upload succeeded.
 */
class AssetUploadResult(
  val successfulUploads: List<UploadEndpoint?>,
  val success: Boolean
) {

  /**
   * Returns a string representation of the object.
   */
  override fun toString(): String {
    return "AssetUploadResult(success=$success, successfulUploads=$successfulUploads)"
  }

  /**
   * Compares this object with the specified object for equality.
   *
   * @return `true` if the objects are the same, `false` otherwise.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AssetUploadResult) return false

    if (success != other.success) return false
    // List equality depends on order and compares entries with UploadEndpoint.equals; two null
    // entries count as equal.
    if (successfulUploads != other.successfulUploads) return false

    return true
  }

  /**
   * Returns a hash code value for the object.
   */
  override fun hashCode(): Int {
    // Hashes the same two fields that equals compares, so equal results always share a hash code.
    var result = success.hashCode()
    result = 31 * result + successfulUploads.hashCode()
    return result
  }
}
