package app.activity3

/**
 * Constructor reference to ActivitySummary, used as a row factory.
 */
internal val ActivitySummaryFactory = ::ActivitySummary
