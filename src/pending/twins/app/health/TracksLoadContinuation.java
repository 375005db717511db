/*
 * Holds the suspended state of HealthConnectRepository.loadTracks, keeping the items list and the
 * last resumed result. Resuming re-enters loadTracks with this object and a null first argument.
 */
package app.health;

import java.util.ArrayList;

import app.coroutine.internal.ContinuationBase;

public final class TracksLoadContinuation extends ContinuationBase {
    public ArrayList items;
    public Object result;
    public int resumeFlags;
    public final HealthConnectRepository owner;

    public TracksLoadContinuation(HealthConnectRepository healthConnectRepository, ContinuationBase continuation) {
        super(continuation);
        this.owner = healthConnectRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the other flag bits.
        resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loadTracks(null, this);
    }
}
