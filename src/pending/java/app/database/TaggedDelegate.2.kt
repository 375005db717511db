// Parked from TaggedDelegate (app/database/TaggedDelegate.kt): every kind but 24 (friend tapped in the
// summary's rode-with card, the only kind the start path builds: SummaryAction). Verbatim; they need the
// obfuscated library packages B3, C3, L4, Pb, S7, Vb, X5, Y2, Y5, Yb, W1, Q6, p3, U6, S2, a7, Za, d7, j7.
package app.database

import librarymembers.*
import B3.B1_2
import C3.T
import H6.l_2
import L4.O_2
import Pb.G_2
import Pb.I_2
import Pb.K_2
import Pb.M_2
import Pb.Q_2
import Pb.c0_2
import Pb.f0_2
import Pb.i0_2
import Pb.r0_2
import S7.j_2
import Vb.n
import Vb.v_2
import X5.q_2
import Y2.B_2
import Y2.E_2
import Y2.F_2
import Y2.r_2
import Y2.s_2
import Y5.o_2
import Yb.J_2
import Yb.S_2
import Yb.z_2
import android.content.ContentResolver
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.adapters.C_2
import com.airbnb.epoxy.p0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.mapbox.maps.ScreenCoordinate
import app.view.anim.A_2
import app.view.anim.t_2
import app.view.anim.u0_2
import app.hillshade.Visibility
import app.map3.DroppedPinAction
import map.MapCallback
import app.map3.MapHostPresenter
import app.map3.MapLayer
import app.map3.RowItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.NoSuchAlgorithmException
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.NoSuchPaddingException

// One class serving many callbacks; tag selects the behaviour where callbacks share a method.
class TaggedDelegate : W1.b_2, t_2, n, Q6.c_2, j_2, p3.a_2, U6.i_2, q_2, s_2, Y2.a_2, S2.d_2, E_2, a7.g,
    Za.d_2, O_2, d7.g, j7.a_2 {

    /**
     * Chooses which behaviour runs where several callback methods share one name, as in accept and
     * e1. Each constructor sets it once.
     */
    @JvmField
    val tag: Int

    /**
     * Every override casts this to the type it needs. That type depends on the tag and on the
     * constructor used, so a call reaching an override with the wrong kind of delegate throws
     * ClassCastException.
     */
    @JvmField
    var delegate: Any?

    constructor(tag: Int, delegate: Any?) {
        this.tag = tag
        this.delegate = delegate
    }

    /**
     * The Boolean is never read, and delegate is left null.
     */
    constructor(tag: Int, ignored: Boolean) {
        this.tag = tag
        this.delegate = null
    }

    /**
     * The tag and delegate are both assigned before this is handed to source.e, so a callback made
     * during registration already sees them set.
     */
    constructor(source: T5.i_2, controller: p0_2) {
        this.tag = 19
        this.delegate = controller
        source.e(Z7.b_2(1, this))
    }

    /**
     * Tag 0 with an open helper as the delegate; o builds its statements from this helper.
     */
    constructor(openHelper: X1.d_2) {
        this.tag = 0
        this.delegate = openHelper
    }

    /**
     * Tag 16 gets a B_2 built with 7, which e1 reads back for that tag; every other tag gets a
     * fresh ReentrantLock.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            16 -> delegate = B_2(7)
            else -> delegate = ReentrantLock()
        }
    }

    /**
     * From API 30 the delegate is an A_2 whose v field also points at the view; on older releases
     * it is a C_2 built around the view.
     */
    constructor(view: View) {
        this.tag = 28
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = A_2(7, view)
            controller.v = view
            delegate = controller
        } else {
            delegate = C_2(7, view)
        }
    }

    /**
     * B, l and q all forward to c, so they return the same kind of I_2 wrapper over the G_2
     * delegate.
     */
    override fun B(descriptor: Yb.i_2, o: Any?): Any? {
        return c(descriptor, o)
    }

    /**
     * Builds the fetcher from the given manager and path only; the delegate is not read.
     */
    override fun D(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.j_2(manager, path, 0)
    }

    override fun a(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Tag 12 makes a blocking binder call that waits for a reply; every other tag makes a one-way
     * call and then completes source with null.
     */
    override fun accept(o: Any?, o1: Any?) {
        when (tag) {
            12 -> {
                val credential = delegate as U5.a_2
                val client = o as V5.f
                val source = o1 as l_2
                val callback = V5.d_2(source)
                val service = client.u() as V5.a_2
                val parcel = Parcel.obtain()
                // The receiving service checks this token before it reads the arguments, so it
                // must match the service's descriptor.
                parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                // Ensures the parcel helper class is initialized
                o6.b_2.a
                // The leading 1 marks that a parcelable follows. The other branch writes 0 instead
                // when its data is null.
                parcel.writeInt(1)
                credential.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(callback)
                val reply = Parcel.obtain()
                try {
                    service.f.transact(4, parcel, reply, 0)
                    // readException rethrows any exception raised on the remote side, so a remote
                    // failure surfaces here as a local throw.
                    reply.readException()
                } finally {
                    // Both parcels are recycled whether the transaction returns or throws.
                    parcel.recycle()
                    reply.recycle()
                }
            }
            else -> {
                val client = o as a6.c_2
                val source = o1 as l_2
                val service = client.u() as a6.a_2
                val data = delegate as o_2?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.h)
                // Ensures the parcel helper class is initialized
                p6.a_2.a
                if (data == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    data.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is FLAG_ONEWAY, so there is no reply parcel and the call returns
                    // without waiting for the service to finish.
                    service.g_2.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                // This is reached only if transact did not throw. It signals that the request was
                // sent, not that it was handled.
                source.b(null)
            }
        }
    }

    /**
     * Unpacks a pair into the two arguments of the delegate's apply. Any other length throws
     * before the delegate is touched; for example, three elements give "Array of size 2 expected
     * but got 3".
     */
    override fun apply(o: Any?): Any? {
        val array = o as Array<*>
        if (array.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + array.size)
        }
        return (delegate as Za.b_2).apply(array[0], array[1])
    }

    override fun b(group: ChipGroup, list: ArrayList<*>) {
        val chipGroup = delegate as ChipGroup
        if (chipGroup.A.a) {
            chipGroup.getCheckedChipId()
            throw NullPointerException()
        }
    }

    override fun c(descriptor: v_2, o: Any?): Any? {
        // The extra argument must be Unit, or the cast throws.
        o as Unit
        return I_2(delegate as G_2, descriptor)
    }

    override fun d(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedSize
    }

    override fun e(descriptor: Yb.I_2, o: Any?): Any? {
        o as Unit
        val container = delegate as G_2
        val contextReceivers = descriptor.Q0()
        // Non-empty context receivers force -1; otherwise the count is how many of M and N are
        // non-null. For example, with no receivers, M set and N null, the count is 1, giving M_2
        // when y is true and f0_2 when it is false.
        val count = if (!contextReceivers.isEmpty()) {
            -1
        } else {
            (if (descriptor.M != null) 1 else 0) + (if (descriptor.N != null) 1 else 0)
        }
        if (descriptor.y) {
            when (count) {
                -1 -> return Q_2(container, descriptor)
                0 -> return K_2(container, descriptor)
                1 -> return M_2(container, descriptor)
                2 -> return Pb.O_2(container, descriptor)
            }
        } else {
            when (count) {
                -1 -> return r0_2(container, descriptor)
                0 -> return c0_2(container, descriptor)
                1 -> return f0_2(container, descriptor)
                2 -> return i0_2(container, descriptor)
            }
        }
        throw Eb.a_2("Unsupported property: " + descriptor)
    }

    override fun e1(factory: Y2.x_2): r_2 {
        when (tag) {
            // Tag 15 needs an AssetManager delegate and tag 16 the B_2 from the Int constructor.
            // All other tags wrap this in F_2, and the factory argument is not read.
            15 -> return Y2.b_2(0, delegate as AssetManager, this)
            16 -> return Y2.c_2(1, delegate as B_2)
            else -> return F_2(this)
        }
    }

    override fun f(typeface: Typeface) {
        val helper = delegate as d7.c_2
        // l(false) runs only when z accepts the typeface.
        if (helper.z(typeface)) {
            helper.l(false)
        }
    }

    override fun g(descriptor: S_2, o: Any?): Any? {
        return null
    }

    override fun getPaddingEnd(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getPaddingStart(): Int {
        return (delegate as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun h(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // The delegate must be a ContentResolver.
        return com.bumptech.glide.load.data.a_2(delegate as ContentResolver, uri, 1)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun i(s: String): Any? {
        return (delegate as S7.l_2).a(s, null)
    }

    // Places the pin at the anchor and opens the dropped-pin menu under it
    fun showUserPin(location: LocationCoordinate2D, anchor: ScreenCoordinate): Boolean {
        val presenter = delegate as MapHostPresenter
        val visibility = presenter.visibilityOf(MapLayer.USER_PIN)
        // When the user-pin layer is hidden, it returns false and leaves the menu untouched.
        // Otherwise the menu gets an edit row (action 0) and a cancel row (action 1).
        if (visibility == Visibility.HIDDEN) return false
        val items = listOf(
            RowItem(R.string.generic_edit, DroppedPinAction(presenter, location, 0)),
            RowItem(R.string.cancel, DroppedPinAction(presenter, location, 1))
        )
        val menuHolder = presenter.pinMenu
        menuHolder.J()
        val menuAnchor = menuHolder.w as View
        // The pin image is centred on the anchor, and the menu anchor sits half a bitmap height
        // below it. For example, a 40×60 bitmap at (100, 200) puts the pin's corner at (80, 170)
        // and the menu anchor at (100, 230).
        menuAnchor.translationX = anchor.x.toFloat()
        val pinBitmap = menuHolder.x as Bitmap
        menuAnchor.translationY = pinBitmap.height / 2.0f + anchor.y.toFloat()
        val pinView = menuHolder.y as ImageView
        pinView.translationX = anchor.x.toFloat() - pinBitmap.width / 2.0f
        pinView.translationY = anchor.y.toFloat() - pinBitmap.height / 2.0f
        // 0 is View.VISIBLE.
        pinView.visibility = 0
        pinView.bringToFront()
        (menuHolder.u as T).invoke()
        val popupMenu = H8.s_2((menuHolder.t as ViewGroup).context, menuAnchor, 0)
        // Each row's list index is used as both item id and order, so a chosen item id indexes
        // straight back into items.
        items.forEachIndexed { index, row ->
            (popupMenu.u as A.p_2).add(0, index, index, row.titleRes)
        }
        popupMenu.w_2 = B4.G_2(18, popupMenu, items)
        popupMenu.x = MapCallback(9, menuHolder)
        popupMenu.a()
        // The holder keeps the popup it has just shown.
        menuHolder.z = popupMenu
        return true
    }

    override fun k(): Any? {
        val holder = delegate as n8.c_2
        // Reads the holder's seven fields in a fixed order, and each one must have the type given
        // by its cast.
        return U2.v_2(
            holder.t as X2.e_2, holder.u as X2.e_2, holder.v as X2.e_2, holder.w as X2.e_2,
            holder.x as U2.r_2, holder.y as U2.r_2, holder.z as ge.a_2
        )
    }

    override fun l(descriptor: J_2, o: Any?): Any? {
        return c(descriptor, o)
    }

    override fun m(descriptor: Yb.f, o: Any?): Any? {
        return null
    }

    override fun n(descriptor: Yb.x_2, o: Any?): Any? {
        return null
    }

    override fun o(fileName: String): W1.a_2 {
        // The file name is not read; every statement comes from the same helper's R().
        return SqliteStatementFactory((delegate as X1.d_2).R())
    }

    override fun q(descriptor: Yb.K_2, o: Any?): Any? {
        return c(descriptor, o)
    }

    override fun r(descriptor: z_2, o: Any?): Any? {
        return null
    }

    override fun s(): ViewGroup.LayoutParams {
        val button = delegate as ExtendedFloatingActionButton
        // Both sides use collapsedSize, so the layout is a square.
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    // Copies the stream into the file through a pooled buffer
    override fun t(o: Any?, file: File, options: S2.j_2): Boolean {
        val stream = o as InputStream
        val arrayPool = delegate as Ga.h_2
        // A 64 KiB buffer is borrowed from the pool and given back in finally on every path. The
        // method returns true after a full copy and false on any IOException.
        val buffer = arrayPool.f(65536, ByteArray::class.java) as ByteArray
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try lets a failure on close return false. The close in finally
            // then runs again and ignores any error.
            output.close()
            return true
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.j(buffer)
        }
    }


    override fun v(descriptor: Yb.h_2, o: Any?): Any? {
        return null
    }

    override fun w(descriptor: Yb.C_2, o: Any?): Any? {
        return null
    }

    override fun x(descriptor: Yb.A_2, o: Any?): Any? {
        return null
    }

    override fun y(descriptor: Yb.v_2, o: Any?): Any? {
        return null
    }

    override fun z(view: View, insets: u0_2): u0_2 {
        val dialog = delegate as P6.g
        val callback = dialog.G
        if (callback != null) {
            // The previous callback is removed before a new one is built from dialog.C and the
            // insets, so only one stays registered. The insets are returned unchanged.
            dialog.z.a0.remove(callback)
        }
        val edgeToEdge = P6.f(dialog.C, insets)
        dialog.G = edgeToEdge
        edgeToEdge.e(dialog.window)
        dialog.z.x(dialog.G)
        return insets
    }
}
