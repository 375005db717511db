package providers

import android.content.Intent
import com.google.android.gms.security.ProviderInstaller
import logging.AppLog

/**
 * Result of the asynchronous security provider update that MainActivity starts once Play
 * services are available. A failure is logged; the app goes on with the platform's provider.
 */
class ProviderInstallCallback : ProviderInstaller.ProviderInstallListener {
    override fun onProviderInstalled() {
        AppLog.log.log("Security provider installed")
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        AppLog.log.log("Security provider install failed: $errorCode")
    }
}
