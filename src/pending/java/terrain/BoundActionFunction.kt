/*
 * One invokable object stands in for many small callbacks: the receiver and a case index are
 * stored at construction, and each invoke picks a branch by that index and casts the receiver to
 * the type that branch needs. Some branches answer a yes/no question about connectivity or the
 * current thread; most act on a view model, dialog, connection client, map presenter or bottom
 * sheet and return Unit.
 */
package terrain

import android.app.Dialog
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import beacon.BeaconBottomSheetDialogFragment
import connection.ConnectionClient
import kotlinx.coroutines.cancel
import app.library.LibraryItemViewModel
import library.Offers
import library.Product
import app.map3.MapHostPresenter

class BoundActionFunction(
    private val receiver: Any?,
    private val caseIndex: Int,
) : () -> Any? {
    /**
     * Any index outside 0 to 13 falls to the last branch; a receiver of another type than the
     * branch expects fails at its cast.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            receiver as DemService
            val active = receiver.connectivity.activeNetwork
            val caps = receiver.connectivity.getNetworkCapabilities(active)
            // A missing network or capabilities object yields false rather than an exception.
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        1 -> {
            receiver as LibraryItemViewModel
            receiver.runAction { billing ->
                val details = billing.offers.value
                    ?: billing.fetchOffers().getOrElse { return@runAction Offers.ProductLoadFailure }
                Offers.Found(details.priceFor(Product.Monthly), details.priceFor(Product.Yearly))
            }
            Unit
        }
        2 -> (receiver as Dialog).dismiss()
        3 -> {
            receiver as ConnectionClient
            // The scope is cancelled before disconnecting and closing.
            receiver.coroutineScope.cancel()
            receiver.disconnect()
            receiver.connectionManager.connection.close()
        }
        4 -> {
            (receiver as MapHostPresenter).resetMapState()
            Unit
        }
        5 -> {
            receiver as MapHostPresenter
            // trackDirty is cleared only while the two counters match.
            if (receiver.styleVersion == receiver.moveCounter) {
                receiver.trackDirty = false
            }
            Unit
        }
        6 -> {
            (receiver as MapHostPresenter).resetMapState()
            Unit
        }
        7 -> {
            receiver as MapHostPresenter
            if (receiver.styleVersion == receiver.moveCounter) {
                receiver.trackDirty = false
            }
            Unit
        }
        8 -> {
            val actual = Thread.currentThread().name
            actual.startsWith("Firebase Background Thread #")
        }
        9 -> {
            val actual = Thread.currentThread().name
            actual.startsWith("Firebase Blocking Thread #")
        }
        // True on any thread other than the main one.
        10 -> !Looper.getMainLooper().isCurrentThread
        11 -> {
            receiver as BeaconBottomSheetDialogFragment
            receiver.loadingView.visibility = View.GONE
            receiver.networkErrorView.visibility = View.VISIBLE
            Unit
        }
        12 -> {
            receiver as BeaconBottomSheetDialogFragment
            receiver.networkErrorView.visibility = View.GONE
            Unit
        }
        13 -> {
            receiver as BeaconBottomSheetDialogFragment
            receiver.loadingView.visibility = View.VISIBLE
            receiver.networkErrorView.visibility = View.GONE
            // Without a handler only the two views change and nothing reloads.
            receiver.webView.networkErrorHandler?.let { handler ->
                handler.clearError()
                handler.isRetrying = true
                handler.webView.reload()
            }
            Unit
        }
        else -> {
            receiver as BeaconBottomSheetDialogFragment
            receiver.resetState()
            receiver.close()
            Unit
        }
    }
}
