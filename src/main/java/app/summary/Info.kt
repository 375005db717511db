/*
 * A label paired with a count already formatted as text.
 */
package app.summary

data class Info(val label: String, val count: String)
