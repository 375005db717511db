package app.location

/**
 * The location filter's state, saved by name with the recording: Settling until the fixes are
 * steady, TrackingContinuous while they are, RecoveringInaccurate after a run of poor fixes.
 */
enum class FilterState {
    Settling,
    TrackingContinuous,
    RecoveringInaccurate,
}
