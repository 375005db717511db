/*
 * Adapts a service call through a delegate. Mode 0 returns the delegate's result as is. Other
 * modes treat that result as an ApiCall, register a cancelling handler and a callback on it, and
 * return the value produced for the caller's continuation.
 */
package app.net.call;

import app.activity.ContinuationCallback2;

public final class CoroutineCallAdapter extends MultipleResults {
    public final int mode;
    public final ResultAdapter delegate;

    public CoroutineCallAdapter(ActivityRowMapper returnType, ce.d_2 serviceMethod, RequestFactory requestFactory, ResultAdapter delegate, int mode) {
        super(returnType, serviceMethod, requestFactory);
        this.mode = mode;
        this.delegate = delegate;
    }

    // Mode 0 hands back the adapted call; any other mode suspends until the call completes.
    @Override
    public final Object execute(ColumnAdapters3 call, Object[] args) {
        switch (this.mode) {
            case 0:
                ResultAdapter delegate = this.delegate;
                return delegate.j(call);
            default:
                delegate = this.delegate;
                // Outside mode 0 the delegate must yield an ApiCall; anything else throws
                // ClassCastException here, before the try block.
                ApiCall apiCall = (ApiCall) delegate.j(call);
                // The continuation is the last entry of args, as for any Kotlin suspend function;
                // an empty args array throws here.
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) args[args.length - 1];

                Object suspendCancellableCoroutine;
                try {
                    kd.k_2 sc = new kd.k_2(1, qa.b_2.i(completion));
                    sc.s();
                    CancelHandler cancelHandler = new CancelHandler(apiCall, 2);
                    sc.u(cancelHandler);
                    apiCall.h0(new ContinuationCallback2(sc, 3));
                    suspendCancellableCoroutine = sc.r();
                } catch (Exception e) {
                    suspendCancellableCoroutine = ServiceMethod.q(e, completion);
                }
                return suspendCancellableCoroutine;
        }
    }
}
