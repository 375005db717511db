// The GPS signal quality of a location fix under the name the location providers import.
package quality

import app.altitude.LocationSample
import app.model.SnowQuality

/**
 * Signal quality from the fix's horizontal accuracy in metres, in the bands the app's other signal
 * readings use: unknown (negative) is NONE, above 163 POOR, above 48 FAIR, otherwise GREAT.
 */
fun LocationSample.toQuality(): SnowQuality = when {
    horizontalAccuracy < 0.0 -> SnowQuality.NONE
    horizontalAccuracy > 163.0 -> SnowQuality.POOR
    horizontalAccuracy > 48.0 -> SnowQuality.FAIR
    else -> SnowQuality.GREAT
}
