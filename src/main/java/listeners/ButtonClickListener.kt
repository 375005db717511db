package listeners

import android.view.View

/**
 * A button's tap handed on to [listener] with [owner] (the view the button belongs to) as the
 * clicked view. [kind] is the kind of owner: 6 is a product select bullet.
 */
class ButtonClickListener(
    private val kind: Int,
    private val owner: View,
    private val listener: View.OnClickListener?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onClick(owner)
    }
}
