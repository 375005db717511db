package app.analytics;

import android.os.Bundle;

/**
 * Event without fields: v() returns "start_recording" and x() builds a new Bundle whose "source"
 * is always "app".
 */
public final class StartRecordingEvent extends com.bumptech.glide.d_2 {
    @Override
    public final String v() {
        return "start_recording";
    }

    @Override
    public final Bundle x() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "app");
        return bundle;
    }

    @Override
    public final int hashCode() {
        return 96801;
    }

    @Override
    public final String toString() {
        return "StartRecordingEvent(source=app)";
    }

    @Override
    public final boolean equals(Object obj) {
        // Every StartRecordingEvent equals every other, and null or other types do not; hashCode
        // is a constant to match.
        if (this != obj && !(obj instanceof StartRecordingEvent)) {
            return false;
        }
        return true;
    }
}
