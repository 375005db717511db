/*
 * Pairs a recording's optional notes with its list of condition strings.
 */
package app.activity2

data class RecordingSave(val notes: String?, val conditions: List<String>)
