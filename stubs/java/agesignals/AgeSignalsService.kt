package agesignals

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Google Play's age signals service, which is not served. It answers as a device
 * without that service does: every check fails with [AgeSignalsUnavailableException], so no age
 * range or verification status is ever reported. Only a test's own call to [answerWith] gives it
 * a result to report instead.
 */
class AgeSignalsService private constructor(private val context: Context) {

    /** Asks for the user's age signals; the task fails when the service is not on the device. */
    fun checkAgeSignals(): Task<AgeSignalsResult> {
        val answer = testAnswer ?: return Tasks.forException(
            AgeSignalsUnavailableException("Age signals service not available on this device (${context.packageName})")
        )
        return Tasks.forResult(answer)
    }

    companion object {
        @Volatile
        private var testAnswer: AgeSignalsResult? = null

        fun create(context: Context): AgeSignalsService = AgeSignalsService(context.applicationContext ?: context)

        /** For tests: the result the service reports from now on; null goes back to "not available". */
        fun answerWith(result: AgeSignalsResult?) {
            testAnswer = result
        }
    }
}

/** The failure a device without the age signals service reports. */
class AgeSignalsUnavailableException(message: String) : Exception(message)
