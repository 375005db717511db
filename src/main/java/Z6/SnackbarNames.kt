@file:Suppress("ClassName")

package Z6

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Material's Snackbar under its short names: k_2.h(view, text, duration) makes one, i() shows it. */
class k_2 private constructor(val snackbar: Snackbar) {
    fun i() = snackbar.show()

    companion object {
        @JvmStatic
        fun h(view: View, text: CharSequence, duration: Int): k_2 = k_2(Snackbar.make(view, text, duration))
    }
}
