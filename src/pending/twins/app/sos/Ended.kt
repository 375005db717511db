/*
 * Event marking that SOS sharing ended, carrying the reason why.
 */
package app.sos

data class Ended(val reason: EndReason) : SosEvent
