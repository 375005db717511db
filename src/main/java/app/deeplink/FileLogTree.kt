/*
 * A Timber tree that writes log lines to a rotating set of files through java.util.logging.
 * isLoggable drops priorities below the configured level. Each message is passed through
 * withCauseDetails, formatted with a timestamp, priority label, tag and thread id, and handed to
 * the file-backed logger on an IO coroutine.
 */
package app.deeplink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logfilter.PriorityThreshold
import logformat.DefaultLineFormat
import logformat.LineFormat
import timber.log.Timber
import logsink.LogSink
import java.text.SimpleDateFormat
import java.util.Date
import java.util.logging.FileHandler
import java.util.logging.Level

internal class FileLogTree(path: String, level: Int) : Timber.Tree() {

    private val formatter = PriorityThreshold(level, false)
    private val sink = LogSink
    private val lineFormatter: LineFormat = DefaultLineFormat.DEFAULT
    private val logger = Logger()
    private val scope: CoroutineScope?
    val fileHandler: FileHandler

    override fun isLoggable(priority: Int): Boolean {
        return isLoggable("", priority)
    }

    /**
     * The tag is ignored, and only the priority is compared with the threshold.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= formatter.level
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val modifiedMessage = AppUtils.withCauseDetails(message, t)
        if (scope != null) {
            // Formatting runs inside the coroutine, so the thread id written is the IO worker's,
            // not the caller's. Lines launched close together may also reach the file out of
            // order.
            scope.launch {
                val line = formatLine(priority, tag, modifiedMessage)
                logger.log(toLevel(priority), line, t)
            }
        } else {
            val line = formatLine(priority, tag, modifiedMessage)
            logger.log(toLevel(priority), line, t)
        }
    }

    init {
        // Each file holds up to 1048576 bytes, and up to 5 generations rotate through the %g slot
        // in the pattern. append=true keeps earlier content when the files are reopened.
        fileHandler = FileHandler(path, 1048576, 5, true)
        scope = CoroutineScope(Dispatchers.IO)
        fileHandler.formatter = MessageOnlyFormatter()
        // The logger accepts every level, so isLoggable is the only place that filters.
        logger.level = Level.ALL
        logger.addHandler(fileHandler)
    }

    private fun formatLine(priority: Int, tag: String?, message: String): String {
        val format = lineFormatter as DefaultLineFormat
        val millis = System.currentTimeMillis()
        val date = (format.dateFormat.value as SimpleDateFormat).format(Date(millis))
        return buildString {
            append(date)
            append(' ')
            // A priority with no label adds nothing, and the tag follows the label directly.
            append(format.labels[priority].orEmpty())
            append(tag.orEmpty())
            append('(').append(Thread.currentThread().id)
            append(") : ")
            append(message)
            append('\n')
        }
    }

    /**
     * Maps Android priorities VERBOSE (2) through ASSERT (7). ERROR and ASSERT both become SEVERE,
     * and unknown values become FINEST.
     */
    private fun toLevel(priority: Int): Level =
        when (priority) {
            2 -> Level.FINER
            3 -> Level.FINE
            4 -> Level.INFO
            5 -> Level.WARNING
            6 -> Level.SEVERE
            7 -> Level.SEVERE
            else -> Level.FINEST
        }
}
