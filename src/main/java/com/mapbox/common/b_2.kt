package com.mapbox.common

import android.os.Bundle
import androidx.work.ListenableWorker
import timber.log.Timber

/**
 * Small shared helpers that string building, argument bundles and workers call from many places:
 * each joins its parts in the order given.
 */
object b_2 {
    /** The text itself; [capacity] is the length the caller reserved for it. */
    @JvmStatic
    fun i(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun j(value: Any?, prefix: String): String = prefix + value

    @JvmStatic
    fun k(a: String, b: Any?, c: String): String = a + b + c

    @JvmStatic
    fun l(a: String, b: Any?, c: String, d: Any?, e: String): String = a + b + c + d + e

    @JvmStatic
    fun o(a: String?, b: String): String = a + b

    @JvmStatic
    fun p(a: String, b: Any?, c: String): String = a + b + c

    @JvmStatic
    fun q(a: String, b: Any?, c: String, d: Any?): String = a + b + c + d

    @JvmStatic
    fun r(a: String, b: Any?, c: String, d: Any?, e: String): String = a + b + c + d + e

    /** Appends [value] and [suffix] to [sb] and returns the whole text. */
    @JvmStatic
    fun h(value: Any?, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()

    /** Appends [a], [value] and [b] to [sb]. */
    @JvmStatic
    fun B(sb: StringBuilder, a: String, value: Any?, b: String) {
        sb.append(a).append(value).append(b)
    }

    /**
     * Whether [bundle] holds [key], with the class loader of [cls] set on it first so that
     * parcelable values can be read. [name] names the argument for the caller's messages.
     */
    @JvmStatic
    fun C(bundle: Bundle, name: String, cls: Class<*>, key: String): Boolean {
        bundle.classLoader = cls.classLoader
        return bundle.containsKey(key)
    }

    /** The throwable that [value] carries, or one that tells what was received instead. */
    @JvmStatic
    fun g(value: Any?): Throwable = value as? Throwable ?: IllegalStateException(value.toString())

    /** Logs [message] on [tree] as an error and gives the worker result for a failure. */
    @JvmStatic
    fun v(tree: Timber.Tree, message: String, args: Array<Any>): ListenableWorker.Result {
        tree.e(message, *args)
        return ListenableWorker.Result.failure()
    }

    /** A header model with the given id. */
    @JvmStatic
    fun d(id: String): com.zalmetix.slopes.ui.epoxy.HeaderItem_ =
        com.zalmetix.slopes.ui.epoxy.HeaderItem_().apply { id(id as CharSequence) }

    /** A spacer model with the given id. */
    @JvmStatic
    fun f(id: String): com.zalmetix.slopes.ui.epoxy.SpacerItem_ =
        com.zalmetix.slopes.ui.epoxy.SpacerItem_().apply { id(id as CharSequence) }

    /** A simple row model with the given id. */
    @JvmStatic
    fun e(id: String): com.zalmetix.slopes.ui.epoxy.SimpleItem_ =
        com.zalmetix.slopes.ui.epoxy.SimpleItem_().apply { id(id as CharSequence) }

    /** An alert-dialog builder in [themeResId] (0: the context's dialog theme) titled [titleRes]. */
    @JvmStatic
    fun c(context: android.content.Context, themeResId: Int, titleRes: Int): dialogs.AlertDialogBuilder =
        dialogs.AlertDialogBuilder(context, themeResId).apply { setTitle(titleRes) }

    /** Gives [builder] the positive button [textRes] (running [listener]; null only dismisses) and shows the dialog. */
    @JvmStatic
    fun y(builder: androidx.appcompat.app.AlertDialog.Builder, textRes: Int, listener: android.content.DialogInterface.OnClickListener?): androidx.appcompat.app.AlertDialog =
        builder.setPositiveButton(textRes, listener).show()
}
