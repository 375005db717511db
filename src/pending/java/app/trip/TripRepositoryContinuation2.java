/*
 * Resumable frame for ASource.e. On resume, invokeSuspend keeps the resumed value in result, sets
 * the sign bit of state, and calls e again with a null first argument and this frame.
 */
package app.trip;

import app.guide.ASource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripRepositoryContinuation2 extends ContinuationImpl {
    public Object result;
    public int state;
    public final ASource source;

    public TripRepositoryContinuation2(ASource aSource, Continuation continuation) {
        super(continuation);
        this.source = aSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.source.e(null, this);
    }
}
