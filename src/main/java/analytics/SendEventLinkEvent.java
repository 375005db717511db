/*
 * Event named "send_event_link" with no fields, whose bundle always reports the destination
 * "unknown".
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class SendEventLinkEvent extends MappingHelper {
    public final boolean equals(Object obj) {
        // Any two instances are equal because there is no state to compare, and hashCode returns
        // one constant so that it stays consistent with this.
        return this == obj || obj instanceof SendEventLinkEvent;
    }

    public final int hashCode() {
        return -284840886;
    }

    @Override
    @NotNull
    public final String getEventName() {
        return "send_event_link";
    }

    @NotNull
    public final String toString() {
        return "SendEventLinkEvent(destination=unknown)";
    }

    @Override
    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("destination", "unknown");
        return bundle;
    }
}
