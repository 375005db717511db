package app.event2;

import app.search.SearchSuspendLambda;
import continuation.Continuation;
import coroutines.ContinuationBase;

public final class SyncContinuation extends ContinuationBase {
    public Object result;
    public int stateFlags;
    public final SearchSuspendLambda owner;

    public SyncContinuation(SearchSuspendLambda eventSearchService, Continuation continuation) {
        super(continuation);
        this.owner = eventSearchService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored before the owner is re-entered, so the owner can read it.
        this.result = obj;
        // The sign bit is set on the flags before the owner's emit is re-entered with this
        // continuation.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
