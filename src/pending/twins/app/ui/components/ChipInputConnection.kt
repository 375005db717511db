/*
 * Wraps an IME InputConnection and changes behaviour according to mode, with delegate cast to the
 * type that mode expects. In mode 0 a backspace, whether it arrives as a one-character
 * deleteSurroundingText or as a DEL key-down event, first tries
 * ChipInputEditText.removeChipAtCursor and is consumed if that returns true. In mode 1 committed
 * IME content becomes a ContentInfoCompat dispatched with ViewCompat.performReceiveContent. Any
 * other mode, or any case that is not handled, falls through to the wrapped connection.
 */
package app.ui.components

import librarymembers.*
import B.y_2
import android.content.ClipData
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import app.errors.ErrorHandler
import app.keys.MapKeySelector
import app.settings.ListenerAdapter
import com.zalmetix.slopes.ui.widget.ChipInputEditText

// Mode 0 removes chips for a ChipInputEditText, mode 1 forwards committed content to the target view
class ChipInputConnection(connection: InputConnection, val delegate: Any, val mode: Int) :
    InputConnectionWrapper(connection, false) {
    /**
     * Passing false to the wrapper constructor makes the wrapped target fixed, so setTarget cannot
     * replace it later.
     */
    override fun commitContent(inputContentInfo: InputContentInfo?, flags: Int, opts: Bundle?): Boolean {
        return when (mode) {
            1 -> {
                // In mode 1, delegate must be a ListenerAdapter, and its x must be a y_2 that
                // serves as the receiving view; otherwise a ClassCastException is thrown.
                val listener = delegate as ListenerAdapter
                val inputContentInfoCompat =
                    if (inputContentInfo == null) null else MapKeySelector(ErrorHandler(inputContentInfo, 29), 28)
                val receiver = listener.x as y_2
                var optsWithInfo = opts
                // Read permission on the content URI is requested before the content is handed on;
                // if the request throws, the warning is logged and the commit falls back to the
                // wrapped connection with the original arguments.
                if ((flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        ((inputContentInfoCompat!!.x as ErrorHandler).x as InputContentInfo).requestPermission()
                    } catch (e: Exception) {
                        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                        return super.commitContent(inputContentInfo, flags, opts)
                    }
                    // The extras are copied into a new Bundle, so the caller's opts are not
                    // mutated when the InputContentInfo is added under the androidx extra key.
                    optsWithInfo =
                        (if (opts == null) Bundle() else Bundle(opts))
                            .also {
                                it.putParcelable(
                                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                                    (inputContentInfoCompat!!.x as ErrorHandler).x as InputContentInfo
                                )
                            }
                }
                val info = (inputContentInfoCompat!!.x as ErrorHandler).x as InputContentInfo
                // The IME payload is rebuilt as a single-item ClipData of the content URI with its
                // description, marked as coming from the input method and carrying the link URI
                // and extras.
                val contentInfoCompat = ContentInfoCompat.Builder(
                    ClipData(
                        info.description,
                        ClipData.Item(info.contentUri)
                    ),
                    ContentInfoCompat.SOURCE_INPUT_METHOD
                )
                    .setLinkUri(info.linkUri)
                    .setExtras(optsWithInfo)
                    .build()

                // A null result means the receiver consumed all the content, so the commit is
                // reported as handled; any remainder is sent to the wrapped connection instead.
                if (ViewCompat.performReceiveContent(receiver, contentInfoCompat) == null) {
                    true
                } else {
                    super.commitContent(inputContentInfo, flags, opts)
                }
            }

            else -> super.commitContent(inputContentInfo, flags, opts)
        }
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        return when (mode) {
            // Only a single character deleted before the cursor counts as a backspace;
            // short-circuiting stops removeChipAtCursor from running for any other deletion.
            0 -> if (beforeLength == 1 && afterLength == 0
                && ChipInputEditText.removeChipAtCursor(
                    delegate as ChipInputEditText
                )
            ) {
                true
            } else {
                super.deleteSurroundingText(beforeLength, afterLength)
            }

            else -> super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

    override fun sendKeyEvent(event: KeyEvent): Boolean {
        return when (mode) {
            // Only the key-down event triggers chip removal, so one press removes at most one
            // chip, and the matching key-up goes to the wrapped connection.
            0 -> if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && ChipInputEditText.removeChipAtCursor(
                    delegate as ChipInputEditText
                )
            ) {
                true
            } else {
                super.sendKeyEvent(event)
            }

            else -> super.sendKeyEvent(event)
        }
    }
}
