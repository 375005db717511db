package app.coroutines

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancelChildren

/**
 * Cancels the coroutines tied to this view: the ones running in the scope of the view tree's
 * lifecycle owner (a fragment's view lifecycle). The scope itself stays usable; a view without a
 * lifecycle owner has none to cancel.
 */
fun View.cancelCoroutines() {
    findViewTreeLifecycleOwner()?.lifecycleScope?.coroutineContext?.cancelChildren()
}
