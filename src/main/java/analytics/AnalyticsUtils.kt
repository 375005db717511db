package analytics

/** Small arithmetic and string helpers that several classes share. */
object AnalyticsUtils {
    /** [offset] plus the difference of [a] and [b] scaled by [fraction]: one animation frame. */
    @JvmStatic
    fun scaleOffset(a: Float, b: Float, fraction: Float, offset: Float): Float = (a - b) * fraction + offset
}
