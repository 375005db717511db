/*
 * Pairs a message with a kind so that one object can act as an error fallback function, a Gson
 * ObjectConstructor or a failure listener. apply logs the throwable with the message and returns
 * an empty result so that processing can go on, while construct and onFailure pass the message
 * straight on.
 */
package app.highlights

import librarymembers.*
import android.net.Uri
import app.export.ExportFormat
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.mapbox.common.movement.GoogleActivityRecognition

/**
 * Adapter that dispatches on [kind] to error fallbacks, Gson object constructors
 * and failure reporting for a single [message].
 */
class FallbackAdapter(val message: String, val kind: Int) :
    Za.d_2<Throwable, Any>,
    ObjectConstructor<Any?>,
    OnFailureListener {

    /**
     * Kind 0 returns an empty list, and every other kind returns Uri.EMPTY paired with the SLOPES
     * format.
     */
    override fun apply(it: Throwable): Any {
        return when (kind) {
            0 -> {
                Ze.d_2.a.d(it,
                    "Error fetching resorts for $message")
                emptyList<Any>()
            }
            else -> {
                Ze.d_2.a.d(it,
                    "Failed bulk export for activity $message")
                Pair(Uri.EMPTY, ExportFormat.SLOPES)
            }
        }
    }

    /**
     * Ignores kind.
     */
    override fun onFailure(exception: Exception) {
        GoogleActivityRecognition.Companion.a(message, exception)
    }

    /**
     * Kind 0 and any value above 5 fall through to u.
     */
    override fun construct(): Any? {
        return when (kind) {
            5 -> ConstructorConstructor.d(message)
            1 -> ConstructorConstructor.o(message)
            3 -> ConstructorConstructor.k(message)
            2 -> ConstructorConstructor.n(message)
            4 -> ConstructorConstructor.q(message)
            else -> ConstructorConstructor.u(message)
        }
    }
}
