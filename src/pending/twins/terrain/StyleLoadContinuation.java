/*
 * Suspension frame for the static DemManifestStore.loadTile that keeps the style, tile, index,
 * permit slot and disk cache layer across the suspension.
 */
package terrain;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import permits.PermitSlot;

public final class StyleLoadContinuation extends ContinuationImpl {
    public MapStyle style;
    public TileCoord tile;
    public Object resultValue;
    public int stateLabel;
    public int index;
    public PermitSlot source;
    public DemDiskCache layer;
    public final DemManifestStore owner;

    public StyleLoadContinuation(DemManifestStore demManifestStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demManifestStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.stateLabel |= Integer.MIN_VALUE;
        // loadTile is static, so the owning store goes in explicitly, and the sign bit set above
        // marks this frame as resumed.
        return DemManifestStore.loadTile(this.owner, null, null, this);
    }
}
