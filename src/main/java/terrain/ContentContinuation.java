package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for DemService.resortBounds; key and the retries count stay saved
 * while the call is suspended.
 */
public final class ContentContinuation extends ContinuationImpl {
    public int retries;
    public String key;
    public Object resultValue;
    public int stateLabel;
    public final DemService owner;

    public ContentContinuation(DemService elevationRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = elevationRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Setting the sign bit marks this as a resumption; the null and 0 below are not the real
        // arguments.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.resortBounds(null, 0, this);
    }
}
