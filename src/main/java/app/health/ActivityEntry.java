/*
 * Pairs a SyncListener activity with its AppPreferences metadata in one immutable holder, storing
 * both references as given.
 */
package app.health;

import app.activity.SyncListener;
import app.deeplink.AppPreferences;

public final class ActivityEntry {
    public final SyncListener activity;
    public final AppPreferences metadata;

    public ActivityEntry(SyncListener activity, AppPreferences metadata) {
        this.activity = activity;
        this.metadata = metadata;
    }
}
