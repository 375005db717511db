/*
 * Holds the suspended state of HealthConnectRepository.loadStats, keeping the items, a running
 * OptionalDouble average, a contour line, the processed list and a live iterator, so a loop over
 * items can continue after a suspension. Resuming re-enters loadStats with this object.
 */
package app.health;

import java.util.Iterator;
import java.util.List;
import java.util.OptionalDouble;

import app.contour.ContourLine;
import app.coroutine.internal.ContinuationBase;

public final class StatsLoadContinuation extends ContinuationBase {
    public int resumeFlags;
    public List items;
    public OptionalDouble average;
    public ContourLine contourLine;
    public List processed;
    public Iterator iterator;
    public Object result;
    public final HealthConnectRepository owner;

    public StatsLoadContinuation(HealthConnectRepository healthConnectRepository, ContinuationBase continuation) {
        super(continuation);
        this.owner = healthConnectRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit without touching the rest.
        resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loadStats(null, this);
    }
}
