package heartrate

import app.records.HeartRateDatum
import app.slopes.util.secondsToInstant
import okio.BufferedSource

/**
 * Reader of an imported activity's heart-rate log (HRLog.csv): one sample a line, its time in
 * seconds since the epoch, then its beats per minute.
 */
object HeartRateCsv {
    /**
     * Reads until the end of input, a blank line or a line with fewer than two fields, as the GPS
     * log reader does. A non-numeric field throws NumberFormatException.
     */
    fun parse(source: BufferedSource): ArrayList<HeartRateDatum> {
        val samples = ArrayList<HeartRateDatum>()
        while (true) {
            val parts = source.readUtf8Line()?.takeIf { it.isNotBlank() }?.split(',') ?: break
            if (parts.size < 2) break
            samples.add(HeartRateDatum(parts[1].trim().toDouble(), secondsToInstant(parts[0].trim().toDouble())))
        }
        return samples
    }
}
