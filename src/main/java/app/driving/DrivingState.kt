package app.driving

/**
 * The driving detector's verdict on the recording, stepped up from NOT_DRIVING through MAYBE to
 * LIKELY as fast, steady movement accumulates, and back to NOT_DRIVING when it stops.
 */
enum class DrivingState {
    NOT_DRIVING,
    MAYBE,
    LIKELY,
}
