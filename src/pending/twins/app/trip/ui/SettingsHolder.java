/*
 * An immutable wrapper holding one RecordingProvider reference in a public final field.
 */
package app.trip.ui;

import app.recording.RecordingProvider;

public final class SettingsHolder {

    public final RecordingProvider value;

    public SettingsHolder(RecordingProvider value) {
        this.value = value;
    }
}
