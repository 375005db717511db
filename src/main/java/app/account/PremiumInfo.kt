/*
 * Premium row texts plus a color resource for the status accent.
 */
package app.account

import androidx.annotation.ColorRes

data class PremiumInfo(
    val detailText: String,
    val statusText: String,
    @ColorRes val statusAccentColorRes: Int,
)
