package app.ui.util

import android.view.View
import android.view.ViewParent
import app.startup.CoroutineExceptionHandling
import app.spans.ThrowableUtils
import java.util.concurrent.CancellationException
import nb.ExceptionReporter
import reflection.ClassFinder
import reflection.ClassSource
import vb.CoroutineDispatcherContext
import vb.ScrimFactory
import vc.MetadataVersion
import yc.ClassIdEntry

// The rest of app.ui.util.FocusUtils (issue4, session 7): R8-merged members no file calls (the
// callers use showButtonsBottomSheet and darkenColor), on types no file has (ActivityMapping2,
// vb/vc/yc/reflection/nb short names, LogbookState/CompressedAssetHandler as ScrimFactory). Verbatim;
// each goes back into the object with its imports once a caller needs it.
    @JvmStatic
    fun updateElevation(view: View, mapping: ActivityMapping2) {
        // Sums the elevation of every View ancestor. The walk stops at the first parent that is
        // not a View.
        if (mapping.state.elevationOverlay?.enabled == true) {
            var elevation = 0f
            var current: ViewParent? = view.parent
            while (current is View) {
                elevation += current.elevation
                current = current.parent
            }
            // Refreshes only when the summed elevation changes, so repeated calls with the same
            // hierarchy do nothing.
            if (mapping.state.parentElevation != elevation) {
                mapping.state.parentElevation = elevation
                mapping.refreshElevation()
            }
        }
    }

    @JvmStatic
    fun handleCoroutineException(context: CoroutineDispatcherContext, exception: Throwable) {
        // Cancellation is treated as normal completion and is never reported.
        if (exception is CancellationException) return
        try {
            ExceptionReporter.report(exception)
        } catch (e: Throwable) {
            // If reporting itself throws, that failure is attached to the original exception,
            // which then goes to the uncaught handler.
            ThrowableUtils.addSuppressedCompat(exception, e)
            CoroutineExceptionHandling.handleUncaught(context, exception)
        }
    }

    @JvmStatic
    fun createStrategy(value: Int): ScrimFactory {
        // Every value except 1 yields LogbookState.
        return when (value) {
            0 -> LogbookState()
            1 -> CompressedAssetHandler()
            else -> LogbookState()
        }
    }

    @JvmStatic
    fun findClassData(finder: ClassFinder, classId: ClassIdEntry, metadataVersion: MetadataVersion): ClassSource? {
        // Returns null when the finder finds no class.
        return (finder.findKotlinClass(classId, metadataVersion))?.payload
    }

