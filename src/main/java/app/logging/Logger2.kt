/*
 * Each named method below picks one of four Android priorities (DEBUG, INFO, WARN, ERROR) and
 * hands its input to emit, which builds one line of text and passes it to Timber. Every name comes
 * in three shapes: a message with arguments, a throwable plus a message with arguments, and a
 * throwable alone. The throwable-alone shape passes a null message and no arguments, so only the
 * throwable is logged. No state is kept. All the methods are open, so AppLog, Logger and Logger3
 * inherit every level and may override any single name.
 */
package app.logging

import android.util.Log
import timber.log.Timber

/**
 * The app's log: every level writes through Timber, so the trees planted at start decide where
 * the lines go. The many names of each level are the ones callers use; they log alike.
 * A message with extra arguments is formatted when it holds a format sign, else the arguments are
 * appended to it in order.
 */
open class Logger2 {
    /**
     * The DEBUG names are debug, d, logDebug and logIssue. All twelve overloads differ only in
     * name and write at the same priority.
     */
    open fun debug(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    open fun debug(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.DEBUG, t, message, args)
    open fun debug(t: Throwable?) = emit(Log.DEBUG, t, null, emptyArray())

    open fun d(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    open fun d(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.DEBUG, t, message, args)
    open fun d(t: Throwable?) = emit(Log.DEBUG, t, null, emptyArray())

    open fun logDebug(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    open fun logDebug(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.DEBUG, t, message, args)
    open fun logDebug(t: Throwable?) = emit(Log.DEBUG, t, null, emptyArray())

    /**
     * logIssue writes at DEBUG, the same priority as debug.
     */
    open fun logIssue(message: String?, vararg args: Any?) = emit(Log.DEBUG, null, message, args)
    open fun logIssue(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.DEBUG, t, message, args)
    open fun logIssue(t: Throwable?) = emit(Log.DEBUG, t, null, emptyArray())

    /**
     * The INFO names are info, logInfo, i, log, write, record and logMessage. logInfo has only the
     * message-with-arguments shape.
     */
    open fun info(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)
    open fun info(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.INFO, t, message, args)
    open fun info(t: Throwable?) = emit(Log.INFO, t, null, emptyArray())
    /** [info] under the name the Ikon connect callback logs by. */
    open fun logInfo(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)

    open fun i(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)
    open fun i(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.INFO, t, message, args)
    open fun i(t: Throwable?) = emit(Log.INFO, t, null, emptyArray())

    /**
     * log here is the method that LogConfig reaches through AppLog.log. It writes each HTTP
     * interceptor line at INFO.
     */
    open fun log(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)
    open fun log(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.INFO, t, message, args)
    open fun log(t: Throwable?) = emit(Log.INFO, t, null, emptyArray())

    open fun write(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)
    open fun write(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.INFO, t, message, args)
    open fun write(t: Throwable?) = emit(Log.INFO, t, null, emptyArray())

    open fun record(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)
    open fun record(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.INFO, t, message, args)
    open fun record(t: Throwable?) = emit(Log.INFO, t, null, emptyArray())

    open fun logMessage(message: String?, vararg args: Any?) = emit(Log.INFO, null, message, args)
    open fun logMessage(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.INFO, t, message, args)
    open fun logMessage(t: Throwable?) = emit(Log.INFO, t, null, emptyArray())

    /**
     * The WARN names are warn, w, warning, logWarning, warnError and warnException. warnError and
     * warnException also write at WARN, not ERROR.
     */
    open fun warn(message: String?, vararg args: Any?) = emit(Log.WARN, null, message, args)
    open fun warn(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.WARN, t, message, args)
    open fun warn(t: Throwable?) = emit(Log.WARN, t, null, emptyArray())

    open fun w(message: String?, vararg args: Any?) = emit(Log.WARN, null, message, args)
    open fun w(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.WARN, t, message, args)
    open fun w(t: Throwable?) = emit(Log.WARN, t, null, emptyArray())

    open fun warning(message: String?, vararg args: Any?) = emit(Log.WARN, null, message, args)
    open fun warning(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.WARN, t, message, args)
    open fun warning(t: Throwable?) = emit(Log.WARN, t, null, emptyArray())

    open fun logWarning(message: String?, vararg args: Any?) = emit(Log.WARN, null, message, args)
    open fun logWarning(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.WARN, t, message, args)
    open fun logWarning(t: Throwable?) = emit(Log.WARN, t, null, emptyArray())

    open fun warnError(message: String?, vararg args: Any?) = emit(Log.WARN, null, message, args)
    open fun warnError(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.WARN, t, message, args)
    open fun warnError(t: Throwable?) = emit(Log.WARN, t, null, emptyArray())

    open fun warnException(message: String?, vararg args: Any?) = emit(Log.WARN, null, message, args)
    open fun warnException(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.WARN, t, message, args)
    open fun warnException(t: Throwable?) = emit(Log.WARN, t, null, emptyArray())

    /**
     * The ERROR names are error, e, logError, errorMessage, exception, logException, logFailure,
     * logThrowable, report and normalize.
     */
    open fun error(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun error(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun error(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun e(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun e(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun e(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun logError(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun logError(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun logError(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun errorMessage(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun errorMessage(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun errorMessage(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun exception(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun exception(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun exception(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun logException(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun logException(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun logException(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun logFailure(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun logFailure(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun logFailure(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun logThrowable(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun logThrowable(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun logThrowable(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    open fun report(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun report(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun report(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    /**
     * normalize writes at ERROR exactly like report. Its name has no effect on the text.
     */
    open fun normalize(message: String?, vararg args: Any?) = emit(Log.ERROR, null, message, args)
    open fun normalize(t: Throwable?, message: String?, vararg args: Any?) = emit(Log.ERROR, t, message, args)
    open fun normalize(t: Throwable?) = emit(Log.ERROR, t, null, emptyArray())

    /** Tags the next line written through Timber. */
    open fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    /**
     * emit is the single path every level takes. Because it is protected, a subclass can send a
     * new name through the same formatting.
     */
    protected fun emit(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        val text = when {
            // A null message gives null text even when arguments are passed. The arguments are
            // then dropped and only the throwable reaches Timber.
            message == null -> null
            // With no arguments the message is used exactly as given, even if it holds '%'. It is
            // never run through format, so a literal "50%" stays intact.
            args.isEmpty() -> message
            // When the message holds '%', it is formatted first: "took %d ms" with (42) gives
            // "took 42 ms", and extra arguments beyond the specifiers are ignored. If format
            // throws, the arguments are appended instead, with no separator. For example, "%d"
            // with ("x") throws IllegalFormatConversionException, an IllegalArgumentException, and
            // gives "%dx". A message without '%' also gets its arguments appended: "id=" with (7)
            // gives "id=7".
            message.contains('%') -> try { message.format(*args) } catch (e: IllegalArgumentException) { message + args.joinToString("") }
            else -> message + args.joinToString("")
        }
        // The finished text goes in as the argument to "%s", so Timber never reads any '%' left in
        // it as a format specifier. With null text, Timber gets only the priority and the
        // throwable.
        if (text == null) Timber.log(priority, t) else Timber.log(priority, t, "%s", text)
    }

    /**
     * The companion object is itself a Logger2, so callers can write Logger2.error(...) without
     * creating an instance. It is a separate object from the companions of AppLog, Logger and
     * Logger3.
     */
    companion object : Logger2()
}
