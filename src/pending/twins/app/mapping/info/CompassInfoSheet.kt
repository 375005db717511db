/*
 * Turns device sensor readings into a compass heading and redraws the sheet on each state change
 * and each sensor event. Attaching to a window registers one sensor and starts the radar arrow
 * animation; detaching stops both, so readings arrive only while the sheet is shown.
 * Heading-sensor values are used directly, while rotation-vector values become a heading corrected
 * by the magnetic declination at currentLocation. Subclasses supply radarCompassView and
 * updateViews, which read the current* fields and distanceMetricType.
 */
package app.mapping.info

import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.common.UnitSystem
import app.geo.GeoUtils
import app.mapsearch.MapSearchState
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

abstract class CompassInfoSheet(context: Context) : BaseInfoSheet(context), SensorEventListener {

    abstract val radarCompassView: RadarCompassView
    /**
     * Null when no sensor service is returned, in which case registration and unregistration are
     * skipped.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    var currentLocation: TrackPoint? = null
    var currentHeading: Double? = null
    var currentState: MapSearchState? = null
    var distanceMetricType: UnitSystem = UnitSystem.IMPERIAL

    init {
        isClickable = true
    }

    final override fun onStateChanged(state: MapSearchState) {
        currentState = state
        updateViews()
    }

    override fun setMetricType(metricType: UnitSystem) {
        distanceMetricType = metricType
    }

    abstract fun updateViews()

    final override fun onSensorChanged(event: SensorEvent) {
        // Each low or unreliable event notifies the listener again, and the reading is still used
        // below.
        if (event.accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW
            || event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
        ) {
            listener?.onCompassAccuracyLow()
        }
        when (event.sensor.type) {
            Sensor.TYPE_HEADING -> {
                // Stored as given, with no declination correction.
                event.values.firstOrNull()?.let { currentHeading = it.toDouble() }
            }
            Sensor.TYPE_ROTATION_VECTOR -> {
                val location = currentLocation
                // Without a location the heading keeps its old value, though updateViews still
                // runs.
                if (location != null) {
                    val rotationMatrix = FloatArray(9)
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                    val orientation = FloatArray(3)
                    SensorManager.getOrientation(rotationMatrix, orientation)
                    val azimuth = GeoUtils.normalizeDegrees(orientation[0])

                    // (Geographic) declination is defined as the angle between true geographic north and magnetic north. If the north end of the magnetic compass needle points to the east of geographic north, the declination is "East" or positive; if it points to the west of geographic north, it is "West" or negative.
                    val sample = location as LocationSample
                    // The cast above throws ClassCastException unless currentLocation is a
                    // LocationSample.
                    val declination = GeomagneticField(
                        sample.coordinate.latitude.toFloat(),
                        sample.coordinate.longitude.toFloat(),
                        sample.location.altitude.toFloat(),
                        System.currentTimeMillis()
                    ).declination

                    // E.g. azimuth 30, declination 10: (360 - 30) % 360 = 330, 330 - 10 + 360 =
                    // 680, 680 % 360 = 320; the added 360 keeps results positive, as azimuth 0
                    // gives 350, not -10.
                    val adjusted = (360f - azimuth) % 360f - declination + 360f
                    val adjustedNormal = adjusted % 360
                    currentHeading = adjustedNormal
                }
            }
            else -> Unit
        }
        updateViews()
    }

    final override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW
            || accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
        ) {
            listener?.onCompassAccuracyLow()
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Prefer the true heading sensor when it is available
        var rotationSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        // Sensor.TYPE_HEADING exists only from API 33, so older releases always use the rotation
        // vector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && sensorManager != null) {
            val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEADING)
            if (defaultSensor != null) {
                rotationSensor = defaultSensor
            }
        }
        // Only one sensor is registered, and that choice fixes which onSensorChanged branch
        // receives events.
        sensorManager?.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI)
        radarCompassView.startArrowAnimation()
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        radarCompassView.stopArrowAnimation()
        sensorManager?.unregisterListener(this)
    }
}
