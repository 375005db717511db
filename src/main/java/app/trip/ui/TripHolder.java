/*
 * An immutable wrapper holding a single SyncWorkProvider in a public final field.
 */
package app.trip.ui;

import app.sync.work.SyncWorkProvider;

public final class TripHolder {

    public final SyncWorkProvider value;

    public TripHolder(SyncWorkProvider value) {
        this.value = value;
    }
}
