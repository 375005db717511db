/*
 * Suspension frame for DemService.fetchElevationTiles that saves the resumed result and the state
 * label.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RasterContinuation extends ContinuationImpl {
    public Object resultValue;
    public int stateLabel;
    public final DemService owner;

    public RasterContinuation(DemService elevationRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = elevationRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit marks this frame as resumed, so fetchElevationTiles continues with it
        // instead of wrapping it.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.fetchElevationTiles(0, 0, 0, 0, 0.0d, 0.0d, this);
    }
}
