/*
 * Renders each log record as its raw message, without level, time or parameter substitution.
 */
package app.deeplink

import java.util.logging.Formatter
import java.util.logging.LogRecord

class MessageOnlyFormatter : Formatter() {
    override fun format(record: LogRecord): String {
        val message: String = record.message
        return message
    }
}
