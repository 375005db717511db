/*
 * Continuation frame for the controller's signInAndRun suspend function. On resume it stores the
 * result, sets the top bit of label and calls signInAndRun again with itself as the continuation.
 */
package app.deeplink;

import app.continuation.Continuation;
import app.coroutines.ContinuationBase;

public final class AccountRefreshContinuation extends ContinuationBase {
    public final RecordFabController controller;
    public int label;
    public Object result;

    public AccountRefreshContinuation(RecordFabController recordFabController, Continuation continuation) {
        super(continuation);
        this.controller = recordFabController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.controller.signInAndRun(null, null, null, null, this);
    }
}
