
/*
 * Provides logging helpers that write only when Log.isLoggable allows it, a quiet close for
 * Closeables, a season start date from a year and hemisphere, and parsers that turn
 * whitespace-separated coordinate text into LocationCoordinate2D values through coordinateOf,
 * which can reject a value by returning null.
 */
package util







import android.util.Log



import java.io.Closeable
import java.io.IOException
import java.time.LocalDate
import java.time.Month





import app.records.Hemisphere
import com.zalmetix.slopes.location.LocationCoordinate2D
import geo.coordinateOf
import gpx.StyleResolver

/**
 * Shared by the warning and error helpers; logDebug uses the tag its caller passes instead.
 */
private const val C_TAG = "ServiceConnection"

public fun logDebug(tag: String?, message: String) {
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, message)
    }
}

public fun logWarning(message: String, throwable: Exception?) {
    if (Log.isLoggable(C_TAG, Log.WARN)) {
        Log.w(C_TAG, message, throwable)
    }
}

public fun logError(message: String) {
    if (Log.isLoggable(C_TAG, Log.ERROR)) {
        Log.e(C_TAG, message)
    }
}

public fun logErrorWithException(message: String?, throwable: Exception?) {
    if (Log.isLoggable(C_TAG, Log.ERROR)) {
        Log.e(C_TAG, message, throwable)
    }
}

/**
 * A null receiver does nothing; only IOException is swallowed, so any other exception from close
 * still propagates.
 */
public fun Closeable?.closeQuietly() {
    this?.apply {
        try {
            close()
        } catch (e: IOException) {
            // do nothing
        }
    }
}

/**
 * first is the year; NORTHERN gives October 1 and any other hemisphere April 1, so (2023,
 * NORTHERN) yields 2023-10-01.
 */
public fun Pair<Int, Hemisphere>.getSeasonStartDate(): LocalDate {
    val month = if (this.second == Hemisphere.NORTHERN) {
        Month.OCTOBER
    } else {
        Month.APRIL
    }
    return LocalDate.of(
        this.first,
        month,
        1
    )
}

/**
 * Tokens are "longitude,latitude[,...]". Tokens with fewer than two parts, a non-numeric value, or
 * a null result from coordinateOf (out of range) are dropped. A null string gives an empty list.
 */
public fun String?.splitToLocations(): ArrayList<LocationCoordinate2D> {
    return StyleResolver.WHITESPACE
        .split(this ?: "")
        .filter { it.isNotEmpty() }
        .mapNotNullTo(ArrayList()) { token ->
            val parts = token.split(',')
            if (parts.size < 2) {
                null
            } else {
                val longitude = parts[0].toDoubleOrNull()
                if (longitude != null) {
                    // coordinateOf takes latitude first, so parts[1] goes before the longitude;
                    // parts after the second are ignored.
                    parts[1].toDoubleOrNull()?.let { coordinateOf(it, longitude) }
                } else {
                    null
                }
            }
        }
}

/**
 * Unlike splitToLocations, the whole string is one coordinate, "longitude latitude [elevation]",
 * split on spaces, tabs or line breaks.
 */
public fun String?.splitCoordinateWithElevation(): Pair<LocationCoordinate2D, Double>? {
    if (this == null) return null
    val parts = split(' ', '\t', '\n', '\r').filter { it.isNotEmpty() }
    if (parts.size < 2) return null
    val longitude = parts[0].toDoubleOrNull() ?: return null
    val latitude = parts[1].toDoubleOrNull() ?: return null
    return coordinateOf(latitude, longitude)?.let {
        // A missing or non-numeric third part gives 0.0, so "4.9 52.3" pairs the coordinate with
        // 0.0.
        val altitude = parts.getOrNull(2)?.toDoubleOrNull() ?: 0.0
        Pair(it, altitude)
    }
}
