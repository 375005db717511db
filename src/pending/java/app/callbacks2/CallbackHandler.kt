/*
 * Bundles several one-method callbacks into one class. The kind, fixed at construction, picks what
 * apply, create and onApplyWindowInsets do, while the other callbacks ignore it and either do
 * nothing or return a constant. The companion adds two static helpers: one writes a window layout
 * field and the other reads a configuration field.
 */
package app.callbacks2

import librarymembers.*
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.encoding.JsonEncoders
import io.reactivex.functions.Consumer
import app.functions.Mapper
import app.transform.PayloadTransformer
import app.ui.callbacks.EventCallback
import com.airbnb.epoxy.B_2
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.f0_2
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import java.nio.charset.Charset

/**
 * Shared implementation of several small callbacks; [kind] selects which one an instance acts as.
 */
class CallbackHandler(val kind: Int) :
    OnApplyWindowInsetsListener,
    PayloadTransformer,
    f0_2<C_2<*>, Any>,
    Consumer,
    EventCallback,
    ComponentFactory<Any>,
    Mapper,
    ActivityResultCallback<Boolean>,
    B_2 {

    /**
     * The second argument is discarded, so the instance behaves exactly like one built with kind
     * alone.
     */
    constructor(kind: Int, ignored: Any?) : this(kind)

    /**
     * Ignores position and returns 2 on every call.
     */
    override fun a(position: Int): Int = 2

    override fun accept(value: Any?) {
        // None of the consumers act on the value they receive.
    }

    override fun apply(value: Any?): Any? = when (kind) {
        // Kind 10 encodes the value with the report encoder and returns the result as UTF-8 bytes,
        // while every other kind returns an empty list whatever the input.
        10 -> JsonEncoders.reportEncoder.encode(value).toByteArray(Charset.forName("UTF-8"))
        else -> emptyList<Any>()
    }

    override fun d(model: C_2<*>, boundObject: Any?, view: View?) {
        // Nothing to do for these models.
    }

    override fun onActivityResult(isGranted: Boolean) {
        // The permission result is not used.
    }

    override fun create(container: ComponentContainer): Any = when (kind) {
        23 -> TransportRegistrar.c(container)
        // Kinds other than 23 and 24, including unexpected values, fall through to a.
        24 -> TransportRegistrar.b(container)
        else -> TransportRegistrar.a(container)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        // Kind 8 passes the insets through without touching the view's padding.
        8 -> insets
        else -> {
            // Keep the content clear of the navigation bar.
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Only the bottom padding changes; for example, a 48 px navigation bar gives 48 px of
            // bottom padding whatever was set before, and the same insets object is returned.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
    }

    companion object {
        @JvmStatic
        fun setLayoutInDisplayCutoutMode(
            attrs: WindowManager.LayoutParams,
            mode: Int,
        ) {
            attrs.layoutInDisplayCutoutMode = mode
        }

        @JvmStatic
        fun getFontWeightAdjustment(configuration: Configuration): Int {
            return configuration.fontWeightAdjustment
        }
    }
}
