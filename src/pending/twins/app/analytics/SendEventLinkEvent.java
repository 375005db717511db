/*
 * Event without fields: v() returns "send_event_link" and x() builds a new Bundle whose
 * "destination" is always "unknown".
 */
package app.analytics;

import android.os.Bundle;

public final class SendEventLinkEvent extends com.bumptech.glide.d_2 {
    @Override
    public final String v() {
        return "send_event_link";
    }

    @Override
    public final Bundle x() {
        Bundle bundle = new Bundle();
        bundle.putString("destination", "unknown");
        return bundle;
    }

    @Override
    public final int hashCode() {
        return -284840886;
    }

    @Override
    public final String toString() {
        return "SendEventLinkEvent(destination=unknown)";
    }

    @Override
    public final boolean equals(Object obj) {
        // Any SendEventLinkEvent equals any other, while null or another type does not; the
        // constant hashCode keeps this consistent.
        if (this != obj && !(obj instanceof SendEventLinkEvent)) {
            return false;
        }
        return true;
    }
}
