/*
 * A java.util.logging Logger named FileLoggerTree, with no resource bundle.
 */
package app.deeplink;

import java.util.logging.Logger;

public final class FileLoggerTree extends Logger {
    public FileLoggerTree() {
        super("FileLoggerTree", null);
    }
}
