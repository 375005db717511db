/*
 * Provides a no-op cancelled subscription singleton and the shared check that a requested amount
 * is positive.
 */
package reactive.operators;

import app.slopes.util.ActivityUtils;

import streams.Subscription;

public enum EmptySubscription implements Subscription {
    CANCELLED;

    @Override
    public final void request(long j) {
    }

    /**
     * For zero or negative j, reports the error as undeliverable instead of throwing and returns
     * false, so the caller drops the request.
     */
    public static boolean validateRequest(long j) {
        if (j <= 0) {
            ActivityUtils.reportUndeliverable(new IllegalArgumentException(com.google.android.libraries.places.internal.a_2.h(j,
                    "n > 0 required but it was ")));
            return false;
        }
        return true;
    }

    @Override
    public final void cancel() {
    }
}
