/*
 * Bundles a record's identifier, origin, modification time, client-side id and version, device and
 * recording method, and gives it value equality over all seven fields.
 */
package app.metadata

import java.time.Instant

// Represents information about the origin of a record.
class Metadata2(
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
        if (other !is Metadata2) return false
        if (id != other.id) return false
        if (dataOrigin != other.dataOrigin) return false
        // Two records with the same id still differ if any other field differs, such as a later
        // lastModifiedTime.
        if (lastModifiedTime != other.lastModifiedTime) return false
        if (clientRecordId != other.clientRecordId) return false
        if (clientRecordVersion != other.clientRecordVersion) return false
        if (device != other.device) return false
        return recordingMethod == other.recordingMethod
    }

    override fun hashCode(): Int {
        // Every field compared in equals feeds the hash, nullable ones as 0 when null, so equal
        // objects always hash alike.
        var result = id.hashCode()
        result = 31 * result + dataOrigin.hashCode()
        result = 31 * result + lastModifiedTime.hashCode()
        result = 31 * result + (clientRecordId?.hashCode() ?: 0)
        result = 31 * result + clientRecordVersion.hashCode()
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + recordingMethod
        return result
    }

    override fun toString(): String =
        "Metadata(id='$id', dataOrigin=$dataOrigin, lastModifiedTime=$lastModifiedTime, " +
                "clientRecordId=$clientRecordId, clientRecordVersion=$clientRecordVersion, " +
                "device=$device, recordingMethod=$recordingMethod)"
}
