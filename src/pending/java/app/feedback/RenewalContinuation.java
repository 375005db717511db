/*
 * Carries the suspended state of revertPassActivation for PassStatusManager. Deadline,
 * subscription, lastCheck and count hold values across a suspension, and each resume goes back
 * into the outer manager's method.
 */
package app.feedback;

import app.dispatch4.Subscription;

import java.time.Instant;

import continuations.ContinuationBase;

public final class RenewalContinuation extends ContinuationBase {
    public Instant deadline;
    public Subscription subscription;
    public Instant lastCheck;
    public int count;
    public Object result;
    public int flags;
    public final PassStatusManager outer;

    public RenewalContinuation(PassStatusManager passStatusManager, ContinuationBase continuationBase) {
        super(continuationBase);
        this.outer = passStatusManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, marks the call as resumed and re-enters the suspend function
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the top bit, so the lower bits of flags keep their
        // value.
        this.flags |= Integer.MIN_VALUE;
        return this.outer.revertPassActivation(null, this);
    }
}
