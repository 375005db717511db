/*
 * Acts as the chart toolbar's menu listener and as the error callback for saving the share image.
 */
package app.norvavex

import android.view.MenuItem

import app.bridge2.ViewModelUtils

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener

import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment

import consumer.Listener

import logging.AppLog

class NorvavexShareHandler(
  private val fragment: NorvavexChartFragment
) : OnMenuItemClickListener, Listener {

  override fun accept(value: Any?) {
    val error = value as Throwable
    AppLog.d(error, "Norvavex chart share image failed")

    // The view may be gone by the time saving fails, so the message is shown only while it exists.
    if (fragment.view != null) {
      fragment.showErrorMessage(error)
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_share) {
      val viewModel = fragment.viewModel.value
      // Mode 0 makes the state handler render and share the chart from the current state.
      ViewModelUtils.withState(viewModel, NorvavexStateHandler(fragment, 0))
    }
    return item.itemId == R.id.action_share
  }
}
