/*
 * Runs when a map feature lookup fails and shows one of three dialogs on the given context. It
 * first checks the repository's fetchPending flag. If the flag is set, it logs an error and offers
 * a retry through EditPhotoAction variant 0. Otherwise, if neither repository job reports false
 * from d(), it records diagnostic key-value pairs about the loaded mappings, reports an
 * IllegalStateException and offers EditPhotoAction variant 1. In the remaining case it shows a
 * plain dialog with only an OK button.
 */
package app.navigation

import librarymembers.*
import android.content.Context
import app.core.AppStrings
import app.onboarding.StateReducer2
import logging.Logger3

class ResortLookupTask(
    val owner: ResortRepository,
    val target: MapRef,
    val hasFeature: Boolean,
    val context: Context,
) : Runnable {
    override fun run() {
        val owner = owner
        val target = target
        val context = context
        val b1 = owner.fetchPending
        val x = hasFeature

        if (b1) {
            Logger3.logger.logError("Couldn't look up ${target.type} with ID $target. Has feature? $x. NavigationHelper has errors.")
            val builder = G6.b_2(context, 0)
            builder.D(2132019276)
            builder.z(2132018227)
            builder.A(android.R.string.cancel, null)
            builder.C(2132019324, EditPhotoAction(owner, target, 0))
            builder.f().show()
        } else {
            // A null job counts the same as d() returning true, because the safe call yields null
            // and null != false.
            if (owner.resortsJob?.d() != false && owner.resortDetailsJob?.d() != false) {
                val resorts = owner.getResorts()
                val tracker = P7.b_2.a()
                var host = tracker.a
                var s = resorts.size.toString()
                // Each diagnostic is written through F0.n with level 2 and a string key before the
                // exception is reported. This way the recorded values go out together with it.
                host.o.a.a(F0.n(2, host, "mappings_count", s))
                host.o.a.a(
                    F0.n(
                        2,
                        host,
                        "mappings_ids",
                        resorts.joinToString(",", transform = StateReducer2(18)),
                    )
                )
                // Sums the trail counts over all resorts. For example, resorts with 3 and 4 trails
                // give "7", and an empty list gives "0".
                val s2 = resorts.fold(0) { acc, mapping -> acc + mapping.trails.size }.toString()
                host.o.a.a(F0.n(2, host, "mappings_trail_count", s2))

                val s3 = resorts.fold(0) { acc, mapping -> acc + mapping.liftStructures.size }.toString()
                host.o.a.a(F0.n(2, host, "mappings_lift_count", s3))

                val s4 = target.toString()
                host.o.a.a(F0.n(2, host, "mappings_lookup_id", s4))
                val s5 = owner.getKnownResorts().joinToString(",", transform = StateReducer2(19))
                host.o.a.a(F0.n(2, host, "mappings_resort_ids", s5))

                val b_map = target.type
                val b_id = target

                val s6 = "Couldn't look up $b_map with ID $b_id. Has feature? $x."
                // The exception is built only to be logged and passed to tracker.b; it is never
                // thrown.
                val e = IllegalStateException(s6)
                Logger3.logger.logException(e)
                tracker.b(e)

                val builder = AppStrings.Strings.createStyledBuilder(context, 0, 2132019276, 2132018227)
                builder.A(android.R.string.cancel, null)
                builder.C(2132019324, EditPhotoAction(owner, target, 1))
                builder.f().show()
            } else {
                // Reached when a job reports false from d(); no diagnostics are recorded on this
                // path.
                com.google.android.libraries.places.internal.a_2.x(
                    AppStrings.Strings.createStyledBuilder(context, 0, 2132018229, 2132018228),
                    android.R.string.ok,
                    null
                )
            }
        }
    }
}
