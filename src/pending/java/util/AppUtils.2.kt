
/*
 * Holds standalone helpers: building a descriptor-style string for a member, looking up a
 * declaring method name from it, formatting a season date range, reflective static calls, one-time
 * button listener wiring, scope creation and XML parsing into a StyleResolver. The dialog helpers
 * form a chain. getSheetBounds finds the screen area beside a vertical separating fold,
 * getDialogWidth sizes a dialog to that area or to the whole screen, and applyDialogLayout uses
 * both to size and place a window. Fold positions are multiplied by display density before they
 * are compared with pixel values.
 */
package util

import Bc.e_2

import Pc.a0_2

import Sb.i_2
import Sb.p_2

import Vb.v_2

import Yb.J_2
import Yb.L_2
import Yb.T
import Yb.m_2

import Yc.c_2

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.material.button.MaterialButton

import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.time.LocalDate
import java.time.Month

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.w3c.dom.Element

import qc.t_2

import app.solnenor.u_2

import format.DateFormatter
import app.records.Hemisphere
import gpx.StyleResolver
import screen.getScreenHeight
import screen.getScreenWidth
import foldable.getFoldFeatures

// Bit 1 of flags appends the return type, bit 2 the name.
public fun v_2.signature(flags: Int): String {
    // With flags 3 both parts are included, with 1 only the return type, and with 2 only the name,
    // so 0 gives just the parenthesised parameter list.
    val includeReturnType = (flags and 1) != 0
    val includeName = (flags and 2) != 0
    val t = c_2.t

    return buildString {
        // A Vb.k_2 receiver is written as "<init>". Any other receiver is cast to m_2, which
        // throws if it is not one.
        if (includeName) append(if (this@signature is Vb.k_2) "<init>" else (this@signature as m_2).name.b())
        append("(")
        // The result of I0(), when non-null, is written inside the parentheses ahead of the o0()
        // parameters.
        I0()?.let {
            append(qe.c_2.f(it.type, u_2.i, t))
        }
        for (p in o0()) {
            append(qe.c_2.f((p as T).type, u_2.i, t))
        }
        append(")")
        if (includeReturnType) {
            if (this@signature is Vb.k_2) {
                // A Vb.k_2 receiver always ends in "V", whatever its returnType holds.
                append("V")
            } else {
                // When i_2.D matches, the type is written only if a0_2.e accepts it or the
                // receiver is a J_2, and "V" is written otherwise. A null returnType throws here
                // whenever the return type is requested.
                if (i_2.D(returnType!!, p_2.d)) {
                    if (a0_2.e(returnType!!) || this@signature is J_2) {
                        append(qe.c_2.f(returnType!!, u_2.i, t))
                    } else {
                        append("V")
                    }
                } else {
                    append(qe.c_2.f(returnType!!, u_2.i, t))
                }
            }
        }
    }
}

public fun Vb.b_2.getDeclaringMethodName(): String? {
    // Null comes back unless all three checks pass: e_2.n rejects the receiver, l_3() is a Vb.f
    // whose name.u is false, and a() is an L_2.
    if (!e_2.n(this)) {
        val cls = this.l_3() as? Vb.f
        if (cls != null && !cls.name.u) {
            val original = this.a() as? L_2
            if (original != null) {
                return nc.b_2.e(cls, original.signature(3))
            }
        }
    }
    return null
}

public fun formatSeasonRange(season: Pair<Int, Hemisphere>): String {
    // The hemisphere drives both the computed bounds and the formatting of the range.
    val range = DateFormatter.seasonBounds(season.getSeasonStartDate(), season.second)
    return DateFormatter.formatDateRange(season.second, range.first, range.second)
}

public fun FragmentActivity.getDialogWidth(): Int {
    val padding = resources.getDimensionPixelSize(R.dimen.spacing_page)
    val maxDialogWidth = resources.getDimensionPixelSize(R.dimen.dialog_max_width)
    // With a sheet of 900..1800 the available width is 900. Without a vertical fold, the full
    // screen width is used instead.
    val availableWidth = getSheetBounds()?.let { it.last - it.first }
        ?: getScreenWidth()
    val constrainedWidth = availableWidth - 2 * padding
    // With 900 available, 16 padding and a 600 maximum, the result is min(600, 868) = 600.
    return minOf(maxDialogWidth, constrainedWidth)
}

// Horizontal pixel range beside a separating vertical fold, or null if there is none.
public fun FragmentActivity.getSheetBounds(): IntRange? {
    val fold = getFoldFeatures().firstOrNull { it.isSeparating && it.isVertical } ?: return null
    val density = resources.displayMetrics.density
    // In right-to-left layouts the sheet lies left of the fold, from 0 to the fold start.
    // Otherwise it runs from the fold end to the screen edge, so density 2 with fold end 400 gives
    // 800..screenWidth.
    if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
        return IntRange(0, (fold.start * density).toInt())
    }
    return IntRange((fold.end * density).toInt(), getScreenWidth())
}

@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
public fun invokeStaticMethod(clazz: Class<*>, name: String, vararg args: q8.a_2): Any? {
    // Each argument supplies its parameter class through u and its value through v.
    // getDeclaredMethod only finds methods declared on clazz itself, and invoking with a null
    // receiver requires the method to be static.
    val classes = args.map { it.u as Class<*> }.toTypedArray()
    val method = clazz.getDeclaredMethod(name, *classes)
    return method.invoke(null, *args.map { it.v }.toTypedArray())
}

public fun Window.applyDialogLayout(
    context: FragmentActivity,
    isLowerDialog: Boolean,
    themeIsFullScreen: Boolean
) {
    val resources = context.resources
    val padding = resources.getDimensionPixelSize(R.dimen.spacing_page)
    val width = context.getDialogWidth()
    val maxWidth = context.getScreenWidth()
    val systemInsets = e0.J_2.a(context.window.decorView)?.a?.f(647)
    val height = if (isLowerDialog) {
        // A lower dialog fills the screen height minus the b and d insets and the padding on both
        // sides. Any other dialog wraps its content.
        context.getScreenHeight() - (systemInsets?.b ?: 0) - (systemInsets?.d ?: 0) - 2 * padding
    } else {
        WindowManager.LayoutParams.WRAP_CONTENT
    }

    val fold = context.getFoldFeatures().find {
        it.isSeparating
    }
    val workspaceBounds = context.getSheetBounds()
    // A vertical-fold sheet takes priority. With CENTER gravity, x is measured from the screen
    // centre, so a sheet of 1000..2000 on a 2000-pixel screen gives 1500 - 1000 = 500.
    if (workspaceBounds != null) {
        setLayout(width, height)
        attributes = attributes.apply {
            gravity = Gravity.CENTER
            x = (workspaceBounds.first + workspaceBounds.last) / 2 - maxWidth / 2
        }
    } else if (fold != null && !fold.isVertical && !themeIsFullScreen) {
        val scale = resources.displayMetrics.density
        setLayout(
            width,
            (fold.start * scale).toInt() - (systemInsets?.b ?: 0) - 2 * padding
        )
        attributes = attributes.apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            y = padding
        }
    } else {
        setLayout(width, height)
    }
}

public fun setListener(button: MaterialButton, listener: Fb.j_2) {
    // The listener is attached only when the button is not already a key in z5.d_2.c. Otherwise
    // the call does nothing.
    if (!z5.d_2.c.containsKey(button)) {
        t_2.o(button, listener)
    }
}

public fun createScope(
    context: vb.j_2,
    block: Fb.l_2
): hb.b_2 {
    // Any context holding an element under kd.w.u is rejected with IllegalArgumentException before
    // the source is built.
    if (context.get(kd.w.u) != null) {
        throw IllegalArgumentException(
            "Single context cannot contain job in it." + "Its lifecycle should be managed via Disposable handle. Had $context"
        )
    }
    val source = sd.c_2(context, block, 1)
    return hb.b_2(0, source)
}

public fun ByteArray.parseXmlDocument(): StyleResolver {
    val factory = DocumentBuilderFactory.newInstance()
    factory.isNamespaceAware = false
    factory.isExpandEntityReferences = false
    try {
        // Each feature is set in its own try block, so a parser that lacks one feature still
        // receives the others.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
    } catch (e: ParserConfigurationException) {
        // feature not supported by this parser
    }
    try {
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
    } catch (e: ParserConfigurationException) {
        // feature not supported by this parser
    }
    try {
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    } catch (e: ParserConfigurationException) {
        // feature not supported by this parser
    }
    try {
        factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true)
    } catch (e: ParserConfigurationException) {
        // feature not supported by this parser
    }
    // The whole byte array is parsed, and parse errors or IOException from parse propagate to the
    // caller.
    val documentElement: Element = factory.newDocumentBuilder().parse(ByteArrayInputStream(this))
        .documentElement
    return StyleResolver(documentElement)
}
