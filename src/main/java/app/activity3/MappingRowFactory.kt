/*
 * Exposes the ActivitySummary constructor as a function reference wherever a factory value is
 * expected.
 */
package app.activity3

import app.activity.ActivitySummary

internal val ActivitySummaryFactory = ::ActivitySummary
