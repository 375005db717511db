/*
 * Holds resume state for OfflineRegionManager.deleteRegionsByPrefix: an int label, a list of tiles
 * that can be kept between calls, and the value last delivered to this frame.
 */
package app.activity;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TileListContinuation extends ContinuationImpl {
    public int label;
    public List tiles;
    public final OfflineRegionManager owner;
    public Object result;

    public TileListContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; deleteRegionsByPrefix is then
        // re-entered with null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.deleteRegionsByPrefix(null, this);
    }
}
