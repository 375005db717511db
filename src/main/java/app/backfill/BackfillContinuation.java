/*
 * Keeps the suspended state of ActivityLocationBackfillWorker.doWork: resuming stores the incoming
 * value, flags resumeState, and calls doWork again with this object.
 */
package app.backfill;

import com.zalmetix.slopes.search.ActivityLocationBackfillWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BackfillContinuation extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final ActivityLocationBackfillWorker worker;

    public BackfillContinuation(ActivityLocationBackfillWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as a resumption
        this.resumeState |= Integer.MIN_VALUE;
        // doWork gets this same object back, so it can read result and resumeState from it.
        return this.worker.doWork(this);
    }
}
