/*
 * Routes the layout's two beacon streams to the view, chosen by mode. Mode 0 takes a Boolean
 * sending flag: true posts a delayed task and false hides the progress bar. Any other mode takes
 * an Optional time and sets the avatar's alpha. Both branches do nothing unless the layout
 * currently shows beacon status.
 */
package app.beacon

import android.view.View
import app.util.totalSeconds
import app.work2.DispatchRunnable
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.Temporal
import java.util.Optional

class BeaconStatusAction(val view: BeaconStatusLayout, val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val sending = value as Boolean
                if (view.showsBeaconStatus) {
                    if (sending)
                        // The 5000 ms task goes through the view's handler, so nothing is posted
                        // while the handler is null.
                        view.handler?.postDelayed(DispatchRunnable(view, 13), 5000)
                    else
                        view.getProgressBar()?.visibility = View.GONE
                }
            }
            else -> {
                // Dim the avatar when the stored time is at least 600 seconds old.
                val session = value as Optional<*>
                if (view.showsBeaconStatus) {
                    val avatarImageView = view.getAvatarImageView()
                    if (avatarImageView != null) {
                        // Starts from full opacity so a session that is missing or recent undims
                        // an avatar that an earlier value dimmed.
                        var alpha = 1.0f
                        if (session.isPresent) {
                            // Example: a time stored 11 minutes ago gives 660 seconds, which is at
                            // least 600, so alpha becomes 0.5; a future time gives a negative
                            // duration and keeps 1.0.
                            if (Duration.between(session.get() as Temporal, LocalDateTime.now()).totalSeconds() >= 600.0) {
                                alpha = 0.5f
                            }
                        }
                        avatarImageView.alpha = alpha
                    }
                }
            }
        }
    }
}
