/*
 * Holds resume state for OfflineRegionManager.removeRetiredStylePacks: an int label, the last
 * delivered value, and a Set of sources that can be kept between calls.
 */
package app.activity;

import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadRegionsContinuation extends ContinuationImpl {
    public int label;
    public final OfflineRegionManager owner;
    public Object result;
    public Set sources;

    public ReadRegionsContinuation(OfflineRegionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; the static
        // removeRetiredStylePacks is then called with owner and this frame.
        label |= Integer.MIN_VALUE;
        return OfflineRegionManager.removeRetiredStylePacks(owner, this);
    }
}
