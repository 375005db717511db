/*
 * Base for sheets that point toward a target using the device heading. It caches the latest map
 * state, location and heading. After each update, whether from updateLocation, onStateChanged or a
 * sensor event, it calls the subclass's refresh. While the view is attached and followsCompass is
 * true, it listens to a heading or rotation-vector sensor and runs the compass view; detaching
 * stops both. Low or unreliable sensor accuracy is reported to the listener.
 */
package app.radar

import android.content.Context
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import app.location.Location2
import app.location.LocationFix
import app.map.search.MapSearchState
import app.stats2.MetricType
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

abstract class SensorHeadingView(
  context: Context
): RadarBaseView(context), SensorEventListener {

  var currentState: MapSearchState? = null
  var currentLocation: Location2? = null
  /**
   * Degrees in [0, 360); null until the first usable sensor reading.
   */
  var currentHeading: Double? = null
  var distanceMetricType: MetricType = MetricType.IMPERIAL
  /**
   * Null when the service is unavailable, and every sensor call below then does nothing.
   */
  private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

  abstract fun getRadarCompassView(): RadarCompassView

  init {
    // Marks the sheet clickable, so it receives and consumes taps.
    isClickable = true
  }

  /**
   * A subclass that returns false skips sensor registration and the compass animation entirely.
   */
  open val followsCompass: Boolean
    get() = true

  abstract fun refresh()

  override fun updateLocation(location: Location2) {
    currentLocation = location
    refresh()
  }

  /**
   * Final, so subclasses react to state changes inside refresh instead.
   */
  final override fun onStateChanged(state: MapSearchState) {
    currentState = state
    refresh()
  }

  final override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW || accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)
      listener?.onCompassAccuracyLow()
  }

  final override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (followsCompass) {
      val manager = sensorManager
      val defaultRotationVector = manager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
      // TYPE_HEADING exists only from API 33; without such a sensor the rotation vector is used
      // instead.
      val compass = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && manager != null) {
        manager.getDefaultSensor(Sensor.TYPE_HEADING) ?: defaultRotationVector
      } else {
        defaultRotationVector
      }
      manager?.registerListener(this, compass, SensorManager.SENSOR_DELAY_UI)
      getRadarCompassView().startCompass()
    }
  }

  final override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    if (followsCompass) {
      getRadarCompassView().stopCompass()
      sensorManager?.unregisterListener(this)
    }
  }

  final override fun onSensorChanged(event: SensorEvent) {
    val accuracy = event.accuracy
    if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW || accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)
      listener?.onCompassAccuracyLow()
    when (event.sensor.type) {
      Sensor.TYPE_ROTATION_VECTOR -> {
        val location = currentLocation
        // Rotation readings are dropped until a location is known, because the declination below
        // depends on position.
        if (location != null) {
          val rotationMatrix = FloatArray(9)
          SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
          val orientation = FloatArray(3)
          SensorManager.getOrientation(rotationMatrix, orientation)
          // orientation[0] is the azimuth in radians; after this conversion it lies in -180..180
          // degrees.
          val radians = Math.toDegrees(orientation[0].toDouble())
          // Stored as 360 minus the azimuth: an azimuth of 90 gives 270, and one of -90 gives 450
          // % 360 = 90.
          val trueNorth = (360 - radians) % 360
          // Correct the magnetic azimuth by the local declination at the current position
          val fix = location as LocationFix
          // Throws ClassCastException if the cached location is not a LocationFix.
          val declination = GeomagneticField(
            fix.coordinate.latitude.toFloat(),
            fix.coordinate.longitude.toFloat(),
            fix.location.altitude.toFloat(),
            System.currentTimeMillis()
          ).declination
          // Adding 360 keeps the result non-negative; for example 270 with a declination of 10
          // gives 260, and 5 with a declination of 10 gives 355.
          currentHeading = (trueNorth - declination + 360) % 360
        }
      }
      Sensor.TYPE_HEADING -> {
        // Guards against an event that carries no values.
        val value = if (event.values.isEmpty())
          null
        else
          event.values[0]
        if (value != null)
          // A sensor value of 30 becomes 330.
          currentHeading = (360.0 - value) % 360
      }
    }
    // Runs on every event, including rotation events skipped because no location is known yet.
    refresh()
  }

  override fun setMetricType(metricType: MetricType) {
    this.distanceMetricType = metricType
  }

}
