/*
 * Draws the drawable from the android:src attribute scaled to cover the whole view and centered,
 * and, once at least two gradient stops are set, fades it with a vertical alpha gradient.
 * setGradientStops stores the stops and drops the cached LinearGradient. onDraw rebuilds that
 * shader when it is missing or the height has changed, draws the image into an offscreen layer and
 * masks it with the gradient. onSizeChanged also drops the cache, so the gradient spans the
 * current height.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.zalmetix.slopes.ui.R

class GradientMaskedImageView(
    context: Context,
    set: AttributeSet?
) : View(context, set, 0) {

    companion object {
        /**
         * Scales by the larger of the two ratios so the image covers both dimensions, with the
         * overflow split evenly between both sides. For example, a 50x50 drawable in a 200x100
         * view gets scale 4, size 200x200 and bounds (0, -50, 200, 150).
         */
        private fun Canvas.drawCenterCrop(drawable: Drawable, width: Float, height: Float) {
            val intrinsicWidth = drawable.intrinsicWidth.toFloat()
            val intrinsicHeight = drawable.intrinsicHeight.toFloat()

            // Drawables with no intrinsic size report a non-positive value, so nothing is drawn
            // for them.
            if (intrinsicWidth <= 0f || intrinsicHeight <= 0f) return

            val scale = maxOf(
                width / intrinsicWidth,
                height / intrinsicHeight
            )

            val scaledWidth = (intrinsicWidth * scale).toInt()
            val scaledHeight = (intrinsicHeight * scale).toInt()

            val left = ((width - scaledWidth) / 2f).toInt()
            val top = ((height - scaledHeight) / 2f).toInt()
            val right = left + scaledWidth
            val bottom = top + scaledHeight

            drawable.setBounds(left, top, right, bottom)
            drawable.draw(this)
        }
    }

    private val drawable: Drawable?

    private var gradientHeight: Float = 0f
    private var gradient: LinearGradient? = null

    private var stopColors: IntArray = IntArray(0)
    private var stopPositions: FloatArray = FloatArray(0)
    private val maskXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val typedArray = context.obtainStyledAttributes(
            set,
            R.styleable.GradientMaskedImageView,
            0,
            0
        )
        drawable = typedArray.getDrawable(R.styleable.GradientMaskedImageView_android_src)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        val drawable = drawable?:return
        if (width <= 0 || height <= 0) return

        if (stopColors.size < 2) {
            canvas.drawCenterCrop(drawable, width, height)
            return
        }

        if (gradient == null || gradientHeight != height) {
            gradient = LinearGradient(
                0f, 0f,
                0f, height,
                stopColors,
                stopPositions,
                Shader.TileMode.CLAMP
            )
            gradientHeight = height
        }

        // The layer confines DST_IN to the image pixels; drawing straight onto the canvas would
        // also erase whatever lies under the view.
        val saveCount = canvas.saveLayer(0f, 0f, width, height, null)
        canvas.drawCenterCrop(drawable, width, height)

        paint.shader = gradient
        paint.xfermode = maskXfermode

        // DST_IN keeps the image only where the gradient is opaque, so each stop's alpha becomes
        // the image's alpha at that height.
        canvas.drawRect(0f, 0f, width, height, paint)

        paint.xfermode = null
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradient = null
    }
    
    /**
     * Each pair is (position, alpha). The alpha goes into an otherwise black color because the
     * mask only reads alpha, and positions go straight to LinearGradient, which expects ascending
     * values from 0 to 1.
     */
    fun setGradientStops(stops: List<Pair<Float, Int>>) {
        stopColors = IntArray(stops.size) { index ->
            Color.argb(stops[index].second, 0, 0, 0)
        }
        stopPositions = FloatArray(stops.size) { index ->
            stops[index].first
        }
        gradient = null
        invalidate()
    }
}
