/*
 * Describes where a record came from and how it is versioned: its id, source package, last
 * modification instant, optional client id, client version, optional device and a recording method
 * code. Equality and hashing cover all seven fields, so two instances match only when every field
 * agrees, and the hash stays consistent with equals.
 */
package metadata

import java.time.Instant

class Metadata(
    val recordingMethod: Int,
    val id: String,
    val dataOrigin: DataOrigin,
    val lastModifiedTime: Instant,
    val clientRecordId: String?,
    val clientRecordVersion: Long,
    val device: Device?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // This uses an is-check rather than an exact class match, unlike Device, so subclass instances
    // can compare equal.
    if (other !is Metadata) return false
    if (id != other.id) return false
    if (dataOrigin != other.dataOrigin) return false
    if (lastModifiedTime != other.lastModifiedTime) return false
    if (clientRecordId != other.clientRecordId) return false
    if (clientRecordVersion != other.clientRecordVersion) return false
    if (device != other.device) return false
    return recordingMethod == other.recordingMethod
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + dataOrigin.hashCode()
    result = 31 * result + lastModifiedTime.hashCode()
    result = 31 * result + (clientRecordId?.hashCode() ?: 0)
    result = 31 * result + clientRecordVersion.hashCode()
    result = 31 * result + (device?.hashCode() ?: 0)
    result = 31 * result + recordingMethod.hashCode()
    return result
  }

  override fun toString(): String {
    return "Metadata(id='$id', dataOrigin=$dataOrigin, lastModifiedTime=$lastModifiedTime, " +
        "clientRecordId=$clientRecordId, clientRecordVersion=$clientRecordVersion, " +
        "device=$device, recordingMethod=$recordingMethod)"
  }
}
