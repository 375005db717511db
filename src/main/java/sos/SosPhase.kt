package sos

/**
 * Where an SOS share stands: nothing shared yet ([IdlePhase]), the first fix on its way
 * ([SendingPhase], or [SendingState] once a send failed and waits for its retry), the link live
 * ([SharingPhase]), or over ([EndedState]).
 */
sealed interface SosPhase {
    companion object {
        /** The phase of a fresh [SosState]. */
        val Idle: SosPhase
            get() = IdlePhase
    }
}

/** No share: the screen offers to create one. */
data object IdlePhase : SosPhase

/** The session is being created and its first fix sent. */
data object SendingPhase : SosPhase

/** The session exists and follow-up fixes are sent while it lasts. */
data object SharingPhase : SosPhase
