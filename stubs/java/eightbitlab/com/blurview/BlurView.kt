// Stand-in for BlurView (eightbitlab.com.blurview; not served): a FrameLayout that draws a blurred
// copy of the root view's content behind it (blurred with the Toolkit stand-in), tinted with the
// overlay colour, under its own children.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.renderscript.Toolkit

open class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var root: ViewGroup? = null
    private var radius = 16f
    private var overlayColor = 0
    private var capturing = false

    /** Blurs what [rootView] draws behind this view; returns the settings to chain. */
    fun setupWith(rootView: ViewGroup): BlurView {
        root = rootView
        setWillNotDraw(false)
        invalidate()
        return this
    }

    fun setBlurRadius(radius: Float): BlurView = apply { this.radius = radius; invalidate() }

    fun setOverlayColor(color: Int): BlurView = apply { overlayColor = color; invalidate() }

    override fun draw(canvas: Canvas) {
        if (capturing) return
        val source = root
        if (source != null && width > 0 && height > 0) {
            val behind = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val rootLocation = IntArray(2).also { source.getLocationInWindow(it) }
            val ownLocation = IntArray(2).also { getLocationInWindow(it) }
            val capture = Canvas(behind)
            capture.translate((rootLocation[0] - ownLocation[0]).toFloat(), (rootLocation[1] - ownLocation[1]).toFloat())
            capturing = true
            try {
                source.draw(capture)
            } finally {
                capturing = false
            }
            canvas.drawBitmap(Toolkit.blur(behind, radius.toInt().coerceIn(1, 25)), 0f, 0f, null)
            if (overlayColor != 0) canvas.drawColor(overlayColor)
        }
        super.draw(canvas)
    }
}
