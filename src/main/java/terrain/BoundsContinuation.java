/*
 * Suspension frame for DemService.loadTileGrid that saves the resumed result and the state label.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BoundsContinuation extends ContinuationImpl {
    public Object resultValue;
    public int stateLabel;
    public final DemService owner;

    public BoundsContinuation(DemService elevationRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = elevationRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Setting the label's sign bit marks this frame as being resumed, so loadTileGrid reuses
        // it.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.loadTileGrid(0.0d, 0.0d, 0.0d, 0.0d, 0, this);
    }
}
