package coroutine;

import kotlin.coroutines.Continuation;

/**
 * coroutines.ContinuationBase (Kotlin's ContinuationImpl) under the package name that
 * app.map.SuspendContinuation imports it by.
 */
public abstract class ContinuationBase extends coroutines.ContinuationBase {
    public ContinuationBase(Continuation<Object> completion) {
        super(completion);
    }
}
