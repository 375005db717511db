package app.net.call;

/**
 * Holds the resumed result and label between suspensions.
 */
public final class CallContinuation extends xb.c_2 {
    public Object result;
    public int label;

    public CallContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the label so the suspending call knows it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Resumes by calling back into ServiceMethod.q with this continuation.
        return ServiceMethod.q(null, this);
    }
}
