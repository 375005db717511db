/*
 * Binds a layout's progress bar and avatar to a beacon plugin's send flag and session time.
 * Setting the plugin or attaching to a window subscribes to both streams on the main thread,
 * through BeaconStatusAction modes 0 and 1. Detaching disposes them. The showsBeaconStatus flag
 * gates every update and resets the view when it is turned off. Subclasses supply the two views,
 * and either may be null.
 */
package app.beacon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.recording2.BeaconPlugin
import app.recording2.BeaconRecorder
import app.util.totalSeconds
import callbacks.CredentialDefaults
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fragments.ActivityFragment
import observers.CredentialFlowCollector
import scheduling.Schedulers
import java.time.Duration
import java.time.LocalDateTime

abstract class BeaconStatusLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private var subscriptions: CompositeDisposable? = null
    /**
     * Each assignment, including null, drops the old subscriptions and resubscribes to the new
     * plugin.
     */
    var beaconPlugin: BeaconPlugin? = null
        set(value) {
            field = value
            subscribeToBeacon()
        }
    /**
     * Turning this on applies the session dimming at once, so it does not wait for the next
     * emission.
     */
    var showsBeaconStatus = false
        set(value) {
            field = value
            if (value) {
                val session = beaconPlugin?.sessionSubject?.value?.orElse(null)
                // 10 * 60.0 is 600 seconds, the same threshold the mode 1 action uses.
                if (session != null && Duration.between(session, LocalDateTime.now()).totalSeconds() >= 10 * 60.0) {
                    getAvatarImageView()?.alpha = 0.5f
                }
            } else {
                getProgressBar()?.visibility = View.GONE
                getAvatarImageView()?.alpha = 1.0f
            }
        }
    abstract fun getProgressBar(): ProgressBar?
    abstract fun getAvatarImageView(): ImageView?

    fun subscribeToBeacon() {
        // Disposing first prevents a second subscription from delivering duplicate callbacks when
        // this runs again on reattach or a plugin change.
        subscriptions?.dispose()
        beaconPlugin?.let { beaconRecorder ->
            val sendingSource = beaconRecorder.hasActiveSend.observeOn(Schedulers.mainThread())
            val onError = CredentialDefaults.errorHandler
            val onComplete = CredentialDefaults.emptyAction
            val sending = CredentialFlowCollector(ActivityFragment(BeaconStatusAction(this, 0), 20), onError, onComplete)
            sendingSource.subscribe(sending)
            val sessionSource = beaconRecorder.sessionSubject.observeOn(Schedulers.mainThread())
            val sessionDisposable = CredentialFlowCollector(ActivityFragment(BeaconStatusAction(this, 1), 21), onError, onComplete)
            sessionSource.subscribe(sessionDisposable)
            // Both collectors are kept together, so one dispose call in this method or in
            // onDetachedFromWindow ends both streams.
            subscriptions = CompositeDisposable(sending, sessionDisposable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes on every attach, because detaching disposed the earlier subscriptions.
        subscribeToBeacon()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscriptions?.dispose()
    }
}
