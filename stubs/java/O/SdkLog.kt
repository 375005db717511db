// Stand-in for two of the support-chat SDK's internal helpers (package O, short names; the SDK is
// not served): a splits a message into lines that fit one log entry, b logs them.
package O

import android.util.Log

/** Splits log messages: at each line break, and lines longer than one log entry into pieces. */
class a(private val maxLength: Int = 4000) {
    fun d(message: String): List<String> =
        message.split('\n').flatMap { line -> if (line.isEmpty()) listOf(line) else line.chunked(maxLength) }
}

/** The SDK's logger. */
class b private constructor() {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        @JvmField
        val a = b()
    }
}
