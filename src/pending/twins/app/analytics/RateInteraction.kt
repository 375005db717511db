/*
 * Records one interaction string under "interaction"; when no value is given it defaults to
 * "prompted".
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class RateInteraction(val interaction: String = "prompted") : d_2() {
    override fun v() = "rate_interaction"

    override fun x() = Bundle().apply {
        putString("interaction", interaction)
    }
}
