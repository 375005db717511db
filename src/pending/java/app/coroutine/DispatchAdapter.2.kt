/*
 * Keeps a type code and a payload, and each method casts payload to the type it needs, so the
 * methods that work depend on how the adapter was built. accept branches on type. Type 6 writes
 * the Location into a parcel for a service. Any other type writes the PendingIntent and a callback
 * that wraps p1. Other methods open a file channel from a ParcelFileDescriptor, start a Play Store
 * request after checking the installed store, push rope pieces onto a stack kept in length order,
 * check a required text field, and forward menu mode changes to a window callback.
 */
package app.coroutine

// The rest of DispatchAdapter.kt (issue10h, session 26), verbatim: the kinds nothing on the start path
// builds (file channel, location and Play Store calls, the rope balancer, the text check, the menu
// callback). The past trip's friend tap (onViewAction, type 1) is in DispatchAdapter.kt.
import librarymembers.*
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.location.Location
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import app.activity.DispatchLambda
import app.bridge2.ViewModelUtils
import app.files.FileChannelProvider
import app.util7.ResourceStrings
import app.summary.ViewActionListener
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.google.android.gms.location.LocationAvailability
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Stack

class DispatchAdapter(
    val type: Int,
    val payload: Any
) : ViewActionListener, X5.l_2, MenuBuilder.Callback, X5.q_2, FileChannelProvider {
    /**
     * The no-argument form sets type 8 with an empty Stack, which is the payload shape balanceRope
     * casts to.
     */
    constructor() : this(8, Stack<zc.d_2>())

    @Throws(IOException::class)
    override fun openFileChannel(): FileChannel {
        val descriptor = payload as ParcelFileDescriptor
        // statSize is -1 for descriptors that are not regular files; the descriptor is closed
        // before throwing, so the caller never holds it open.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        // The AutoCloseInputStream takes over the descriptor, so closing the returned channel
        // closes it too.
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    override fun accept(p0: Any?, p1: Any?) {
        when (type) {
            6 -> {
                val location = payload as Location
                p0 as u6.g
                p1 as H6.l_2
                val serviceHolder = app.util5.A.c as f3.a_2
                (serviceHolder.u as u6.g).o()
                val service = serviceHolder.r()
                val parcel = service.R()
                u6.j_2.b(parcel, location)
                service.X(parcel, 13)
                // p1 is completed with null right after the parcel is handed over, without waiting
                // for a reply.
                p1.b(null)
            }

            else -> {
                val intent = payload as PendingIntent
                p0 as u6.g
                p1 as H6.l_2
                // In this branch p1 is wrapped into the callback, so completing it is left to that
                // callback instead of being done here.
                val wrapper = H6.u_2(p1)
                p0.o()
                val callback = n6.a_2(wrapper)
                val service = p0.u() as u6.d_2
                val parcel = service.R()
                u6.j_2.b(parcel, intent)
                u6.j_2.c(parcel, callback)
                service.X(parcel, 73)
            }
        }
    }

    /**
     * Returns a task that fails at once with -2 when the manager has no connection, or with -6
     * when the store is unusable. Otherwise the request is wrapped in two calls, the outer one is
     * posted through the connection, and the task of result is returned.
     */
    fun requestFromPlayStore(request: p8.e_2): H6.x_2 {
        val manager = payload as u7.d_2
        val connection = manager.b
        if (connection != null) {
            val context = manager.a
            // Version of an enabled, correctly signed Play Store; 0 when missing
            var versionCode: Int
            try {
                val packageInfo = context.packageManager.getPackageInfo("com.android.vending", 64)
                val applicationInfo = packageInfo.applicationInfo
                // A disabled store, missing applicationInfo or signatures rejected by the check
                // count as 0, like an absent store, so all of them take the -6 path.
                versionCode = if (applicationInfo != null && applicationInfo.enabled && v6.h_2.a(packageInfo.signatures)) {
                    packageInfo.versionCode
                } else {
                    0
                }
            } catch (e: PackageManager.NameNotFoundException) {
                versionCode = 0
            }
            val task: H6.x_2
            if (versionCode < 82380000) {
                val logger = u7.d_2.c
                val args = arrayOf<Any>(-6)
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", B3.k2.d(logger.b, "onError(%d)", args))
                }
                task = Mb.H_2.B(com.google.android.gms.common.api.q_2(-6))
            } else {
                val result = H6.l_2()
                val requestCall = u7.b_2(manager, result, result, request)
                val connectionCall = u7.b_2(connection, result, result, requestCall)
                connection.a().post(connectionCall)
                task = result.a
            }
            return task
        }
        val logger = u7.d_2.c
        val args = arrayOf<Any>(-2)
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", B3.k2.d(logger.b, "onError(%d)", args))
        }
        return Mb.H_2.B(com.google.android.gms.common.api.q_2(-2))
    }

    override fun c(p0: Any?) {
        p0 as y6.g
        p0.onLocationAvailability(payload as LocationAvailability)
    }

    // Pushes balanced pieces onto the stack, merging smaller neighbours by depth
    @Suppress("UNCHECKED_CAST")
    fun balanceRope(rope: zc.d_2) {
        if (rope.j()) {
            val length = rope.size()
            val lengthTable = zc.B_2.A
            // If length equals lengthTable[k], depthIndex is k and limit is lengthTable[k + 1].
            var depthIndex = Arrays.binarySearch(lengthTable, length)
            if (depthIndex < 0) {
                depthIndex++
                depthIndex = -depthIndex - 1
            }
            val limit = lengthTable[depthIndex + 1]

            val stack = payload as Stack<zc.d_2>
            // Merging only happens when the top piece is shorter than limit; otherwise the rope
            // goes on the stack unchanged.
            if (!stack.isEmpty() && stack.peek().size() < limit) {
                val listLeaf = lengthTable[depthIndex]
                var newLeaf: zc.d_2 = stack.pop()
                // Each popped piece becomes the left side of the join, which keeps the original
                // order of the bytes.
                while (!stack.isEmpty() && stack.peek().size() < listLeaf) {
                    val left = stack.pop()
                    newLeaf = zc.B_2(left, newLeaf)
                }
                var balanced = zc.B_2(newLeaf, rope)
                // Keeps absorbing the piece below while it is shorter than the table entry after
                // balanced's own index, and stops at the first piece that is at least that long.
                while (!stack.isEmpty()) {
                    val table = zc.B_2.A
                    var index = Arrays.binarySearch(table, balanced.u)
                    if (index < 0) {
                        index++
                        index = -index - 1
                    }
                    index++
                    val nextLimit = table[index]
                    if (stack.peek().size() >= nextLimit) {
                        break
                    }
                    val left = stack.pop()
                    balanced = zc.B_2(left, balanced)
                }
                stack.push(balanced)
            } else {
                stack.push(rope)
            }
        } else {
            // Only zc.B_2 may reach this branch; any other class is rejected. Its v part is
            // processed before its w part, which keeps the pieces in order.
            if (rope !is zc.B_2) {
                val type = rope.javaClass.toString()
                throw IllegalArgumentException(
                    "Has a new type of ByteString been created? Found $type"
                )
            }
            balanceRope(rope.v)
            balanceRope(rope.w)
        }
    }

    fun requireText(
        textInputEditText: TextInputEditText,
        textInputLayout: TextInputLayout
    ): String? {
        // Whitespace-only input trims to empty and is treated like missing text.
        val text = textInputEditText.text?.toString()?.trim()
        if (!text.isNullOrEmpty()) {
            return text
        }
        // On empty input the layout shows the error and the field takes focus; null tells the
        // caller to stop.
        textInputLayout.error = (payload as ResourceStrings).getString(2132018825)
        textInputEditText.requestFocus()
        return null
    }

    /**
     * Always false, so the selection is reported as not handled here.
     */
    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem
    ): Boolean = false

    override fun onMenuModeChange(menu: MenuBuilder) {
        payload as v.J_2
        val windowCallback = payload.b
        // When payload.a.a.p() is true the panel is reported closed; otherwise onMenuOpened is
        // called only if onPreparePanel accepts the menu.
        if (payload.a.a.p()) {
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }
}
