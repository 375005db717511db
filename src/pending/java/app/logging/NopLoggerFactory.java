/*
 * Implements ILoggerFactory; its single method accepts a string and does nothing.
 */
package app.logging;

import org.slf4j.ILoggerFactory;

public final class NopLoggerFactory implements ILoggerFactory {
    @Override
    public final void a(String str) {
    }
}
