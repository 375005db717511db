/*
 * Holds resume state for RouteImporter.syncRoute: an int label, the last delivered value in
 * result, and the fields region, outer, key and flag, which syncRoute can fill between calls.
 */
package app.activity;

import app.db.UserCollection;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivationContinuation extends ContinuationImpl {
    public int label;
    public final RouteImporter owner;
    public boolean flag;
    public Object result;
    public UserCollection region;
    public RouteImporter outer;
    public String key;

    public ActivationContinuation(RouteImporter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set while its other bits are kept; syncRoute is then re-entered
        // with null, false and this frame.
        label |= Integer.MIN_VALUE;
        return owner.syncRoute(null, false, this);
    }
}
