/*
 * Plain holder of premium detail text, status text and an accent color value.
 */
package account.state

data class PremiumInfo(
    val detailText: String,
    val statusText: String,
    val statusAccentColorRes: Int
)
