/*
 * Event named "start_recording" with no fields; its bundle always carries "source"="app".
 */
package analytics;

import android.os.Bundle;
import customtabs.MappingHelper;
import org.jetbrains.annotations.NotNull;

public final class StartRecordingEvent extends MappingHelper {
    public final boolean equals(Object obj) {
        // Every instance equals every other, and the fixed hashCode keeps hash-based collections
        // consistent with that rule.
        return this == obj || obj instanceof StartRecordingEvent;
    }

    public final int hashCode() {
        return 96801;
    }

    @Override
    @NotNull
    public final String getEventName() {
        return "start_recording";
    }

    @NotNull
    public final String toString() {
        return "StartRecordingEvent(source=app)";
    }

    @Override
    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "app");
        return bundle;
    }
}
