/*
 * Suspension frame for DemManifestStore.downloadTile that keeps the tile and its page across the
 * suspension with the result.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TileLoadContinuation extends ContinuationImpl {
    public TileCoord tile;
    public Object resultValue;
    public int stateLabel;
    public TilePage page;
    public final DemManifestStore owner;

    public TileLoadContinuation(DemManifestStore demManifestStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demManifestStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets downloadTile recognise this frame when it is re-entered.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.downloadTile(null, null, this);
    }
}
