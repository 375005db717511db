package app.altitude

/**
 * @property value SensorManager.SENSOR_STATUS_UNRELIABLE (0) through
 * SensorManager.SENSOR_STATUS_ACCURACY_HIGH (3), or SensorManager.SENSOR_STATUS_NO_CONTACT (-1).
 * @property name Human-readable label (e.g. "HIGH", "MEDIUM").
 */
data class BarometerAccuracy(
    val value: Int,
    val name: String,
)
