package sos

/** Why the last send failed ([SendingState.failure]); the screen tells the two apart. */
enum class SendFailure {
    /** The device had no connection. */
    OFFLINE,

    /** The request reached the server and failed there. */
    SERVER,
}
