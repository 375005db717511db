/*
 * Holds resume state for ImportRepository.leaveTrip: an int label, a key string and the value last
 * delivered to this frame.
 */
package app.activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public int label;
    public String key;
    public final ImportRepository owner;
    public Object result;

    public ProcessContinuation(ImportRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; leaveTrip is then re-entered
        // with null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.leaveTrip(null, this);
    }
}
