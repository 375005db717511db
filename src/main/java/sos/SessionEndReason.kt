package sos

/** Why a share ended ([EndedState.reason]). */
enum class SessionEndReason {
    /** Another device took the session over (the server answered with a conflict). */
    OTHER_DEVICE,

    /** The server no longer has the session (it expired or was stopped). */
    SHARING_ENDED,

    /** The session could not be created. */
    CREATE_FAILED,

    /** The session was created but sharing it failed. */
    SHARE_FAILED,
}
