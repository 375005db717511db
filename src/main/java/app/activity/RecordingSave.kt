/*
 * Pairs optional notes with a list of integer condition values.
 */
package app.activity

data class RecordingSave(val notes: String?, val conditions: List<Int>)
