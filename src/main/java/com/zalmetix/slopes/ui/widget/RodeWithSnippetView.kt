/*
 * Shows a row of overlapping round avatar images loaded by Glide. When not all avatars fit, a text
 * label with the count of the rest is drawn after them. setFriends creates and reuses avatar
 * frames, onMeasure decides how many fit next to the label, onLayout places them (mirrored in RTL)
 * and onDraw paints the label straight onto the canvas. onMeasure writes visibleCount and
 * moreText, and onLayout and onDraw read them, so both depend on a measure pass having run.
 */
package com.zalmetix.slopes.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewRodeWithSnippetBinding
import base.withErrorDrawable
import drawables.ImageRequestOptions
import app.ui.widgets.UrlInitialsHolder
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class RodeWithSnippetView(
    context: Context, attrs: AttributeSet?,
) : ViewGroup(context, attrs) {
    /**
     * Copied from an inflated TextView, so the label uses the layout's text style without adding a
     * TextView as a child.
     */
    private val textPaint: TextPaint
    private val avatarSize: Int
    private val imageSize: Int
    private val avatarSpacing: Int
    private val moreSpacing: Int
    private val maxVisible: Int
    private val avatarViews = ArrayList<FrameLayout>()
    private var friendCount = 0
    private var visibleCount = 0
    private var moreText: String? = null
    private var shownCount = 0

    init {
        // Inflated with attachToRoot false; only the TextView's paint and text colour are kept,
        // and the view itself is dropped.
        val textView = ViewRodeWithSnippetBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_rode_with_snippet, this, false)
        ).root as TextView
        textPaint = TextPaint(textView.paint)
        textPaint.color = textView.currentTextColor
        val density = resources.displayMetrics.density
        avatarSize = (20 * density).toInt()
        imageSize = (18 * density).toInt()
        // Avatars are 20dp wide but start 16dp apart, so each one overlaps its neighbour by 4dp.
        avatarSpacing = (16 * density).toInt()
        moreSpacing = (4 * density).toInt()
        // Enough avatars to span the screen width plus one. At 1080 px and density 3, the spacing
        // is 48 px, so 1080/48 = 22, plus 1 gives 23.
        maxVisible = resources.displayMetrics.widthPixels / avatarSpacing + 1
        // ViewGroup skips onDraw by default, and onDraw is where the label text is painted.
        setWillNotDraw(false)
    }

    private fun getOffsetForIndex(index: Int): Int {
        // Width of the first index avatars. Index 3 gives 2 spacings plus one full avatar
        // (2*16dp+20dp = 52dp), and index 0 gives 0.
        return if (index > 0) (index - 1) * avatarSpacing + avatarSize else 0
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val more = moreText ?: return
        val hasVisible = visibleCount > 0
        // The gap before the label is added only when avatars come before it, so a label shown
        // alone starts at the edge.
        val startX = getOffsetForIndex(visibleCount) + if (hasVisible) moreSpacing else 0
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        // In RTL the label's start is measured from the right edge, so its own width is subtracted
        // as well.
        val x = if (isRtl) (width - startX - textPaint.measureText(more)) else startX.toFloat()
        // The text baseline is chosen to centre it vertically, and ascent is negative. With height
        // 60, descent 5 and ascent -15, y = (60-5+15)/2 = 35.
        val y = (height - textPaint.descent() - textPaint.ascent()) / 2
        canvas.drawText(more, x, y, textPaint)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewHeight = b - t
        // Avatars are centred vertically; if the view is shorter than avatarSize, top goes
        // negative.
        val top = (viewHeight - avatarSize) / 2
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        for (i in avatarViews.indices) {
            val avatarView = avatarViews[i]
            if (i < visibleCount) {
                val unpadded = i * avatarSpacing
                // In RTL the row is mirrored, so avatar i starts i spacings in from the right
                // edge, minus its own width.
                val startX = if (isRtl) (r - l) - unpadded - avatarSize else unpadded
                avatarView.layout(startX, top, startX + avatarSize, top + avatarSize)
            } else {
                // Hidden frames get empty bounds instead of being removed, so a later setFriends
                // can reuse them.
                avatarView.layout(0, 0, 0, 0)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // UNSPECIFIED means the parent sets no width limit, so every avatar fits.
        val availableWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec)
        // A label is needed when friends beyond the cap exist (friendCount > shownCount) or when
        // the full row is wider than the available space.
        val needsMore = friendCount > shownCount || getOffsetForIndex(friendCount) > availableWidth
        // Drop avatars until the rest plus the "more" label fit; null when nothing fits.
        val fittingCount = if (!needsMore) friendCount
        else (min(friendCount - 1, shownCount) downTo 0)
            .firstOrNull { i ->
                val startX = getOffsetForIndex(i)
                // Candidate i keeps i avatars and labels the other friendCount - i friends. The
                // width checked is those avatars, the gap and this label's text.
                val withString = resources.getString(R.string.rode_with_more, friendCount - i)
                val withWidth = startX + (if (i > 0) moreSpacing else 0) + ceil(textPaint.measureText(withString)).toInt()
                withWidth <= availableWidth
            }
        // When not even a label alone fits, fittingCount is null. No avatars are shown and
        // overflow is 0, so no label is drawn either.
        visibleCount = fittingCount ?: 0
        // When no label is needed, fittingCount equals friendCount, so overflow is 0 here as well.
        val overflow = if (fittingCount == null) 0 else friendCount - visibleCount
        moreText = if (overflow <= 0) null else resources.getString(R.string.rode_with_more, overflow)
        val avatarSpec = MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY)
        // Every frame is measured, hidden ones too, at exactly avatarSize square.
        avatarViews.forEach { it.measure(avatarSpec, avatarSpec) }
        val fm = textPaint.fontMetricsInt
        val textHeight = fm.descent - fm.ascent
        // The content width matches what onLayout and onDraw use: visible avatars, then the gap
        // and label width when a label is shown.
        val width = getOffsetForIndex(visibleCount) +
                (if (overflow > 0) {
                    (if (visibleCount > 0) moreSpacing else 0) +
                            ceil(textPaint.measureText(resources.getString(R.string.rode_with_more, overflow))).toInt()
                } else 0)
        // The height is the taller of the avatars and the label text, or 0 when neither is shown.
        val contentHeight = max(
            if(visibleCount > 0) avatarSize else 0,
            if(overflow > 0) textHeight else 0,
        )
        // resolveSize takes the spec's size under EXACTLY, caps the content width under AT_MOST
        // and uses the content width under UNSPECIFIED.
        val measuredWidth = resolveSize(width, widthMeasureSpec)
        val measuredHeight = resolveSize(contentHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setFriends(friends: List<UrlInitialsHolder>) {
        // Friends beyond maxVisible get no frame and are counted only in the label.
        val displayFriends = friends.take(maxVisible)
        // Frames are only ever added, never removed; a shorter list reuses existing frames and
        // leaves the extra ones empty.
        while (avatarViews.size < displayFriends.size) {
            val frameView = FrameLayout(context).also {
                it.setBackgroundResource(R.drawable.surface_background_circle)
                it.addView(
                    ImageView(it.context),
                    FrameLayout.LayoutParams(imageSize, imageSize, Gravity.CENTER)
                )
            }
            // Each new frame goes in at child index 0, so it is drawn first. Earlier avatars
            // therefore sit on top of later ones where they overlap.
            addView(frameView, 0, LayoutParams(avatarSize, avatarSize))
            avatarViews.add(frameView)
        }
        for (i in avatarViews.indices) {
            val imageView = (avatarViews[i].getChildAt(0) as ImageView)
            val holder = displayFriends.getOrNull(i)
            if (holder != null) {
                Glide.with(context)
                    .load(holder.url)
                    .circleCrop()
                    .withErrorDrawable(ImageRequestOptions(holder.initials))
                    .into(imageView)
            } else {
                // Clearing stops any pending load and removes the old image from frames that no
                // longer have a friend.
                Glide.with(context).clear(imageView)
            }
        }
        friendCount = friends.size
        shownCount = displayFriends.size
        // The new counts change how many avatars fit, so layout must be redone and the label
        // redrawn.
        requestLayout()
        invalidate()
    }
}
