package app.paywall

/** Where a paywall was opened from. */
enum class PaywallSource {
    RECORD,
}

/** Opens the premium paywall; [source] names the screen for the report, [origin] the place. */
fun interface PaywallController {
    fun presentPaywall(source: String, origin: PaywallSource)
}
