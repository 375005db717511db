// Closes an HTTP response that a cancelled coroutine will never read (ContinuationCallback2 hands it to resume).
package app.handlers

import okhttp3.Response
import util.closeQuietly

class ResponseCancellationHandler(private val response: Response) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        response.closeQuietly()
    }
}
