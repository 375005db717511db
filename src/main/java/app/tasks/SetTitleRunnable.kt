package app.tasks

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zalmetix.slopes.R

/**
 * Sets [title] on the toolbar of [fragment]'s view, if it still has one. [kind] is the kind of
 * screen; 9 is a fragment with a toolbar.
 */
class SetTitleRunnable(private val kind: Int, private val fragment: Fragment, private val title: String) : Runnable {
    override fun run() {
        fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.title = title
    }
}
