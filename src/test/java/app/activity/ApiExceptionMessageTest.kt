/*
 * Checks the text userMessage resolves from string resources for each kind of failure. The
 * expected strings are read from the same Robolectric application context.
 */
package app.activity

import com.zalmetix.slopes.data.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The text the screens show for an API error (userMessage / toLocalizedMessage). */
@RunWith(RobolectricTestRunner::class)
class ApiExceptionMessageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aFieldErrorWithABlankMessageFallsBackToTheDefaultText() {
        // A message of a single space counts as blank, so the default text is shown.
        assertEquals(context.getString(R.string.api_error_default), DetailedError(" ", null).userMessage(context))
    }

    @Test
    fun eachKindOfFailureHasItsOwnText() {
        assertEquals(context.getString(R.string.api_error_network), NetworkException("timeout").userMessage(context))
        // LoadingValue.LOADING maps to the server-offline text.
        assertEquals(context.getString(R.string.api_error_server_offline), LoadingValue.LOADING.userMessage(context))
    }
}
