/*
 * Checked base failure for resort operations, carrying only a message string.
 */
package app.navigation;

public abstract class ResortException extends Throwable {
    public ResortException(String str) {
        super(str);
    }
}
