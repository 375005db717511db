/*
 * Value type for a device's manufacturer, type code and model, with equality and hashing over all
 * three fields and nulls allowed for the two strings.
 */
package metadata

class Device(
    val manufacturer: String?,
    val type: Int,
    val model: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // An exact class match is required, so a subclass instance never equals a plain Device.
    if (javaClass != other?.javaClass) return false
    other as Device
    if (type != other.type) return false
    if (manufacturer != other.manufacturer) return false
    if (model != other.model) return false
    return true
  }

  override fun hashCode(): Int {
    var result = type
    result = 31 * result + (manufacturer?.hashCode() ?: 0)
    result = 31 * result + (model?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Device(type=$type, manufacturer=$manufacturer, model=$model)"
  }
}
