/*
 * Implements many unrelated callback interfaces on one object. Only l and c branch on kind, with
 * separate paths for kind 4 and kind 19, and every other override acts the same for any kind,
 * several of them empty or returning constants. sanitizeUser calls truncateField for each text
 * field and rebuilds the user only when something changed. The companion holds static helpers for
 * protocol name lists, location id checks, key joining and creating the share dialog.
 */
package app.beacon2

import librarymembers.*
import android.content.Context
import android.util.Log
import beacon.DebugConfig
import app.dispatch4.K_2
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.D_2
import com.airbnb.epoxy.E_2
import com.airbnb.epoxy.L_2
import com.airbnb.epoxy.j0_2
import com.airbnb.mvrx.asMavericksArgs
import com.melvinia.beacon.internal.domain.model.BeaconUser
import app.dispatch5.g
import java.io.File
import java.io.IOException
import java.util.Collections
import locations.KnownLocations
import logging.AppLog
import window.size.a_2
import Mb.H_2
import app.resort2.ShareArgs
import app.resort2.ShareCard
import app.resort2.ShareDialogFragment
import ue.f

// Serves several callback roles; where they differ, [kind] selects the behaviour.
class MultiRoleHandler(@JvmField val kind: Int) : D_2, j0_2,
    com.google.android.material.datepicker.d_2, e0.x_2, S2.m_2<f3.c_2>, h3.m_2, h6.d_2,
    H6.j_2<Void?, Boolean>,
    j8.d_2 {

    /**
     * Kind 4 passes the model, an empty list and the position to the holder; any other kind
     * ignores position and calls the model's u with holder.u().
     */
    override fun l(model: C_2<*>, holder: L_2, position: Int) {
        when (kind) {
            4 -> {
                E_2.I(holder, model)
                holder.t(model, null, Collections.EMPTY_LIST, position)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (model as C_2<Any?>).u(holder.u())
            }
        }
    }

    /**
     * a, b, e, stop and the two scroll callbacks do nothing for any kind.
     */
    override fun a() {
    }

    override fun b(value: String?) {
    }

    override fun c(
        context: Context,
        name: String?,
        provider: h6.c_2
    ): W2.f {
        // Both paths fill a new W2.f. Kind 19 stops at the first nonzero query: b nonzero gives c
        // = 1 without calling d, else d nonzero gives c = -1. Other kinds query both, ties going
        // to a: a = 3, b = 3 gives -1; a = 0, b = 2 gives 1; both zero gives 0.
        return when (kind) {
            19 -> {
                val result = W2.f()
                result.b = provider.b(context, name, true)
                if (result.b != 0) {
                    result.c = 1
                } else {
                    result.a = provider.d(context, name)
                    if (result.a != 0) {
                        result.c = -1
                    }
                }
                result
            }
            else -> {
                val result = W2.f()
                result.a = provider.d(context, name)
                result.b = provider.b(context, name, true)
                result.c = if (result.a != 0 || result.b != 0) {
                    if (result.a >= result.b) -1 else 1
                } else {
                    0
                }
                result
            }
        }
    }

    override fun d(): String? {
        return null
    }

    override fun e(time: Long, value: String?) {
    }

    override fun getId(): Int {
        return 2
    }

    override fun h(input: Void?): H6.k_2<Boolean> {
        return H_2.C(true)
    }

    /**
     * Accepts the date only if every non-null validator accepts it; null entries are skipped and
     * an empty list returns true.
     */
    override fun m(validators: List<com.google.android.material.datepicker.b_2?>, date: Long): Boolean {
        return validators.all { it == null || it.c(date) }
    }

    override fun onScrollLimit(
        deviceId: Int,
        source: Int,
        axis: Int,
        isStart: Boolean
    ) {
    }

    override fun onScrollProgress(
        deviceId: Int,
        source: Int,
        axis: Int,
        delta: Int
    ) {
    }

    /**
     * Returns the SOURCE constant whatever the options.
     */
    override fun p(options: S2.j_2): S2.c_2 {
        return S2.c_2.SOURCE
    }

    override fun stop() {}

    /**
     * Writes a read-only duplicate of the buffer, which has its own position, so the shared buffer
     * is not moved; an IOException becomes false and is logged only when WARN is loggable for the
     * tag.
     */
    override fun t(resource: U2.F_2<f3.c_2>, file: File, options: S2.j_2): Boolean {
        val drawable = resource.get()
        return try {
            o3.b_2.d((drawable.t.b as g).a.d.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    private fun ignore(o: Any?) = Unit

    /**
     * Throws ClassCastException unless params is a BeaconUser. Name is cut to 80 chars, company
     * and job title to 60, blank values become null, and an avatar over 200 chars is dropped
     * rather than cut. Otherwise unchanged users come back as the same instance.
     */
    fun sanitizeUser(params: Any): Any {
        val user = params as BeaconUser
        val name = truncateField(user.name, 80, "name")
        val company = truncateField(user.company, 60, "company")
        val jobTitle = truncateField(user.jobTitle, 60, "jobTitle")
        var avatar = user.avatar
        if (!avatar.isNullOrBlank()) {
            if (avatar.length > 200) {
                // A failing DebugConfig lookup leaves logging off instead of aborting the
                // sanitizing.
                var logEnabled = false
                try {
                    logEnabled = DebugConfig.instance.isLoggingEnabled()
                } catch (e: Exception) {
                    // ignore
                }
                if (logEnabled) {
                    val logger = AppLog.logger
                    logger.tag("UserSanitizer")
                    logger.log("User avatar exceeds max length and will be ignored")
                }
                avatar = null
            }
        } else {
            avatar = null
        }
        return if (user.name != name || user.company != company || user.jobTitle != jobTitle || user.avatar != avatar) {
            BeaconUser(user.email, name, company, jobTitle, avatar, user.signature, user.customerProperties)
        } else user
    }

    companion object {

        // Every pairing of a first value with a second value
        @JvmStatic
        fun crossProduct(handler: MultiRoleHandler, firstValues: List<Int>, secondValues: List<Int>): Set<a_2> {
            // Pairs are built first-major and toSet drops pairs that compare equal: [1, 2] with
            // [3] gives (1, 3) and (2, 3); an empty list gives an empty set.
            return firstValues.flatMap { first ->
                secondValues.map { second -> a_2(first, second) }
            }.toSet()
        }

        @JvmStatic
        fun joinKey(first: String, second: String?, third: String?): String {
            val knownIds = KnownLocations.ids
            // Null parts become empty strings and every part is trimmed, so (" a ", null, "b")
            // gives "a,,b".
            return listOf(first, second ?: "", third ?: "").joinToString(",") { it.trim() }
        }

        @JvmStatic
        fun protocolNames(protocols: List<K_2>): List<String> {
            // Keeps the input order, drops HTTP_1_0 entries and names the rest by toString().
            return protocols.filter { it != K_2.HTTP_1_0 }.map { it.toString() }
        }

        @JvmStatic
        fun truncateField(value: String?, maxLength: Int, field: String): String? {
            // Null or blank input returns null; longer input keeps its first maxLength chars, so
            // "abcdef" with 4 gives "abcd"; shorter input returns unchanged.
            if (!value.isNullOrBlank()) {
                var result: String = value
                if (value.length > maxLength) {
                    val message = "User $field exceeds max length and will be truncated"
                    var logEnabled = false
                    try {
                        logEnabled = DebugConfig.instance.isLoggingEnabled()
                    } catch (e: Exception) {
                        // ignore
                    }
                    if (logEnabled) {
                        val logger = AppLog.logger
                        logger.tag("UserSanitizer")
                        logger.log(message)
                    }
                    result = value.take(maxLength)
                }
                return result
            }
            return null
        }

        // Each protocol name preceded by its length
        @JvmStatic
        fun lengthPrefixedProtocols(protocols: List<K_2>): ByteArray {
            val buffer = f()
            // Names come from protocolNames, so HTTP_1_0 never appears, and the prefix is
            // name.length, a count of UTF-16 chars.
            for (name in protocolNames(protocols)) {
                buffer.I0(name.length)
                buffer.O0(name)
            }
            return buffer.A0(buffer.u)
        }

        @JvmStatic
        fun areAllKnown(locationIds: List<String>): Boolean {
            // An empty list returns true.
            return locationIds.all { KnownLocations.ids.contains(it) }
        }

        @JvmStatic
        fun newShareDialog(card: ShareCard): ShareDialogFragment {
            val dialog = ShareDialogFragment()
            // The card travels as Mavericks arguments on the fragment's arguments bundle.
            dialog.arguments = ShareArgs(card).asMavericksArgs()
            return dialog
        }
    }

}
