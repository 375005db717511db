/*
 * Suspension frame for TileSmoother.smooth that keeps the tile, its data bytes and the
 * PermitLimiter target across the suspension.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import permits.PermitLimiter;

public final class DecodeContinuation extends ContinuationImpl {
    public byte[] data;
    public Object resultValue;
    public int stateLabel;
    public PermitLimiter target;
    public TileCoord tile;
    public final TileSmoother owner;

    public DecodeContinuation(TileSmoother tileSmoother, ContinuationImpl continuation) {
        super(continuation);
        this.owner = tileSmoother;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit tells smooth that this frame is being resumed, so its saved fields are read
        // back.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.smooth(null, null, this);
    }
}
