/*
 * Immutable value holding a premium flag plus lists of log URLs and activities, with equality and
 * hashing over all three fields.
 */
package app.sync;

import androidx.fragment.app.t_2;

import java.util.ArrayList;

public final class SyncPayload {
    public final boolean hadPremium;
    public final ArrayList logUrls;
    public final ArrayList activities;


    public SyncPayload(ArrayList logUrls, ArrayList activities, boolean hadPremium) {
        this.hadPremium = hadPremium;
        this.logUrls = logUrls;
        this.activities = activities;
    }

    @Override
    public final boolean equals(Object otherClass) {
        if (this == otherClass) return true;
        if (!(otherClass instanceof SyncPayload)) return false;
        SyncPayload other = (SyncPayload) otherClass;
        // Compares the flag first, then uses ArrayList.equals, which is element-wise and
        // order-sensitive; a null list field throws NullPointerException here.
        return hadPremium == other.hadPremium && logUrls.equals(other.logUrls) && this.activities.equals(other.activities);
    }

    @Override
    public final int hashCode() {
        // Seeds the hash from the flag, e.g. true gives 1231 * 31 = 38161. The next call combines
        // that with the log URL list before the activity list's hash is added.
        int premiumHash = Boolean.hashCode(hadPremium) * 31;
        int logUrlsHash = t_2.i(logUrls, premiumHash, 31);
        return logUrlsHash + this.activities.hashCode();
    }

    @Override
    public final String toString() {
        return "LocationInfo(hadPremium=" + hadPremium + ", logUrls=" + logUrls + ", activities=" + activities + ")";
    }
}
