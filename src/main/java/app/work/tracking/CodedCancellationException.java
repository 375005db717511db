/*
 * CancellationException that carries an integer code set once at construction.
 */
package app.work.tracking;

import java.util.concurrent.CancellationException;

public final class CodedCancellationException extends CancellationException {

    public final int code;

    public CodedCancellationException(int i) {
        this.code = i;
    }
}
