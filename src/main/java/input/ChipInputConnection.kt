package input

import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import app.ui.widgets.IconSpan
import com.zalmetix.slopes.ui.widget.ChipInputEditText

/**
 * The chip field's input connection: a backspace right after a chip removes that chip (through the
 * field's onChipRemoved) instead of deleting its placeholder character. [mode] is the kind of
 * field it serves; 1 is the chip search field.
 */
class ChipInputConnection(
    target: InputConnection,
    private val editText: ChipInputEditText,
    private val mode: Int,
) : InputConnectionWrapper(target, true) {

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        if (beforeLength == 1 && afterLength == 0 && removeChipBeforeCursor()) {
            return true
        }
        return super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && removeChipBeforeCursor()) {
            return true
        }
        return super.sendKeyEvent(event)
    }

    private fun removeChipBeforeCursor(): Boolean {
        val text = editText.text ?: return false
        val cursor = editText.selectionStart
        if (cursor != editText.selectionEnd) return false
        val chip = text.getSpans(0, text.length, IconSpan::class.java)
            .firstOrNull { text.getSpanEnd(it) == cursor } ?: return false
        editText.onChipRemoved?.invoke(chip.id)
        return true
    }
}
