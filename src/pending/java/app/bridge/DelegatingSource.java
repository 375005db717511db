package app.bridge;

import app.cancel.TwoArgFunction;

import app.coroutines.ContinuationBase;

import app.storage.DataSource;

import app.sync.DeviceSyncStep;

/**
 * DelegatingSource — a DataSource that forwards to another DataSource,
 * wrapping the caller's function in a ContinentBounds before passing it on.
 */
public final class DelegatingSource implements DataSource {

    /** The wrapped source. */
    public final DataSource source;

    /**
     * Creates a new DelegatingSource wrapping the given source.
     *
     * @param source DataSource The source to delegate to.
     */
    public DelegatingSource(DataSource source) {
        // The reference is stored as given; every call below goes through it.
        this.source = source;
    }

    /**
     * Delegates to the wrapped source, passing a ContinentBounds-wrapped
     * delegate function.
     *
     * @param delegate TwoArgFunction The function passed in by the caller.
     * @param continuation ContinuationBase The coroutine continuation.
     * @return Object The result from the wrapped source.
     */
    @Override
    public final Object fetch(TwoArgFunction delegate, ContinuationBase continuation) {
        // A new wrapper is built on each fetch, and the null and 0 are passed as they stand.
        ContinentBounds wrappedDelegate = new ContinentBounds(delegate, null, 0);
        // The continuation passes through untouched, and the wrapped source's result is returned
        // without inspection.
        return source.fetch(wrappedDelegate, continuation);
    }

    /**
     * Returns the data object from the wrapped source.
     *
     * @return DeviceSyncStep The data from the wrapped source.
     */
    @Override
    public final DeviceSyncStep getData() {
        return source.getData();
    }
}
