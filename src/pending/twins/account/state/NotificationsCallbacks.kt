/*
 * Handles the notifications screen's row click, switch toggle and permission result for one
 * NotificationsFragment. Turning the switch on may start a POST_NOTIFICATIONS request, and its
 * answer comes back through onResult. Every path that changes notifyNearby then sets state with
 * StateDispatchFunction case 12.
 */
package account.state

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.core3.ResultCallback
import app.epoxy.carousel.BooleanListener
import app.epoxy.carousel.ViewBindingHolder
import app.map.share.StateDispatchFunction
import app.sync.GoogleIdTokenParser
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.NotificationsFragment
import com.zalmetix.slopes.ui.epoxy.SimpleItem_

class NotificationsCallbacks(
  val fragment: NotificationsFragment
) : ResultCallback<Boolean>,
  BooleanListener,
  OnModelClickListener<SimpleItem_, ViewBindingHolder> {

  override fun onClick(
    model: SimpleItem_,
    parentView: ViewBindingHolder,
    clickedView: View,
    position: Int
  ) {
    // A detached fragment has no context, so the click does nothing.
    val context = fragment.context
    if (context != null) {
      Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // The new-task flag lets startActivity run from a context that is not an Activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(this)
      }
    }
  }

  override fun onCheckedChanged(isChecked: Boolean) {
    val fragment = this.fragment
    val context = fragment.context

    // Without a context the toggle is dropped, and neither the setting nor the state changes.
    if (context != null) {
      if (!isChecked) {
        // Turning off
        val viewModel = fragment.viewModel
        viewModel.slopesSettings.setNotifyNearby(false)
        viewModel.setState(StateDispatchFunction(viewModel, 12))
      } else {
        // Turning on: from API 33 the notification permission is needed first,
        // if it is missing it gets requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
          val viewModel = fragment.viewModel
          viewModel.slopesSettings.setNotifyNearby(true)
          viewModel.setState(StateDispatchFunction(viewModel, 12))
        } else if (GoogleIdTokenParser.isNotificationPermissionGranted(context)) {
          val viewModel = fragment.viewModel
          viewModel.slopesSettings.setNotifyNearby(true)
          viewModel.setState(StateDispatchFunction(viewModel, 12))
        } else {
          fragment.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
      }
    }
  }

  override fun onResult(isGranted: Boolean) {
    val fragment = this.fragment
    val viewModel = fragment.viewModel
    // The setting takes the permission answer, so a denial leaves nearby notifications off and
    // shows a message.
    viewModel.slopesSettings.setNotifyNearby(isGranted)
    viewModel.setState(StateDispatchFunction(viewModel, 12))

    if (!isGranted) {
      fragment.showMessage(R.string.location_permission_alarms_must_be_enabled, 0)
    }
  }
}
