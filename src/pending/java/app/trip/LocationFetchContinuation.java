/*
 * Resumable frame for SearchSuspendLambda.emit. On resume, invokeSuspend saves the resumed value
 * in result, sets the sign bit of state, and calls emit again with a null value and this same
 * frame.
 */
package app.trip;

import app.search.SearchSuspendLambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationFetchContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final SearchSuspendLambda source;

    public LocationFetchContinuation(SearchSuspendLambda searchSuspendLambda, Continuation continuation) {
        super(continuation);
        this.source = searchSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
