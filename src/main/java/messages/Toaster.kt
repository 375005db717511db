package messages

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A short message shown at the bottom of the screen that holds [view] (a Material Snackbar). */
object Toaster {
    fun make(view: View?, text: CharSequence, duration: Int): Snackbar = Snackbar.make(view!!, text, duration)
}
