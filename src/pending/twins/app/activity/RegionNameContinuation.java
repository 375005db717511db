/*
 * Holds resume state for OfflineRegionManager.removeRetiredTileRegions: an int label, the last
 * delivered value, and a Set of regions and a name that can be kept between calls.
 */
package app.activity;

import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegionNameContinuation extends ContinuationImpl {
    public int label;
    public final OfflineRegionManager owner;
    public Object result;
    public Set regions;
    public String name;

    public RegionNameContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; the static
        // removeRetiredTileRegions is then called with owner, null and this frame.
        label |= Integer.MIN_VALUE;
        return OfflineRegionManager.removeRetiredTileRegions(owner, null, this);
    }
}
