/*
 * Runs one of two jobs, selected by the constructor: reacting to a navigation lookup that found
 * nothing (kind 0), or passing a non-fatal event on for persistence (kind 1). Fields are typed Any
 * and cast back in run according to kind, so each constructor must store the types its branch
 * expects. In the lookup branch, navigation state picks the outcome. A helper with errors gets a
 * warning log and dialog. When nothing is loading or refreshing, mapping details are reported
 * before a dialog is shown. Work still in progress gets a plain OK dialog.
 */
package app.filter

import librarymembers.*
import android.content.Context
import android.util.Log
import app.logging.AppLog
import app.resort.model.ResolvedMapping
import app.view.Utilities
import k8.K0_2

/**
 * Runnable that either handles a navigation lookup that found nothing, or writes a
 * non-fatal event to persistence.
 */
@Suppress("CognitiveComplexMethod")
class NavigationLookupTask : Runnable {
    val holder: Any
    val lookup: Any
    val kind: Int
    val context: Any
    /**
     * In the lookup branch it only appears in log and exception text; the other branch passes it
     * on unchanged.
     */
    val hasFeature: Boolean

    constructor(holder: ActivityColumns, lookup: DemService, hasFeature: Boolean, context: Context) {
        kind = 0
        this.holder = holder
        this.lookup = lookup
        this.hasFeature = hasFeature
        this.context = context
    }

    constructor(holder: n8.c_2, lookup: K0_2, context: j8.c_2, hasFeature: Boolean) {
        kind = 1
        this.holder = holder
        this.lookup = lookup
        this.context = context
        this.hasFeature = hasFeature
    }

    override fun run() {
        when (kind) {
            0 -> {
                val navigation = holder as ActivityColumns
                val request = lookup as DemService
                val type = request.type
                val ctx = context as Context
                // Errors are checked first, so this dialog appears without any report even while
                // tasks are still running.
                if (navigation.hasErrors) {
                    AppLog.logger.warn(
                        "Couldn't look up $type with ID $request. Has feature? $hasFeature. NavigationHelper has errors."
                    )
                    val alertDialogBuilder = W6.b_2(ctx, 0)
                    alertDialogBuilder.z(2132019465)
                    alertDialogBuilder.v(2132018357)
                    alertDialogBuilder.w(android.R.string.cancel, null)
                    // The listener gets the navigation and request, with last argument 0 here and
                    // 1 in the reporting path.
                    alertDialogBuilder.y(2132019513, ColorName(navigation, request, 0))
                    alertDialogBuilder.f().show()
                } else if (navigation.loadTask.let { it == null || it.isResolved() }
                    && navigation.refreshTask.let { it == null || it.isResolved() }
                ) {
                    // Nothing is loading any more, so the lookup really failed: report it
                    val responseOrNull: List<ResolvedMapping> = navigation.mappings()
                    val crashReporterManager = d8.b_2.a()
                    val crashReporter = crashReporterManager.a
                    // Each of these calls attaches one string key and value to the reporter before
                    // the exception is built, covering mapping count, generations, trail and lift
                    // totals, lookup ID and resort IDs.
                    crashReporter.o.a.a(F0.n(8, crashReporter, "mappings_count", responseOrNull.size.toString()))
                    crashReporter.o.a.a(
                        F0.n(8, crashReporter, "mappings_ids", responseOrNull.joinToString(",") { it.generation })
                    )
                    // Sums across all mappings; for example, two mappings with 3 and 5 trails give
                    // 8.
                    var trailCount = 0
                    for (mapping: ResolvedMapping in responseOrNull) {
                        trailCount += mapping.trails.size
                    }
                    crashReporter.o.a.a(
                        F0.n(8, crashReporter, "mappings_trail_count", trailCount.toString())
                    )
                    var liftCount = 0
                    for (mapping: ResolvedMapping in responseOrNull) {
                        liftCount += mapping.lifts.size
                    }
                    crashReporter.o.a.a(
                        F0.n(8, crashReporter, "mappings_lift_count", liftCount.toString())
                    )
                    crashReporter.o.a.a(F0.n(8, crashReporter, "mappings_lookup_id", request.id))
                    crashReporter.o.a.a(
                        F0.n(
                            8,
                            crashReporter,
                            "mappings_resort_ids",
                            navigation.resorts().joinToString(",") { it.id }
                        )
                    )
                    val exception = IllegalStateException(
                        "Couldn't look up $type with ID $request. Has feature? $hasFeature."
                    )
                    AppLog.logger.error(exception)
                    // Passed on only after every key above has been attached.
                    crashReporterManager.b(exception)
                    val alertDialogBuilder2 = Utilities.dialogBuilder(ctx, 0, 2132019465, 2132018357)
                    alertDialogBuilder2.w(android.R.string.cancel, null)
                    alertDialogBuilder2.y(2132019513, ColorName(navigation, request, 1))
                    alertDialogBuilder2.f().show()
                } else {
                    // A load or refresh is still unresolved here, so only an OK button is added
                    // and nothing is reported.
                    com.mapbox.common.b_2.y(
                        Utilities.dialogBuilder(ctx, 0, 2132018359, 2132018358),
                        android.R.string.ok,
                        null
                    )
                }
            }
            else -> {
                val coordinator = holder as n8.c_2
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null)
                }
                (coordinator.u as n8.a_2).d(
                    lookup as K0_2, (context as j8.c_2).a, hasFeature
                )
            }
        }
    }
}
