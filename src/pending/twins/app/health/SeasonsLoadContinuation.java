/*
 * Holds the suspended state of HealthConnectRepository.loadSeasons, keeping the active seasons,
 * the result list, the start and end instants and a pending value across suspensions. Resuming
 * passes this object back into loadSeasons.
 */
package app.health;

import java.time.Instant;
import java.util.List;

import app.coroutine.internal.ContinuationBase;

public final class SeasonsLoadContinuation extends ContinuationBase {
    public int resumeFlags;
    public List activeSeasons;
    public List resultValue;
    public Instant startTime;
    public Instant endTime;
    public Object pending;
    public Object result;
    public final HealthConnectRepository owner;

    public SeasonsLoadContinuation(HealthConnectRepository healthConnectRepository, ContinuationBase continuation) {
        super(continuation);
        this.owner = healthConnectRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set before re-entry; lower bits are kept.
        resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loadSeasons(null, this);
    }
}
