/*
 * A coroutine context element acting as an exception handler that swallows every exception passed
 * to it: handleException has an empty body, so nothing is logged or rethrown.
 */
package app.beacon.sheet;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IgnoringExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public IgnoringExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
    }
}
