/*
 * An input field that shows chosen entries as chip images followed by a free-text query. The text
 * is built as one placeholder character per chip, each carrying an IconSpan, with the query after
 * the last chip. The selection and touch handling keep the user inside the query part. Setting the
 * chips or the query rewrites the text under the isUpdating flag, so only edits by the user reach
 * onQueryChanged. Removing a chip, by touch or by backspace, is only reported through
 * onChipRemoved. The owner is then expected to assign a new chips list.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.widget.addTextChangedListener
import app.ui.widgets.ChipEntry
import app.ui.widgets.IconSpan
import com.zalmetix.slopes.ui.R
import com.google.android.material.R as MaterialR
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.drawable.DrawableUtils
import com.google.android.material.textfield.TextInputEditText
import input.ChipInputConnection
import spans.SpanPosition
import kotlin.math.max

class ChipInputEditText(
    context: Context,
    attrs: AttributeSet?
) : TextInputEditText(context, attrs) {

    /**
     * This is called with only the text after the chips, never with the chip placeholders.
     */
    var onQueryChanged: ((query: String) -> Unit)? = null
    var onChipRemoved: ((id: Any) -> Unit)? = null

    /**
     * While this flag is true, text changes made by the code are hidden from the text watcher.
     */
    private var isUpdating = false

    /**
     * For two chips and the query "ab", the text becomes two placeholder characters spanning 0–1
     * and 1–2, followed by "ab", with the caret at 4.
     */
    var chips: List<ChipEntry> = emptyList()
        set(newEntries) {
            // An equal list leaves the text and the caret untouched, so a repeated assignment does
            // not reset what is being typed.
            if (newEntries == field)
                return

            field = newEntries

            // The query is read before the text is replaced, so the typed query survives the chip
            // rebuild.
            val query = queryText
            val text = SpannableStringBuilder()
            newEntries.forEach { entry ->
                val start = text.length
                text.append("\ufffc") // Hold the place of the chip drawable

                val drawable = entry.toDrawable(context)
                // The spacing around each chip is 4 dp, converted to pixels.
                val spacing = (resources.displayMetrics.density * 4f).toInt()
                val span = IconSpan(drawable, entry.id, spacing)
                text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text.append(query)

            isUpdating = true
            try {
                this.text = text
                this.setSelection(text.length)
            } finally {
                isUpdating = false
            }

            updateContentDescription()
        }

    init {
        addTextChangedListener {
            // Only edits by the user reach this point; the chip and query setters set isUpdating
            // around their own edits.
            if (!isUpdating) {
                onQueryChanged?.invoke(queryText)
                updateContentDescription()
            }
        }
    }

    /**
     * The spans are sorted by start position, so callers see the chips in the order they are
     * shown.
     */
    private val chipSpans: List<IconSpan>
        get() {
            val value = text ?: return emptyList()
            return value.getSpans(0, value.length, IconSpan::class.java)
                .toList()
                .sortedWith(compareBy(value::getSpanStart))
        }

    /**
     * The query starts at the end of the furthest chip span, or at 0 when there are no chips.
     */
    private val queryStart: Int
        get() {
            val value = text ?: return 0

            var start = 0
            chipSpans.forEach { chip ->
                val end = value.getSpanEnd(chip)
                if (start < end) {
                    start = end
                }
            }

            return start
        }

    var queryText: String
        get() = text?.subSequence(queryStart, length())?.toString().orEmpty()
        set(query) {
            val editable = text ?: return
            val queryStart = queryStart
            // If the query is unchanged, nothing is written, which avoids moving the caret.
            if (editable.subSequence(queryStart, editable.length).toString() != query) {
                isUpdating = true
                try {
                    editable.replace(queryStart, editable.length, query)
                    setSelection(text?.length ?: 0)
                } finally {
                    isUpdating = false
                }
                updateContentDescription()
            }
        }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        if (connection == null) {
            return null
        } else {
            return ChipInputConnection(connection, this, 1)
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        val queryStart = queryStart
        // The caret is kept out of the chips. For example, with queryStart 2, a selection of (0,
        // 1) becomes (2, 2). With no chips, no clamping happens.
        if (queryStart > 0 && (selStart < queryStart || selEnd < queryStart)) {
            setSelection(max(selStart, queryStart), max(selEnd, queryStart))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN
            || event.action == MotionEvent.ACTION_UP
        ) {
            val x = event.x
            val y = event.y

            var position: SpanPosition? = null
            val spanned = text
            val layout = layout
            if (spanned != null && layout != null) {
                // The touch point is turned into layout coordinates by removing padding and adding
                // scroll, so it can be compared with getPrimaryHorizontal.
                val actualX = x - totalPaddingLeft + scrollX
                val line = layout.getLineForVertical((y - totalPaddingTop + scrollY).toInt())

                for (chipSpan in chipSpans) {
                    val start = spanned.getSpanStart(chipSpan)
                    val end = spanned.getSpanEnd(chipSpan)
                    if (layout.getLineForOffset(start) == line) {
                        val left = layout.getPrimaryHorizontal(start)
                        val right = layout.getPrimaryHorizontal(end)

                        if (left <= actualX && actualX <= right) {
                            // A touch on the right half of a chip removes it
                            val isDelete = actualX >= (right - left) * 0.5f + left

                            position = SpanPosition(chipSpan, isDelete)
                            break
                        }
                    }
                }
            }

            if (position != null) {
                // ACTION_DOWN on a chip is consumed too, so the text field never receives the
                // gesture and does not move the caret into the chips.
                if (event.action == MotionEvent.ACTION_UP) {
                    super.performClick()
                    if (position.isDelete) {
                        onChipRemoved?.invoke((position.span as IconSpan).id)
                    }
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * With no chips, the description is null even if a query is typed; otherwise it is the labels,
     * joined by commas, with any non-blank query added last.
     */
    private fun updateContentDescription() {
        val contentDescription = chips
            .takeIf { it.isNotEmpty() }
            ?.joinToString(separator = ", ") { it.label }
            ?.let { joinedChips ->
                val query = queryText
                if (query.isNullOrBlank()) {
                    joinedChips
                } else {
                    "$joinedChips, $query"
                }
            }

        setContentDescription(contentDescription)
    }

    companion object {

        /**
         * With an empty selection right after a chip, this reports that chip's id and returns true
         * instead of deleting text. The chips list itself is left unchanged here. A real
         * selection, or a caret that is not just after a chip, returns false.
         */
        internal fun handleBackspace(binding: ChipInputEditText): Boolean {
            val start = binding.selectionStart
            val end = binding.selectionEnd

            if (start == end) {
                val text = binding.text
                if (text != null) {
                    var span: IconSpan? = null

                    binding.chipSpans
                        .find { text.getSpanEnd(it) == start }
                        ?.let { span = it }

                    if (span != null) {
                        binding.onChipRemoved?.invoke(span.id)
                        return true
                    }
                }
            }

            return false
        }

        private val ENABLED_STATE = intArrayOf(android.R.attr.state_enabled)
    }

    /**
     * The chip style comes from the standalone chip XML, or from the Material entry chip style
     * when that XML names no style. The text size matches this field. The bounds are the chip's
     * intrinsic width by its minimum height, so the IconSpan draws it at a fixed size.
     */
    private fun ChipEntry.toDrawable(context: Context): ChipDrawable {
        val styleId = R.xml.standalone_chip
        val styledAttributes = DrawableUtils.parseDrawableXml(
            context,
            styleId,
            "chip"
        )
        var styleableRes = styledAttributes.getStyleAttribute()
        if (styleableRes == 0) styleableRes = MaterialR.style.Widget_MaterialComponents_Chip_Entry
        val d = ChipDrawable.createFromAttributes(
            context,
            styledAttributes,
            MaterialR.attr.chipStandaloneStyle,
            styleableRes
        )
        d.setText(label)
        d.setState(ENABLED_STATE)
        val textSize = this@ChipInputEditText.textSize
        d.setTextSize(textSize)
        d.setBounds(0, 0, d.intrinsicWidth, d.chipMinHeight.toInt())
        return d
    }
}
