
package util







import android.util.Log



import java.io.Closeable
import java.io.IOException
import java.time.LocalDate
import java.time.Month





import app.records.Hemisphere

private const val C_TAG = "ServiceConnection"

/**
 * Unlike the other helpers, this takes its own tag. Nothing is logged unless that level is
 * enabled.
 */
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
 * Only IOException is swallowed, and a null receiver does nothing.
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

public fun Pair<Int, Hemisphere>.getSeasonStartDate(): LocalDate {
    // For example, (2023, NORTHERN) starts on 2023-10-01, and southern seasons start on April 1.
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
