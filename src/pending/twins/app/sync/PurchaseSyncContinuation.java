/*
 * Suspension frame for PurchaseSyncWorker.syncPurchases keeping only the last resume value and
 * step label. invokeSuspend stores the value, sets label's sign bit and re-enters syncPurchases
 * with this frame as its only argument.
 */
package app.sync;

import com.zalmetix.slopes.sync.PurchaseSyncWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseSyncContinuation extends ContinuationImpl {
    public final PurchaseSyncWorker worker;
    public Object result;
    public int label;

    public PurchaseSyncContinuation(PurchaseSyncWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        this.label |= Integer.MIN_VALUE;
        return this.worker.syncPurchases(this);
    }
}
