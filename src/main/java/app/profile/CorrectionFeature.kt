/*
 * Identifies one map feature to be corrected by its type string and id.
 */
package app.profile

data class CorrectionFeature(val type: String, val id: String)
