/*
 * Suspension frame for DemSource2.closeSource that keeps the resource and tile across the
 * suspension alongside the result.
 */
package terrain;

import java.io.Closeable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CloseContinuation extends ContinuationImpl {
    public Closeable resource;
    public TileCoord tile;
    public Object resultValue;
    public int stateLabel;
    public final DemSource2 owner;

    public CloseContinuation(DemSource2 demSource2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = demSource2;
    }

    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit lets closeSource tell this resumed frame from a freshly passed
        // continuation.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.owner.closeSource(null, this);
    }
}
