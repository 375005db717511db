/*
 * Holds a result listener, an executor and a cancellation signal, all starting null, and a
 * ChangeObserver built with this helper and a main-looper Handler.
 */
package app.query

import android.content.Context
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import app.dispatch6.ChangeObserver
import app.util5.CancellationBase
import callbacks.ResultListener
import java.util.concurrent.Executor

internal class CancellationHelper(private val appContext: Context) : CancellationBase() {
    internal var listener: ResultListener? = null
    private var executor: Executor? = null
    private var cancellationSignal: CancellationSignal? = null
    private val contentObserver = ChangeObserver(this, Handler(Looper.getMainLooper()), 1)
}
