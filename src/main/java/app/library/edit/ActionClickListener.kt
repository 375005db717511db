package app.library.edit

import android.view.View

/** A button's click that runs an action, by [kind]: 1 runs [action] (the map compass's reset). */
class ActionClickListener(
    private val kind: Int,
    private val action: () -> Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> action()
            else -> throw IllegalArgumentException("ActionClickListener has no kind $kind")
        }
    }
}
