/*
 * Holds a value that has passed every check so far. verify runs the condition on it and, on false,
 * switches to a FailedValidation carrying the message; compute returns the value.
 */
package window.extension

import app.cancel.OneArgFunction

import spec.ScrimFactory

class PassedValidation<T : Any>(
  private val value: T,
  private val verificationMode: VerificationMode,
  private val logger: ValidationListener
) : ScrimFactory<T>() {
  override fun verify(
    message: String,
    condition: OneArgFunction
  ): ScrimFactory<T> {
    return if (condition.invoke(value) as Boolean) {
      this
    } else {
      FailedValidation(value, message, logger, verificationMode)
    }
  }

  override fun compute(): T {
    return this.value
  }
}
