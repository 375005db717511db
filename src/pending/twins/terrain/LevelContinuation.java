/*
 * Suspension frame for DemTileRepository.deriveFromParent that keeps the tile across the
 * suspension with the resumed result.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LevelContinuation extends ContinuationImpl {
    public TileCoord tile;
    public Object resultValue;
    public int stateLabel;
    public final DemTileRepository owner;

    public LevelContinuation(DemTileRepository demTileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demTileRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit marks this frame as resumed for deriveFromParent.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.deriveFromParent(null, this);
    }
}
