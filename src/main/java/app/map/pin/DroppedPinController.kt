package app.map.pin

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * The pin dropped by a long press: [pinView] (the pin's bitmap, its tip at the press point) shows
 * over [container] until dismissed.
 */
class DroppedPinController(val kind: Int) {
    var container: ViewGroup? = null
    var onShown: () -> Unit = {}
    var onDismissed: () -> Unit = {}
    var anchor: View? = null
    var pinBitmap: Bitmap? = null
    var pinView: ImageView? = null

    val isShowing: Boolean
        get() = pinView?.visibility == View.VISIBLE

    fun show(x: Float, y: Float) {
        val pin = pinView ?: return
        val bitmap = pinBitmap
        pin.x = x - (bitmap?.width ?: 0) / 2f
        pin.y = y - (bitmap?.height ?: 0)
        anchor?.let {
            it.x = x
            it.y = y
        }
        pin.visibility = View.VISIBLE
        onShown()
    }

    fun dismiss() {
        val pin = pinView ?: return
        if (pin.visibility != View.VISIBLE) return
        pin.visibility = View.GONE
        onDismissed()
    }
}
