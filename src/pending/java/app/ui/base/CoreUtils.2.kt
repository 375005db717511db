// Parked (session 8, verbatim): the rest of app/ui/base/CoreUtils.kt. No file calls these top-level
// R8 members (enum entries, coroutine-context keys, the GL texture probe, runUndispatched, parcel
// and lenient-format helpers: CoreUtils.createEnumEntries/formatLenient live on the CoreUtils object).
// A caller that needs one moves it back.
// package app.ui.base
// 
// import android.opengl.EGL14
// import android.opengl.EGLConfig
// import android.opengl.GLES20
// import android.os.Parcel
// import android.os.Parcelable
// import app.common.FoldOperation
// import app.logbook.timeline.TimelineActionLambda
// import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
// import java.util.logging.Level
// import java.util.logging.Logger
// 
// /**
//  * Wraps the given enum entries in a yb.b_2.
//  */
// fun createEnumEntries(entries: Array<Enum<*>>): yb.b_2 {
//     return yb.b_2(entries)
// }
// 
// public fun getElement(element: vb.h_2, key: vb.i_2): vb.h_2? {
//     return if (element.key == key) element else null
// }
// 
//  /**
//   * Builds a throwaway EGL pbuffer surface and context only to read one GL integer, then tears all
//   * of it down; returns 0 when no config matches.
//   */
//  fun getMaxTextureSize(): Int {
//     val display = EGL14.eglGetDisplay(0)
//     val version = IntArray(2)
//     EGL14.eglInitialize(display, version, 0, version, 1)
//     val configAttribs = intArrayOf(12351, 12430, 12329, 0, 12352, 4, 12339, 1, 12344)
//     val configs = arrayOfNulls<EGLConfig>(1)
//     val numConfigs = IntArray(1)
//     EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0)
//     // 0 means no matching config was found, so callers get 0 rather than a size.
//     return if (numConfigs[0] == 0) {
//         0
//     } else {
//         val config = configs[0]
//         val pbufferAttribs = intArrayOf(12375, 64, 12374, 64, 12344)
//         val surface = EGL14.eglCreatePbufferSurface(display, config, pbufferAttribs, 0)
//         val contextAttribs = intArrayOf(12440, 2, 12344)
//         val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
//         // glGetIntegerv reads from the current context, so the context must be bound before the
//         // query.
//         EGL14.eglMakeCurrent(display, surface, surface, context)
//         val maxTextureSize = IntArray(1)
//         GLES20.glGetIntegerv(3379, maxTextureSize, 0)
//         // Unbind first so the surface and context are no longer current when they are destroyed.
//         EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
//         EGL14.eglDestroySurface(display, surface)
//         EGL14.eglDestroyContext(display, context)
//         EGL14.eglTerminate(display)
//         maxTextureSize[0]
//     }
// }
// 
// /**
//  * Returns vb.k_2.t when the key matches, otherwise the element unchanged.
//  */
// public fun minusKey(element: vb.h_2, key: vb.i_2): vb.j_2 {
//     return if (element.key == key) vb.k_2.t else element
// }
// 
// /**
//  * When context is vb.k_2.t the element is returned directly and the fold is skipped.
//  */
// public fun plusContext(element: vb.h_2, context: vb.j_2): vb.j_2 {
//     if (context === vb.k_2.t) {
//         return element
//     }
//     return context.fold(element, FoldOperation(17)) as vb.j_2
// }
// 
// /**
//  * Runs block on the calling thread. A thrown exception becomes a kd.s_2 result, except
//  * app.startup.I_2, whose cause is reported to receiver through O and then rethrown.
//  */
// fun runUndispatched(receiver: qd.r_2, alwaysRethrow: Boolean, blockReceiver: qd.r_2, block: (Any?, Any?) -> Any?): Any? {
//     var result: Any?
//     try {
//         result = if (block !is xb.a_2) {
//             qa.b_2.l(block, blockReceiver, receiver)
//         } else {
//             block.invoke(blockReceiver, receiver)
//         }
//     } catch (e: app.startup.I_2) {
//         val cause = e.t
//         receiver.O(kd.s_2(cause, false))
//         throw cause
//     } catch (e: Throwable) {
//         result = kd.s_2(e, false)
//     }
//     // A suspended block, or a P state equal to app.startup.B_2.e, ends with COROUTINE_SUSPENDED.
//     if (result !== wb.a_2.COROUTINE_SUSPENDED) {
//         val state = receiver.P(result)
//         if (state !== app.startup.B_2.e) {
//             receiver.f0()
//             if (state is kd.s_2) {
//                 if (!alwaysRethrow) {
//                     val cause = state.a
//                     // Unless alwaysRethrow is set, a kd.z0_2 cause that belongs to this receiver
//                     // makes the block's own outcome win over the state's cause.
//                     if (cause is kd.z0_2 && cause.t === receiver) {
//                         if (result is kd.s_2) {
//                             throw result.a
//                         }
//                         return result
//                     }
//                 }
//                 throw state.a
//             }
//             return app.startup.B_2.G(state)
//         }
//     }
//     return wb.a_2.COROUTINE_SUSPENDED
// }
// 
// /**
//  * Writes a 1/0 presence flag before the payload; a reader must read the int first and unparcel
//  * only on 1.
//  */
// public fun writeNullableParcelable(parcel: Parcel, writer: Parcelable?) {
//     if (writer != null) {
//         parcel.writeInt(1)
//         writer.writeToParcel(parcel, 0)
//     } else {
//         parcel.writeInt(0)
//     }
// }
// 
// /**
//  * Fills %s placeholders in order and copies any other specifier as text. ("a %s b %s", 1) gives "a
//  * 1 b %s"; ("x %s", 1, 2, 3) gives "x 1 [2, 3]".
//  */
// public fun formatLenient(template: String, vararg args: Any?): String {
//     val argCount = args.size
//     // The 16 chars per argument is only a capacity hint; the builder grows past it.
//     val sb = StringBuilder(template.length + argCount * 16)
//     var argIndex = 0
//     var start = 0
//     while (argIndex < args.size) {
//         val placeholder = template.indexOf("%s", start)
//         if (placeholder == -1) {
//             break
//         }
//         sb.append(template, start, placeholder)
//         sb.append(lenientToString(args[argIndex]))
//         start = placeholder + 2
//         argIndex++
//     }
//     sb.append(template, start, template.length)
//     if (argIndex < args.size) {
//         var separator = " ["
//         while (argIndex < args.size) {
//             sb.append(separator)
//             sb.append(lenientToString(args[argIndex]))
//             argIndex++
//             separator = ", "
//         }
//         sb.append(']')
//     }
//     return sb.toString()
// }
// 
// fun lenientToString(obj: Any?): String {
//     // If toString throws an Exception, this logs a warning and returns "<Class@hexIdentity threw
//     // ExceptionClass>", so one bad argument does not abort the message. Errors still propagate.
//     if (obj == null) return "null"
//     return try {
//         obj.toString()
//     } catch (e: Exception) {
//         val className = obj.javaClass.name
//         val hexString = Integer.toHexString(System.identityHashCode(obj))
//         val sb = StringBuilder(className.length + 1 + hexString.length)
//         sb.append(className)
//         sb.append('@')
//         sb.append(hexString)
//         val identity = sb.toString()
//         Logger.getLogger("com.google.common.base.Strings")
//             .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $identity", e)
//         val exceptionClassName = e.javaClass.name
//         val builder = StringBuilder(identity.length + 8 + exceptionClassName.length + 1)
//         builder.append("<")
//         builder.append(identity)
//         builder.append(" threw ")
//         builder.append(exceptionClassName)
//         builder.append(">")
//         builder.toString()
//     }
// }
