/*
 * Describes the device a record came from by manufacturer, numeric type and model, with value
 * equality over all three fields.
 */
package app.metadata

class Device(
    val manufacturer: String?,
    val type: Int,
    val model: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a plain
        // Device.
        if (javaClass != other?.javaClass) return false
        other as Device
        if (type != other.type) return false
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type
        // A null manufacturer or model hashes as 0, matching equals, which treats two nulls as
        // equal.
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Device(type=$type, manufacturer=$manufacturer, model=$model)"
}
