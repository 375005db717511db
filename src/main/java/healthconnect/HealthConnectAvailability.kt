package healthconnect

import android.content.Context
import androidx.health.connect.client.HealthConnectClient

/** Whether Health Connect can be used on this device, from the client library's SDK status. */
object HealthConnectAvailability {
    fun isAvailable(context: Context): Boolean =
        HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE

    /** Health Connect is installed but its provider must be updated before it can be used. */
    fun isUpdateRequired(context: Context): Boolean =
        HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
}
