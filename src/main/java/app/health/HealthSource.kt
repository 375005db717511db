package app.health

/**
 * Where health data (heart rate, calories, workouts) is written: nowhere, Health Connect, or
 * nowhere yet because the user still wrote to Google Fit and has to move to Health Connect.
 */
enum class HealthSource {
    NONE,
    HEALTH_CONNECT,
    NEEDS_MIGRATION;

    companion object {
        /** The source named exactly [value]; null for null or an unknown name. */
        @JvmStatic
        fun from(value: String?): HealthSource? = entries.find { it.name == value }
    }
}
