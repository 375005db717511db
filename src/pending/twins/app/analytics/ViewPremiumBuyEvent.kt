/*
 * Returns "view_premium_buy" from v and writes the source string into a one-entry Bundle.
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class ViewPremiumBuyEvent(val source: String) : d_2() {
    override fun v() = "view_premium_buy"

    override fun x() = Bundle().apply {
        putString("source", source)
    }
}
