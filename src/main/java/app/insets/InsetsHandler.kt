// A window-insets listener under the name the bottom sheets import: the sheet's container keeps
// the insets as given (the listener replaces the container's own inset handling).
package app.insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Hands the insets back unchanged; [kind] tells the call sites apart. */
class InsetsHandler(@JvmField val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
