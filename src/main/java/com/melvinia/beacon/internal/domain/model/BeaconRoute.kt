/*
 * Defines navigation targets as path strings. The companion's internal factories build each one as
 * a SimpleRoute, so only this module can call them.
 */
package com.melvinia.beacon.internal.domain.model

interface BeaconRoute {

    val path: String

    companion object {

        internal fun ask(): BeaconRoute = SimpleRoute("/ask/")

        internal fun askChat(): BeaconRoute = SimpleRoute("/ask/chat/")

        internal fun askMessage(): BeaconRoute = SimpleRoute("/ask/message/")

        internal fun aiAnswers(): BeaconRoute = SimpleRoute("/ai-answers/")

        internal fun answers(): BeaconRoute = SimpleRoute("/answers/")

        internal fun previousMessages(): BeaconRoute = SimpleRoute("/previous-messages/")

        /**
         * The id is appended as is, and unlike the other paths this one gets no trailing slash.
         */
        internal fun conversation(id: String): BeaconRoute = SimpleRoute("/previous-messages/conversation/$id")

        internal fun home(): BeaconRoute = SimpleRoute("/")
    }
}
