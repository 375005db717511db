package app.billing

import app.backup.BillingIssue

/** A failed purchase or product query: the message shown to the user and what went wrong. */
data class ProductsError(
    val message: String,
    val details: BillingIssue,
)
