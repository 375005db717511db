/*
 * Event for a send in progress, with optional failure and retry time.
 */
package app.sos

import java.time.Instant

data class Sending(val failure: ActivityMapping2?, val retryAt: Instant?) : SosEvent
