package highlights

import B.x1_2
import android.view.MenuItem
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import callbacks.BoundCallback
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import comparison.CompareCallback
import comparison.CompareSelectionCallback
import filters.DetailFilter
import forwarding.ResultForwarder
import handlers.StatsEventHandler
import logbook.DetailCallback
import logbook.ListTransform
import app.logbook.LogbookCallback
import logbook.LogbookUpdate
import sync.SyncTracker

// Parked kinds 3, 4, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23 of CallbackAdapter (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class CallbackAdapterRestL36(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            3 -> (target as ScreenConfigLambda).invoke(value)
            4 -> (target as StatsEventHandler).invoke(value)
            10 -> (target as LogbookCallback).invoke(value)
            11 -> (target as LogbookUpdate).invoke(value)
            // These kinds all forward to DetailCallback.
            12, 13, 14, 15, 16, 17, 19, 20, 21, 23 -> (target as DetailCallback).invoke(value)
            22 -> (target as DetailFilter).invoke(value)
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 1, 2, 3, 4, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23, 27 of CallbackAdapter (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class CallbackAdapterRestL32(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> (target as ResultForwarder).invoke(value)
            2 -> (target as BoundCallback).invoke(value)
            3, 4, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23 -> throw IllegalArgumentException("CallbackAdapter kind ${kind} waits in CallbackAdapter.2.kt")
            27 -> (target as CompareCallback).invoke(value)
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of CallbackAdapter, verbatim (session 6, issue11; they wait for names no part supplies):
/*
            else -> (target as CompareSelectionCallback).invoke(value)
*/
