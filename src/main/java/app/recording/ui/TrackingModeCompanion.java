package app.recording.ui;

/** The companion object of {@link TrackingMode}: it holds nothing of its own. */
public final class TrackingModeCompanion {
}
