package app.trip;

import app.search.SearchSuspendLambda;

/**
 * Resumption frame for SearchSuspendLambda.emit; it holds the owner, the result and the label.
 */
public final class TripContinuation extends xb.c_2 {
    public int label;
    public final SearchSuspendLambda owner;
    public Object result;

    public TripContinuation(SearchSuspendLambda searchSuspendLambda, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = searchSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then calls emit again with null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
