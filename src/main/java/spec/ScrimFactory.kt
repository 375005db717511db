package spec

import app.cancel.OneArgFunction

/** A value under checks (window.extension's PassedValidation/FailedValidation): verify adds a check, compute gives the value or the failure. */
abstract class ScrimFactory<T> {
    abstract fun verify(message: String, condition: OneArgFunction): ScrimFactory<T>

    abstract fun compute(): T?

    companion object {
        /** The failure text: the failed check's message and the value it was given. */
        @JvmStatic
        fun buildMessage(value: Any?, message: String): String = "$message value: $value"
    }
}
