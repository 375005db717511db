/*
 * Wraps one message string in a value type that compares by content.
 */
package app.model

data class Message(val message: String)
