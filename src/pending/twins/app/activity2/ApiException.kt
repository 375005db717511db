package app.activity2

import android.content.Context
import com.zalmetix.slopes.data.R
import java.io.IOException

/**
 * Base class for API errors that can be turned into a message for the user.
 */
abstract class ApiException(
	message: String,
) : IOException(message) {
	/**
	 * Returns a user-friendly message for display in the UI.
	 *
	 * A non-blank message of an [ErrorWithDetails] error is used as is; otherwise a fixed
	 * string is picked by the exception subtype, with a default for any other subtype.
	 */
	fun toUserMessage(context: Context): String {
		// Only an ErrorWithDetails may show its own message; a null, empty or whitespace-only
		// message falls through to the fixed string for its subtype.
		if (this is ErrorWithDetails) {
			message?.takeIf { it.isNotBlank() }?.let { return it }
		}
		// The first matching subtype wins, so a class extending two of these gets the earlier
		// string.
		val resId =
			when (this) {
				is NetworkException -> R.string.api_error_network
				is ServerException -> R.string.api_error_server
				is UnauthorizedException -> R.string.api_error_unauthorized
				is RateLimitException -> R.string.api_error_rate_limit
				is ServerOfflineException -> R.string.api_error_server_offline
				is BadRequestException -> R.string.api_error_bad_request
				is NotFoundException -> R.string.api_error_resource_not_found
				else -> R.string.api_error_default
			}
		return context.getString(resId)
	}

	/**
	 * NONE is 0 and is not read inside this class.
	 */
	companion object {
		const val NONE = 0
	}
}
