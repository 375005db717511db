/*
 * Event with a fixed name from v, and x bundling source under the key "source".
 */
package app.analytics

import android.os.Bundle
import com.bumptech.glide.d_2

data class ViewPremiumFeaturesEvent(val source: String) : d_2() {

  override fun v(): String = "view_premium_features"

  override fun x(): Bundle {
    val bundle = Bundle()

    bundle.putString("source", source)

    return bundle
  }
}
