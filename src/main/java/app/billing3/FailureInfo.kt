/*
 * Holds a failure message together with the billing issue it concerns.
 */
package app.billing3

import app.backup.BillingIssue

data class FailureInfo(
        val message: String,
        val article: BillingIssue
)
