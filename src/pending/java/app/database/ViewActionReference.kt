/*
 * Packs several no-argument actions into one function reference, and the selector fixed at
 * construction picks which branch invoke runs. Some branches cast the bound receiver to a purchase
 * state or a sheet fragment and change it. Others ignore the receiver and test only the current
 * thread. The acting branches return Unit, while the thread checks return a Boolean.
 */
package app.database

import android.os.Looper
import android.view.View
import app.beacon.sheet.BeaconSheetFragment
import coroutines.CoroutineScopeFactory
import kotlin.jvm.internal.FunctionReferenceImpl
import text.StringUtils2

public class ViewActionReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val selector: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {
  override fun invoke(): Any? {
    // Any selector outside 0 to 6 falls to the last branch, which still casts the receiver to
    // BeaconSheetFragment.
    return when (selector) {
      0 -> {
        val this_ = receiver as PurchaseAssistantState
        CoroutineScopeFactory.cancel(this_.coroutineScope)
        this_.stop()
        this_.connectionManager
            .connection
            .close()
        Unit
      }
      1 -> {
        val threadName = Thread.currentThread().name
        (StringUtils2.startsWith(threadName, "Firebase Background Thread #", false))
      }
      2 -> {
        val threadName = Thread.currentThread().name
        (StringUtils2.startsWith(threadName, "Firebase Blocking Thread #", false))
      }
      // True when the caller is not on the main thread.
      3 -> {
        (Looper.getMainLooper().isCurrentThread).not()
      }
      4 -> {
        val this_ = receiver as BeaconSheetFragment
        this_.loadingView.visibility = View.GONE
        this_.networkErrorView
            .visibility = View.VISIBLE
        Unit
      }
      5 -> {
        val this_ = receiver as BeaconSheetFragment
        this_.networkErrorView
            .visibility = View.GONE
        Unit
      }
      6 -> {
        val this_ = receiver as BeaconSheetFragment
        this_.loadingView.visibility = View.VISIBLE
        this_.networkErrorView
            .visibility = View.GONE
        // Without a network error handler, only the two views are toggled and nothing reloads.
        val handler = this_.webView.networkErrorHandler
        if (handler != null) {
          handler.reset()
          handler.isReloading = true
          handler.webView.reload()
        }
        Unit
      }
      else -> {
        val this_ = receiver as BeaconSheetFragment
        this_.hideKeyboard()
        this_.close()
        Unit
      }
    }
  }
}
