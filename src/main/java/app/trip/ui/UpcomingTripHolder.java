/*
 * An immutable wrapper holding one SyncWorkProvider reference in a public final field.
 */
package app.trip.ui;

import app.sync.work.SyncWorkProvider;

public final class UpcomingTripHolder {

    public final SyncWorkProvider value;

    public UpcomingTripHolder(SyncWorkProvider value) {
        this.value = value;
    }
}
