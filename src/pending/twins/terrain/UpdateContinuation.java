/*
 * Suspension frame for DemTileRepository.resolveTile that keeps the tile and a cached value across
 * the suspension.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public TileCoord tile;
    public Object resultValue;
    public int stateLabel;
    public Object cached;
    public final DemTileRepository owner;

    public UpdateContinuation(DemTileRepository demTileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demTileRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets resolveTile recognise this frame when it is re-entered.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.resolveTile(null, this);
    }
}
