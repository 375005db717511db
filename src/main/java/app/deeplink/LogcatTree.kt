/*
 * A Timber tree that sends messages to logcat and to Crashlytics breadcrumbs. Below INFO it writes
 * nothing unless verbose is set. Messages too long for one logcat call are split at newlines and
 * then into chunks of at most MAX_LOG_LENGTH characters.
 */
package app.deeplink

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import kotlin.math.min

internal class LogcatTree(private val verbose: Boolean) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (verbose || priority >= Log.INFO) {
            val modifiedMessage = AppUtils.withCauseDetails(message, t)
            // Crashlytics gets the whole message once, without tag or priority, before any
            // splitting.
            FirebaseCrashlytics.getInstance().log(modifiedMessage)
            if (modifiedMessage.length < MAX_LOG_LENGTH) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, modifiedMessage)
                } else {
                    Log.println(priority, tag, modifiedMessage)
                }
                return
            }
            // Split by line, then ensure each line can fit into Log's maximum length.
            var i = 0
            val length = modifiedMessage.length
            // Each line is cut into chunks. A 9000-character single line prints as 0–4000,
            // 4000–8000 and 8000–9000.
            while (i < length) {
                var newline = modifiedMessage.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = min(newline, i + MAX_LOG_LENGTH)
                    val part = modifiedMessage.substring(i, end)
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, part)
                    } else {
                        Log.println(priority, tag, part)
                    }
                    i = end
                } while (i < newline)
                // Steps past the newline, so newline characters are never printed and an empty
                // line still gets one empty call.
                i++
            }
        }
    }

    private companion object {
        /**
         * Chunk size in characters for each logcat call.
         */
        private const val MAX_LOG_LENGTH = 4000
    }
}
