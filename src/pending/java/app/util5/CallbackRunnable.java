/*
 * Runnable that delivers one stored ServiceException to a ResultCallback each time run is called.
 */
package app.util5;

import app.callback.ResultCallback;
import app.error.ProviderException;
import app.error.ServiceException;

// Hands the stored result to the callback; any kind other than 0 substitutes an error when the result is null.
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final ServiceException result;

    public CallbackRunnable(ResultCallback callback, ServiceException result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 passes result through unchanged, null included.
                callback.onResult(result);
                break;
            default: {
                ServiceException excOrDefault = result;
                if (result == null) {
                    // A null result becomes a new ProviderException with code 3 and a fixed
                    // message, created afresh on each run.
                    excOrDefault = new ProviderException(3, "No provider data returned");
                }
                callback.onResult(excOrDefault);
                break;
            }
        }
    }
}
