package sos

/**
 * The SOS manager under the name the sos.* model's callers use: ManagerFactory kind 1 builds it
 * with the same eight arguments ServiceFactory kind 1 gives [app.sos.SosManager].
 */
typealias SosFollowUpManager = app.sos.SosManager

/** The share's id as the follow-up sends it: its code. */
val com.zalmetix.slopes.sos.SosSession.id: String get() = code

/** The beacon body for [fix] under the share [sessionId] (its code) and [sessionToken] (the request id). */
internal fun buildBeaconBody(manager: SosFollowUpManager, fix: app.altitude.TrackPoint, sessionId: String, sessionToken: String?) =
    manager.buildBeaconBody(fix, sessionId, sessionToken)
