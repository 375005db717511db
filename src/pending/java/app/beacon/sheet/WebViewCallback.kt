/*
 * Turns web view events into fragment actions: reset sends IdleCommand, regained connectivity
 * sends LoadedCommand, dismissal hides the keyboard and closes the sheet, and hideLoading hides
 * the spinner.
 */
package app.beacon.sheet

import android.view.View

import command.IdleCommand
import command.LoadedCommand

import listener.BeaconListener

internal class WebViewCallback(private val fragment: BeaconSheetFragment) :
    BeaconListener() {

    override fun onReset() {
        fragment.webView.sendCommand(IdleCommand)
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        if(isConnected){
            fragment.webView.sendCommand(LoadedCommand)
        }
    }

    override fun onDismissed() {
        fragment.hideKeyboard()
        fragment.dismissBeacon()
    }

    override fun hideLoading() {
        fragment.loadingView.visibility = View.GONE
    }
}
