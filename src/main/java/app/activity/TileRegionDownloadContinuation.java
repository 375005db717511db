/*
 * Holds resume state for OfflineRegionManager.isRegionOutdated: an int label, the last delivered
 * value, and a Mapbox TileRegion with an id and a name that can be kept between calls.
 */
package app.activity;

import com.mapbox.common.TileRegion;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TileRegionDownloadContinuation extends ContinuationImpl {
    public int label;
    public final OfflineRegionManager owner;
    public Object result;
    public TileRegion region;
    public String id;
    public String name;

    public TileRegionDownloadContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; isRegionOutdated is then
        // re-entered with two nulls and this frame.
        label |= Integer.MIN_VALUE;
        return owner.isRegionOutdated(null, null, this);
    }
}
