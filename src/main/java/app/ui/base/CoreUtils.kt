/*
 * Small standalone helpers. Two extension functions each wrap a TimelineActionLambda, built from
 * the host, view model and callback, in a MavericksEpoxyController. getMaxTextureSize reads the GL
 * texture limit through a short-lived offscreen EGL context. writeNullableParcelable puts a
 * presence flag in front of a Parcelable. formatLenient fills %s placeholders and uses
 * lenientToString, so a toString that throws an Exception cannot abort formatting.
 */
package app.ui.base

import base.Activity4
import app.logbook.timeline.TimelineActionLambda
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Parcel
import android.os.Parcelable
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Uses selector 23 with the Activity4 as host, where the two fragment variants use 22. The lambda
 * is made once, so every call of the controller's builder reuses the same host, view model and
 * callback.
 */
public fun Activity4.createFragmentController(viewModel: M2.g<*>, callback: ((Any?, Any?) -> Any?)?): MavericksEpoxyController {
    val build = TimelineActionLambda(23, this, viewModel, callback)
    return MavericksEpoxyController { build(this) }
}

public fun BaseFragment.createScreenController(viewModel: M2.g<*>, callback: ((Any?, Any?) -> Any?)?): MavericksEpoxyController {
    val build = TimelineActionLambda(22, this, viewModel, callback)
    return MavericksEpoxyController { build(this) }
}


/** createScreenController for a sheet: selector 22 builds the models only while the sheet's view stands. */
public fun BaseBottomSheetFragment<*>.mavericksController(viewModel: com.airbnb.mvrx.MavericksViewModel<*>, callback: ((Any?, Any?) -> Any?)?): MavericksEpoxyController {
    val build = TimelineActionLambda(22, this, viewModel, callback)
    return MavericksEpoxyController { build(this) }
}

 /**
  * Returns 0 when no EGL config matches. Otherwise returns what GL reports for
  * GL_MAX_TEXTURE_SIZE, which needs a current context, hence the throwaway context and surface.
  */
 fun getMaxTextureSize(): Int {
    val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    val version = IntArray(2)
    EGL14.eglInitialize(display, version, 0, version, 1)
    val configAttribs = intArrayOf(EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE)
    val configs = arrayOfNulls<EGLConfig>(1)
    val numConfigs = IntArray(1)
    EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)
    return if (numConfigs[0] == 0) {
        EGL14.eglTerminate(display)
        0
    } else {
        val config = configs[0]
        // A 64x64 pbuffer is enough because nothing is drawn; it only gives the context a surface
        // to be current on.
        val pbufferAttribs = intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE)
        val surface = EGL14.eglCreatePbufferSurface(display, config, pbufferAttribs, 0)
        val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
        EGL14.eglMakeCurrent(display, surface, surface, context)
        val maxTextureSize = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
        // The limit has already been copied out, so the context is released before the surface and
        // context are destroyed and the display is terminated.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(display, surface)
        EGL14.eglDestroyContext(display, context)
        EGL14.eglTerminate(display)
        maxTextureSize[0]
    }
}

/**
 * Writes 1 followed by the object's own data with flags 0, or a lone 0 for null. A reader has to
 * read that int first and unparcel only when it is 1.
 */
public fun writeNullableParcelable(parcel: Parcel, writer: Parcelable?) {
    if (writer != null) {
        parcel.writeInt(1)
        writer.writeToParcel(parcel, 0)
    } else {
        parcel.writeInt(0)
    }
}

/**
 * Replaces each %s in order with the next argument; other % sequences stay as they are. Example:
 * ("x=%s", 1, 2, 3) gives "x=1 [2, 3]", and ("a %s b %s", 1) gives "a 1 b %s" because the
 * unmatched placeholder is copied with the tail.
 */
public fun formatLenient(template: String, vararg args: Any?): String {
    val argCount = args.size
    val sb = StringBuilder(template.length + argCount * 16)
    var argIndex = 0
    var start = 0
    while (argIndex < args.size) {
        val placeholder = template.indexOf("%s", start)
        if (placeholder == -1) {
            break
        }
        sb.append(template, start, placeholder)
        sb.append(lenientToString(args[argIndex]))
        start = placeholder + 2
        argIndex++
    }
    sb.append(template, start, template.length)
    if (argIndex < args.size) {
        var separator = " ["
        while (argIndex < args.size) {
            sb.append(separator)
            sb.append(lenientToString(args[argIndex]))
            argIndex++
            separator = ", "
        }
        sb.append(']')
    }
    return sb.toString()
}

/**
 * Returns "null" for null. When toString throws an Exception, it logs a warning and returns
 * "<ClassName@hexIdentityHash threw ExceptionClassName>". Errors are not caught and still
 * propagate.
 */
fun lenientToString(obj: Any?): String {
    if (obj == null) return "null"
    return try {
        obj.toString()
    } catch (e: Exception) {
        val className = obj.javaClass.name
        val hexString = Integer.toHexString(System.identityHashCode(obj))
        val sb = StringBuilder(className.length + 1 + hexString.length)
        sb.append(className)
        sb.append('@')
        sb.append(hexString)
        val identity = sb.toString()
        Logger.getLogger("com.google.common.base.Strings")
            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $identity", e)
        val exceptionClassName = e.javaClass.name
        // The 8 covers "<" plus " threw " (1 + 7), and the final 1 covers ">".
        val builder = StringBuilder(identity.length + 8 + exceptionClassName.length + 1)
        builder.append("<")
        builder.append(identity)
        builder.append(" threw ")
        builder.append(exceptionClassName)
        builder.append(">")
        builder.toString()
    }
}

