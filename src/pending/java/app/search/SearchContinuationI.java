package app.search;

import continuations.Continuation;

import coroutines.ContinuationBase;

/**
 * This frame lets SearchSuspendLambda.emit resume. It keeps the result and calls emit again
 * with itself.
 */
public final class SearchContinuationI extends ContinuationBase {
    public Object result;
    public int label;
    public final SearchSuspendLambda this$0;

    public SearchContinuationI(SearchSuspendLambda searchSuspendLambda, Continuation<? super SearchContinuationI> completion) {
        super(completion);
        this.this$0 = searchSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the label so emit can tell a resumed call from a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
