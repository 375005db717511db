/*
 * Carries one TwoStoreHolder in a final field set once by its constructor.
 */
package app.recording4;

import app.library2.TwoStoreHolder;

// Holds a TwoStoreHolder instance.
public final class TrackerHolder {
    public final TwoStoreHolder tracker;

    public TrackerHolder(TwoStoreHolder tracker) {
        this.tracker = tracker;
    }
}
