/*
 * Draws two pill-shaped bars side by side, split by a gap, and fills them from the left according
 * to percentage: the first half of the range fills the left bar, the second half fills the right
 * bar. Setting percentage clamps it to 0..1 and starts a 300 ms decelerating animation from the
 * fill widths currently drawn, or jumps straight there when animation is disabled. Nothing is
 * drawn or animated until the view has a size.
 */
package com.zalmetix.slopes.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zalmetix.slopes.ui.R
import app.ui.widgets.TugOfWarAnimationListener
import kotlin.math.max
import kotlin.math.min

class VsTugOfWarLine(context: Context, attrs: AttributeSet?) : View(context, attrs) {

	// Public properties
	var percentage: Float = INITIAL_VALUE
		set(value) {
			// Clamping keeps both fill widths within their bars.
			field = value.coerceIn(0f, 1f)
			animateToPercentage()
		}

	// Set by animator, used for drawing
	internal var leftWidth = INITIAL_VALUE
	internal var rightWidth = INITIAL_VALUE

	// Internal attributes
	private var primaryColor: Int = context.getColor(R.color.primaryFixed)
	private var secondaryColor: Int = context.getColor(R.color.surfaceVariant)
	private var separatorWidth: Float = 8f
	private var animationEnabled: Boolean = true


	private val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private var animator: ValueAnimator? = null

	/**
	 * Both bars get half of the width left after the gap, e.g. a width of 108 with an 8 px gap
	 * gives 50 each.
	 */
	private val leftBarWidth get() = (width - separatorWidth) / 2f

	private val rightBarWidth get() = (width - separatorWidth) / 2f

	// Paths set for drawing
	private val secondaryLeftPath = Path()
	private val secondaryRightPath = Path()
	private val primaryLeftPath = Path()
	private val primaryRightPath = Path()

	init {
		primaryPaint.color = primaryColor
		primaryPaint.style = Paint.Style.FILL

		secondaryPaint.color = secondaryColor
		secondaryPaint.style = Paint.Style.FILL

		context.obtainStyledAttributes(attrs, R.styleable.VsTugOfWarLine, 0, 0)
			.apply {
				// Assigning percentage here runs its setter, but the view has no size yet, so no
				// animation starts.
				percentage = getFloat(R.styleable.VsTugOfWarLine_percentage, INITIAL_VALUE)
				primaryColor = getColor(R.styleable.VsTugOfWarLine_primaryColor, primaryColor)
				secondaryColor =
					getColor(R.styleable.VsTugOfWarLine_secondaryColor, secondaryColor)
				separatorWidth =
					getDimension(R.styleable.VsTugOfWarLine_separatorWidth, separatorWidth)
				animationEnabled =
					getBoolean(R.styleable.VsTugOfWarLine_animationEnabled, true)

				// Update paints
				primaryPaint.apply {
					color = primaryColor
					style = Paint.Style.FILL
				}
				secondaryPaint.apply {
					color = secondaryColor
					style = Paint.Style.FILL
				}

				recycle()
			}


	}


	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// Each bar is drawn as a full secondary-colour track, then overlaid with a primary-colour
		// fill whose width comes from the animated fields, which the same-named locals shadow.
		if (width <= 0 || height <= 0) return

		val leftWidth = leftBarWidth
		val rightWidth = rightBarWidth
		val viewHalfHeight = height / 2f
		// Draw left rounded bar
		drawLeftRoundRect(
			secondaryLeftPath,
			leftWidth,
			height.toFloat(),
			viewHalfHeight
		)
		canvas.drawPath(secondaryLeftPath, secondaryPaint)

		// Draw left progress if any
		if (this.leftWidth > 0) {
			drawLeftRoundRect(
				primaryLeftPath,
				this.leftWidth,
				height.toFloat(),
				viewHalfHeight
			)
			canvas.drawPath(primaryLeftPath, primaryPaint)
		}

		// The right bar starts after the left bar and the gap, e.g. 50 + 8 = 58.
		val rightBarLeft = leftWidth + separatorWidth

		drawRightRoundRect(
			secondaryRightPath,
			rightBarLeft,
			rightWidth,
			height.toFloat(),
			viewHalfHeight
		)
		canvas.drawPath(
			secondaryRightPath,
			secondaryPaint
		)

		if (this.rightWidth > 0) {
			drawRightRoundRect(
				primaryRightPath,
				rightBarLeft,
				this.rightWidth,
				height.toFloat(),
				viewHalfHeight
			)
			canvas.drawPath(
				primaryRightPath,
				primaryPaint
			)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		if (width <= 0 || height <= 0) return

		val leftWidth = leftBarWidth
		val rightWidth = rightBarWidth
		val leftBarStart = min(
			leftWidth,
			(leftWidth * 2) * percentage
		)
		val rightBarStart = min(
			rightWidth,
			max(
				0f,
				(percentage * 2 - 1) * rightWidth
			)
		)
		if (!animationEnabled) {
			this.leftWidth = leftBarStart
			this.rightWidth = rightBarStart
			invalidate()
		}

		// Animate to the current percentage
		animateToPercentage()
	}

	private fun animateToPercentage() {
		if (width <= 0 || height <= 0) return

		// Cancel any running animation
		animator?.cancel()

		val leftWidth = leftBarWidth
		val rightWidth = rightBarWidth
		// With bars of 50, percentage 0.25 gives a left fill of 25 and a right fill of 0; 0.75
		// gives a left fill of min(50, 75) = 50 and a right fill of 0.5 × 50 = 25; 0.5 fills the
		// left bar exactly.
		val leftBarStart = min(
			leftWidth,
			(leftWidth * 2) * percentage
		)
		val rightBarStart = min(
			rightWidth,
			max(
				0f,
				(percentage * 2 - 1) * rightWidth
			)
		)
		if (!animationEnabled) {
			this.leftWidth = leftBarStart
			this.rightWidth = rightBarStart
			invalidate()
			return
		}

		// The animation starts from the widths currently drawn, so a change mid-animation carries
		// on from where the cancelled one stopped.
		val startLeft = this.leftWidth

		val startRight = this.rightWidth

		animator = ValueAnimator.ofFloat(0f, 1f).apply {
			duration = 300
			interpolator = DecelerateInterpolator()
			// TugOfWarAnimationListener receives this view along with the start and target width
			// of each bar.
			addUpdateListener(
				TugOfWarAnimationListener(
					this@VsTugOfWarLine,
					startLeft,
					leftBarStart,
					startRight,
					rightBarStart,
				)
			)
			start()
		}
	}

	companion object {
		private const val INITIAL_VALUE = 0f

		private fun drawLeftRoundRect(path: Path, width: Float, height: Float, radius: Float) {
			path.reset()
			// addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
			// bottom-left; only indices 0–1 and 6–7 are set, rounding the left end, and a radius
			// of half the height makes that end a semicircle.
			val radii = FloatArray(8).apply {
				this[0] = radius
				this[1] = radius
				this[6] = radius
				this[7] = radius
			}
			path.addRoundRect(RectF(0f, 0f, width, height), radii, Path.Direction.CW)
		}

		private fun drawRightRoundRect(
			path: Path,
			startX: Float,
			width: Float,
			height: Float,
			radius: Float
		) {
			path.reset()
			// Indices 2–5 round only the top-right and bottom-right corners, the outer end of the
			// right bar.
			val radii = FloatArray(8).apply {
				this[2] = radius
				this[3] = radius
				this[4] = radius
				this[5] = radius
			}
			path.addRoundRect(
				RectF(startX, 0f, startX + width, height),
				radii,
				Path.Direction.CW
			)
		}
	}
}
