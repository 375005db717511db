package app.activity

import android.content.Context
import com.zalmetix.slopes.data.R
import java.io.IOException

public abstract class ApiException(message: String?) : IOException(message) {
    /**
     * A DetailedError with a non-blank message shows that message as is. A null or blank message
     * falls through to the per-subtype string, and any unlisted subtype gets api_error_default.
     */
    public final fun toLocalizedMessage(context: Context): String {
        if (this is DetailedError) {
            if (!message.isNullOrBlank()) {
                return message!!
            }
        }
        return context.getString(
            when (this) {
                is StringLong -> R.string.api_error_network
                is StringReady -> R.string.api_error_server
                is StringIdle -> R.string.api_error_unauthorized
                is StringErrorValue -> R.string.api_error_rate_limit
                is StringLoading -> R.string.api_error_server_offline
                is StringEmptyFailure -> R.string.api_error_bad_request
                is StringEmptyComplete -> R.string.api_error_resource_not_found
                else -> R.string.api_error_default
            }
        )
    }
}
