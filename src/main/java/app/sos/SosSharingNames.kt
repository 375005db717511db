package app.sos

// The SOS manager and its model under the names the follow-up send (runFollowUp) gives them.

/** The manager that runs the share (its follow-up members: sosApi, currentSession, expiresAt, endSharing). */
typealias SosSharing = SosManager

/** Why a share ended. */
typealias EndReason = sos.SessionEndReason
