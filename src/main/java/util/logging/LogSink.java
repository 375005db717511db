/*
 * Receives log messages at four levels, each together with a category, a message and a throwable.
 */
package util.logging;

import logmodel.LogCategory;
import logmodel.LogMessage;

public interface LogSink {
    void debug(LogCategory category, LogMessage message, Throwable th);

    void error(LogCategory category, LogMessage message, Throwable th);

    void info(LogCategory category, LogMessage message, Throwable th);

    void warn(LogCategory category, LogMessage message, Throwable th);
}
