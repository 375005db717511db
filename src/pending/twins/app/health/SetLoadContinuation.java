/*
 * Holds the suspended state of HealthConnectRepository.loadSet, keeping the item set and last
 * result across suspensions. Resuming re-enters loadSet with this object and a null first
 * argument.
 */
package app.health;

import java.util.Set;

import app.coroutine.internal.ContinuationBase;

public final class SetLoadContinuation extends ContinuationBase {
    public Set items;
    public Object result;
    public int resumeFlags;
    public final HealthConnectRepository owner;

    public SetLoadContinuation(HealthConnectRepository healthConnectRepository, ContinuationBase continuation) {
        super(continuation);
        this.owner = healthConnectRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the flag word with its sign bit; other bits stay unchanged.
        resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loadSet(null, this);
    }
}
