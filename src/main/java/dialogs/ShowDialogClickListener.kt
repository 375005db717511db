// A click listener that opens a dialog screen over a fragment (the edit-activity screen's resort
// and conditions pickers).
package dialogs

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows a new [dialogClass] in [fragment]'s child fragment manager on each click, so the dialog
 * reads the screen it was opened from as its parent; [kind] tells the call sites apart.
 */
class ShowDialogClickListener(
    @JvmField val kind: Int,
    private val dialogClass: Class<out DialogFragment>,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialogClass.getDeclaredConstructor().newInstance().show(fragment.childFragmentManager, dialogClass.name)
    }
}
