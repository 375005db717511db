/*
 * One class serves four callback interfaces plus a zip entry visitor. kind changes behaviour only
 * in onZipEntry; each other method casts target to the type it needs, so pairing a method with the
 * wrong target throws ClassCastException when it is called. accept and apply hand the value to
 * target as a function. c builds a database helper using target as the Context. d forwards the
 * picked activity type to the fragment's listener.
 */
package app.trip

import librarymembers.*
import android.content.Context
import android.view.View
import app.archive.ZipPatterns
import app.picker.ActivityTypePickerFragment
import com.zalmetix.slopes.ui.epoxy.ActivityViewItem_
import java.util.zip.ZipEntry
import kotlin.jvm.internal.Ref

/** A callback whose work depends on [kind]; [target] is the object that work is done with. */
class SwitchingCallback(
    private val kind: Int,
    private val target: Any
) : Za.c_2<Any?>, Za.d_2<Any, Any>, X1.c_2, com.airbnb.epoxy.f0_2<ActivityViewItem_, Any> {

    /**
     * Each call inspects one entry and updates target in place, so the caller passes every entry
     * in turn and reads target afterwards.
     */
    fun onZipEntry(entry: ZipEntry) {
        when (kind) {
            27 -> {
                // Collects the names of all file entries
                val names = target as ArrayList<String>
                if (!entry.isDirectory) {
                    names.add(entry.name)
                }
            }
            28 -> {
                // Notes whether any entry matches
                val found = target as Ref.BooleanRef
                if (ZipPatterns.entryPattern.matches(entry.name)) {
                    found.element = true
                }
            }
            else -> {
                // Keeps the name of the last matching entry
                val match = target as Ref.ObjectRef<String?>
                if (ZipPatterns.entryPattern.matches(entry.name)) {
                    // A later match overwrites an earlier one; if nothing matches, the reference
                    // keeps whatever value it started with.
                    match.element = entry.name
                }
            }
        }
    }

    override fun accept(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }

    override fun apply(value: Any): Any {
        return (target as (Any) -> Any).invoke(value)
    }

    override fun c(configuration: X1.b_2): X1.d_2 {
        val context = target as Context
        val name = configuration.d
        val callback = configuration.e
        // The check runs first, so a null or empty name never reaches Y1.i_2.
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return Y1.i_2(context, name, callback, true, true)
    }

    override fun d(model: ActivityViewItem_, parentView: Any, clickedView: View) {
        val fragment = target as ActivityTypePickerFragment
        // The listener may be null, in which case nothing is reported, but the fragment is still
        // dismissed.
        fragment.listener?.onActivityTypeSelected(model.activityType)
        fragment.dismiss()
    }
}
