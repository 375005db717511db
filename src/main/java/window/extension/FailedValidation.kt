/*
 * Holds a check that has failed. Later verify calls return this same instance, so the first
 * failing message is kept. compute then throws, logs or returns null according to the verification
 * mode.
 */
package window.extension

import android.util.Log

import app.cancel.OneArgFunction

import spec.ScrimFactory

import verification.VerificationException

class FailedValidation<T>(
  private val value: T,
  private val tag: String,
  logger: ValidationListener,
  private val verificationMode: VerificationMode
) : ScrimFactory<T>() {

  /**
   * Built once at construction, with the two innermost stack frames dropped from its trace.
   */
  private val error: VerificationException = VerificationException(ScrimFactory.buildMessage(value, tag)).apply {
    stackTrace = stackTrace.drop(2).toTypedArray()
  }

  override fun verify(
    message: String,
    condition: OneArgFunction
  ): ScrimFactory<T> {
    return this
  }

  @Suppress("TooGenericExceptionThrown")
  override fun compute(): T? {
    return when (verificationMode) {
      VerificationMode.STRICT -> throw error
      VerificationMode.LOG -> {
        Log.d("g", ScrimFactory.buildMessage(value, tag))
        null
      }
      VerificationMode.QUIET -> null
    }
  }
}
